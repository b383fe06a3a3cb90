package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * The app's shared helpers: logging, analytics events, dialogs, snackbars, network checks and
 * click feedback.
 */
public class AppUtils {

    public static final String TAG = "LifeHacks";

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** Logs one analytics event: the category is the event name, screen and action its parameters. */
    public static void logEvent(FirebaseAnalytics analytics, String screen, String category, String action) {
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("screen_name", screen);
        params.putString("action", action);
        analytics.logEvent(category, params);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the message as a bar at the bottom, outside root (anchor only names the view it belongs
     * to): in the window's content view (the project's layouts hold no CoordinatorLayout).
     * A duration of -1 is short, 0 long, any other value that many milliseconds.
     */
    public static void showSnackbar(View root, View anchor, String message, int duration) {
        View host = root != null ? root : anchor;
        if (host == null) {
            return;
        }
        host = host.getRootView().findViewById(android.R.id.content);
        if (!(host instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) host;
        View old = group.findViewWithTag("snackbar");
        if (old != null) {
            group.removeView(old);
        }
        final TextView bar = new TextView(group.getContext());
        bar.setTag("snackbar");
        bar.setText(message);
        bar.setTextColor(0xFFFFFFFF);
        bar.setBackgroundColor(0xFF323232);
        bar.setPadding(32, 24, 32, 24);
        if (group instanceof FrameLayout) {
            group.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            group.addView(bar);
        }
        long millis = duration == -1 ? 1500 : duration == 0 ? 2750 : duration;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }, millis);
    }

    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }

    /** A short vibration for a tap. */
    public static void performClickFeedback(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(20);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /** Plays the click animation on the view, with haptic feedback. */
    public static void animateClick(Context context, View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        view.startAnimation(AnimationUtils.loadAnimation(context, com.galnonia.lifehacks.R.anim.click_anim));
    }

    /** The wait before the reader's delayed steps after create and resume, in milliseconds. */
    public static final long DELAY_MS = 500L;

    public static void reportError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Opens the app-wide preferences store for the screen. */
    public static void initServices(Context context) {
        AppPrefs.getInstance(context);
    }

    /** Lays the screen out full screen behind the status bar again. */
    public static void resetSysUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Hides the soft keyboard and the navigation bar. */
    public static void hideNavigationBarKeyboard(Activity activity) {
        try {
            hideKeyboard(activity);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            logException(e);
        }
    }

    /** A dialog with a spinning progress bar, not yet shown. */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }

    /** Shows (show true) the loading dialog, made when null, or hides it; returns it. */
    public static Dialog showLoadingDialog(Activity activity, Dialog dialog, boolean show, String message) {
        if (!show) {
            dismissDialog(dialog);
        } else if (!activity.isFinishing()) {
            if (dialog == null) dialog = createProgressDialog(activity);
            dialog.show();
        }
        return dialog;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The in-app review manager QuotePreviewActivity starts when the rating prompt is due. */
    public static com.google.android.gms.internal.measurement.S1_2 consentManager;

    /** Records a picture that could not be loaded for a download or share. */
    public static void handleLoadError() {
        logException(new java.io.IOException("Image download failed"));
    }
    // Waits of the picture screens' posted steps, and before a picture list shows its ad container.
    public static long delayMs = 1000L, defaultDelayMs = 1000L;
    public static int baseDelay = 1000;

    public static String getLanguageParam(String languageCode) {
        return "lang=" + languageCode;
    }

    public static String buildImageUrl(String url, String languageParam) {
        String encoded = encodeUrl(url);
        if (languageParam.isEmpty()) return encoded;
        return encoded + (encoded.contains("?") ? "&" : "?") + languageParam;
    }

    // Encodes what a URL can't hold as it is (spaces, non-ASCII), keeping its structure.
    public static String encodeUrl(String url) {
        return android.net.Uri.encode(url, ":/?&=%#@+,;~");
    }

    public static String getImageUrl(String path) {
        return encodeUrl(path);
    }

    // A picture list's "tag@set" chip entries: the given sets plus the selected one when missing.
    public static String[] buildTagList(String selected, String[] sets) {
        ArrayList<String> list = new ArrayList<>();
        if (sets != null) for (String set : sets) list.add(set.trim());
        if (selected != null && !selected.isEmpty() && !list.contains(selected)) list.add(selected);
        return list.toArray(new String[0]);
    }

    // The permission a save into the public Pictures folder needs on this Android version.
    public static String[] getStoragePermissions() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        return new String[]{sdk >= 33 ? android.Manifest.permission.READ_MEDIA_IMAGES : sdk >= 29
                ? android.Manifest.permission.READ_EXTERNAL_STORAGE : android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (Exception e) {
            logException(e);
        }
    }

    // The in-app review, under the conditions QuotePreviewActivity uses for it.
    public static void showRatingPrompt(Activity activity, AppPrefs preferences, Dialog dialog, FirebaseAnalytics analytics) {
        if (preferences.getInt("KEY_APP_LAUNCH_COUNT", 0) > 6 && preferences.getBoolean("KEY_APP_RATING")
                && LocaleHelper.ratingEnabled && isConnected(activity)) {
            consentManager = new com.google.android.gms.internal.measurement.S1_2(new holders.AppContextHolder(activity.getApplicationContext()));
            consentManager.N().r(new RatingListener());
        }
    }

    /**
     * The URL of a file in the app's storage bucket by its path (e.g. "todayquotebg/3.jpg"): a
     * file:// URL into the storage/ folder of the Firebase data folder (appcore.CoreApp).
     */
    public static String buildStorageUrl(String path) {
        return com.google.firebase.storage.c_2.a().c().a(path).getUrl();
    }

    // Dashboard and reminders.

    /** The connection timeout of the app's network calls in milliseconds; shorter once online at start. */
    public static int networkTimeout = 10000;

    public static void prepareScreen(Activity activity) {
        performClickFeedback(activity);
    }

    /** Two digits: 8 gives "08". */
    public static String padTime(int value) {
        return String.format(java.util.Locale.US, "%02d", value);
    }

    /** "AM" or "PM" for a time written "HH:mm" (24-hour clock). */
    public static String getAmPm(String time) {
        return Integer.parseInt(time.split(":")[0].trim()) < 12 ? "AM" : "PM";
    }

    /** Today's date as "yyyyMMdd", the key of the day's stories. */
    public static String getDateCode() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    /**
     * One image set group picked at random, split at its commas. A group reads
     * "name,type@id,type@id" (e.g. "health,Health@12,Sleep@15"); a group equal to current is
     * passed over while another exists. Null for no groups.
     */
    public static String[] pickRandomSet(String current, String[] groups) {
        if (groups == null || groups.length == 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(groups));
        if (list.size() > 1) {
            list.remove(current);
        }
        return list.get(new java.util.Random().nextInt(list.size())).split(",");
    }

    /**
     * The dashboard's rating dialog, shown once per launch: rate opens the store page and
     * records KEY_APP_RATING, not now only closes it.
     */
    public static void showRatingDialog(Activity activity, AppPrefs preferences, Dialog dialog, FirebaseAnalytics analytics) {
        String screen = activity.getClass().getSimpleName();
        try {
            com.galnonia.lifehacks.activities.MainActivity.shouldShowRatingPrompt = false;
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(activity.getString(com.galnonia.lifehacks.R.string.dash_rate_title))
                    .setMessage(activity.getString(com.galnonia.lifehacks.R.string.dash_rate_message))
                    .setPositiveButton(com.galnonia.lifehacks.R.string.dash_rate_now, (d, which) -> {
                        preferences.putBoolean("KEY_APP_RATING", true);
                        openUrl(activity, "market://details?id=" + activity.getPackageName());
                        logEvent(analytics, screen, "RATING_TAP", "RATE_NOW");
                    })
                    .setNegativeButton(com.galnonia.lifehacks.R.string.not_now,
                            (d, which) -> logEvent(analytics, screen, "RATING_TAP", "NOT_NOW"))
                    .show();
            logEvent(analytics, screen, "RATING_TAP", "SHOW_DIALOG");
        } catch (Exception e) {
            dismissDialog(dialog);
            logException(e);
        }
    }
}
