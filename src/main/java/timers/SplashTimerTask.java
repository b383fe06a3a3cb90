package timers;

import com.galnonia.lifehacks.activities.SplashScreenActivity;

/** Delayed splash steps; kind 20 ends the splash when its time is up. */
public class SplashTimerTask implements Runnable {

    public final int kind;
    public final SplashScreenActivity activity;

    public SplashTimerTask(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 20 && !activity.isFinishing()) activity.finishSplash("DB_READY", true);
    }
}
