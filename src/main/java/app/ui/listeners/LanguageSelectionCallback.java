/*
 * Completes a language change in LanguageActivity once a load result arrives as a Long code. A
 * positive code saves the chosen language and applies the locale. It then either restarts the app
 * from its launch intent, when the picker was opened from SettingsFragment, or opens MainActivity,
 * and logs which data source was used. A zero or negative code shows an oops toast and logs a
 * failure.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galnonia.lifehacks.activities.LanguageActivity;
import com.galnonia.lifehacks.activities.MainActivity;

/**
 * Callback for language selection in the language picker.
 */
public final class LanguageSelectionCallback extends callbacks.ResultCallback {

    public final LanguageActivity activity;
    public final String languageCode;

    public LanguageSelectionCallback(LanguageActivity activity, String languageCode) {
        super();
        this.activity = activity;
        this.languageCode = languageCode;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a Long. Another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long resultCode = (Long) result;
        LanguageActivity act = activity;

        if (resultCode > 0L) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(act).edit();
            // commit() writes synchronously, so the language is saved before the app restarts
            // below.
            editor.putString("language_key", languageCode).commit();

            utils.AppConfig.applyLocale(act, languageCode);
            act.preferenceManager.putString("KEY_LANGUAGE", languageCode);

            if (act.source.equals("SettingsFragment")) {
                try {
                    utils.AppPrefs prefs =
                            utils.AppPrefs.getInstance(act.getApplicationContext());
                    // These three keys are removed only on the settings path, resetting those
                    // stored settings and toast flags after the language change.
                    prefs.remove("DETAIL_FONT_STYLE");
                    prefs.remove("KEY_SWIPE_QUOTE_TOAST");
                    prefs.remove("KEY_FULL_SCREEN_MODE_TOAST");
                } catch (Exception e) {
                    utils.AppUtils.logException(e);
                }
                try {
                    utils.AppUtils.showLoadingDialog(act, act.loadingDialog, false, "");
                    Intent intent = act.getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(act.getBaseContext().getPackageName());
                    // CLEAR_TOP and CLEAR_TASK replace the existing task so the launch activity
                    // starts afresh in the new locale. If getLaunchIntentForPackage returns null,
                    // addFlags throws and the catch only finishes this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    act.startActivity(intent);
                    act.finish();
                } catch (Exception e) {
                    act.finish();
                    utils.AppUtils.logException(e);
                }
            } else {
                act.startActivity(new Intent(act, MainActivity.class));
                act.finish();
            }

            String dbSource;
            // Code 111 logs LANG_FIREBASE_STORAGE. Any other positive code, for example 5, logs
            // the second source name.
            if ((Long) result == 111L) {
                dbSource = "FIREBASE_STORAGE";
            } else {
                int minDayCount = utils.LocaleHelper.minDayCount;
                dbSource = "digitaloceanspaces";
            }

            utils.AppUtils.logEvent(act.analytics, act.screenName, "DB", "LANG_".concat(dbSource));
        } else {
            utils.AppUtils.showToast(act,
                    act.getResources().getString(app.galnonia.brief.R.string.lbl_oops));
            utils.AppUtils.showLoadingDialog(act, act.loadingDialog, false, "");
            utils.AppUtils.logEvent(act.analytics, act.screenName, "DB", "LANG_FAILED");
        }
    }
}
