package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

/**
 * QuotePreviewActivity's clicks, by index: 0 the toolbar's back arrow; on the storage permission
 * dialog, 1 opens the app's settings (the save goes on when the user comes back with the
 * permission), 2 and 3 close the dialog.
 */
public class IndexedClickListener implements View.OnClickListener {
    public final QuotePreviewActivity activity;
    public final int index;

    public IndexedClickListener(QuotePreviewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (index) {
                case 0:
                    activity.onBackPressed();
                    break;
                case 1:
                    AppUtils.dismissDialog(activity.permissionErrorDialog);
                    activity.hasAwaitingToSave = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    AppUtils.logEvent(activity.analytics, activity.tag, "PREVIEW_SCREEN", "STORAGE_DIALOG_SETTINGS");
                    break;
                default:
                    AppUtils.dismissDialog(activity.permissionErrorDialog);
                    AppUtils.logEvent(activity.analytics, activity.tag, "PREVIEW_SCREEN", "STORAGE_DIALOG_CLOSE");
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
