/*
 * Handles clicks on QuotePreviewActivity by index. Index 0 acts like the back button. Any other
 * index closes the permission error dialog. Index 1 also flags a pending save and opens the system
 * settings page for this app.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

// QuotePreviewActivity clicks: 0 toolbar back; permission dialog 1 opens app settings (save resumes on return), 2/3 close.
public class IndexedClickListener implements View.OnClickListener {
    public final QuotePreviewActivity activity;
    public final int index;

    public IndexedClickListener(QuotePreviewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.onBackPressed();
            return;
        }
        // Reached by every nonzero index, so 2 and 3 only close the dialog.
        AppUtils.dismissDialog(activity.permissionErrorDialog);
        if (index == 1) {
            // Set before the settings screen is started, so the flag holds even if starting it
            // fails.
            activity.hasAwaitingToSave = true;
            try {
                // A "package" URI with the app's own package name opens its app details page; a
                // failure to start it is only logged.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }
}
