/*
 * Builds a grid whose first three tiles are text labels and whose other tiles show
 * LocaleHelper.wallpapers backgrounds. It closes with a RESULT_OK intent once a choice is made;
 * the online tile first waits for the photo screen's answer.
 */
package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.AppConfig;
import utils.LocaleHelper;

/**
 * The reader's background choices. Tiles: 0 gallery, 1 colour picker, 2 online photos, then the
 * bundled wallpapers. Returns WALLPAPER_POSITION (wallpapers from 2; 98 with ONLINE_IMAGE_URL).
 */
public class WallpaperActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public FirebaseAnalytics analytics;
    public GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        analytics = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.wallpaper_ad_container);
        grid = findViewById(R.id.wallpaper_grid);
        String[] labels = {getString(R.string.wallpaper_gallery), getString(R.string.wallpaper_colour), getString(R.string.wallpaper_online)};
        grid.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1) {
            public int getCount() {
                // Three label tiles plus one per wallpaper. The ArrayAdapter holds no items of its
                // own, so this count and getView below define the grid.
                return 3 + LocaleHelper.wallpapers.length;
            }

            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                TextView tile = new TextView(getContext());
                tile.setMinHeight(300);
                if (position < 3) tile.setText(labels[position]);
                else tile.setBackgroundResource(LocaleHelper.wallpapers[position - 3]);
                return tile;
            }
        });
        grid.setOnItemClickListener((parent, view, tile, id) -> {
            // Tiles 0 and 1 are returned as they are. A wallpaper tile returns one less: tile 3
            // (wallpapers[0]) returns 2 and tile 5 (wallpapers[2]) returns 4, so the returned
            // value minus 2 indexes wallpapers.
            if (tile == 2) startActivityForResult(new Intent(this, OnlinePhotosListActivity.class), 98);
            else finishWith(new Intent().putExtra("WALLPAPER_POSITION", tile < 2 ? tile : tile - 1));
        });
        if (AppConfig.bGoogleAds) AppConfig.showBanner(this, adContainer, analytics);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled photo screen leaves this one open. Otherwise its intent, which carries
        // ONLINE_IMAGE_URL, is returned with position 98 added.
        if (requestCode == 98 && resultCode == RESULT_OK) {
            finishWith(data.putExtra("WALLPAPER_POSITION", 98));
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to AppConfig's click count and interstitial, not to the default handling.
        AppConfig.countClick();
        AppConfig.showInterstitial(this, true);
    }

    void finishWith(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }
}
