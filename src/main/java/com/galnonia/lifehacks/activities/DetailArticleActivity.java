package com.galnonia.lifehacks.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.b_2;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.ArticleItem;

/** Shows MainActivity.selectedArticle: title, picture and text. */
public class DetailArticleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);
        ArticleItem article = MainActivity.selectedArticle;
        ((TextView) findViewById(R.id.article_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.article_body)).setText(Html.fromHtml(article.getDescription()));
        ((com.bumptech.glide.m_2) b_2.b(this).c(this).u(article.getImage()).i(R.drawable.bg_com_png)).N((ImageView) findViewById(R.id.article_image));
    }
}
