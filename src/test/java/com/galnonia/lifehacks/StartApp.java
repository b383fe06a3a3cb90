package com.galnonia.lifehacks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (README, "Start"): the launcher named by the manifest, then each
 * activity it hands over to, printing every screen reached and the texts it shows.
 * -Donboarded=true starts it as a user who finished onboarding on an earlier launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("onboarded")) {
            utils.AppPrefs.getInstance(app).putBoolean("KEY_APP_ONBOARDING", true);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A screen that hands over at once (the intro after onboarding) is passed through.
            boolean shown = !activity.isFinishing();
            for (int i = 0; i < 25; i++) {
                // Background reads finish in real time, the main looper's clock runs 5 s.
                Thread.sleep(200);
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            if (shown) {
                System.out.println("== " + type.getSimpleName());
                printTexts(activity.getWindow().getDecorView());
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
