package com.galnonia.lifehacks;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Firebase stand-ins read their data from files in the app's files dir (firebase/): the
 * dashboard's article row (Firestore), picture rows (Realtime Database) and config fields (Remote
 * Config) show what those files hold, and a notification's article id opens that article.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDataTest {

    private static final String ARTICLES =
            "{\"articles\": {"
            + "\"a1\": {\"id\": 1, \"type\": \"Psychology Facts\", \"title\": \"One\", \"description\": \"d1\"},"
            + "\"a2\": {\"id\": 2, \"type\": \"Psychology Facts\", \"title\": \"Two\", \"description\": \"d2\"},"
            + "\"a3\": {\"id\": 3, \"type\": \"Psychology Facts\", \"title\": \"Three\", \"description\": \"d3\"},"
            + "\"a4\": {\"id\": 4, \"type\": \"Psychology Facts\", \"title\": \"Four\", \"description\": \"d4\"},"
            + "\"a5\": {\"id\": 5, \"type\": \"Psychology Facts\", \"title\": \"Five\", \"description\": \"d5\"},"
            + "\"a6\": {\"id\": 6, \"type\": \"Psychology Facts\", \"title\": \"Six\", \"description\": \"d6\"},"
            + "\"b1\": {\"id\": 3, \"type\": \"Life Hacks\", \"title\": \"Other three\", \"description\": \"x\"},"
            + "\"b2\": {\"id\": 7, \"type\": \"Life Hacks\", \"title\": \"Seven\", \"description\": \"x\"}}}";

    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "firebase");
        MainActivity.articleList = new ArrayList<>();
        MainActivity.imageSetStrings = null;
        MainActivity.moreAppsList = null;
        AppConfig.articleIdRange = "";
        AppConfig.articlesCollection = "articles";
        AppConfig.exitBannerJson = "";
        AppConfig.promoApps = null;
    }

    private void write(String name, String json) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, while the stand-ins read on their threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Starts the dashboard and runs it until its article row is built or hidden. */
    private MainActivity startDashboard() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.featuredAdapter != null
                || activity.findViewById(2131362077).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void dashboardArticleRowShowsTheQueriedArticles() throws Exception {
        // type equal-to, id in the drawn set: the range "3@4" draws only id 3
        write("firestore.json", ARTICLES);
        write("remote_config.json", "{\"article_id_range\": \"3@4\"}");
        MainActivity activity = startDashboard();

        assertEquals(1, MainActivity.articleList.size());
        assertEquals("Three", ((ArticleItem) MainActivity.articleList.get(0)).title);
        List<String> shown = texts(activity.findViewById(2131362078), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Three"));
        assertFalse(shown.contains("Other three"));
        assertEquals(View.VISIBLE, activity.findViewById(2131362077).getVisibility());
    }

    @Test
    public void withoutAnIdRangeTheFirstFiveOfTheTypeShow() throws Exception {
        write("firestore.json", ARTICLES);
        startDashboard();

        List<Integer> ids = new ArrayList<>();
        for (Object item : MainActivity.articleList) {
            ids.add(((ArticleItem) item).id);
        }
        ids.sort(null);
        assertEquals("[1, 2, 3, 4, 5]", ids.toString());
    }

    @Test
    public void missingOrMalformedArticlesFileHidesTheRow() throws Exception {
        MainActivity activity = startDashboard();
        assertTrue(MainActivity.articleList.isEmpty());
        assertEquals(View.GONE, activity.findViewById(2131362077).getVisibility());

        write("firestore.json", "{\"articles\": [1, 2");
        MainActivity.articleList = new ArrayList<>();
        activity = startDashboard();
        assertTrue(MainActivity.articleList.isEmpty());
        assertEquals(View.GONE, activity.findViewById(2131362077).getVisibility());
    }

    @Test
    public void remoteConfigValuesReachTheDashboardFields() throws Exception {
        write("remote_config.json", "{"
                + "\"articles_collection\": \"facts\","
                + "\"picture_quote_sets\": \"quotes,love\","
                + "\"max_content_rating\": 2,"
                + "\"exit_banner_json\": {\"bannerUrl\": \"banners/exit.png\", \"package\": \"a.b.notes\"},"
                + "\"promo_apps\": [{\"package\": \"a.b.c\", \"bannerUrl\": \"p.png\"}],"
                + "\"more_apps\": ["
                + "{\"NAME\": \"Kept\", \"DESCRIPTION\": \"\", \"PACKAGE_NAME\": \"x.kept\", \"ICON_NAME\": \"\", \"RATING\": \"4\", \"CONTENT_RATING\": 2},"
                + "{\"NAME\": \"Rated\", \"DESCRIPTION\": \"\", \"PACKAGE_NAME\": \"x.rated\", \"ICON_NAME\": \"\", \"RATING\": \"4\", \"CONTENT_RATING\": 3},"
                + "{\"NAME\": \"Self\", \"DESCRIPTION\": \"\", \"PACKAGE_NAME\": \"com.galnonia.lifehacks\", \"ICON_NAME\": \"\", \"RATING\": \"4\", \"CONTENT_RATING\": 1}]}");
        startDashboard();

        assertEquals("facts", AppConfig.articlesCollection);
        assertEquals("quotes,love", AppConfig.pictureQuoteSets);
        assertEquals(2, AppConfig.maxContentRating);
        assertEquals("banners/exit.png", new org.json.JSONObject(AppConfig.exitBannerJson).getString("bannerUrl"));
        assertEquals(1, AppConfig.promoApps.length());
        assertEquals("", AppConfig.articleIdRange);
        assertEquals(1, MainActivity.moreAppsList.size());
        assertEquals("Kept", ((AppItem) MainActivity.moreAppsList.get(0)).getName());
        // the analytics stand-in logs each event the dashboard sends
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("event ARTICLE") && log.msg.contains("FETCH_ONLINE")));
    }

    @Test
    public void notificationArticleIdOpensThatArticle() throws Exception {
        write("firestore.json", ARTICLES);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent tap = new Intent(app, MainActivity.class).putExtra("ARTICLE_ID", "7").putExtra("NOT_ID", 41);
        controller.newIntent(tap);
        MainActivity activity = controller.get();

        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getClassName().equals(DetailArticleActivity.class.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        assertEquals("Seven", MainActivity.selectedArticle.title);
    }

    private static final String IMAGE_SETS = "{\"image_sets\": [\"Daily,Health@12,Quotes@7\"]}";

    @Test
    public void pictureRowsShowTheSetsFromTheirStartId() throws Exception {
        // set 12 starts at a drawn id of 4 or 5; set 7 has no usable range, so all its pictures show
        write("remote_config.json", IMAGE_SETS);
        write("database.json", "{\"setInfo\": {"
                + "\"12\": {\"path\": \"health\", \"minId\": 4, \"maxId\": 5},"
                + "\"7\": {\"path\": \"quotes\", \"minId\": 1, \"maxId\": 1}},"
                + "\"health\": {\"1\": {\"id\": 1, \"p\": \"h1.jpg\"}, \"2\": {\"id\": 2, \"p\": \"h2.jpg\"},"
                + "  \"4\": {\"id\": 4, \"p\": \"h4.jpg\"}, \"5\": {\"id\": 5, \"p\": \"h5.jpg\"},"
                + "  \"10\": {\"id\": 10, \"p\": \"h10.jpg\"}},"
                + "\"quotes\": [null, {\"id\": 1, \"p\": \"q1.jpg\"}, {\"id\": 2, \"p\": \"q2.jpg\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.imageSetOneItems != null && !activity.imageSetOneItems.isEmpty()
                && activity.imageSetTwoItems != null && !activity.imageSetTwoItems.isEmpty());

        List<Integer> one = pictureIds(activity.imageSetOneItems);
        assertTrue(one.toString(), one.equals(List.of(4, 5, 10)) || one.equals(List.of(5, 10)));
        assertEquals(List.of(1, 2), pictureIds(activity.imageSetTwoItems));
        assertEquals(View.VISIBLE, activity.imageSetRowOne.getVisibility());
    }

    @Test
    public void pictureRowsOfAMissingDatabaseFileAreEmptyAndHidden() throws Exception {
        write("remote_config.json", IMAGE_SETS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.imageSetRowOne.getVisibility() == View.GONE
                && activity.imageSetRowTwo.getVisibility() == View.GONE);

        assertTrue(activity.imageSetOneItems.isEmpty());
        assertTrue(activity.imageSetTwoItems.isEmpty());
        assertEquals(View.GONE, activity.imageSetRowOne.getVisibility());
    }

    private static List<Integer> pictureIds(List items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((PictureItem) item).id);
        }
        return ids;
    }
}
