/*
 * Lists article titles from the static MainActivity.articleList as simple text rows in a grid. A
 * tap stores the chosen article in MainActivity.selectedArticle and then starts
 * DetailArticleActivity.
 */
package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/** The dashboard's articles (MainActivity.articleList); a tap opens it in DetailArticleActivity. */
public class ArticlesListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        List<String> titles = new ArrayList<>();
        // A null list gives an empty grid instead of a crash.
        if (MainActivity.articleList != null) {
            for (Object article : MainActivity.articleList) titles.add(((ArticleItem) article).getTitle());
        }
        GridView listView = findViewById(R.id.text_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes articleList directly, so the list must still be the one the
            // titles were built from.
            MainActivity.selectedArticle = (ArticleItem) MainActivity.articleList.get(position);
            startActivity(new Intent(this, DetailArticleActivity.class));
        });
    }
}
