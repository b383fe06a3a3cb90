package com.galnonia.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.activities.LanguageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.NotificationListActivity;
import com.galnonia.lifehacks.activities.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import data.DataRepository;
import utils.AppPrefs;
import utils.LocaleHelper;

/** The language screen, the language loaders and the settings screen (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {

    static final String HINDI = "{\"categories\":[{\"id\":1,\"name\":\"Rasoi\"}],"
            + "\"stories\":[{\"id\":1,\"description\":\"Namak se tamba chamkao.\",\"category\":1},"
            + "{\"id\":2,\"description\":\"Baraf mein angoor.\",\"category\":1}]}";

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("firebase.data.dir", folder.getRoot().getPath());
        writeFile("storage/languages/hi.json", HINDI);
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.data.dir");
        System.clearProperty(LocaleHelper.MIRROR_URL_PROPERTY);
    }

    File writeFile(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs the main looper until the condition holds (the loaders work on a background thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static boolean logged(String action) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("action=" + action));
    }

    LanguageActivity openLanguages(String saved, String from) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_key", saved).commit();
        Intent intent = new Intent(app, LanguageActivity.class);
        if (from != null) intent.putExtra("FROM", from);
        return Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
    }

    /** Taps the row of the named language, then confirm. */
    static void pick(LanguageActivity activity, String name) {
        for (int i = 0; i < activity.languageList.getChildCount(); i++) {
            View row = activity.languageList.getChildAt(i);
            if (((TextView) row.findViewById(R.id.language_name)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        activity.findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void listShowsTwentyLanguagesSortedWithTheSavedOneMarked() {
        LanguageActivity activity = openLanguages("hi", null);
        RecyclerView list = activity.languageList;
        assertEquals(20, list.getChildCount());
        String previous = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.language_name)).getText().toString();
            assertTrue(name.compareTo(previous) > 0);
            assertEquals(name.equals("Hindi"), row.isSelected());
            previous = name;
        }
    }

    @Test
    public void changingLanguageLoadsItsDataAndOpensTheDashboard() throws Exception {
        LanguageActivity activity = openLanguages("en", "MainActivity");
        pick(activity, "Hindi");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        await(activity::isFinishing);
        assertEquals("hi", PreferenceManager.getDefaultSharedPreferences(app).getString("language_key", null));
        assertEquals("hi", AppPrefs.getInstance(app).getString("KEY_LANGUAGE", null));
        assertEquals("hi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("LANG_FIREBASE_STORAGE"));
        DataRepository repository = new DataRepository(app);
        assertEquals(2, repository.countStories());
        repository.close();
    }

    @Test
    public void aMissingLanguageFileShowsOopsAndKeepsTheLanguage() throws Exception {
        LanguageActivity activity = openLanguages("en", null);
        pick(activity, "French");
        await(() -> logged("LANG_FAILED"));
        assertEquals(app.getString(R.string.lbl_oops), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("language_key", null));
        assertFalse(DataRepository.dataFile(app).exists());
    }

    @Test
    public void offlineShowsTheNoInternetToast() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        LanguageActivity activity = openLanguages("en", null);
        pick(activity, "Hindi");
        assertEquals(app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmingTheSavedLanguageJustCloses() {
        LanguageActivity activity = openLanguages("hi", null);
        activity.findViewById(R.id.confirmButton).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fromSettingsTheChangeClearsTheReaderKeysAndRestartsTheApp() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        prefs.putString("DETAIL_FONT_STYLE", "bebas.otf");
        prefs.putBoolean("KEY_SWIPE_QUOTE_TOAST", true);
        LanguageActivity activity = openLanguages("en", "SettingsFragment");
        pick(activity, "Hindi");
        await(activity::isFinishing);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertNull(prefs.getString("DETAIL_FONT_STYLE", null));
        assertFalse(prefs.getBoolean("KEY_SWIPE_QUOTE_TOAST"));
    }

    @Test
    public void loaderFallsBackToTheMirrorAndRejectsFilesWithoutStories() throws Exception {
        File mirror = folder.newFolder("mirror");
        Files.createDirectories(new File(mirror, "languages").toPath());
        Files.write(new File(mirror, "languages/fr.json").toPath(), HINDI.getBytes(StandardCharsets.UTF_8));
        writeFile("storage/languages/de.json", "{\"categories\":[],\"stories\":[]}");
        System.setProperty(LocaleHelper.MIRROR_URL_PROPERTY, mirror.toURI().toString());

        long[] results = {-1, -1, -1};
        LocaleHelper.loadLanguage(app, result(results, 0), "fr");
        LocaleHelper.changeLanguage(app, result(results, 1), "de");
        LocaleHelper.setLocale(app, result(results, 2), "ja");
        await(() -> results[0] >= 0 && results[1] >= 0 && results[2] >= 0);
        assertEquals(LocaleHelper.FROM_MIRROR, results[0]);
        assertEquals(0L, results[1]);
        assertEquals(0L, results[2]);
    }

    static callbacks.ResultCallback result(long[] into, int index) {
        return new callbacks.ResultCallback() {
            @Override
            public void onResult(Object result) {
                into[index] = (Long) result;
            }
        };
    }

    @Test
    public void settingsTogglesAreWhatTheDashboardReadsOnResume() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Toolbar toolbar = settings.findViewById(R.id.settings_toolbar);
        assertEquals(app.getString(R.string.about_app_title), toolbar.getTitle().toString());
        CompoundButton notifications = settings.findViewById(R.id.settings_notifications);
        CompoundButton smallFont = settings.findViewById(R.id.settings_small_font);
        assertTrue(notifications.isChecked());
        assertFalse(smallFont.isChecked());
        notifications.performClick();
        smallFont.performClick();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(preferences.getBoolean(app.getString(R.string.pref_key_notifications), true));
        assertTrue(preferences.getBoolean(app.getString(R.string.pref_key_small_font), false));
        utils.AppConfig.smallFont = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertTrue(utils.AppConfig.smallFont);
        assertFalse(main.notificationsEnabled);
    }

    @Test
    public void settingsEntriesOpenTheirScreensAndBackCloses() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.settings_language).performClick();
        Intent language = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertEquals("SettingsFragment", language.getStringExtra("FROM"));

        settings.findViewById(R.id.settings_reminders).performClick();
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Toolbar toolbar = settings.findViewById(R.id.settings_toolbar);
        View back = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) back = toolbar.getChildAt(i);
        }
        assertNotNull(back);
        back.performClick();
        assertTrue(settings.isFinishing());
    }
}
