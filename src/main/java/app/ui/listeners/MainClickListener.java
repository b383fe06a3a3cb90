/*
 * Dispatches two MainActivity click actions by kind. Kind 0 opens PictureQuotesListActivity for
 * the Facts category with the currently selected tag. Any other kind gives click feedback and
 * hides the static rating layout. Each action ends with an analytics event under the activity's
 * log tag.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;

/**
 * Click listener for MainActivity: kind 0 opens all picture facts,
 * any other kind hides the rating prompt.
 */
public final class MainClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(activity, PictureQuotesListActivity.class);
                intent.putExtra("MAIN_CATEGORY_NAME", "Facts");
                // selectedTag is read at click time, so the list opens with the tag selected then,
                // not the one selected when the listener was built.
                intent.putExtra("SELECTED_TAG", activity.selectedTag);
                intent.putExtra("TYPE", "Facts");
                activity.startActivity(intent);
                utils.AppUtils.logEvent(activity.analytics, activity.logTag, "DASHBOARD", "PIC_SEE_ALL1");
                break;
            }
            default: {
                utils.AppUtils.performClickFeedback(activity);
                // ratingLayout is static, so this hides whichever view was last assigned to that
                // field.
                MainActivity.ratingLayout.setVisibility(View.GONE);
                utils.AppUtils.logEvent(activity.analytics, activity.logTag, "RATING_TAP", "DASH_NOT_NOW");
                break;
            }
        }
    }

}
