/*
 * Button handler for an alert dialog that appears after the notification permission was denied.
 * The dialog is dismissed before anything else. The kind then chooses between opening the app
 * details screen and logging a cancel.
 */
package callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

// Buttons of the notification settings dialog (after the permission was denied): 0 opens the app's system settings page, 1 closes the dialog.
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public SettingsDialogClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            if (kind == 0) {
                // The app details settings action needs a package: URI built from this app's
                // package name to open this app's own page.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
                // needsPermissionRefresh is set only after startActivity returns, so if the
                // settings screen cannot be opened the flag is left unchanged.
                activity.needsPermissionRefresh = true;
                AppUtils.logEvent(activity.analytics, activity.logTag, "NOT_OPEN_SETTINGS_DIALOG", "OPEN_SETTINGS");
            } else {
                AppUtils.logEvent(activity.analytics, activity.logTag, "NOT_OPEN_SETTINGS_DIALOG", "CANCEL");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
