/*
 * Handles a tap in the trending apps dialog: the tapped position picks an app from the shared
 * MainActivity.moreAppsList, the dialog closes, the store page for that package opens, and an
 * analytics event names the package.
 */
package listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import adapters.AppsAdapter;

import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.AppItem;

import utils.AppUtils;

// Kind 1: a tap on an app of the trending apps dialog opens its store page and closes the dialog.
public final class TrendingAppClickListener implements AppsAdapter.OnItemClickListener {

    public final MainActivity activity;
    public final int kind;
    public final Dialog dialog;

    public TrendingAppClickListener(MainActivity activity, int kind, Dialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The position must index moreAppsList and the entry must be an AppItem; a bad index,
            // a wrong type or no app for the market link ends in the catch, which only logs.
            AppItem app = (AppItem) MainActivity.moreAppsList.get(position);
            AppUtils.dismissDialog(dialog);
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app.packageName)));
            AppUtils.logEvent(activity.analytics, activity.logTag, "TRENDING_APP", app.packageName);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
