/*
 * Tests LanguageActivity and SettingsActivity. It covers the sorted language list, a change that
 * loads the new language's data and opens the dashboard, the missing-file and offline paths, the
 * restart after a change from settings, the fallback to an HTTP mirror, and settings toggles that
 * MainActivity reads. Before each test the firebase.data.dir property points at a fresh temporary
 * folder that holds only en.json and hi.json. pick drives the screen by clicking a row by its
 * shown name and then the confirm button.
 */
package com.galnonia.lifehacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import com.galnonia.lifehacks.activities.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import data.DataRepository;
import utils.AppPrefs;
import utils.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {
    /**
     * One category and one story, so countStories returns 1 once a language file has been loaded.
     */
    static final String DATA = "{\"categories\":[{\"id\":1,\"name\":\"K\"}],\"stories\":[{\"id\":1,\"description\":\"Hack\",\"category\":1}]}";
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();

    // Language files in the storage folder: en and hi good, others missing.
    static void storage(File root) throws Exception {
        // The property is set before any activity is built, and tearDown clears it. Only en and hi
        // exist, so French, for example, fails unless a mirror is set.
        System.setProperty("firebase.data.dir", root.getPath());
        new File(root, "storage/languages").mkdirs();
        for (String code : new String[] {"en", "hi"}) Files.writeString(new File(root, "storage/languages/" + code + ".json").toPath(), DATA);
    }

    @Before
    public void setUp() throws Exception {
        storage(folder.getRoot());
    }

    @After // the folder goes with the test: later classes read the default data folder
    public void tearDown() {
        System.clearProperty("firebase.data.dir");
    }

    /**
     * Each round sleeps 20 ms before idling the main looper, giving background loads time to post
     * back. After 500 rounds, roughly 10 s, it asserts.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Matches the analytics log messages that contain "action=" followed by the given action.
     */
    static boolean logged(String action) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("action=" + action));
    }

    /**
     * The saved language is written to default shared preferences before the activity is built, so
     * the list marks that row. A name that matches no row, such as "", clicks only confirm, and a
     * null from puts a null FROM extra.
     */
    LanguageActivity pick(String saved, String from, String name) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_key", saved).commit();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("FROM", from)).setup().get();
        for (int i = 0; i < activity.languageList.getChildCount(); i++) {
            View row = activity.languageList.getChildAt(i);
            if (((TextView) row.findViewById(R.id.language_name)).getText().toString().equals(name)) row.performClick();
        }
        activity.findViewById(R.id.confirmButton).performClick();
        return activity;
    }

    @Test
    public void listShowsTwentySortedLanguagesWithTheSavedOneMarked() {
        LanguageActivity activity = pick("hi", null, "");
        // Twenty rows sorted by name: Arabic comes first, and Hindi is at index 6 and is the only
        // row selected.
        assertEquals(20, activity.languageList.getChildCount());
        View first = activity.languageList.getChildAt(0), hindi = activity.languageList.getChildAt(6);
        assertEquals("Arabic", ((TextView) first.findViewById(R.id.language_name)).getText().toString());
        assertEquals("Hindi", ((TextView) hindi.findViewById(R.id.language_name)).getText().toString());
        assertTrue(hindi.isSelected() && !first.isSelected());
    }

    @Test
    public void changingLanguageLoadsItsDataAndOpensTheDashboard() throws Exception {
        // Hindi differs from the saved en. A dialog shows while the file loads, then the language
        // is stored under both keys and in the locale, and MainActivity is started.
        LanguageActivity activity = pick("en", "MainActivity", "Hindi");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(activity::isFinishing);
        assertEquals("hi", PreferenceManager.getDefaultSharedPreferences(app).getString("language_key", null));
        assertEquals("hi", AppPrefs.getInstance(app).getString("KEY_LANGUAGE", null));
        assertEquals("hi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("LANG_FIREBASE_STORAGE"));
        assertEquals(1, new DataRepository(app).countStories());
    }

    @Test
    public void aMissingLanguageFileShowsOops() throws Exception {
        // No fr.json exists and no mirror property is set, so loading fails. The screen stays
        // open, shows lbl_oops, and keeps en as the saved language.
        LanguageActivity activity = pick("en", null, "French");
        await(() -> logged("LANG_FAILED"));
        assertEquals(app.getString(R.string.lbl_oops), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("language_key", null));
    }

    @Test
    public void theSameLanguageClosesAndOfflineShowsNoInternet() {
        // Picking the saved language finishes at once. With no active network, a different
        // language is refused with the nointernet toast and the screen stays open.
        assertTrue(pick("hi", null, "Hindi").isFinishing());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(pick("en", null, "Hindi").isFinishing());
        assertEquals(app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromSettingsTheChangeClearsTheReaderKeysAndRestartsTheApp() throws Exception {
        // DETAIL_FONT_STYLE is set so the test can check that a change made from settings removes
        // it.
        AppPrefs.getInstance(app).putString("DETAIL_FONT_STYLE", "bebas.otf");
        LanguageActivity activity = pick("en", "SettingsFragment", "Hindi");
        await(activity::isFinishing);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart clears the task and starts IntroActivity instead of MainActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(AppPrefs.getInstance(app).getString("DETAIL_FONT_STYLE", null));
    }

    @Test
    public void aFileMissingFromStorageComesFromTheMirrorWithOrWithoutASlash() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /languages/fr.json exists on the server, and everything else returns 404 with
            // no body. Both base URLs in the loop, with and without a trailing slash, must reach
            // that exact path.
            byte[] body = exchange.getRequestURI().getPath().equals("/languages/fr.json") ? DATA.getBytes() : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            for (String slash : new String[] {"", "/"}) {
                System.setProperty(LocaleHelper.MIRROR_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + slash);
                LanguageActivity activity = pick("en", "MainActivity", "French");
                await(activity::isFinishing);
                assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(app).getString("language_key", null));
                assertEquals(1, new DataRepository(app).countStories());
            }
        } finally {
            server.stop(0);
            System.clearProperty(LocaleHelper.MIRROR_URL_PROPERTY);
        }
    }

    @Test
    public void settingsTogglesAreReadByTheDashboardOnResume() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(app.getString(R.string.about_app_title), settings.toolbar.getTitle().toString());
        CompoundButton notifications = settings.findViewById(R.id.settings_notifications);
        CompoundButton smallFont = settings.findViewById(R.id.settings_small_font);
        // Notifications start on and small font starts off, and clicking each one flips it.
        assertTrue(notifications.isChecked() && !smallFont.isChecked());
        notifications.performClick();
        smallFont.performClick();
        // AppConfig.smallFont is forced to false first, so a true value after the dashboard's
        // setup can only come from the saved setting.
        utils.AppConfig.smallFont = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(utils.AppConfig.smallFont);
        assertFalse(main.notificationsEnabled);
    }

    @Test
    public void settingsEntriesOpenTheirScreensAndBackCloses() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.settings_language).performClick();
        Intent language = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        // The FROM value "SettingsFragment" is what pick passes in
        // fromSettingsTheChangeClearsTheReaderKeysAndRestartsTheApp to get the restart path.
        assertEquals("SettingsFragment", language.getStringExtra("FROM"));
        settings.findViewById(R.id.settings_reminders).performClick();
        assertEquals(NotificationListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The toolbar's navigation button is found by scanning for an ImageButton child, and
        // clicking it must finish the settings screen.
        for (int i = 0; i < settings.toolbar.getChildCount(); i++) {
            if (settings.toolbar.getChildAt(i) instanceof ImageButton) settings.toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
    }
}
