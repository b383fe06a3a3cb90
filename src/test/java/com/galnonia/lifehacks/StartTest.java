/*
 * Robolectric tests of the start-up path: the onboarding pages, when onboarding is skipped, the
 * splash screen's launch count, language reset and network cases, and the dashboard's retry
 * without data. Before each test the per-test TemporaryFolder is handed to
 * LanguageSettingsTest.storage, and afterwards the firebase.data.dir property is cleared. Keys put
 * into AppPrefs before an activity is set up are the inputs the assertions depend on. Most tests
 * set up one activity, run the main looper or wait with LanguageSettingsTest.await, then check
 * which activity it started through next(activity).
 */
package com.galnonia.lifehacks;

import static com.galnonia.lifehacks.LanguageSettingsTest.DATA;
import static com.galnonia.lifehacks.LanguageSettingsTest.await;
import static com.galnonia.lifehacks.LanguageSettingsTest.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.galnonia.lifehacks.activities.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Files;
import java.time.Duration;

import data.DataRepository;
import utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    final AppPrefs prefs = AppPrefs.getInstance(app);

    @Before
    public void setUp() throws Exception {
        // JUnit creates the TemporaryFolder afresh for each test method, so each test gets its own
        // root here.
        LanguageSettingsTest.storage(folder.getRoot());
    }

    @After // the folder goes with the test: later classes read the default data folder
    public void tearDown() {
        System.clearProperty("firebase.data.dir");
    }

    /**
     * Returns the class name of the activity this one asked to start, or null when it started
     * none. getNextStartedActivity takes that intent off the shadow's queue, so a second call
     * reads the one after it.
     */
    static String next(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void onboardingPagesThroughFourPagesAndStartFinishesIt() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        Button next = intro.findViewById(R.id.startButton);
        // The dots row has one child per page, so four pages; three Next clicks move from index 0
        // to the last page at index 3.
        assertEquals(4, ((android.view.ViewGroup) intro.findViewById(R.id.dotsLayout)).getChildCount());
        for (int page = 1; page <= 3; page++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
            assertEquals(page, intro.viewPager.getCurrentItem());
            assertTrue(logged("PAGER_ITEM_" + page));
        }
        assertEquals("Start", next.getText().toString());
        next.performClick(); // no permission left to ask: the answer comes at once
        // Runs what the click posted to the main looper before the onboarding flag and the next
        // screen are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("KEY_APP_ONBOARDING"));
        assertEquals(SplashScreenActivity.class.getName(), next(intro));
    }

    @Test
    public void onboardingIsSkippedAfterTenLaunchesOrOnceDone() {
        // A count of 10 still shows onboarding (nothing is started) while 11 goes straight to the
        // splash, so the cut-off lies between them. The done flag alone, with the count back at 0,
        // also skips.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 10);
        assertNull(next(Robolectric.setupActivity(IntroActivity.class)));
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 11);
        assertEquals(SplashScreenActivity.class.getName(), next(Robolectric.setupActivity(IntroActivity.class)));
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 0);
        prefs.putBoolean("KEY_APP_ONBOARDING", true);
        assertEquals(SplashScreenActivity.class.getName(), next(Robolectric.setupActivity(IntroActivity.class)));
    }

    @Test
    public void splashCountsTheLaunchAndOpensTheDashboardAfterFourSeconds() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Setting up the splash once raises the stored count from its default of 0 to 1.
        assertEquals(1, prefs.getInt("KEY_APP_LAUNCH_COUNT", 0));
        // 3900 ms leaves the handover unstarted; 200 ms more, 4100 in all, passes the four-second
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void splashResetsAnotherLanguageToEnglish() throws Exception {
        // Another stored language is replaced with en during setup, before any waiting. After the
        // splash finishes, the log shows the storage read and the repository holds one story.
        prefs.putString("KEY_LANGUAGE", "hi");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals("en", prefs.getString("KEY_LANGUAGE", null));
        await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(logged("LANG_FIREBASE_STORAGE"));
        assertEquals(1, new DataRepository(app).countStories());
    }

    @Test
    public void offlineSplashGoesStraightToTheDashboardAsFailed() throws Exception {
        // A local data file exists, but with no active network the splash starts the dashboard
        // during setup, logs SPLASH_FAILED and the file is gone.
        Files.writeString(DataRepository.dataFile(app).toPath(), DATA);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), next(Robolectric.setupActivity(SplashScreenActivity.class)));
        assertTrue(logged("SPLASH_FAILED"));
        assertFalse(DataRepository.dataFile(app).exists());
    }

    @Test
    public void withoutAUsableNetworkTheSplashRebuildsFromTheLocalCopy() throws Exception {
        Files.writeString(DataRepository.dataFile(app).toPath(), DATA);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // An active network with empty capabilities, unlike no network at all in the test above,
        // leads the splash to rebuild from the local file and mark the database ready.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(logged("DB_LOCAL_COPY") && prefs.getBoolean("KEY_IS_DB_READY"));
    }

    @Test
    public void theDashboardWithoutDataLoadsEnglishOnItsRetry() throws Exception {
        // Started with no data file, the dashboard becomes ready with a reload still pending, and
        // the data file then holds DATA.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.isDbReady);
        assertTrue(main.isPendingReload);
        assertEquals(DATA, Files.readString(DataRepository.dataFile(app).toPath()));
    }
}
