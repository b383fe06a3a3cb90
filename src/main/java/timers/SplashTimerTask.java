package timers;

import com.galnonia.lifehacks.activities.SplashScreenActivity;

/**
 * Delayed splash steps; kind 20 ends the splash once its time is up, the local data being ready.
 */
public class SplashTimerTask implements Runnable {

    public final int kind;
    public final SplashScreenActivity activity;

    public SplashTimerTask(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                if (!activity.isFinishing()) activity.finishSplash("DB_READY", true);
                break;
            default:
                break;
        }
    }
}
