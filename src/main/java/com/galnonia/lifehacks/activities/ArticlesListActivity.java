package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles the dashboard collected (MainActivity.articleList); a tap makes the article
 * MainActivity.selectedArticle and opens DetailArticleActivity.
 */
public class ArticlesListActivity extends AppCompatActivity {

    public List<ArticleItem> articles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        ((TextView) findViewById(R.id.text_list_title)).setText(R.string.text_list_articles);
        if (MainActivity.articleList != null) {
            for (Object item : MainActivity.articleList) articles.add((ArticleItem) item);
        }
        List<String> titles = new ArrayList<>();
        for (ArticleItem article : articles) titles.add(article.getTitle());
        GridView listView = findViewById(R.id.text_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MainActivity.selectedArticle = articles.get(position);
            startActivity(new Intent(this, DetailArticleActivity.class));
        });
        TextView messageView = findViewById(R.id.text_list_message);
        messageView.setText(R.string.text_list_empty);
        messageView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
