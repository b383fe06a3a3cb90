package helpers;

import android.app.Activity;

/**
 * Holds a screen whose banner follows the full-screen ad (TaskCallbackAdapter 20: categories,
 * 27: wallpaper).
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
