package com.galnonia.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galnonia.lifehacks.activities.IntroActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import data.DataRepository;
import utils.AppPrefs;

/** The start path (issue 2): onboarding, the splash and its hand-over to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final String ENGLISH = "{\"categories\":[{\"id\":1,\"name\":\"Kitchen\"}],"
            + "\"stories\":[{\"id\":1,\"description\":\"Freeze grapes to chill wine.\",\"category\":1}]}";

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        System.setProperty("firebase.data.dir", folder.getRoot().getPath());
        File english = new File(folder.getRoot(), "storage/languages/en.json");
        english.getParentFile().mkdirs();
        Files.write(english.toPath(), ENGLISH.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.data.dir");
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static boolean logged(String action) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("action=" + action));
    }

    @Test
    public void onboardingPagesThroughFourPagesAndStartFinishesIt() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        Button next = intro.findViewById(R.id.startButton);
        LinearLayout dots = intro.findViewById(R.id.dotsLayout);
        assertEquals(4, intro.viewPager.getAdapter().getItemCount());
        assertEquals(4, dots.getChildCount());
        assertEquals("Next", next.getText().toString());

        for (int page = 1; page <= 3; page++) {
            next.performClick();
            assertEquals(page, intro.viewPager.getCurrentItem());
            assertTrue(logged("PAGER_ITEM_" + page));
        }
        assertEquals("Start", next.getText().toString());
        assertNull(next(intro));

        // Start asks for no permission still missing, so the answer comes back at once.
        next.performClick();
        assertEquals(3, intro.viewPager.getCurrentItem());
        assertFalse(prefs.getBoolean("KEY_APP_ONBOARDING"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("KEY_APP_ONBOARDING"));
        assertEquals(SplashScreenActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void onboardingIsSkippedAfterTenLaunchesOrOnceDone() {
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 10);
        IntroActivity shown = Robolectric.setupActivity(IntroActivity.class);
        assertFalse(shown.isFinishing());

        prefs.putInt("KEY_APP_LAUNCH_COUNT", 11);
        IntroActivity skipped = Robolectric.setupActivity(IntroActivity.class);
        assertTrue(skipped.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), next(skipped));

        prefs.putInt("KEY_APP_LAUNCH_COUNT", 0);
        prefs.putBoolean("KEY_APP_ONBOARDING", true);
        IntroActivity done = Robolectric.setupActivity(IntroActivity.class);
        assertEquals(SplashScreenActivity.class.getName(), next(done));
    }

    @Test
    public void splashCountsTheLaunchAndOpensTheDashboardAfterFourSeconds() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(1, prefs.getInt("KEY_APP_LAUNCH_COUNT", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("KEY_SPLASH_SCREEN_LOADED", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashResetsAnotherLanguageToEnglishWithTheLoader() throws Exception {
        prefs.putString("KEY_LANGUAGE", "hi");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_key", "hi").commit();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals("en", prefs.getString("KEY_LANGUAGE", null));
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("language_key", null));

        LanguageSettingsTest.await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(logged("LANG_FIREBASE_STORAGE"));
        DataRepository repository = new DataRepository(app);
        assertEquals(1, repository.countStories());
        repository.close();
    }

    @Test
    public void offlineSplashGoesStraightToTheDashboardAsFailed() throws Exception {
        Files.write(DataRepository.dataFile(app).toPath(), ENGLISH.getBytes(StandardCharsets.UTF_8));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(logged("SPLASH_FAILED"));
        assertFalse(DataRepository.dataFile(app).exists());
    }

    @Test
    public void withoutAUsableNetworkTheSplashRebuildsFromTheLocalCopy() throws Exception {
        Files.write(DataRepository.dataFile(app).toPath(), ENGLISH.getBytes(StandardCharsets.UTF_8));
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities none = ShadowNetworkCapabilities.newInstance();
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), none);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        LanguageSettingsTest.await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(logged("DB_LOCAL_COPY"));
        assertTrue(AppPrefs.getInstance(app).getBoolean("KEY_IS_DB_READY"));
    }
}
