/*
 * Each row is a padded TextView made in code that shows the VideoItem's name. A tap creates a
 * VideoMenuClickListener with this adapter and that row's video. The constructor fetches AppPrefs,
 * FirebaseAnalytics and the KEY_VIDEO_LIKE_SHARE_WATCH_TOAST flag once. Each row's listener
 * reaches these through the public fields of the adapter it is given, instead of fetching them per
 * tap.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.VideoMenuClickListener;

import com.galnonia.lifehacks.models.VideoItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import utils.AppPrefs;

/** Rows of videos; a tap on a row opens its buttons menu (watch, share, subscribe). */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {

    public final Context context;
    public final AppPrefs preferences;
    public final FirebaseAnalytics analytics;
    public final String screenName;
    public final boolean watchToastShown;
    public final List<VideoItem> videos;

    public VideoListAdapter(Context context, List<VideoItem> videos, String screenName) {
        this.context = context;
        this.videos = videos;
        this.screenName = screenName;
        this.preferences = AppPrefs.getInstance(context);
        this.analytics = FirebaseAnalytics.getInstance(context);
        // The flag is read only at construction. A later change to the preference is seen only by
        // an adapter built after it.
        this.watchToastShown = preferences.getBoolean("KEY_VIDEO_LIKE_SHARE_WATCH_TOAST");
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding is in pixels: 32 at the sides and 24 at top and bottom.
        row.setPadding(32, 24, 32, 24);
        return new VideoHolder(row);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        VideoItem video = videos.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(video.getVideoName());
        row.setOnClickListener(new VideoMenuClickListener(this, video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public VideoHolder(TextView row) {
            super(row);
        }
    }
}
