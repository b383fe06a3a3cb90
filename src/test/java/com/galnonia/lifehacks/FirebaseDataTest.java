/*
 * Checks that MainActivity's article row, picture rows, remote config fields and
 * notification-opened article reflect the JSON files placed under filesDir/firebase. setUp resets
 * the static MainActivity and AppConfig fields that the tests poll, so each wait starts from a
 * known value. A test writes its files, starts the dashboard, waits first for the config to apply
 * and then for the rows, and compares ids in sorted order.
 */
package com.galnonia.lifehacks;

import android.content.Intent;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailArticleActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.AppItem;
import com.galnonia.lifehacks.models.ArticleItem;
import com.galnonia.lifehacks.models.PictureItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard shows what the Firebase stand-ins read from the files in filesDir/firebase. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDataTest {

    /**
     * Six "Psychology Facts" articles with ids 1 to 6, and two "Life Hacks" articles with ids 3
     * and 7, where 7 is titled "Seven". Id 3 appears under both types, so only the type separates
     * them.
     */
    private static final String ARTICLES = "{\"articles\": {"
            + "\"a1\": {\"id\": 1, \"type\": \"Psychology Facts\"}, \"a2\": {\"id\": 2, \"type\": \"Psychology Facts\"},"
            + "\"a3\": {\"id\": 3, \"type\": \"Psychology Facts\"}, \"a4\": {\"id\": 4, \"type\": \"Psychology Facts\"},"
            + "\"a5\": {\"id\": 5, \"type\": \"Psychology Facts\"}, \"a6\": {\"id\": 6, \"type\": \"Psychology Facts\"},"
            + "\"b1\": {\"id\": 3, \"type\": \"Life Hacks\"}, \"b2\": {\"id\": 7, \"type\": \"Life Hacks\", \"title\": \"Seven\"}}}";
    /**
     * A single set string: "Daily" followed by Health as set 12 and Quotes as set 7. The
     * dashboard's first and second picture rows come from these two sets.
     */
    private static final String IMAGE_SETS = "\"image_sets\": [\"Daily,Health@12,Quotes@7\"]";

    @Before
    public void setUp() {
        // articleList starts empty rather than null. Only missingDataFilesGiveEmptyHiddenRows sets
        // it back to null so that it can wait for a new assignment.
        MainActivity.articleList = new ArrayList<>();
        MainActivity.imageSetStrings = null;
        MainActivity.moreAppsList = null;
        AppConfig.articleIdRange = "";
        // With no limit on content rating no app is filtered out, and
        // remoteConfigValuesReachTheDashboardFields can wait for the value to become 2.
        AppConfig.maxContentRating = Integer.MAX_VALUE;
    }

    private static void write(String name, String json) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase/" + name);
        file.getParentFile().mkdirs();
        // writeString encodes the text as UTF-8 and overwrites any file left by an earlier write.
        Files.writeString(file.toPath(), json);
    }

    /** Runs the main looper (advanceMs of app time a round) while the stand-ins read on their threads. */
    private static void waitFor(BooleanSupplier condition, long advanceMs) throws InterruptedException {
        // Unlike the other helpers, this one gives up quietly after 250 rounds without failing, so
        // a timeout shows up in the test's own assertions instead. With advanceMs at 0, each round
        // only runs tasks that are already due.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(advanceMs, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Starts the dashboard, lets the remote config arrive (configured), then loads its rows. */
    private static MainActivity startDashboard(BooleanSupplier configured, Predicate<MainActivity> loaded) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The config wait does not advance time. The row wait advances 100 ms per round so that
        // delayed posts are able to run.
        waitFor(configured, 0);
        waitFor(() -> loaded.test(activity), 100);
        return activity;
    }

    /**
     * Any item that is not an ArticleItem is cast to PictureItem and would throw
     * ClassCastException otherwise. Sorting in natural order makes the result independent of load
     * order.
     */
    private static List<Integer> ids(List items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof ArticleItem ? ((ArticleItem) item).id : ((PictureItem) item).id);
        }
        ids.sort(null);
        return ids;
    }

    @Test
    public void articleRowShowsTheArticlesOfTheTypeAndDrawnIds() throws Exception {
        write("firestore.json", ARTICLES);
        write("remote_config.json", "{\"article_id_range\": \"3@4\"}"); // draws only id 3
        MainActivity activity = startDashboard(() -> AppConfig.articleIdRange.equals("3@4"),
                m -> m.featuredAdapter != null);
        // Id 3 exists under both types. The single item, with type "Psychology Facts", shows that
        // the type filter is applied before the id range.
        assertEquals(List.of(3), ids(MainActivity.articleList));
        assertEquals(1, activity.featuredAdapter.getItemCount());
        assertEquals("Psychology Facts", ((ArticleItem) MainActivity.articleList.get(0)).type);
    }

    @Test
    public void withoutAnIdRangeTheFirstFiveOfTheTypeShow() throws Exception {
        write("firestore.json", ARTICLES);
        // No remote config file is written, so the wait for configuration passes at once. The
        // expected ids 1 to 5 leave out both id 6 of the same type and the two Life Hacks ids.
        startDashboard(() -> true, m -> m.featuredAdapter != null);
        assertEquals(List.of(1, 2, 3, 4, 5), ids(MainActivity.articleList));
    }

    @Test
    public void pictureRowsShowTheSetsFromTheirStartId() throws Exception {
        write("remote_config.json", "{" + IMAGE_SETS + "}");
        // Set 12 has range 4 to 5 over path health, and set 7 has path quotes. The quotes data is
        // a JSON array with null at index 0, which is expected to be read as entries 1 and 2.
        write("database.json", "{\"setInfo\": {\"12\": {\"path\": \"health\", \"minId\": 4, \"maxId\": 5},"
                + " \"7\": {\"path\": \"quotes\", \"minId\": 1, \"maxId\": 1}},"
                + "\"health\": {\"1\": {\"id\": 1}, \"2\": {\"id\": 2}, \"4\": {\"id\": 4}, \"5\": {\"id\": 5}, \"10\": {\"id\": 10}},"
                + "\"quotes\": [null, {\"id\": 1}, {\"id\": 2}]}");
        MainActivity activity = startDashboard(() -> MainActivity.imageSetStrings != null, m -> m.imageSetOneItems != null
                && !m.imageSetOneItems.isEmpty() && m.imageSetTwoItems != null && !m.imageSetTwoItems.isEmpty());
        // set 12 starts at a drawn id of 4 or 5 (keys in number order); set 7 has no range: all of it
        List<Integer> one = ids(activity.imageSetOneItems);
        // Both possible start ids are accepted. Either way, entry 10 comes after the start, and
        // entries 1 and 2 are never expected.
        assertTrue(one.toString(), one.equals(List.of(4, 5, 10)) || one.equals(List.of(5, 10)));
        assertEquals(List.of(1, 2), ids(activity.imageSetTwoItems));
        assertEquals(View.VISIBLE, activity.imageSetRowOne.getVisibility());
    }

    @Test
    public void missingDataFilesGiveEmptyHiddenRows() throws Exception {
        write("remote_config.json", "{" + IMAGE_SETS + "}");
        // A null value lets the wait below see the dashboard assign the list, even though the list
        // it assigns is empty.
        MainActivity.articleList = null;
        MainActivity activity = startDashboard(() -> MainActivity.imageSetStrings != null,
                m -> m.imageSetOneItems != null && m.imageSetTwoItems != null && MainActivity.articleList != null);
        assertTrue(MainActivity.articleList.isEmpty());
        assertTrue(activity.imageSetOneItems.isEmpty());
        assertEquals(View.GONE, activity.imageSetRowOne.getVisibility());
        assertEquals(View.GONE, activity.articleRow.getVisibility());
    }

    @Test
    public void remoteConfigValuesReachTheDashboardFields() throws Exception {
        // max_content_rating 2 keeps Kept (rating 2) and drops Rated (rating 3).
        // picture_quote_sets and exit_banner_json are expected to reach the matching AppConfig
        // fields.
        write("remote_config.json", "{\"picture_quote_sets\": \"quotes,love\", \"max_content_rating\": 2,"
                + "\"exit_banner_json\": {\"bannerUrl\": \"exit.png\", \"package\": \"a.b\"},"
                + "\"more_apps\": [{\"NAME\": \"Kept\", \"DESCRIPTION\": \"\", \"PACKAGE_NAME\": \"x.k\", \"ICON_NAME\": \"\", \"RATING\": \"4\", \"CONTENT_RATING\": 2},"
                + "{\"NAME\": \"Rated\", \"DESCRIPTION\": \"\", \"PACKAGE_NAME\": \"x.r\", \"ICON_NAME\": \"\", \"RATING\": \"4\", \"CONTENT_RATING\": 3}]}");
        startDashboard(() -> AppConfig.maxContentRating == 2, m -> MainActivity.moreAppsList != null);
        assertEquals("quotes,love", AppConfig.pictureQuoteSets);
        assertTrue(AppConfig.exitBannerJson.contains("exit.png"));
        assertEquals("articles", AppConfig.articlesCollection); // absent key: unchanged
        assertEquals(1, MainActivity.moreAppsList.size());
        assertEquals("Kept", ((AppItem) MainActivity.moreAppsList.get(0)).name);
        // Analytics events are read back from the log tag "FirebaseAnalytics"; APP_LAUNCH must
        // appear among them.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("event APP_LAUNCH")));
    }

    @Test
    public void notificationArticleIdOpensThatArticle() throws Exception {
        write("firestore.json", ARTICLES);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The article id arrives as the string "7" through newIntent after setup, as happens when
        // a notification is tapped while the dashboard is open.
        controller.newIntent(new Intent().putExtra("ARTICLE_ID", "7").putExtra("NOT_ID", 41));
        // A one-element array lets the lambda hand the matching intent back out.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Every round drains all started intents, because other screens may be started first.
            // Only the one for DetailArticleActivity is kept.
            while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(DetailArticleActivity.class.getName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        }, 100);
        assertTrue(opened[0] != null);
        // Id 7 exists only under "Life Hacks", so the title "Seven" shows that the lookup used the
        // id alone.
        assertEquals("Seven", MainActivity.selectedArticle.title);
    }
}
