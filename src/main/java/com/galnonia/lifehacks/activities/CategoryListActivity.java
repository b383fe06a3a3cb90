package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.CategoryItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.DataRepository;

import executor.Background;

import java.util.ArrayList;
import java.util.List;

import utils.AppConfig;
import utils.AppUtils;

/**
 * The topics from the story database; a tap opens the topic's quotes in TextQuotesListActivity.
 */
public class CategoryListActivity extends AppCompatActivity {

    public final String tag = getClass().getSimpleName();
    public FrameLayout adContainer;
    public FirebaseAnalytics analytics;
    public GridView listView;
    public TextView messageView;
    public List<CategoryItem> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        analytics = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.text_list_ad_container);
        listView = findViewById(R.id.text_list);
        messageView = findViewById(R.id.text_list_message);
        ((TextView) findViewById(R.id.text_list_title)).setText(R.string.text_list_categories);
        listView.setOnItemClickListener((parent, view, position, id) -> openCategory(categories.get(position)));
        if (AppConfig.bGoogleAds) AppConfig.showBanner(this, adContainer, analytics);

        DataRepository repository = new DataRepository(this);
        Background.execute(() -> {
            try {
                List<CategoryItem> loaded = repository.getCategories();
                runOnUiThread(() -> showCategories(loaded));
            } finally {
                repository.close();
            }
        });
    }

    public void showCategories(List<CategoryItem> loaded) {
        categories = loaded;
        List<String> names = new ArrayList<>();
        for (CategoryItem item : loaded) names.add(item.categoryName);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        messageView.setText(R.string.text_list_empty);
        messageView.setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openCategory(CategoryItem item) {
        Intent intent = new Intent(this, TextQuotesListActivity.class);
        intent.putExtra("MAIN_CATEGORY_NAME", item.categoryName);
        intent.putExtra("MAIN_CATEGORY_ID", String.valueOf(item.getTypeId()));
        startActivity(intent);
        AppUtils.logEvent(analytics, tag, "CATEGORY_NAME", item.categoryName);
    }
}
