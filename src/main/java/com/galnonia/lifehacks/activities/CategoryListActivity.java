/*
 * Shows the topic names from the story database in a simple grid, and opens TextQuotesListActivity
 * for the tapped topic with its name and type id as string extras. The database query runs on a
 * background executor, and the adapter is attached on the UI thread once the names are ready. The
 * repository is closed whether or not the query succeeds.
 */
package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.CategoryItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.DataRepository;

import java.util.ArrayList;
import java.util.List;

import utils.AppConfig;

/** The topics from the story database; a tap opens the topic's quotes. */
public class CategoryListActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public FirebaseAnalytics analytics;
    public GridView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        analytics = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.text_list_ad_container);
        listView = findViewById(R.id.text_list);
        if (AppConfig.bGoogleAds) AppConfig.showBanner(this, adContainer, analytics);
        DataRepository repository = new DataRepository(this);
        // The database is read off the main thread so onCreate does not block; the grid stays
        // empty until the result is posted back.
        executor.Background.execute(() -> {
            try {
                List<CategoryItem> topics = repository.getCategories();
                List<String> names = new ArrayList<>();
                for (CategoryItem topic : topics) names.add(topic.getCategoryName());
                // Views may only be changed on the UI thread, so the adapter and the click
                // listener are set inside runOnUiThread.
                runOnUiThread(() -> {
                    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, TextQuotesListActivity.class)
                            .putExtra("MAIN_CATEGORY_NAME", topics.get(position).getCategoryName())
                            .putExtra("MAIN_CATEGORY_ID", String.valueOf(topics.get(position).getTypeId()))));
                });
            } finally {
                // finally closes the repository even if getCategories throws; the UI lambda uses
                // only the topics and names lists built before this point.
                repository.close();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here; back counts a click and asks for an interstitial
        // instead.
        AppConfig.countClick();
        AppConfig.showInterstitial(this, true);
    }
}
