/*
 * Runnable the dashboard posts to run one step later. Each run first checks that the activity
 * still exists, then dispatches on kind. An exception from any step is logged instead of being
 * thrown to the handler.
 */
package callbacks;

import android.view.View;

import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

// Delayed steps of the dashboard: 0 shows the article row once bound, 1 ends the back-press window, 2 turns the quote pager to its next page and comes again after refreshDelayMs, 3 opens what a notification named (nextIntent) and records its NOT_ID, 7 loads the online rows (picture sets, articles, promo banner), 10 loads the banner.
public final class MainDelayedTask implements Runnable {

    public final MainActivity activity;
    public final int kind;

    public MainDelayedTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The activity may be destroyed by the time a delayed post fires, and then no view is
        // touched.
        if (activity.isDestroyed()) {
            return;
        }
        try {
            switch (kind) {
                case 0:
                    activity.articleRow.setVisibility(View.VISIBLE);
                    AppUtils.dismissDialog(activity.loadingDialog);
                    break;
                case 1:
                    activity.exitPressedOnce = false;
                    break;
                case 2:
                    // With one page or none there is nothing to rotate, but the task still posts
                    // itself again.
                    if (activity.pagerAdapter != null && activity.pagerAdapter.a() > 1) {
                        activity.viewPager.setCurrentItem(
                                (activity.viewPager.getCurrentItem() + 1) % activity.pagerAdapter.a());
                    }
                    // Posting this same instance again makes kind 2 a repeating loop. The loop
                    // ends when a run finds the activity destroyed or when a step before this line
                    // throws.
                    activity.uiHandler.postDelayed(this, activity.refreshDelayMs);
                    break;
                case 3:
                    openNotification();
                    break;
                case 7:
                    activity.loadImageSets();
                    activity.fetchFacts();
                    activity.loadPromoBanner();
                    break;
                case 10:
                    MainActivity.loadBanner(activity);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private void openNotification() {
        AppUtils.dismissDialog(activity.loadingDialog);
        try {
            if (activity.nextIntent != null) {
                activity.startActivity(activity.nextIntent);
            }
            // A missing NOT_ID extra is recorded as 0.
            String notId = String.valueOf(activity.getIntent().getIntExtra("NOT_ID", 0));
            String ids = activity.preferences.getString("KEY_NOTIFICATION_RECEIVED_IDS", "");
            // Received ids are kept as one string joined by @; receiving 5 and then 7 stores 5@7.
            activity.preferences.putString("KEY_NOTIFICATION_RECEIVED_IDS", ids.isEmpty() ? notId : ids + "@" + notId);
            AppUtils.logEvent(activity.analytics, activity.logTag, "NOTIFICATION_TAP", activity.pendingInfo);
        } finally {
            // The finally block clears nextIntent and sets readyForIntent even when starting the
            // activity fails, so the next incoming intent is not blocked.
            activity.nextIntent = null;
            activity.readyForIntent = true;
        }
    }
}
