package com.galnonia.lifehacks;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.activities.ArticlesListActivity;
import com.galnonia.lifehacks.activities.CategoryListActivity;
import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.DetailArticleActivity;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.activities.SettingsActivity;
import com.galnonia.lifehacks.activities.TextQuotesListActivity;
import com.galnonia.lifehacks.models.PictureItem;

import data.DataRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import utils.AppConfig;
import utils.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard (MainActivity) on a story database filled from a language data file and Firebase
 * data files written here: its content, its taps, back and exit, the update dialog and onDestroy.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static final String LANGUAGE_DATA = "{\"categories\": [{\"id\": 1, \"name\": \"Health\"}, {\"id\": 2, \"name\": \"Sleep\"}],"
            + " \"stories\": [{\"id\": 1, \"description\": \"Drink water first.\", \"category\": 1},"
            + " {\"id\": 2, \"description\": \"Walk after meals.\", \"category\": 1},"
            + " {\"id\": 3, \"description\": \"Sleep at ten.\", \"category\": 2},"
            + " {\"id\": 4, \"description\": \"No screens in bed.\", \"category\": 2},"
            + " {\"id\": 5, \"description\": \"Stretch each morning.\", \"category\": 1},"
            + " {\"id\": 6, \"description\": \"Eat slowly.\", \"category\": 1}]}";

    private Application app;
    private AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        MainActivity.articleList = new ArrayList<>();
        MainActivity.imageSetStrings = null;
        MainActivity.moreAppsList = null;
        MainActivity.shouldShowRatingPrompt = false;
        AppConfig.exitBannerEnabled = false;
        AppConfig.exitAdDialogEnabled = false;
        AppConfig.articleIdRange = "";
        AppConfig.exitBannerJson = "";
        AppConfig.promoApps = null;
        write(DataRepository.dataFile(app), LANGUAGE_DATA);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void firebase(String name, String json) throws Exception {
        write(new File(new File(app.getFilesDir(), "firebase"), name), json);
    }

    /** Runs the main looper until the condition holds, while the database works on its thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static MainActivity startDashboard() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter != null || activity.isPendingReload);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    private static String nextStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contentShowsPagerTilesAndStoryCard() throws Exception {
        MainActivity activity = startDashboard();

        assertEquals(DataRepository.DAILY_COUNT, activity.pagerAdapter.a());
        assertEquals(DataRepository.DAILY_COUNT, activity.pageIndicatorLayout.getChildCount());
        assertEquals(4, activity.categoryAdapter.getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(2131362084)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.storyCard.getVisibility());
        assertFalse(activity.storyText.getText().toString().isEmpty());
        assertEquals(activity.storyItem.getDescription(), prefs.getString("STORY_DESCRIPTION", ""));

        // the pager moves on by itself every 9 s while in front
        int page = activity.viewPager.getCurrentItem();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(page + 1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void ratingPromptOnEveryThirdLaunchAndNotNowHidesIt() throws Exception {
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 6);
        MainActivity activity = startDashboard();
        assertEquals(View.VISIBLE, MainActivity.ratingLayout.getVisibility());
        activity.findViewById(R.id.dash_rating_not_now).performClick();
        assertEquals(View.GONE, MainActivity.ratingLayout.getVisibility());

        prefs.putInt("KEY_APP_LAUNCH_COUNT", 7);
        startDashboard();
        assertEquals(View.GONE, MainActivity.ratingLayout.getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        MainActivity activity = startDashboard();
        RecyclerView grid = activity.findViewById(2131362087);
        String[] screens = {CategoryListActivity.class.getName(), PictureQuotesListActivity.class.getName(),
                PictureQuotesListActivity.class.getName(), ArticlesListActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            row(grid, i).performClick();
            assertEquals(screens[i], nextStarted(activity));
        }
        RecyclerView favourites = activity.findViewById(2131362084);
        row(favourites, 0).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextQuotesListActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Favourites", text.getStringExtra("MAIN_CATEGORY_NAME"));
        row(favourites, 1).performClick();
        assertEquals("Favourites", shadowOf(activity).getNextStartedActivity().getStringExtra("TYPE"));

        // a pager page opens its story with the story extras
        TextView page = activity.viewPager.findViewById(R.id.dash_quote_page_text);
        page.performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(page.getText().toString(), story.getStringExtra("STORY_DESCRIPTION"));
        assertEquals(DataRepository.DAILY_COUNT, MainActivity.storyList.size());

        activity.storyCard.performClick();
        assertEquals(activity.storyItem.getDescription(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("STORY_DESCRIPTION"));

        activity.onOptionsItemSelected(new RoboMenuItem(2131361869));
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity));
    }

    private static final String PICTURES = "{\"setInfo\": {\"12\": {\"path\": \"health\", \"minId\": 1, \"maxId\": 2},"
            + " \"15\": {\"path\": \"sleep\", \"minId\": 5, \"maxId\": 1}},"
            + " \"health\": {\"1\": {\"id\": 1, \"p\": \"h1.jpg\"}, \"2\": {\"id\": 2, \"p\": \"h2.jpg\"}, \"3\": {\"id\": 3, \"p\": \"h3.jpg\"}},"
            + " \"sleep\": {\"7\": {\"id\": 7, \"p\": \"s7.jpg\"}}}";

    @Test
    public void onlineRowsShowPicturesAndArticlesAndOpenThem() throws Exception {
        firebase("remote_config.json", "{\"image_sets\": [\"health,Health@12,Sleep@15\"]}");
        firebase("database.json", PICTURES);
        firebase("firestore.json", "{\"articles\": {\"a1\": {\"id\": 1, \"type\": \"Psychology Facts\","
                + " \"title\": \"Why we yawn\", \"description\": \"d1\"}}}");
        MainActivity activity = startDashboard();
        waitFor(() -> activity.imageSetTwoItems != null && !activity.imageSetTwoItems.isEmpty()
                && activity.featuredAdapter != null);

        assertEquals("Facts on Health", ((TextView) activity.findViewById(2131362092)).getText().toString());
        // set 12 draws a start id in 1..2 with no limit; set 15's range gives no ids, so its
        // unranged query shows all of "sleep"
        assertTrue(activity.imageSetOneItems.size() >= 2);
        assertEquals(1, activity.imageSetTwoItems.size());
        prefs.addFavourite((PictureItem) activity.imageSetOneItems.get(1));
        row(activity.findViewById(2131362080), 1).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailQuoteImageActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(1, picture.getIntExtra("STORY_POS", -1));
        assertEquals("1", ((PictureItem) MainActivity.selectedImageList.get(1)).getFavourite());
        assertEquals("0", ((PictureItem) MainActivity.selectedImageList.get(0)).getFavourite());

        row(activity.findViewById(2131362078), 0).performClick();
        assertEquals(DetailArticleActivity.class.getName(), nextStarted(activity));
        assertEquals("Why we yawn", MainActivity.selectedArticle.title);

        // the "more" label and "see all" open all facts at the row's set
        activity.findViewById(2131362091).performClick();
        assertEquals("Health@12", shadowOf(activity).getNextStartedActivity().getStringExtra("SELECTED_TAG"));
    }

    @Test
    public void withoutImageSetsOrArticlesTheirRowsStayEmptyOrHide() throws Exception {
        MainActivity activity = startDashboard();
        waitFor(() -> activity.articleRow.getVisibility() == View.GONE);
        assertNull(activity.imageSetOneItems);
    }
}
