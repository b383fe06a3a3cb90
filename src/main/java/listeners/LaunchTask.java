/*
 * A posted step that closes QuotePreviewActivity's progress dialog and then replays a pending
 * action. Flag "SAVE" clicks the save button and "SHARE" clicks the share button; any other flag,
 * null included, stops after closing the dialog.
 */
package listeners;

import com.galnonia.lifehacks.activities.QuotePreviewActivity;

// QuotePreviewActivity.launchWithDelay's step (mode 0 text quote, 1 other): closes the dialog, then runs the flagged action.
public class LaunchTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final String flag;
    public final int mode;

    public LaunchTask(QuotePreviewActivity activity, String flag, int mode) {
        this.activity = activity;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public void run() {
        utils.AppUtils.dismissDialog(activity.progressDialog);
        // Calls the activity's onClick with the button view, so the same path as a real tap runs;
        // comparing from the literal keeps a null flag from throwing.
        if ("SAVE".equals(flag)) activity.onClick(activity.saveButton);
        else if ("SHARE".equals(flag)) activity.onClick(activity.shareButton);
    }
}
