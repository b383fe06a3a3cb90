/*
 * Ends the splash screen when its language load reports back. The result is a Long code, and the
 * loading dialog is closed first. A code above 0 finishes the splash as loaded, with a source
 * label; 0 or below finishes it as "LANG_FAILED". Other kinds are ignored.
 */
package listeners;

import com.galnonia.lifehacks.activities.SplashScreenActivity;

import callbacks.ResultCallback;
import utils.AppUtils;

/** Kind 1: the splash's language load ended; the splash ends as loaded when the result is above 0. */
public class LanguageChangeListener extends ResultCallback {

    public final int kind;
    public final SplashScreenActivity activity;

    public LanguageChangeListener(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (kind != 1) return;
        // The result must be a Long; any other type fails the cast, and null fails on unboxing.
        long code = (Long) result;
        AppUtils.dismissDialog(activity.loadingDialog);
        if (code > 0L) {
            // Code 111 gives "LANG_FIREBASE_STORAGE"; any other positive code, such as 5, gives
            // "LANG_digitaloceanspaces".
            activity.finishSplash(code == 111L ? "LANG_FIREBASE_STORAGE" : "LANG_digitaloceanspaces", true);
        } else {
            activity.finishSplash("LANG_FAILED", false);
        }
    }
}
