package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonia.lifehacks.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.AppConfig;
import utils.AppUtils;
import utils.LocaleHelper;

/**
 * Chooses the reader's background. Returns WALLPAPER_POSITION: 0 for the gallery, 1 for the
 * colour picker, 2 and up for a bundled wallpaper, 98 with ONLINE_IMAGE_URL for an online photo.
 */
public class WallpaperActivity extends AppCompatActivity {

    public static final int ONLINE_PHOTO = 98;
    static final int CHOOSE_ONLINE_PHOTO = 790;

    public final String tag = getClass().getSimpleName();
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
        grid.setAdapter(new TileAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> choose(position));
        if (AppConfig.bGoogleAds) AppConfig.showBanner(this, adContainer, analytics);
    }

    /** Tile 0 is the gallery, 1 the colour picker, 2 the online photos, then the wallpapers. */
    public void choose(int tile) {
        if (tile == 2) {
            startActivityForResult(new Intent(this, OnlinePhotosListActivity.class), CHOOSE_ONLINE_PHOTO);
            return;
        }
        finishWith(new Intent().putExtra("WALLPAPER_POSITION", tile < 2 ? tile : tile - 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_ONLINE_PHOTO && resultCode == RESULT_OK && data != null) {
            finishWith(new Intent().putExtra("WALLPAPER_POSITION", ONLINE_PHOTO)
                    .putExtra("ONLINE_IMAGE_URL", data.getStringExtra("ONLINE_IMAGE_URL")));
        }
    }

    public void finishWith(Intent result) {
        setResult(RESULT_OK, result);
        AppUtils.logEvent(analytics, tag, "WALLPAPER", String.valueOf(result.getIntExtra("WALLPAPER_POSITION", -1)));
        finish();
    }

    class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 3 + LocaleHelper.wallpapers.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tile = new TextView(WallpaperActivity.this);
            tile.setGravity(Gravity.CENTER);
            tile.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (160 * getResources().getDisplayMetrics().density)));
            int[] labels = {R.string.wallpaper_gallery, R.string.wallpaper_colour, R.string.wallpaper_online};
            if (position < 3) tile.setText(labels[position]);
            else tile.setBackgroundResource(LocaleHelper.wallpapers[position - 3]);
            return tile;
        }
    }
}
