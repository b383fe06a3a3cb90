package listeners;

import android.widget.Toast;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

/**
 * DetailQuoteImageActivity's posted steps, by kind. 0 (after create): closes the loading dialog
 * and tells the user once (KEY_SWIPE_QUOTE_TOAST) that a swipe shows more pictures. 1 (after
 * resume): closes the dialog and shows the current picture's favourite state afresh. 2: loads the
 * banner into the ad container.
 */
public class DelayedAction implements Runnable {
    public final DetailQuoteImageActivity activity;
    public final int kind;

    public DelayedAction(DetailQuoteImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 0:
                    AppUtils.dismissDialog(activity.progressDialog);
                    if (!activity.showSwipeToast && MainActivity.selectedImageList != null
                            && MainActivity.selectedImageList.size() > 1) {
                        activity.showSwipeToast = true;
                        activity.preferenceManager.putBoolean("KEY_SWIPE_QUOTE_TOAST", true);
                        Toast.makeText(activity, R.string.pic_swipe_hint, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    AppUtils.dismissDialog(activity.progressDialog);
                    PageChangeListener.showFavouriteState(activity);
                    break;
                default:
                    activity.adManager.f(activity, activity.adContainer, false);
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
