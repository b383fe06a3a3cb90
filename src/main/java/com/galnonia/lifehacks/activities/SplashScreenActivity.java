/*
 * Shows a splash screen on a randomly chosen background colour, starts a background preload and,
 * when allowed, ad setup, and increments the launch counter that QuotePreviewActivity reads. It
 * then takes one of four paths: reset a non-English language to English behind a loading dialog,
 * wait 4000 ms and run SplashTimerTask, wipe stored preferences and run SplashTask on a new
 * thread, or end at once without network. finishSplash logs the outcome, starts MainActivity with
 * the splashLoaded flag and finishes this activity.
 */
package com.galnonia.lifehacks.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.lifehacks.R;

import androidx.appcompat.app.AppCompatActivity;
import base.PreloadTask;

import listeners.LanguageChangeListener;
import listeners.SplashTask;

import timers.SplashTimerTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.AppConfig;
import utils.LocaleHelper;
import utils.AppPrefs;
import utils.AppUtils;

public class SplashScreenActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    /**
     * Delay before SplashTimerTask runs on the network path.
     */
    public final long splashDelayMs = 4000L;
    public Dialog loadingDialog = null;
    public TextView splashText = null;
    public SplashScreenActivity activity = null;
    public RelativeLayout rootLayout = null;
    public FirebaseAnalytics analytics;
    public AppPrefs preferences = null;
    public boolean isConnected;
    /**
     * Passed to MainActivity as KEY_SPLASH_SCREEN_LOADED; it becomes false only when the outer
     * block around ad setup throws, since preload failures are caught separately.
     */
    public boolean splashLoaded = true;
    public final String tag = getClass().getSimpleName();

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let content draw under the status bar, and the colour set next has zero
        // alpha, so that bar is fully transparent.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.parseColor("#00FFFFFF"));
        setContentView(R.layout.activity_splash_screen);

        activity = SplashScreenActivity.this;
        preferences = AppPrefs.getInstance(getApplicationContext());
        // Read before initAds below, which runs only when this stored flag is true.
        AppConfig.canRequestAds = preferences.getBoolean("KEY_CAN_REQUEST_ADS");

        isConnected = AppUtils.isConnected(activity);

        analytics = FirebaseAnalytics.getInstance(activity);

        splashText = findViewById(R.id.splash_text);

        rootLayout = findViewById(R.id.splash_root_layout);
        Random random = new Random();
        // n is 1 to 4 and the array has 18 entries, so n % 18 equals n and only entries 1 to 4 can
        // be chosen; nextInt returning 2 gives n = 3 and #FDAFDB.
        int n = 1 + random.nextInt(4);
        String[] gradientColors = {"#B6E3E9", "#FDAFAB", "#B6CFB6", "#FDAFDB", "#FAD4AE", "#ECD5E3", "#bcd1c2", "#a2e1db",
                "#cda1bc", "#dac397", "#db9fab", "#bbc9b2", "#a5cde6", "#b3a3c8", "#90a383", "#eaa885", "#8d9ed2",
                "#eba397"};

        String gradientColor = gradientColors[(n % gradientColors.length)];

        ColorDrawable gradientDrawable= new ColorDrawable(Color.parseColor(gradientColor));

        rootLayout.setBackground(gradientDrawable);

        try {
            // A missing or unreadable font is only logged and the default typeface remains.
            Typeface splashFont = Typeface.createFromAsset(getAssets(), "fonts/bebas.otf");
            splashText.setTypeface(splashFont);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        try {
            Context context = getApplicationContext();
            try {
                // The preload runs on its own thread, and shutting the executor down right after
                // lets that thread end once PreloadTask returns; the splash does not wait for it.
                ExecutorService preloadExecutor = Executors.newSingleThreadExecutor();
                preloadExecutor.execute(new PreloadTask(context, 4));
                preloadExecutor.shutdown();

            }
            catch (Exception ex){
                AppUtils.logException(ex);
            }

            if (AppConfig.canRequestAds) {
                AppConfig.initAds(getApplicationContext());
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
            splashLoaded = false;
        }
        // Counts launches: the first launch stores 1, so QuotePreviewActivity's check for more
        // than 6 passes from the seventh launch on.
        int version = preferences.getInt("KEY_APP_LAUNCH_COUNT", 0) + 1;
        preferences.putInt("KEY_APP_LAUNCH_COUNT", version);
        getPackageName();

        try {
            String language = preferences.getString("KEY_LANGUAGE", "en");

            // A non-English language is reset to English only when connected;
            // LanguageChangeListener mode 1 receives the load result, and both language_key in the
            // default shared preferences and KEY_LANGUAGE are set to en.
            if (isConnected && !language.equals("en")) {
                try {
                    loadingDialog = AppUtils.showLoadingDialog(this, loadingDialog, true, "");
                    LocaleHelper.loadLanguage(getApplicationContext(), new LanguageChangeListener(1, this), "en");
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("language_key", "en").commit();
                    AppConfig.applyLocale(this, "en");
                    preferences.putString("KEY_LANGUAGE", "en");
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            } else {
                // With LocaleHelper reporting network, the version is stored and SplashTimerTask
                // runs after splashDelayMs. Otherwise, if isConnected is true, stored preferences
                // are wiped and SplashTask mode 0 runs on a new thread. If neither holds, the
                // splash ends as failed.
                if (LocaleHelper.hasNetwork(getApplicationContext())) {
                    updateVersionName();
                    new Handler().postDelayed(new SplashTimerTask(20, this), splashDelayMs);
                } else {
                    if (isConnected) {
                        loadingDialog = AppUtils.showLoadingDialog(activity, loadingDialog, true, "");
                        splashText.setVisibility(View.GONE);
                        AppPrefs.removeAll();
                        Executors.newSingleThreadExecutor().execute(new SplashTask(this, 0));
                    } else {
                        finishSplash("NO_NETWORK", false);
                    }
                }
            }
        } catch (final Exception ex) {
            AppUtils.logException(ex);
            // With isSuccess false the DB_LOCAL_COPY flag is not logged; finishSplash records
            // SPLASH_FAILED instead.
            finishSplash("DB_LOCAL_COPY", false);
        }
    }

    /**
     * Stores 2.1 as VERSION_NAME whenever the stored value differs, including the 1.0 default
     * returned when nothing is stored.
     */
    public final void updateVersionName() {
        try {
            String version = preferences.getString("VERSION_NAME", "1.0");
            String versionName = "2.1";
            if (!version.equals(versionName)) {
                preferences.putString("VERSION_NAME", versionName);
            }
        } catch (final Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * flag is logged only when isSuccess is true; a failure clears local data through LocaleHelper
     * and logs SPLASH_FAILED. The intent is built outside the try, so MainActivity starts and this
     * activity finishes even when that logging throws.
     */
    public final void finishSplash(String flag, boolean isSuccess) {
        try {
            if (isSuccess) {

                updateVersionName();
                AppUtils.logEvent(analytics, tag, "DB", flag);
            } else {
                LocaleHelper.clearLocalData(this);
                AppUtils.logEvent(analytics, tag, "DB", "SPLASH_FAILED");
            }
            splashText.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        intent.putExtra("KEY_SPLASH_SCREEN_LOADED", splashLoaded);
        startActivity(intent);
        finish();
        // Posted to the main looper, so SplashTask mode 1 runs after this method returns, once
        // finish has been requested.
        new Handler(Looper.getMainLooper()).post(new SplashTask(this, 1));
    }
}
