package com.galnonia.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.TaskCallbackAdapter;

import com.galnonia.lifehacks.activities.ArticlesListActivity;
import com.galnonia.lifehacks.activities.CategoryListActivity;
import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.DetailArticleActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.OnlinePhotosListActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;
import com.galnonia.lifehacks.activities.TextQuotesListActivity;
import com.galnonia.lifehacks.activities.WallpaperActivity;
import com.galnonia.lifehacks.models.ArticleItem;
import com.galnonia.lifehacks.models.StoryItem;
import com.sun.net.httpserver.HttpServer;

import colorpicker.ColorDialogFragment;

import data.DataRepository;

import executor.Background;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import utils.AppPrefs;
import utils.LocaleHelper;

/** Text quotes: the lists, the reader, copy and share, reader settings, backgrounds, saving. */
@RunWith(RobolectricTestRunner.class)
public class TextQuotesTest {

    private Application app;
    private DataRepository repository;
    private HttpServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Files.write(DataRepository.dataFile(app).toPath(), ("{\"categories\":[{\"id\":1,\"name\":\"Health\"},{\"id\":2,\"name\":\"Money\"}],"
                + "\"stories\":[{\"id\":7,\"description\":\"Drink <b>water</b> first.\",\"category\":1},"
                + "{\"id\":8,\"description\":\"Walk after meals.\",\"category\":1},"
                + "{\"id\":9,\"description\":\"Keep a budget.\",\"category\":2}]}").getBytes(StandardCharsets.UTF_8));
        repository = new DataRepository(app);
        assertTrue(repository.importData());
        MainActivity.backgroundColorCode = "";
        MainActivity.backgroundImageUrl = "";
        MainActivity.textColorCode = "#000000";
        MainActivity.allCapsApplied = false;
        MainActivity.opacityPosition = 8;
    }

    @After
    public void tearDown() throws Exception {
        drain();
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        drain();
        if (server != null) server.stop(0);
    }

    /** Lets the background thread and then the main thread finish what they were handed. */
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            Background.execute(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        drain();
        return controller.get();
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private DetailActivity openReader(int categoryId, int position) throws InterruptedException {
        Intent listIntent = new Intent(app, TextQuotesListActivity.class).putExtra("MAIN_CATEGORY_NAME", "Health")
                .putExtra("MAIN_CATEGORY_ID", String.valueOf(categoryId));
        TextQuotesListActivity list = start(TextQuotesListActivity.class, listIntent);
        tap(list.listView, position);
        return start(DetailActivity.class, next(list, DetailActivity.class));
    }

    private String mark(int id, String column) {
        for (StoryItem item : repository.getStories("id = ?", new String[]{String.valueOf(id)}, "id", 0)) {
            return column.equals("read") ? item.getRead() : item.getFavourite();
        }
        return null;
    }

    private static String snackbar(DetailActivity reader) {
        View bar = reader.container.findViewWithTag("snackbar");
        return bar == null ? null : ((TextView) bar).getText().toString();
    }

    @Test
    public void listsLeadFromTopicsToTheReaderAndArticlesToTheirDetail() throws Exception {
        CategoryListActivity topics = start(CategoryListActivity.class, new Intent(app, CategoryListActivity.class));
        assertEquals(2, topics.listView.getAdapter().getCount());
        tap(topics.listView, 1);
        Intent quotes = next(topics, TextQuotesListActivity.class);
        assertEquals("Money", quotes.getStringExtra("MAIN_CATEGORY_NAME"));
        assertEquals("2", quotes.getStringExtra("MAIN_CATEGORY_ID"));

        DetailActivity reader = openReader(1, 1);
        assertEquals(2, MainActivity.storyList.size());
        assertEquals("8", reader.getIntent().getStringExtra("STORY_ID"));
        assertEquals("Walk after meals.", reader.mStoryDescTV.getText().toString());

        ArticleItem article = new ArticleItem();
        article.title = "Sleep well";
        article.description = "Dark rooms help.";
        MainActivity.articleList = new ArrayList<>(List.of(article));
        ArticlesListActivity articles = start(ArticlesListActivity.class, new Intent(app, ArticlesListActivity.class));
        tap((AdapterView<?>) articles.findViewById(R.id.text_list), 0);
        assertEquals(article, MainActivity.selectedArticle);
        DetailArticleActivity detail = start(DetailArticleActivity.class, next(articles, DetailArticleActivity.class));
        assertEquals("Sleep well", ((TextView) detail.findViewById(R.id.article_title)).getText().toString());
    }

    @Test
    public void readingMarksReadSwipesWrapAndFavouriteIsStored() throws Exception {
        DetailActivity reader = openReader(1, 0);
        assertEquals("Drink water first.", reader.mStoryDescTV.getText().toString());
        // 18 characters: above 10, so calculateTextSize gives 31.
        assertEquals(31f, MainActivity.fontSize, 0f);
        assertEquals("1", mark(7, "read"));

        swipe(reader.container, -300);
        assertEquals(1, reader.currentArrayPosition);
        swipe(reader.container, -300);
        assertEquals(0, reader.currentArrayPosition);
        swipe(reader.mStoryDescTV, 300);
        assertEquals(1, reader.currentArrayPosition);
        drain();
        assertEquals("1", mark(8, "read"));

        reader.findViewById(R.id.iv_detail_favourite).performClick();
        assertEquals(R.drawable.ic_fav_receipe, shadowOf(reader.mFavouriteIV.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.added_to_fav), snackbar(reader));
        assertEquals("1", MainActivity.storyList.get(1).favourite);
        drain();
        assertEquals("1", mark(8, "favourite"));
        TextQuotesListActivity favourites = start(TextQuotesListActivity.class, new Intent(app, TextQuotesListActivity.class)
                .putExtra("MAIN_CATEGORY_NAME", "Favourites").putExtra("MAIN_CATEGORY_ID", ""));
        assertEquals(1, favourites.listView.getAdapter().getCount());
        assertEquals("Walk after meals.", favourites.listView.getAdapter().getItem(0));
        reader.findViewById(R.id.iv_detail_favourite).performClick();
        assertEquals(app.getString(R.string.removed_from_fav), snackbar(reader));
        drain();
        assertEquals("0", mark(8, "favourite"));
    }

    private static void swipe(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 400 + dx, 510, 0));
    }

    @Test
    public void copyAndShareUseThePlainText() throws Exception {
        DetailActivity reader = openReader(1, 0);
        TaskCallbackAdapter menu = new TaskCallbackAdapter(21, reader);
        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_copy_text));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        assertEquals("Drink water first.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied_to_clipboard), snackbar(reader));

        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_share_text));
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Drink water first.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readerSettingsStayInRangeAndToggle() throws Exception {
        DetailActivity reader = openReader(1, 0);
        reader.findViewById(R.id.iv_detail_font).performClick();
        assertEquals(View.VISIBLE, reader.rl_font_chooser.getVisibility());
        for (int i = 0; i < 25; i++) reader.findViewById(R.id.tv_pos_detail_font_large).performClick();
        assertEquals(50f, MainActivity.fontSize, 0f);
        assertEquals("50", reader.tv_story_font_size.getText().toString());
        for (int i = 0; i < 40; i++) reader.findViewById(R.id.tv_pos_detail_font_size).performClick();
        assertEquals(15f, MainActivity.fontSize, 0f);

        reader.fontAdapter.clickListener.onItemClick(null, 2);
        assertEquals(LocaleHelper.fontFiles[2], reader.selectedFont);
        reader.colorAdapter.clickListener.onItemClick(null, 2);
        assertEquals(reader.colors[2], MainActivity.textColorCode);
        assertEquals(0xFFF44336, reader.mStoryDescTV.getCurrentTextColor());

        reader.findViewById(R.id.iv_detail_align_right).performClick();
        assertEquals(Gravity.RIGHT, reader.mStoryDescTV.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        reader.findViewById(R.id.iv_detail_underline).performClick();
        assertTrue((reader.mStoryDescTV.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        reader.findViewById(R.id.iv_detail_underline).performClick();
        assertFalse((reader.mStoryDescTV.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        reader.findViewById(R.id.iv_detail_allcaps).performClick();
        assertEquals("DRINK WATER FIRST.", reader.mStoryDescTV.getText().toString());
        reader.findViewById(R.id.iv_detail_allcaps).performClick();
        assertEquals("Drink water first.", reader.mStoryDescTV.getText().toString());

        reader.findViewById(R.id.iv_detail_opacity_decrease).performClick();
        assertEquals("90%", reader.mOpacityTV.getText().toString());
        for (int i = 0; i < 12; i++) reader.findViewById(R.id.iv_detail_opacity_increase).performClick();
        assertEquals(0, MainActivity.opacityPosition);
        assertEquals("0%", reader.mOpacityTV.getText().toString());
    }

    @Test
    public void backgroundsFromEachWallpaperChoice() throws Exception {
        DetailActivity reader = openReader(1, 0);
        MainActivity.backgroundImageUrl = "x";
        reader.findViewById(R.id.iv_detail_bg_change).performClick();
        assertEquals("", MainActivity.backgroundImageUrl);
        assertTrue(LocaleHelper.imagePickerPosition >= 2);

        // A bundled wallpaper: the fourth tile is the first wallpaper, position 2.
        reader.findViewById(R.id.iv_detail_image_picker).performClick();
        Intent pick = next(reader, WallpaperActivity.class);
        deliver(reader, pick, chooseTile(pick, 3));
        assertEquals(2, LocaleHelper.imagePickerPosition);
        assertEquals(LocaleHelper.wallpapers[0], shadowOf(reader.iv_bg_image.getDrawable()).getCreatedFromResId());

        // The colour picker: its first swatch is the starting black.
        deliver(reader, pick, chooseTile(pick, 1));
        ColorDialogFragment picker = (ColorDialogFragment) reader.fragmentHost.getFragmentManager().findFragmentByTag("color-picker-dialog");
        picker.swatches.getChildAt(0).performClick();
        assertEquals("ff000000", MainActivity.backgroundColorCode);

        // The gallery: the picked image becomes the background.
        deliver(reader, pick, chooseTile(pick, 0));
        Intent gallery = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("", MainActivity.backgroundColorCode);
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png(3));
        deliver(reader, gallery, new Intent().setData(Uri.fromFile(picked)));
        awaitPicture(reader.iv_bg_image, 3);
    }

    private static byte[] png(int width) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void awaitPicture(ImageView view, int width) throws InterruptedException {
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(width, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    private Intent chooseTile(Intent pick, int tile) throws InterruptedException {
        WallpaperActivity chooser = start(WallpaperActivity.class, pick);
        tap(chooser.grid, tile);
        assertTrue(chooser.isFinishing());
        return shadowOf(chooser).getResultIntent();
    }

    private static void deliver(Activity activity, Intent request, Intent result) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void onlinePhotoComesFromThePhotoApiAndAFailedAnswerShowsTheError() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        String[] answer = {"200", "[{\"urls\":{\"small\":\"" + host + "/s1.png\",\"regular\":\"" + host + "/r1.png\"}},"
                + "{\"urls\":{\"small\":\"" + host + "/s2.png\",\"regular\":\"" + host + "/r2.png\"}}]"};
        List<String> asked = new ArrayList<>();
        byte[] photo = png(7);
        server.createContext("/r2.png", exchange -> {
            exchange.sendResponseHeaders(200, photo.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(photo);
            }
        });
        server.createContext("/photos", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Ratelimit-Remaining", "49");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppPrefs.getInstance(app).putString("KEY_PHOTO_API_URL", host + "/photos");

        DetailActivity reader = openReader(1, 0);
        reader.findViewById(R.id.iv_detail_image_picker).performClick();
        Intent pick = next(reader, WallpaperActivity.class);
        WallpaperActivity chooser = start(WallpaperActivity.class, pick);
        tap(chooser.grid, 2);
        Intent online = next(chooser, OnlinePhotosListActivity.class);
        OnlinePhotosListActivity photos = start(OnlinePhotosListActivity.class, online);
        awaitProgressEnd(photos);
        assertEquals("page=1&per_page=30", asked.get(0));
        assertEquals(2, photos.grid.getAdapter().getCount());
        tap(photos.grid, 1);
        shadowOf(chooser).receiveResult(online, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        deliver(reader, pick, shadowOf(chooser).getResultIntent());
        assertEquals(host + "/r2.png", MainActivity.backgroundImageUrl);
        awaitPicture(reader.iv_bg_image, 7);

        answer[0] = "500";
        answer[1] = "{\"errors\":[\"Rate Limit Exceeded\"]}";
        OnlinePhotosListActivity failed = start(OnlinePhotosListActivity.class, online);
        awaitProgressEnd(failed);
        assertEquals(0, failed.grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, failed.messageView.getVisibility());
        assertEquals(app.getString(R.string.photos_load_failed), failed.messageView.getText().toString());
    }

    private static void awaitProgressEnd(OnlinePhotosListActivity photos) throws InterruptedException {
        for (int i = 0; i < 100 && (photos.loading || photos.progressBar.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, photos.progressBar.getVisibility());
    }

    @Test
    public void aColourCodeThatDoesNotParseLeavesTheBackground() throws Exception {
        MainActivity.backgroundColorCode = "zz-not-a-colour";
        DetailActivity reader = openReader(1, 0);
        // A code that parses would reset the overlay to its last index (100%).
        assertEquals(8, MainActivity.opacityPosition);
        assertEquals("80%", reader.mOpacityTV.getText().toString());
    }

    @Test
    public void downloadRendersTheQuoteAndOpensThePreview() throws Exception {
        DetailActivity reader = openReader(1, 0);
        reader.findViewById(R.id.iv_detail_download).performClick();
        assertTrue(reader.progress.isShowing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNotNull(MainActivity.cachedBitmapOne);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, MainActivity.cachedBitmapOne.getWidth());
        Intent preview = next(reader, QuotePreviewActivity.class);
        assertEquals("TEXT_QUOTE", preview.getStringExtra("FROM"));
        assertFalse(reader.progress.isShowing());
    }
}
