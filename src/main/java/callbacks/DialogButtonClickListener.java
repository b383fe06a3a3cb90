/*
 * Handles a button of the dashboard's exit dialogs. The dialog is dismissed first, then the kind
 * decides what follows: log and finish the activity, log a stay, or open the promoted app's store
 * page. Kind 2 and any unlisted kind only dismiss the dialog.
 */
package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

// Buttons of the dashboard's exit dialogs.
public final class DialogButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonClickListener(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal runs before the try, so the dialog closes even when the action below throws.
        AppUtils.dismissDialog(dialog);
        try {
            switch (kind) {
                // Kinds 0 and 4 both finish the activity; the event category tells the dialogs
                // apart, TRENDING_APP for 0 and EXIT_BANNER_APP for 4.
                case 0:
                case 4:
                    AppUtils.logEvent(activity.analytics, activity.logTag, kind == 0 ? "TRENDING_APP" : "EXIT_BANNER_APP", "EXIT");
                    activity.finish();
                    break;
                case 1:
                    AppUtils.logEvent(activity.analytics, activity.logTag, "TRENDING_APP", "STAY");
                    break;
                case 3:
                    AppUtils.logEvent(activity.analytics, activity.logTag, "EXIT_BANNER_APP", "OPEN_" + activity.promoName);
                    // Opens the store page for promoPackage through a market: URI; if no app can
                    // handle it, the exception is caught and logged.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.promoPackage)));
                    break;
                case 5:
                    activity.exitOnBack = true;
                    AppUtils.logEvent(activity.analytics, activity.logTag, "EXIT_BANNER_APP", "STAY");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
