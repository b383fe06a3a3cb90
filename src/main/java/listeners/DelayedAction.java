/*
 * Runs one of DetailQuoteImageActivity's posted steps, chosen by kind. Kind 2 only starts the
 * banner load. Kinds 0 and 1 first close the progress dialog. Kind 1 then redraws the favourite
 * icon for the current page. Kind 0 shows the swipe hint once and records that in the activity
 * flag and under KEY_SWIPE_QUOTE_TOAST.
 */
package listeners;

import android.widget.Toast;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;

import utils.AppUtils;

// DetailQuoteImageActivity's posted steps: 0 closes the dialog and hints at swiping once, 1 refreshes the favourite icon, 2 loads the banner.
public class DelayedAction implements Runnable {
    public final DetailQuoteImageActivity activity;
    public final int kind;

    public DelayedAction(DetailQuoteImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // Returns early, so the progress dialog is left as it is.
            activity.adManager.f(activity, activity.adContainer, false);
            return;
        }
        AppUtils.dismissDialog(activity.progressDialog);
        if (kind == 1) {
            PageChangeListener.showFavouriteState(activity);
        } else if (!activity.showSwipeToast) {
            activity.showSwipeToast = true;
            activity.preferenceManager.putBoolean("KEY_SWIPE_QUOTE_TOAST", true);
            Toast.makeText(activity, R.string.pic_swipe_hint, Toast.LENGTH_SHORT).show();
        }
    }
}
