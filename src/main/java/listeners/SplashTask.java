package listeners;

import android.os.Handler;
import android.os.Looper;

import com.galnonia.lifehacks.activities.SplashScreenActivity;

import data.DataRepository;
import utils.AppUtils;

/**
 * Mode 0 (background), the local-copy path: rebuilds the database from the language data file
 * kept on the device, then ends the splash. Mode 1 (after the splash finished) closes its dialog.
 */
public class SplashTask implements Runnable {

    public final SplashScreenActivity activity;
    public final int mode;

    public SplashTask(SplashScreenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            AppUtils.dismissDialog(activity.loadingDialog);
        } else if (mode == 0) {
            boolean loaded = DataRepository.importData(activity.getApplicationContext());
            new Handler(Looper.getMainLooper()).post(() -> activity.finishSplash("DB_LOCAL_COPY", loaded));
        }
    }
}
