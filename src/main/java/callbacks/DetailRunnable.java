package callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

/**
 * The reader's posted steps: 0 renders the quote to a bitmap and opens the preview with it, 1
 * puts the banner into the ad frame, 2 (after resume) brings back what the capture hid, 3 (after
 * create) shows the swipe hint until the reader has swiped, 5 (after an online image) ends the
 * progress.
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
        try {
            switch (kind) {
                case 0: {
                    Bitmap bitmap = DetailActivity.captureLayout(activity, activity.container);
                    MainActivity.cachedBitmapOne = bitmap;
                    AppUtils.dismissDialog(activity.progress);
                    Intent intent = new Intent(activity, QuotePreviewActivity.class);
                    intent.putExtra("FROM", "TEXT_QUOTE");
                    activity.startActivity(intent);
                    AppUtils.logEvent(activity.mFirebaseAnalytics, activity.TAG_CLASS, "DETAIL_TEXT_QUOTE", "DOWNLOAD_SUCCESS");
                    break;
                }
                case 1:
                    activity.mBannerAd.f(activity, activity.ad_frame, false);
                    break;
                case 2:
                    if (activity.toast != null && activity.toast.getVisibility() == View.INVISIBLE) {
                        activity.toast.setVisibility(View.VISIBLE);
                    }
                    if (activity.mBannerAd != null && activity.ad_frame != null) activity.ad_frame.setVisibility(View.VISIBLE);
                    AppUtils.resetSysUI(activity);
                    AppUtils.dismissDialog(activity.progress);
                    break;
                case 3:
                    if (!activity.isSwipeToastShown) {
                        AppUtils.showSnackbar(activity.container, activity.toast, activity.getString(R.string.swipe_hint), 0);
                    }
                    AppUtils.dismissDialog(activity.progress);
                    break;
                default:
                    AppUtils.dismissDialog(activity.progress);
                    break;
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(activity.progress);
            AppUtils.logException(e);
        }
    }
}
