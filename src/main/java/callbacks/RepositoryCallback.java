package callbacks;

import android.view.View;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.StoryItem;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.ui.listeners.MainClickListener;
import app.ui.listeners.MainStartupTask;
import utils.AppUtils;

// Answers of the story database to the dashboard, on the main thread: kind 1 the start's RepositoryTask (Boolean ready), kind 2 loadStory (the story of the day), kind 4 fetchData (the day's stories for the pager).
public final class RepositoryCallback extends ResultCallback {

    public final MainActivity activity;
    public final int kind;

    public RepositoryCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            switch (kind) {
                case 1:
                    onDatabaseReady(Boolean.TRUE.equals(result));
                    break;
                case 2:
                    // The new story of the day is kept in the preferences restoreStory reads.
                    if (result != null) {
                        StoryItem story = (StoryItem) result;
                        activity.storyItem = story;
                        activity.preferences.putString("STORY_ID", String.valueOf(story.getId()));
                        activity.preferences.putString("STORY_DESCRIPTION", story.getDescription());
                        activity.preferences.putString("STORY_READ", story.getRead());
                        activity.preferences.putString("STORY_FAVOURITE", story.getFavourite());
                        activity.showStoryCard();
                    }
                    break;
                case 4:
                    activity.pagerItems = new ArrayList<>((ArrayList) result);
                    activity.setupViewPager();
                    AppUtils.dismissDialog(activity.loadingDialog);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(activity.loadingDialog);
            AppUtils.logException(e);
        }
    }

    // Builds the dashboard once the database is known: the tiles, then (with stories) the pager, the story card or the notification prompt and the reminders; without stories, one retry through retryConnection.
    private void onDatabaseReady(boolean ready) {
        activity.isDbReady = ready;
        if (activity.categoryAdapter != null) {
            // A reload after retryConnection: the tiles stand already.
            onStoriesReady(ready);
            return;
        }
        activity.setupTypeGrid();
        activity.setupCategories();

        MainActivity.ratingLayout = activity.findViewById(R.id.dash_rating_layout);
        if (MainActivity.ratingLayout != null && MainActivity.shouldShowRatingPrompt) {
            activity.findViewById(R.id.dash_rating_not_now).setOnClickListener(new MainClickListener(activity, 1));
            activity.findViewById(R.id.dash_rating_rate).setOnClickListener(view ->
                    AppUtils.showRatingDialog(activity, activity.preferences, activity.loadingDialog, activity.analytics));
            MainActivity.ratingLayout.setVisibility(View.VISIBLE);
        }
        View seeAllFacts = activity.findViewById(R.id.dash_see_all_facts);
        if (seeAllFacts != null) {
            seeAllFacts.setOnClickListener(new MainClickListener(activity, 0));
        }

        Executors.newSingleThreadExecutor().execute(new MainStartupTask(activity, 3));
        onStoriesReady(ready);
        activity.handleIntent();
    }

    private void onStoriesReady(boolean ready) {
        // The story card (with the permission) or the notification prompt (without it).
        activity.updateNotificationIcon(false);
        if (ready) {
            AppUtils.dismissDialog(activity.ratingDialog);
            activity.refreshData();
        } else if (!activity.isPendingReload) {
            // The language data may not have arrived: load it once more, when online.
            // retryConnection closes the loading dialog (as progressDialog) when it reloads.
            activity.isPendingReload = true;
            activity.progressDialog = activity.loadingDialog;
            MainActivity.retryConnection(activity, "DB_NOT_READY");
            if (!AppUtils.isConnected(activity)) {
                AppUtils.dismissDialog(activity.loadingDialog);
            }
        } else {
            AppUtils.dismissDialog(activity.loadingDialog);
            AppUtils.dismissDialog(activity.ratingDialog);
            AppUtils.showSnackbar(activity.rootLayout, activity.adContainer,
                    activity.getResources().getString(R.string.generic_error), -1);
        }
    }
}
