/*
 * Handles both buttons of the image credit dialog that MenuItemClickListener builds. Kind 0 is
 * wired to the close button and dismisses the dialog. Any other kind is wired to the source
 * button: it opens the activity's imageUrl and posts a delayed follow-up task. Both paths give
 * click feedback first and log an analytics event last.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;

/**
 * Click listener for the credit dialog buttons in DetailQuoteImageActivity:
 * kind 0 closes the dialog, any other kind opens the credit URL.
 */
public final class CreditDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final DetailQuoteImageActivity activity;
    public final Dialog dialog;

    public CreditDialogClickListener(DetailQuoteImageActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                utils.AppUtils.performClickFeedback(activity.activity);
                dialog.dismiss();
                utils.AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_IMAGE_QUOTE", "CREDIT_CLOSE");
                break;
            }
            default: {
                utils.AppUtils.performClickFeedback(activity.activity);
                utils.AppUtils.openUrl(activity.activity, activity.imageUrl);
                // After 1250 ms a DeferredTask with code 14 runs with this listener. The new
                // Handler uses the looper of the thread running onClick. The dialog is not
                // dismissed on this path.
                new Handler().postDelayed(new handlers.DeferredTask(14, this), 1250L);
                utils.AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_IMAGE_QUOTE", "CREDIT_OPEN_URL");
                break;
            }
        }
    }
}
