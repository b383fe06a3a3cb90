package app.ui.listeners;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;

import callbacks.RepositoryCallback;
import tasks.RepositoryTask;
import utils.AppUtils;

// Kind 3: the outcome (a Long, above 0 on success) of reloading the English language data that MainActivity.retryConnection starts; on success the story database is imported again, on failure the progress closes with the error snackbar.
public final class MainResultCallback extends callbacks.ResultCallback {

    public final MainActivity activity;
    public final int kind;

    public MainResultCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        activity.runOnUiThread(() -> {
            try {
                if (result instanceof Long && (Long) result > 0 && activity.dataRepository != null) {
                    activity.dataRepository.executor.execute(new RepositoryTask(
                            activity.retryLimit, new RepositoryCallback(activity, 1), 0));
                } else {
                    AppUtils.dismissDialog(activity.ratingDialog);
                    AppUtils.showSnackbar(activity.rootLayout, activity.adContainer,
                            activity.getResources().getString(R.string.generic_error), -1);
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        });
    }
}
