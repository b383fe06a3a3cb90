/*
 * Reads the list off the main thread each time the screen resumes, so marks changed in the reader,
 * such as a removed favourite, show on return. show then builds the grid and its tap handler from
 * that one snapshot.
 */
package com.galnonia.lifehacks.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.Story;
import com.galnonia.lifehacks.models.StoryItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.DataRepository;

import java.util.ArrayList;
import java.util.List;

import utils.AppConfig;

/**
 * The quotes of topic MAIN_CATEGORY_ID, or the favourites for an empty id, read again on each
 * resume. A tap makes them the reader's story list and opens DetailActivity at the tapped one.
 */
public class TextQuotesListActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public FirebaseAnalytics analytics;
    public GridView listView;
    public String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        analytics = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.text_list_ad_container);
        listView = findViewById(R.id.text_list);
        categoryId = getIntent().hasExtra("MAIN_CATEGORY_ID") ? getIntent().getStringExtra("MAIN_CATEGORY_ID") : "";
        if (AppConfig.bGoogleAds) AppConfig.showBanner(this, adContainer, analytics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new repository for each resume, closed in the finally once the query has run, whether
        // it returns or throws.
        DataRepository repository = new DataRepository(this);
        executor.Background.execute(() -> {
            try {
                List<StoryItem> loaded = categoryId.isEmpty()
                        ? repository.getStories("favourite = ?", new String[]{"1"}, "id", 0)
                        : repository.getStories("category_id = ?", new String[]{categoryId}, "id", 0);
                // Copied into an ArrayList<Story> because show and MainActivity.storyList take
                // Story, not StoryItem.
                runOnUiThread(() -> show(new ArrayList<>(loaded)));
            } finally {
                repository.close();
            }
        });
    }

    void show(ArrayList<Story> stories) {
        List<String> texts = new ArrayList<>();
        // Html.fromHtml(...).toString() drops the markup for the plain rows. texts keeps the order
        // of stories, so a tapped row's position indexes the same story.
        for (Story story : stories) texts.add(Html.fromHtml(story.description).toString());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The static list is replaced only on a tap, so the reader gets the same snapshot this
            // grid shows.
            MainActivity.storyList = stories;
            startActivity(stories.get(position).toIntent(this, DetailActivity.class, position));
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to AppConfig's click count and interstitial instead of the default handling.
        AppConfig.countClick();
        AppConfig.showInterstitial(this, true);
    }
}
