package listeners;

import android.view.View;

import com.galnonia.lifehacks.activities.QuotePreviewActivity;

/**
 * QuotePreviewActivity.launchWithDelay's step: closes the loading dialog and carries out the
 * preview action the flag names (SAVE, SHARE, SET_WALLPAPER, PREVIEW) as its button would. Mode 0
 * serves a preview opened from a text quote, mode 1 any other.
 */
public class LaunchTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final String flag;
    public final int mode;

    public LaunchTask(QuotePreviewActivity activity, String flag, int mode) {
        this.activity = activity;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            utils.AppUtils.dismissDialog(activity.progressDialog);
            View button = null;
            if ("SAVE".equals(flag)) button = activity.saveButton;
            else if ("SHARE".equals(flag)) button = activity.shareButton;
            else if ("SET_WALLPAPER".equals(flag)) button = activity.wallpaperButton;
            else if ("PREVIEW".equals(flag)) button = activity.previewButton;
            if (button != null) activity.onClick(button);
        } catch (Exception e) {
            utils.AppUtils.logException(e);
        }
    }
}
