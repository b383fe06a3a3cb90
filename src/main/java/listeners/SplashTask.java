package listeners;

import android.os.Handler;
import android.os.Looper;

import com.galnonia.lifehacks.activities.SplashScreenActivity;

import data.DataRepository;
import utils.AppUtils;

/**
 * Splash work. Mode 0 (background) is the local-copy path: the local database is rebuilt from
 * the language data file kept on the device, then the splash ends on the main thread, as loaded
 * when the database has stories. Mode 1 (main thread, after the splash finished) closes its
 * loading dialog.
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
        switch (mode) {
            case 0: {
                boolean ready = false;
                DataRepository repository = new DataRepository(activity.getApplicationContext());
                try {
                    ready = repository.importData();
                } catch (Exception e) {
                    AppUtils.logException(e);
                } finally {
                    repository.close();
                }
                boolean loaded = ready;
                new Handler(Looper.getMainLooper()).post(() -> activity.finishSplash("DB_LOCAL_COPY", loaded));
                break;
            }
            case 1:
                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            default:
                break;
        }
    }
}
