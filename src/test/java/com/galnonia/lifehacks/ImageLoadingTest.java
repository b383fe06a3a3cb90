package com.galnonia.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Image loading (issue 4): the picture screens and the dashboard through the Glide stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    HttpServer server;
    String base;
    final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("firebase.data.dir", folder.getRoot().getPath());
        byte[] picture = png(37, 23);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/pic.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? picture.length : -1);
            if (found) exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("firebase.data.dir");
        MainActivity.selectedImageList = null;
        MainActivity.cachedBitmapOne = null;
    }

    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static boolean shows(ImageView view, int width, int height) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width
                && ((BitmapDrawable) drawable).getBitmap().getHeight() == height;
    }

    static boolean showsResource(ImageView view, int resId) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == resId;
    }

    DetailQuoteImageActivity openPicture(String url) {
        PictureItem item = new PictureItem();
        item.setP(url);
        MainActivity.selectedImageList = new ArrayList<>();
        MainActivity.selectedImageList.add(item);
        Intent intent = new Intent(app, DetailQuoteImageActivity.class).putExtra("STORY_POS", 0);
        ActivityController<DetailQuoteImageActivity> controller = Robolectric.buildActivity(DetailQuoteImageActivity.class, intent);
        return controller.setup().get();
    }

    static ImageView pageImage(DetailQuoteImageActivity activity) {
        return activity.viewPager.findViewWithTag("View0").findViewById(R.id.pageImage);
    }

    @Test
    public void pictureDetailShowsThePictureOfTheGivenUrl() throws Exception {
        DetailQuoteImageActivity activity = openPicture(base + "/pic.png");
        ImageView image = pageImage(activity);
        waitFor(() -> shows(image, 37, 23));
    }

    @Test
    public void badUrlShowsTheErrorImageAndReloadReportsTheFailure() throws Exception {
        DetailQuoteImageActivity activity = openPicture(base + "/missing.png");
        ImageView image = pageImage(activity);
        waitFor(() -> showsResource(image, R.drawable.ic_error_image));

        // Reload: the placeholder shows while loading, the listener closes the dialog on failure.
        activity.findViewById(R.id.reloadButton).performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertTrue(showsResource(image, R.drawable.ic_loading_image));
        waitFor(() -> !activity.progressDialog.isShowing());
        assertTrue(showsResource(image, R.drawable.ic_error_image));
    }

    @Test
    public void downloadHandsTheBitmapToThePreview() throws Exception {
        DetailQuoteImageActivity activity = openPicture(base + "/pic.png");
        activity.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> MainActivity.cachedBitmapOne != null);
        Bitmap bitmap = MainActivity.cachedBitmapOne;
        assertEquals(37, bitmap.getWidth());
        assertEquals(23, bitmap.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(QuotePreviewActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void failedDownloadReachesOnLoadFailed() throws Exception {
        DetailQuoteImageActivity activity = openPicture(base + "/missing.png");
        activity.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.contains("DOWNLOAD_FAILED")));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(null, MainActivity.cachedBitmapOne);
    }

    @Test
    public void memoryCacheServesRepeatsUntilTheDashboardClearsIt() throws Exception {
        ImageView first = pageImage(openPicture(base + "/pic.png"));
        waitFor(() -> shows(first, 37, 23));
        int fetched = hits.get();
        ImageView second = pageImage(openPicture(base + "/pic.png"));
        waitFor(() -> shows(second, 37, 23));
        assertEquals(fetched, hits.get());

        // MainActivity.onDestroy empties the caches, so the next load fetches again.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        ShadowLooper.idleMainLooper();
        ImageView third = pageImage(openPicture(base + "/pic.png"));
        waitFor(() -> shows(third, 37, 23));
        assertTrue(hits.get() > fetched);
    }

    @Test
    public void dashboardLoadsItsTodayQuoteImageAndPromoBanner() throws Exception {
        File today = new File(folder.getRoot(), "storage/todayquotebg/3.jpg");
        today.getParentFile().mkdirs();
        Files.write(today.toPath(), png(41, 29));
        File promo = new File(folder.getRoot(), "storage/promo/notes.png");
        promo.getParentFile().mkdirs();
        Files.write(promo.toPath(), png(53, 17));
        utils.AppPrefs prefs = utils.AppPrefs.getInstance(app);
        prefs.putString("STORY_ID", "1");
        prefs.putString("STORY_DESCRIPTION", "Freeze grapes to chill wine.");
        prefs.putString("KEY_TODAY_QUOTE_BG_ID", "3");
        MainActivity.showPromoBanner = true;
        utils.AppConfig.promoApps = new org.json.JSONArray(
                "[{\"bannerUrl\":\"promo/notes.png\",\"package\":\"com.example.notes\"}]");
        try {
            shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 10; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); }
            System.out.println("DBG db=" + activity.isDbReady + " tq=" + activity.todayQuoteImage + " promo=" + ((ImageView) activity.findViewById(R.id.promo_image)).getDrawable() + " promoRow=" + activity.promoRow.getVisibility());
            ShadowLog.getLogs().forEach(l -> { if (!l.tag.startsWith("Ro")) System.out.println("LOG " + l.tag + " " + l.msg + " " + l.throwable); });
            waitFor(() -> activity.todayQuoteImage != null && shows(activity.todayQuoteImage, 41, 29));
            ImageView promoImage = activity.findViewById(R.id.promo_image);
            waitFor(() -> shows(promoImage, 53, 17));
            assertEquals(View.VISIBLE, activity.promoRow.getVisibility());
        } finally {
            MainActivity.showPromoBanner = false;
            utils.AppConfig.promoApps = null;
        }
    }
}
