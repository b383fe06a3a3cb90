/*
 * Serves PNG files from a local HttpServer and from files, and checks the detail pager image, the
 * download to the preview screen, the error image path, and the dashboard's today-quote and promo
 * images. Each picture is identified by its width. png(w) makes an image w pixels wide and 9 high,
 * and shows compares the width of the displayed bitmap.
 */
package com.galnonia.lifehacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Image loading (issue 4) through the Glide stand-in; pictures come from a 127.0.0.1 server and files. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    static byte[] png(int w) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Image type 1 is BufferedImage.TYPE_INT_RGB; only the width matters to the tests.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, 9, 1), "png", out);
        return out.toByteArray();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times, idling the main looper between 10 ms sleeps, then asserts. A
        // condition still false after about 5 s fails here.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++, Thread.sleep(10)) ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns false for a null view or a drawable that is not a BitmapDrawable, such as the error
     * resource, instead of throwing.
     */
    static boolean shows(ImageView view, int w) {
        return view != null && view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == w;
    }

    static DetailQuoteImageActivity openPicture(String path) throws Exception {
        byte[] picture = png(37);
        // Port 0 lets the system choose a free port, which is then read back for the URL. Only
        // /pic.png answers 200 with the 37-pixel PNG; any other path gets 404, and -1 means no
        // body is sent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/pic.png");
            ex.sendResponseHeaders(found ? 200 : 404, found ? picture.length : -1);
            if (found) ex.getResponseBody().write(picture);
            ex.close();
        });
        server.start();
        PictureItem item = new PictureItem();
        // The URL is stored with setP, and the item becomes the only entry of selectedImageList,
        // which DetailQuoteImageActivity shows.
        item.setP("http://127.0.0.1:" + server.getAddress().getPort() + path);
        MainActivity.selectedImageList = new ArrayList<>(java.util.List.of(item));
        // Clearing cachedBitmapOne means the later wait can succeed only through a new download.
        MainActivity.cachedBitmapOne = null;
        return Robolectric.buildActivity(DetailQuoteImageActivity.class).setup().get();
    }

    @Test
    public void pictureShowsAndItsDownloadReachesThePreview() throws Exception {
        DetailQuoteImageActivity activity = openPicture("/pic.png");
        // The tag "View0" selects the first pager page, which holds the single item.
        ImageView image = activity.viewPager.findViewWithTag("View0").findViewById(R.id.pageImage);
        waitFor(() -> shows(image, 37));
        activity.findViewById(R.id.downloadButton).performClick();
        // A successful download stores a 37-pixel-wide bitmap in cachedBitmapOne and starts
        // QuotePreviewActivity.
        waitFor(() -> MainActivity.cachedBitmapOne != null);
        assertEquals(37, MainActivity.cachedBitmapOne.getWidth());
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("QuotePreviewActivity"));
    }

    @Test
    public void badUrlShowsTheErrorImageAndFailsTheDownload() throws Exception {
        DetailQuoteImageActivity activity = openPicture("/missing.png");
        ImageView image = activity.viewPager.findViewWithTag("View0").findViewById(R.id.pageImage);
        // The 404 from the server is expected to leave the ic_error_image resource in the page's
        // ImageView.
        waitFor(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_error_image);
        activity.findViewById(R.id.reloadButton).performClick();
        // Reload is retried against the same missing path, and the progress dialog must close even
        // though that load fails too.
        waitFor(() -> !activity.progressDialog.isShowing());
        activity.findViewById(R.id.downloadButton).performClick();
        // A failed download logs DOWNLOAD_FAILED and leaves cachedBitmapOne null.
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("DOWNLOAD_FAILED")));
        assertNull(MainActivity.cachedBitmapOne);
    }

    @Test
    public void dashboardLoadsTodaysQuoteImageAndThePromoBanner() throws Exception {
        // Each PNG's width is the length of its name. "todayquotebg/3.jpg" has 18 characters and
        // "promo/53.png" has 12, which gives the widths checked below.
        for (String name : new String[]{"todayquotebg/3.jpg", "promo/53.png"}) {
            // Each image is written to the file returned by getFile() at the end of this call
            // chain for its name, and the test expects the dashboard to read it from there.
            File file = com.google.firebase.storage.c_2.a().c().a(name).getFile();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), png(name.length()));
        }
        Files.writeString(data.DataRepository.dataFile(org.robolectric.RuntimeEnvironment.getApplication()).toPath(),
                "{\"categories\":[{\"id\":1,\"name\":\"K\"}],\"stories\":[{\"id\":1,\"description\":\"S\",\"category\":1}]}");
        utils.AppPrefs prefs = utils.AppPrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.putString("STORY_ID", "1");
        prefs.putString("STORY_DESCRIPTION", "Freeze grapes.");
        // Background id "3" matches the file todayquotebg/3.jpg written above.
        prefs.putString("KEY_TODAY_QUOTE_BG_ID", "3");
        MainActivity.showPromoBanner = true;
        // The single promo entry points at promo/53.png, the file written above with width 12.
        utils.AppConfig.promoApps = new org.json.JSONArray("[{\"bannerUrl\":\"promo/53.png\",\"package\":\"a.notes\"}]");
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = dashboard.get();
        waitFor(() -> activity.isDbReady);
        // Granting the notification permission shows the story card with today's quote image.
        activity.onRequestPermissionsResult(111, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{0});
        waitFor(() -> shows(activity.todayQuoteImage, 18));
        // Coming back to the dashboard loads the promo banner 2 s later.
        dashboard.pause().resume();
        // Idling 3 s passes the 2 s delay, so the promo load is posted before the wait starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> shows(activity.findViewById(R.id.promo_image), 12));
        // showPromoBanner is a static field, so it is set back to false once the check is done.
        MainActivity.showPromoBanner = false;
    }
}
