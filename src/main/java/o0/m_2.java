package o0;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;

/**
 * Scroll listener of a list, by kind. Kind 2 (PictureQuotesListActivity): on the first scroll,
 * tells the user once (KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST) that a tap opens a picture full screen.
 */
public class m_2 extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind != 2) return;
        PictureQuotesListActivity activity = (PictureQuotesListActivity) target;
        try {
            if (!activity.showFullScreenToast && (dx != 0 || dy != 0)) {
                activity.showFullScreenToast = true;
                activity.preferences.putBoolean("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST", true);
                Toast.makeText(activity, R.string.pic_full_screen_hint, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            utils.AppUtils.logException(e);
        }
    }
}
