package com.galnonia.lifehacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Image loading (issue 4) through the Glide stand-in; pictures come from a 127.0.0.1 server and files. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean shows(ImageView view, int w) {
        return view != null && view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == w;
    }

    DetailQuoteImageActivity openPicture(String path) throws Exception {
        byte[] picture = png(37, 23);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/pic.png");
            ex.sendResponseHeaders(found ? 200 : 404, found ? picture.length : -1);
            if (found) ex.getResponseBody().write(picture);
            ex.close();
        });
        server.start();
        PictureItem item = new PictureItem();
        item.setP("http://127.0.0.1:" + server.getAddress().getPort() + path);
        MainActivity.selectedImageList = new ArrayList<>();
        MainActivity.selectedImageList.add(item);
        MainActivity.cachedBitmapOne = null;
        return Robolectric.buildActivity(DetailQuoteImageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void pictureShowsAndItsDownloadReachesThePreview() throws Exception {
        DetailQuoteImageActivity activity = openPicture("/pic.png");
        ImageView image = activity.viewPager.findViewWithTag("View0").findViewById(R.id.pageImage);
        waitFor(() -> shows(image, 37));
        activity.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> MainActivity.cachedBitmapOne != null);
        assertEquals(23, MainActivity.cachedBitmapOne.getHeight());
        assertEquals("com.galnonia.lifehacks.activities.QuotePreviewActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badUrlShowsTheErrorImageAndFailsTheDownload() throws Exception {
        DetailQuoteImageActivity activity = openPicture("/missing.png");
        ImageView image = activity.viewPager.findViewWithTag("View0").findViewById(R.id.pageImage);
        waitFor(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_error_image);
        activity.findViewById(R.id.reloadButton).performClick();
        waitFor(() -> !activity.progressDialog.isShowing());
        activity.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("DOWNLOAD_FAILED")));
        assertNull(MainActivity.cachedBitmapOne);
    }

    @Test
    public void dashboardLoadsTodaysQuoteImageAndThePromoBanner() throws Exception {
        System.setProperty("firebase.data.dir", folder.getRoot().getPath());
        String[][] files = {{"languages/en.json", null}, {"todayquotebg/3.jpg", "41"}, {"promo/notes.png", "53"}};
        for (String[] f : files) {
            File file = new File(folder.getRoot(), "storage/" + f[0]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), f[1] == null ? "{\"categories\":[{\"id\":1,\"name\":\"K\"}],\"stories\":[{\"id\":1,\"description\":\"S\",\"category\":1}]}".getBytes() : png(Integer.parseInt(f[1]), 9));
        }
        utils.AppPrefs prefs = utils.AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("STORY_ID", "1");
        prefs.putString("STORY_DESCRIPTION", "Freeze grapes.");
        prefs.putString("KEY_TODAY_QUOTE_BG_ID", "3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity.showPromoBanner = true;
        utils.AppConfig.promoApps = new org.json.JSONArray("[{\"bannerUrl\":\"promo/notes.png\",\"package\":\"a.notes\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 5; i++, Thread.sleep(100)) ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> shows(activity.todayQuoteImage, 41));
        waitFor(() -> shows(activity.findViewById(R.id.promo_image), 53));
        MainActivity.showPromoBanner = false;
        System.clearProperty("firebase.data.dir");
    }
}
