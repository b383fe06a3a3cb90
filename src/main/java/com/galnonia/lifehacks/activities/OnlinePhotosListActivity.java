package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.TaskCallbackAdapter;

import com.bumptech.glide.b_2;
import com.galnonia.lifehacks.R;

import httputil.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppPrefs;
import utils.AppUtils;

/**
 * Photos from the photo API, a page at a time (the address is the preference KEY_PHOTO_API_URL,
 * else R.string.photo_api_url). The answer is a JSON array of photos whose "urls" hold "small"
 * and "regular"; a tap returns the regular URL as ONLINE_IMAGE_URL. The next page loads at the
 * end of the list while the API reports requests remaining.
 */
public class OnlinePhotosListActivity extends AppCompatActivity {

    public static final int PAGE_SIZE = 30;
    public static int pageIndex = 1;
    public static String errorMessage = "";

    public GridView grid;
    public ProgressBar progressBar;
    public TextView messageView;
    public final List<String[]> photos = new ArrayList<>();
    public boolean loading = false, morePages = true;
    private final PhotoAdapter adapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        ((TextView) findViewById(R.id.text_list_title)).setText(R.string.wallpaper_online);
        grid = findViewById(R.id.text_list);
        progressBar = findViewById(R.id.text_list_progress);
        messageView = findViewById(R.id.text_list_message);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("ONLINE_IMAGE_URL", photos.get(position)[1]));
            finish();
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !loading && morePages) loadPage();
            }
        });
        pageIndex = 1;
        loadPage();
    }

    public void loadPage() {
        loading = true;
        showProgress(true);
        String base = AppPrefs.getInstance(this).getString("KEY_PHOTO_API_URL", getString(R.string.photo_api_url));
        String url = base + (base.contains("?") ? "&" : "?") + "page=" + pageIndex + "&per_page=" + PAGE_SIZE;
        errorMessage = "Photo page " + pageIndex + " failed: " + url;
        HttpUtil.enqueue(url, new TaskCallbackAdapter(25, this));
    }

    /** Shows or hides the progress; once hidden with no photos, the failure message shows. */
    public void showProgress(boolean show) {
        runOnUiThread(() -> {
            if (!show) loading = false;
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            messageView.setText(R.string.photos_load_failed);
            messageView.setVisibility(!show && photos.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /** Adds a page of photos; remaining is the API's count of requests left. */
    public void onPhotosLoaded(String json, int remaining) {
        runOnUiThread(() -> {
            try {
                JSONArray page = new JSONArray(json);
                for (int i = 0; i < page.length(); i++) {
                    JSONObject urls = page.getJSONObject(i).getJSONObject("urls");
                    photos.add(new String[]{urls.getString("small"), urls.getString("regular")});
                }
                morePages = remaining > 0 && page.length() == PAGE_SIZE;
                pageIndex++;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            showProgress(false);
        });
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = new ImageView(OnlinePhotosListActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (120 * getResources().getDisplayMetrics().density)));
            try {
                ((com.bumptech.glide.m_2) b_2.b(OnlinePhotosListActivity.this).c(OnlinePhotosListActivity.this)
                        .u(photos.get(position)[0]).i(R.drawable.bg_com_png)).N(view);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            return view;
        }
    }
}
