package listeners;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.activities.PictureQuotesListActivity;

// Scroll listener by kind; 2 (picture list): on the first scroll, hints once that a tap opens a picture full screen.
public class FullScreenHintScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final PictureQuotesListActivity activity;

    public FullScreenHintScrollListener(int kind, PictureQuotesListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!activity.showFullScreenToast) {
            activity.showFullScreenToast = true;
            activity.preferences.putBoolean("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST", true);
            Toast.makeText(activity, com.galnonia.lifehacks.R.string.pic_full_screen_hint, Toast.LENGTH_SHORT).show();
        }
    }
}
