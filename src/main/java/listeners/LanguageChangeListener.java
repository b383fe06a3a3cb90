package listeners;

import com.galnonia.lifehacks.activities.SplashScreenActivity;

import callbacks.ResultCallback;
import utils.AppUtils;

/**
 * Outcome of a language load started by the splash; kind 1 ends the splash: as loaded when the
 * result is positive (111 Firebase Storage, else the mirror), as failed otherwise.
 */
public class LanguageChangeListener extends ResultCallback {

    public final int kind;
    public final SplashScreenActivity activity;

    public LanguageChangeListener(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 1: {
                long code = (Long) result;
                AppUtils.dismissDialog(activity.loadingDialog);
                if (code > 0L) {
                    activity.finishSplash(code == 111L ? "LANG_FIREBASE_STORAGE" : "LANG_digitaloceanspaces", true);
                } else {
                    activity.finishSplash("LANG_FAILED", false);
                }
                break;
            }
            default:
                break;
        }
    }
}
