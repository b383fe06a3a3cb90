package callbacks;

import android.content.Intent;
import android.view.View;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

/**
 * The reader's posted steps: 0 renders the quote and opens the preview with it, 1 shows the
 * banner, 2 (after resume) brings back what the capture hid, 3 (after create) shows the swipe hint
 * until the reader has swiped, 5 (after an online image) ends the progress.
 */
public class DetailRunnable implements Runnable {

    public final DetailActivity activity;
    public final int kind;

    public DetailRunnable(DetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DetailActivity a = activity;
        try {
            if (kind == 0) {
                MainActivity.cachedBitmapOne = DetailActivity.captureLayout(a, a.container);
                a.startActivity(new Intent(a, QuotePreviewActivity.class).putExtra("FROM", "TEXT_QUOTE"));
            } else if (kind == 1) {
                a.mBannerAd.f(a, a.ad_frame, false);
            } else if (kind == 2) {
                a.toast.setVisibility(View.VISIBLE);
                if (a.mBannerAd != null) a.ad_frame.setVisibility(View.VISIBLE);
            } else if (kind == 3 && !a.isSwipeToastShown) {
                AppUtils.showSnackbar(a.container, a.toast, a.getString(R.string.swipe_hint), 0);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        if (kind != 1) AppUtils.dismissDialog(a.progress);
    }
}
