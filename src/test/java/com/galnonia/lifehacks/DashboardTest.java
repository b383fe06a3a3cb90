package com.galnonia.lifehacks;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galnonia.lifehacks.activities.*;
import com.galnonia.lifehacks.models.PictureItem;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import utils.AppConfig;
import utils.AppPrefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard on a language data file (and Firebase files) written here. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    Application app = RuntimeEnvironment.getApplication();
    AppPrefs prefs = AppPrefs.getInstance(app);

    /**
     * Creates the parent directories first, so nested names such as firebase/database.json work.
     * An existing file is overwritten, and the text is encoded with the platform default charset.
     */
    static void write(Application app, String name, String text) throws Exception {
        File file = new File(app.getFilesDir(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /**
     * Each round advances the main looper by 50 ms of app time and then sleeps 10 ms of real time
     * for background threads. After 1000 rounds it fails with "timed out", roughly 10 s of real
     * sleep and 50 s of app time.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Writes three stories and no categories, then waits for pagerAdapter to be set. That field is
     * the sign that the data has been read and the pager has been built.
     */
    static MainActivity start(Application app) throws Exception {
        write(app, "language_data.json", "{\"categories\":[],\"stories\":[{\"id\":1,\"description\":\"A\"},"
                + "{\"id\":2,\"description\":\"B\"},{\"id\":3,\"description\":\"C\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter != null);
        return activity;
    }

    /**
     * Works only for a bound row, because findViewHolderForAdapterPosition returns null for a
     * position with no holder and this line would then throw a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contentAndRatingPrompt() throws Exception {
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 6);
        // The permission is granted before start, and the test expects storyCard to be visible
        // once the dashboard loads.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity activity = start(app);
        assertEquals(3, activity.pageIndicatorLayout.getChildCount());
        assertEquals(4, activity.categoryAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.storyCard.getVisibility());
        int page = activity.viewPager.getCurrentItem();
        // Nine seconds of looper time are expected to move the pager exactly one page, with
        // wrap-around. For example, from page 2 the next page is (2 + 1) % 3 = 0.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals((page + 1) % 3, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.dash_rating_not_now).performClick();
        assertEquals(View.GONE, MainActivity.ratingLayout.getVisibility());
    }

    @Test
    public void tapsOpenPictureAndStory() throws Exception {
        // Set 12 is found through setInfo, with path h and a range of 1 to 1. Set 15 has no
        // setInfo entry, and the test expects its single entry under key "15" to fill the second
        // row, hence the wait for size 1.
        write(app, "firebase/remote_config.json", "{\"image_sets\":[\"g,Health@12,Sleep@15\"]}");
        write(app, "firebase/database.json", "{\"setInfo\":{\"12\":{\"path\":\"h\",\"minId\":1,\"maxId\":1}},"
                + "\"h\":{\"1\":{\"id\":1},\"2\":{\"id\":2}},\"15\":{\"7\":{\"id\":7}}}");
        MainActivity activity = start(app);
        waitFor(() -> activity.imageSetTwoItems != null && activity.imageSetTwoItems.size() == 1);
        // Item 1 of the first row is saved as a favourite before its tile is tapped. The copy in
        // selectedImageList must then carry favourite "1", and the started intent must carry
        // STORY_POS 1.
        prefs.addFavourite((PictureItem) activity.imageSetOneItems.get(1));
        row(activity.findViewById(2131362080), 1).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("STORY_POS", 0));
        assertEquals("1", ((PictureItem) MainActivity.selectedImageList.get(1)).favourite);
        TextView page = activity.viewPager.findViewById(R.id.dash_quote_page_text);
        page.performClick();
        // The text shown on the current pager page has to be the exact STORY_DESCRIPTION sent to
        // the next screen.
        assertEquals(page.getText().toString(), shadowOf(activity).getNextStartedActivity().getStringExtra("STORY_DESCRIPTION"));
    }

    @Test
    public void backShowsRatingExitBannerTrendingThenHint() throws Exception {
        // With max_content_rating at 2, only x.kept should be listed. The app's own package is
        // dropped although its rating is 1, and x.rated is dropped because 3 is above the limit.
        write(app, "firebase/remote_config.json", "{\"max_content_rating\":2,\"more_apps\":["
                + app("x.kept", 2) + "," + app(app.getPackageName(), 1) + "," + app("x.rated", 3) + "]}");
        MainActivity activity = start(app);
        waitFor(() -> activity.hasMoreApps);
        // Back presses are handled in this order: first the rating dialog, then the exit banner,
        // whose view 2131362226 sets exitOnBack, then the more-apps dialog, and finally a
        // two-press exit hint.
        MainActivity.shouldShowRatingPrompt = true;
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing() && !activity.isFinishing());
        MainActivity.shouldShowRatingPrompt = false;
        AppConfig.exitBannerEnabled = true;
        AppConfig.exitNativeAd = null; // one left by an earlier screen would show the exit ad instead
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(2131362226).performClick();
        assertTrue(activity.exitOnBack);
        AppConfig.exitBannerEnabled = false;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(2131362768);
        assertEquals(1, apps.getAdapter().getItemCount());
        row(apps, 0).performClick();
        assertEquals("market://details?id=x.kept", shadowOf(activity).getNextStartedActivity().getDataString());
        // Parsing an empty array leaves no more apps, so the next back press falls through to the
        // exit hint instead of the dialog.
        activity.parseMoreApps("[]");
        activity.onBackPressed();
        assertTrue(activity.exitPressedOnce && !activity.isFinishing());
        // Three seconds of looper time clear exitPressedOnce. So of the two presses below, the
        // first arms the hint again and the second finishes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.exitPressedOnce);
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picturesTileAndSeeAllFactsOpenTheFirstFactSet() throws Exception {
        // "Health@setA" names setA as a fact set. The test waits until KEY_PICTURE_FACT_SET is
        // stored, then expects tile 1 of view 2131362087 to open a list whose first item is id 4,
        // the only entry under setA.
        write(app, "firebase/remote_config.json", "{\"fact_tag_sets\":[\"Health@setA\"]}");
        write(app, "firebase/database.json", "{\"setA\":{\"4\":{\"id\":4}}}");
        MainActivity.picturesSessionJson = "";
        MainActivity activity = start(app);
        waitFor(() -> !prefs.getString("KEY_PICTURE_FACT_SET", "").isEmpty());
        assertEquals(View.GONE, activity.imageSetRowOne.getVisibility()); // no image sets: no empty header
        row(activity.findViewById(2131362087), 1).performClick();
        PictureQuotesListActivity list = Robolectric.buildActivity(PictureQuotesListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> list.adapter != null);
        assertEquals(4, ((PictureItem) list.adapter.items.get(0)).id);
        activity.imageSetRowOne.findViewById(R.id.dash_see_all_facts).performClick();
        assertEquals("Facts", shadowOf(activity).getNextStartedActivity().getStringExtra("TYPE"));
    }

    /**
     * Builds one more_apps entry in which only the package name and CONTENT_RATING vary; the name,
     * rating and empty description and icon are fixed.
     */
    static String app(String name, int rating) {
        return "{\"NAME\":\"n\",\"DESCRIPTION\":\"\",\"PACKAGE_NAME\":\"" + name + "\",\"ICON_NAME\":\"\",\"RATING\":\"4\",\"CONTENT_RATING\":" + rating + "}";
    }

    @Test
    public void updateDialogThenDestroy() throws Exception {
        write(app, "firebase/remote_config.json", "{\"latest_version_code\":999}");
        // Stores 151 ids joined by '@' ("1@1@…"). After the activity is destroyed, the key is
        // expected to hold the empty string rather than the default "x".
        prefs.putString("KEY_TEXT_NOTIFICATION_RECEIVED_IDS", "1" + "@1".repeat(150));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.updateDialog != null);
        // Clicking view 2131361917 closes the dialog. showUpdateDialog then reopens it so that
        // destroy() has a showing dialog to dismiss.
        activity.updateDialog.findViewById(2131361917).performClick();
        assertFalse(activity.updateDialog.isShowing());
        activity.showUpdateDialog();
        controller.destroy();
        assertFalse(activity.updateDialog.isShowing());
        assertEquals("", prefs.getString("KEY_TEXT_NOTIFICATION_RECEIVED_IDS", "x"));
    }

    @Test
    public void offlineWithoutDataShowsNoNetwork() throws Exception {
        // Shortening retryDelayMs keeps the repository's retries within the polling window. With
        // no active network, the dashboard is expected to show a view tagged "snackbar" with
        // string 2131951972.
        tasks.RepositoryTask.retryDelayMs = 10;
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("snackbar") != null);
        assertEquals(activity.getString(2131951972), ((TextView) activity.getWindow().getDecorView().findViewWithTag("snackbar")).getText());
    }
}
