package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.Story;
import com.galnonia.lifehacks.models.StoryItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.DataRepository;

import executor.Background;

import java.util.ArrayList;
import java.util.List;

import utils.AppConfig;
import utils.AppUtils;

/**
 * The quotes of one topic (MAIN_CATEGORY_ID), or the favourites when that id is empty. A tap
 * makes the shown quotes the reader's story list and opens DetailActivity at the tapped one.
 * The list is read again on each resume, so marks set in the reader show here.
 */
public class TextQuotesListActivity extends AppCompatActivity {

    public final String tag = getClass().getSimpleName();
    public FrameLayout adContainer;
    public FirebaseAnalytics analytics;
    public GridView listView;
    public TextView messageView;
    public String categoryName = "", categoryId = "";
    public ArrayList<Story> stories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        analytics = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.text_list_ad_container);
        listView = findViewById(R.id.text_list);
        messageView = findViewById(R.id.text_list_message);
        if (getIntent().hasExtra("MAIN_CATEGORY_NAME")) categoryName = getIntent().getStringExtra("MAIN_CATEGORY_NAME");
        if (getIntent().hasExtra("MAIN_CATEGORY_ID")) categoryId = getIntent().getStringExtra("MAIN_CATEGORY_ID");
        ((TextView) findViewById(R.id.text_list_title)).setText(categoryName);
        listView.setOnItemClickListener((parent, view, position, id) -> openStory(position));
        if (AppConfig.bGoogleAds) AppConfig.showBanner(this, adContainer, analytics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataRepository repository = new DataRepository(this);
        boolean favourites = categoryId == null || categoryId.isEmpty();
        Background.execute(() -> {
            try {
                List<StoryItem> loaded = favourites
                        ? repository.getStories("favourite = ?", new String[]{"1"}, "id", 0)
                        : repository.getStories("category_id = ?", new String[]{categoryId}, "id", 0);
                runOnUiThread(() -> showStories(loaded));
            } finally {
                repository.close();
            }
        });
    }

    public void showStories(List<StoryItem> loaded) {
        stories = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (StoryItem item : loaded) {
            stories.add(item);
            texts.add(Html.fromHtml(item.getDescription()).toString());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        messageView.setText(R.string.text_list_empty);
        messageView.setVisibility(stories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openStory(int position) {
        MainActivity.storyList = stories;
        Story story = stories.get(position);
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("STORY_POS", position);
        intent.putExtra("STORY_ID", String.valueOf(story.id));
        intent.putExtra("STORY_DESCRIPTION", story.description);
        intent.putExtra("STORY_READ", story.read);
        intent.putExtra("STORY_FAVOURITE", story.favourite);
        intent.putExtra("MAIN_CATEGORY_NAME", categoryName);
        startActivity(intent);
        AppUtils.logEvent(analytics, tag, "TEXT_QUOTES", categoryName);
    }
}
