/*
 * Dashboard click handler that dispatches on kind. The story card opens the reader with a list
 * holding only that story. Another kind asks for the notification permission, and three kinds
 * close the update dialog, one of them opening the app's store page first. Each action logs an
 * analytics event; a failure shows a generic error snackbar and is logged.
 */
package callbacks;

import com.galnonia.lifehacks.R;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;

import java.util.ArrayList;

import utils.AppUtils;

// Dashboard taps: 0 the story-of-the-day card opens it in DetailActivity, 7 the notification prompt asks for the notification permission (request 111), 15 the update dialog's update button opens the store page, 16 its later button and 17 its close icon close it.
public final class MainViewClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public MainViewClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (kind) {
                case 0: {
                    AppUtils.performClickFeedback(activity);
                    // MainActivity.storyList is static and is replaced here by a new list holding
                    // only the day's story, just before the reader is started.
                    ArrayList list = new ArrayList<>();
                    list.add(activity.storyItem);
                    MainActivity.storyList = list;
                    activity.startActivity(activity.storyItem.toIntent(activity, DetailActivity.class, 0)
                            .putExtra("FROM", activity.logTag));
                    AppUtils.logEvent(activity.analytics, activity.logTag, "DASHBOARD", "STORY_CARD_TAP");
                    break;
                }
                case 7:
                    // The result comes back to the activity with request code 111;
                    // Activity.requestPermissions exists from API 23 on.
                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 111);
                    AppUtils.logEvent(activity.analytics, activity.logTag, "NOT_SQUARE_LAYOUT", "ASK_PERMISSION");
                    break;
                case 15:
                    // The dialog is dismissed before the store is opened, so it is already closed
                    // if the market: URI cannot be handled and the catch shows the error.
                    AppUtils.dismissDialog(activity.updateDialog);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    AppUtils.logEvent(activity.analytics, activity.logTag, "UPDATE_APP", "UPDATE");
                    break;
                case 16:
                    AppUtils.dismissDialog(activity.updateDialog);
                    AppUtils.logEvent(activity.analytics, activity.logTag, "UPDATE_APP", "LATER");
                    break;
                case 17:
                    AppUtils.dismissDialog(activity.updateDialog);
                    AppUtils.logEvent(activity.analytics, activity.logTag, "UPDATE_APP", "CLOSE");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // An error is both shown to the user and logged; default kinds do nothing, so they
            // never get here.
            AppUtils.showSnackbar(activity.rootLayout, activity.adContainer,
                    activity.getResources().getString(R.string.generic_error), -1);
            AppUtils.logException(e);
        }
    }
}
