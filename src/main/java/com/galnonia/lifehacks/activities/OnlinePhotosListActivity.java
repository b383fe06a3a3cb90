/*
 * Loads photo pages one request at a time and appends each page's URL pairs to photos, which feeds
 * the three-column grid. request clears remaining and turns loading on. onPhotosLoaded adds the
 * page, keeps remaining only for a non-empty page and turns loading off. The scroll listener asks
 * for the next page only when both allow it.
 */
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

import com.bumptech.glide.Glide;
import com.galnonia.lifehacks.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppPrefs;
import utils.AppUtils;

/**
 * A page of photos from the photo API (preference KEY_PHOTO_API_URL, else R.string.photo_api_url):
 * a JSON array of photos whose "urls" hold "small" and "regular", one page at a time. A tap returns the regular URL.
 */
public class OnlinePhotosListActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this screen; the request(1) in onCreate starts every new screen at
     * page 1.
     */
    public static int pageIndex = 1;
    public static String errorMessage = "";

    public GridView grid;
    public ProgressBar progressBar;
    public TextView messageView;
    /**
     * Each entry is {small URL, regular URL}: index 0 is drawn in the grid and index 1 is returned
     * on a tap. Entries are only appended, never cleared.
     */
    public final List<String[]> photos = new ArrayList<>();
    public boolean loading;
    // Requests left after the last page read (its x-RateLimit-Remaining); 0 while a request runs, after a failed or empty one.
    public int remaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        grid = findViewById(R.id.text_list);
        progressBar = findViewById(R.id.text_list_progress);
        messageView = findViewById(R.id.text_list_message);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return photos.size();
            }

            public Object getItem(int position) {
                return photos.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(OnlinePhotosListActivity.this);
                // Every row is a fixed 300 pixels high.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                Glide.with(view.getContext()).load(photos.get(position)[0]).error(R.drawable.bg_com_png).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("ONLINE_IMAGE_URL", photos.get(position)[1]));
            finish();
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            // At the end of the grid, the next page is asked for while the last answer left requests.
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: with 30 photos, first visible 24 and 6 visible, 30 >= 30, so page
                // pageIndex + 1 is asked for unless a request is running or the last page came
                // back empty.
                if (total > 0 && first + visible >= total && remaining > 0 && !loading) request(pageIndex + 1);
            }
        });
        request(1);
    }

    public void request(int page) {
        pageIndex = page;
        remaining = 0;
        showProgress(true);
        String url = AppPrefs.getInstance(this).getString("KEY_PHOTO_API_URL", getString(R.string.photo_api_url));
        // Uses & if the base URL already has a query, else ?; for example, page 2 adds
        // page=2&per_page=30.
        url += (url.contains("?") ? "&" : "?") + "page=" + pageIndex + "&per_page=30";
        errorMessage = "Photo request failed: " + url;
        httputil.HttpUtil.enqueue(url, new TaskCallbackAdapter(25, this));
    }

    // Hidden with no photos, the progress gives way to the failure message.
    public void showProgress(boolean show) {
        // runOnUiThread runs at once when called on the main thread, as from onCreate or onScroll,
        // so loading is already true when request returns.
        runOnUiThread(() -> {
            loading = show;
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            // The failure text is always set but shown only once loading has ended with no photos
            // at all, for example when the first page failed or was empty.
            messageView.setText(R.string.photos_load_failed);
            messageView.setVisibility(!show && photos.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    public void onPhotosLoaded(String json, int remaining) {
        runOnUiThread(() -> {
            try {
                JSONArray page = new JSONArray(json);
                for (int i = 0; i < page.length(); i++) {
                    JSONObject urls = page.getJSONObject(i).getJSONObject("urls");
                    photos.add(new String[]{urls.getString("small"), urls.getString("regular")});
                }
                // An empty page leaves remaining at the 0 set by request, which ends paging.
                if (page.length() > 0) this.remaining = remaining;
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
                // A parse error keeps the photos added before it, and the showProgress(false)
                // below still ends the loading state.
                AppUtils.logException(e);
            }
            showProgress(false);
        });
    }
}
