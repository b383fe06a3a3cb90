/*
 * Fills the layout once, in onCreate, from the static MainActivity.selectedArticle, so that field
 * must be set before this screen starts, and later changes to it are not shown.
 */
package com.galnonia.lifehacks.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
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
        // If the image fails to load, Glide puts bg_com_png in the image view.
        Glide.with(this).load(article.getImage()).error(R.drawable.bg_com_png).into((ImageView) findViewById(R.id.article_image));
    }
}
