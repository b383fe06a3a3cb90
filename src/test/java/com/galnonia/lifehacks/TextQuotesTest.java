/*
 * Robolectric tests of reading quotes: the topic and quote lists, the reader's swipes, favourites,
 * copy and share, text settings, backgrounds, the online photo grid with its paging, and saving a
 * quote as a picture. setUp writes a data file with two categories and two stories and imports it
 * through DataRepository before each test. Helpers chain the screens: start sets up an activity
 * and waits once for background work, tap clicks a list row and returns the intent it started,
 * reader opens the first quote of category 1, and choose walks the wallpaper chooser back into the
 * reader. Several tests set static fields of MainActivity and LocaleHelper before opening the
 * reader and read others afterwards.
 */
package com.galnonia.lifehacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import com.galnonia.lifehacks.activities.*;
import com.sun.net.httpserver.HttpServer;
import data.DataRepository;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import utils.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the saved picture's pixels
public class TextQuotesTest {
    Context app = RuntimeEnvironment.getApplication();
    DataRepository db = new DataRepository(app);

    @Before
    public void setUp() throws Exception {
        // Both stories belong to category 1 and category 2 has none. Story 7 has bold markup,
        // which the screens are expected to show as the plain text "Drink water.".
        Files.writeString(DataRepository.dataFile(app).toPath(), "{'categories':[{'id':1,'name':'A'},{'id':2,'name':'B'}],'stories':"
                + "[{'id':7,'description':'Drink <b>water</b>.','category':1},{'id':8,'description':'Walk.','category':1}]}");
        db.importData();
        // backgrounds leaves this set to ff000000, so it is reset before every test.
        MainActivity.backgroundColorCode = "";
    }

    static void await(BooleanSupplier done) throws Exception {
        // Each round posts a marker task to executor.Background and waits up to 5 s for it to run,
        // pauses 20 ms, then runs the main looper's due tasks so results posted back are applied.
        // i == 0 forces one round even when done is already true. After 100 rounds the loop stops
        // and the assert fails.
        for (int i = 0; i == 0 || i < 100 && !done.getAsBoolean(); i++) {
            CountDownLatch idle = new CountDownLatch(1);
            executor.Background.execute(idle::countDown);
            idle.await(5, TimeUnit.SECONDS);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // An always-true condition still runs one await round, letting work the activity began in
        // the background post back before the activity is returned.
        await(() -> true);
        return activity;
    }

    static Intent tap(AdapterView<?> list, int position) {
        // performItemClick needs a row view, so one is built from the adapter; the position also
        // serves as the row id. The result is the intent that click started, or null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    DetailActivity reader() throws Exception {
        // The category id is a string extra, as the topic list sends it (checked in
        // listsLeadToTheReaderAndArticles).
        Intent list = new Intent(app, TextQuotesListActivity.class).putExtra("MAIN_CATEGORY_ID", "1");
        return start(DetailActivity.class, tap(start(TextQuotesListActivity.class, list).listView, 0));
    }

    boolean marked(String column) {
        // Looks story 8 up with the given flag column equal to 1; a non-empty result means the
        // flag is set.
        return !db.getStories("id = 8 AND " + column + " = ?", new String[]{"1"}, "id", 0).isEmpty();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void click(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
    }

    @Test
    public void listsLeadToTheReaderAndArticles() throws Exception {
        CategoryListActivity topics = start(CategoryListActivity.class, new Intent(app, CategoryListActivity.class));
        // Row 1 of the topic list is category 2, so its intent carries the string "2".
        assertEquals("2", tap(topics.listView, 1).getStringExtra("MAIN_CATEGORY_ID"));
        assertEquals("Drink water.", text(reader().mStoryDescTV));
        // Opening the reader leaves both stories of category 1 in MainActivity.storyList.
        assertEquals(2, MainActivity.storyList.size());
        com.galnonia.lifehacks.models.ArticleItem article = new com.galnonia.lifehacks.models.ArticleItem();
        article.title = "Sleep";
        // One hand-made item in MainActivity.articleList is enough for the article list to show a
        // row that opens its detail page.
        MainActivity.articleList = new java.util.ArrayList<>(java.util.List.of(article));
        Activity list = start(ArticlesListActivity.class, new Intent(app, ArticlesListActivity.class));
        Activity detail = start(DetailArticleActivity.class, tap(list.findViewById(R.id.text_list), 0));
        assertEquals("Sleep", text(detail.findViewById(R.id.article_title)));
    }

    @Test
    public void readingSwipesAndFavourites() throws Exception {
        DetailActivity r = reader();
        assertEquals(31f, MainActivity.fontSize, 0f);
        // Each swipe is a down then an up 9 ms later, moved 300 px sideways at the same height.
        // Two leftward swipes and one rightward end at position 1, story 8, which the favourite
        // click below marks.
        for (int dx : new int[]{-300, -300, 300}) {
            r.container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
            r.container.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 400 + dx, 500, 0));
        }
        assertEquals(1, r.currentArrayPosition);
        click(r, R.id.iv_detail_favourite, 1);
        // The icon switches to the filled drawable and a snackbar, found by its tag, confirms the
        // addition.
        assertEquals(R.drawable.ic_fav_receipe, shadowOf(r.mFavouriteIV.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.added_to_fav), text(r.getWindow().getDecorView().findViewWithTag("snackbar")));
        // The writes land in the background, so this waits until story 8 is both read and
        // favourite.
        await(() -> marked("read") && marked("favourite"));
        // Opened without a category id, the quote list shows only "Walk.", the favourite.
        TextQuotesListActivity favourites = start(TextQuotesListActivity.class, new Intent(app, TextQuotesListActivity.class));
        assertEquals("Walk.", favourites.listView.getAdapter().getItem(0));
        // A second click on the same icon removes the favourite again.
        click(r, R.id.iv_detail_favourite, 1);
        await(() -> !marked("favourite"));
    }

    @Test
    public void copyAndShare() throws Exception {
        DetailActivity r = reader();
        click(r, R.id.iv_detail_menu, 1);
        // The menu icon opens a PopupMenu, whose click listener is then called directly with each
        // item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_copy_text));
        assertEquals("Drink water.", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_share_text));
        // Share starts a chooser, so the text is inside the intent carried as EXTRA_INTENT.
        Intent share = shadowOf(r).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Drink water.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readerSettings() throws Exception {
        // With position 8 the label starts at 80%. One decrease click raises it to 90%, and twelve
        // increase clicks, three more than the nine steps down, leave it held at 0%.
        MainActivity.opacityPosition = 8;
        DetailActivity r = reader();
        TextView quote = r.mStoryDescTV;
        // Both click counts are larger than needed to reach either bound, so the size holds at 50
        // and then at 15.
        click(r, R.id.tv_pos_detail_font_large, 25);
        assertEquals("50", text(r.tv_story_font_size));
        click(r, R.id.tv_pos_detail_font_size, 40);
        assertEquals("15", text(r.tv_story_font_size));
        // The adapters' listeners are called with a null view and position 2, picking font 2 of
        // LocaleHelper.fontFiles and colour 0xFFF44336.
        r.fontAdapter.clickListener.onItemClick(null, 2);
        assertEquals(LocaleHelper.fontFiles[2], r.selectedFont);
        r.colorAdapter.clickListener.onItemClick(null, 2);
        assertEquals(0xFFF44336, quote.getCurrentTextColor());
        click(r, R.id.iv_detail_align_right, 1);
        // Only the horizontal gravity bits are compared, since vertical bits may also be set.
        assertEquals(Gravity.RIGHT, quote.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(r, R.id.iv_detail_underline, 1);
        assertNotEquals(0, quote.getPaintFlags() & android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        click(r, R.id.iv_detail_allcaps, 1);
        assertEquals("DRINK WATER.", text(quote));
        // All caps toggles: a second click restores the original case.
        click(r, R.id.iv_detail_allcaps, 1);
        assertEquals("Drink water.", text(quote));
        click(r, R.id.iv_detail_opacity_decrease, 1);
        assertEquals("90%", text(r.mOpacityTV));
        click(r, R.id.iv_detail_opacity_increase, 12);
        assertEquals("0%", text(r.mOpacityTV));
    }

    Intent choose(DetailActivity r, int tile) throws Exception {
        // The picker icon starts WallpaperActivity and the given tile is tapped in its grid. A
        // tile that starts the online photos screen waits for its load, taps photo 1 and hands
        // that result back to the chooser. The chooser's result then goes to the reader with -1,
        // RESULT_OK. Two seconds of main-looper time follow, and whatever the reader started in
        // response is returned.
        click(r, R.id.iv_detail_image_picker, 1);
        Intent pick = shadowOf(r).getNextStartedActivity();
        WallpaperActivity chooser = start(WallpaperActivity.class, pick);
        Intent online = tap(chooser.grid, tile);
        if (online != null) {
            OnlinePhotosListActivity photos = start(OnlinePhotosListActivity.class, online);
            await(() -> !photos.loading);
            tap(photos.grid, 1);
            shadowOf(chooser).receiveResult(online, -1, shadowOf(photos).getResultIntent());
        }
        shadowOf(r).receiveResult(pick, -1, shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(r).getNextStartedActivity();
    }

    static byte[] png(int width) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Image type 1 is TYPE_INT_RGB; the picture is width by 2 pixels, so its width tells which
        // picture was loaded.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, 2, 1), "png", out);
        return out.toByteArray();
    }

    static void awaitPicture(ImageView view, int width) throws Exception {
        // Waits until the view shows a bitmap of that width: 7 for the served photo, 3 for the
        // picked file.
        await(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width);
    }

    @Test
    public void backgrounds() throws Exception {
        MainActivity.backgroundColorCode = "zz"; // does not parse: the overlay stays, where a colour resets it to 100%
        MainActivity.opacityPosition = 8;
        DetailActivity r = reader();
        assertEquals("80%", text(r.mOpacityTV));
        click(r, R.id.iv_detail_bg_change, 1);
        // The change button shows the wallpaper at imagePickerPosition - 2 in
        // LocaleHelper.wallpapers.
        assertEquals(LocaleHelper.wallpapers[LocaleHelper.imagePickerPosition - 2], shadowOf(r.iv_bg_image.getDrawable()).getCreatedFromResId());
        choose(r, 3);
        // After tile 3 of the chooser, imagePickerPosition is 2.
        assertEquals(2, LocaleHelper.imagePickerPosition);
        // Tile 1 opens the colour picker dialog; clicking its first swatch sets the background
        // colour code to ff000000.
        choose(r, 1);
        ((colorpicker.ColorDialogFragment) r.fragmentHost.getFragmentManager().findFragmentByTag("color-picker-dialog")).swatches.getChildAt(0).performClick();
        assertEquals("ff000000", MainActivity.backgroundColorCode);
    }

    @Test
    public void onlinePhotosPagesGalleryAndAFailedAnswer() throws Exception {
        // Port 0 lets the system pick a free port. The server answers on its own threads while the
        // test waits.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String photo = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
        // answer holds the status and body for non-image requests and is changed later to make
        // loading fail. The body lists nine photos; only entry 1's regular URL is the served PNG.
        String[] answer = {"200", "[{'urls':{'small':'a','regular':'a'}},{'urls':{'small':'b','regular':'" + photo + "'}}"
                + ",{'urls':{'small':'a','regular':'a'}}".repeat(7) + "]"};
        java.util.List<String> asked = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            boolean image = exchange.getRequestURI().getPath().equals("/p.png");
            String page = exchange.getRequestURI().getQuery();
            // Image requests are left out, so asked records only page queries.
            if (!image) asked.add(page);
            // Only the first page's answer reports one request remaining; every other answer
            // reports zero.
            exchange.getResponseHeaders().add("x-RateLimit-Remaining", "page=1&per_page=30".equals(page) ? "1" : "0");
            // Image requests get a 7-pixel-wide PNG with 200; everything else gets the current
            // answer body and status.
            byte[] body = image ? png(7) : answer[1].getBytes();
            exchange.sendResponseHeaders(image ? 200 : Integer.parseInt(answer[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The photo API URL is read from prefs, so it is pointed at /photos on this server.
        utils.AppPrefs.getInstance(app).putString("KEY_PHOTO_API_URL", photo.replace("p.png", "photos"));
        DetailActivity r = reader();
        // Tile 2 goes through the online grid; row 1 is the served photo, which becomes
        // MainActivity.backgroundImageUrl and loads at width 7.
        choose(r, 2);
        assertEquals(photo, MainActivity.backgroundImageUrl);
        awaitPicture(r.iv_bg_image, 7);
        File picked = new File(app.getCacheDir(), "p.png");
        Files.write(picked.toPath(), png(3));
        // Tile 0 makes the reader start another pick; answering it with the file's URI loads the
        // 3-pixel picture.
        shadowOf(r).receiveResult(choose(r, 0), -1, new Intent().setData(Uri.fromFile(picked)));
        awaitPicture(r.iv_bg_image, 3);
        r.finish();
        // A fresh reader shows the 3-wide picture again after the first is finished.
        awaitPicture(reader().iv_bg_image, 3);

        asked.clear();
        OnlinePhotosListActivity pages = start(OnlinePhotosListActivity.class, new Intent(app, OnlinePhotosListActivity.class));
        // Page 1 gives 9 photos, and page 2 adds 9 more for 18.
        await(() -> pages.photos.size() == 9 && !pages.loading);
        pages.grid.setSelection(8); // the end of page 1 asks for page 2, whose answer leaves no requests
        await(() -> pages.photos.size() == 18 && !pages.loading);
        // Reaching the end of page 2 asks for nothing, since its answer reported no requests left.
        // The count stays 18 and asked holds only the two queries.
        pages.grid.setSelection(17);
        await(() -> pages.photos.size() == 18 && !pages.loading);
        assertEquals("[page=1&per_page=30, page=2&per_page=30]", asked.toString());

        // A 500 with an error body makes the next grid's load fail: the progress bar is gone and
        // the failure message shows.
        answer[0] = "500";
        answer[1] = "{'errors':['Rate Limit Exceeded']}";
        OnlinePhotosListActivity failed = start(OnlinePhotosListActivity.class, new Intent(app, OnlinePhotosListActivity.class));
        await(() -> !failed.loading);
        assertEquals(View.GONE, failed.progressBar.getVisibility());
        assertEquals(app.getString(R.string.photos_load_failed), text(failed.messageView));
        server.stop(0);
    }

    static int luma(int c) {
        // Weighted brightness from 0 to 255 with weights 0.299, 0.587 and 0.114 kept as integers
        // over 1000; white gives 255, black 0.
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    @Test
    public void savingRightAfterOpeningKeepsTheReadableQuoteOnly() throws Exception {
        MainActivity.textColorCode = "#000000"; // the default, which readerSettings changes
        // Saves once for each of imagePickerPosition 2 to 5, four wallpapers.
        for (LocaleHelper.imagePickerPosition = 2; LocaleHelper.imagePickerPosition < 6; LocaleHelper.imagePickerPosition++) {
            DetailActivity r = reader();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The swipe-hint snackbar is showing when the download icon is pressed.
            assertEquals(app.getString(R.string.swipe_hint), text(r.getWindow().getDecorView().findViewWithTag("snackbar")));
            click(r, R.id.iv_detail_download, 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Bitmap saved = MainActivity.cachedBitmapOne;
            // bg is sampled on the right edge a third of the way down and taken as the wallpaper
            // colour.
            int w = saved.getWidth(), h = saved.getHeight(), bg = saved.getPixel(w - 1, h / 3), dark = 0;
            // The saved picture is as wide as the screen.
            assertEquals(app.getResources().getDisplayMetrics().widthPixels, w);
            // A light wallpaper under dark text; the icons' corner and the bar's bottom edge show the wallpaper only.
            assertTrue(luma(bg) > 150 && luma(r.mStoryDescTV.getCurrentTextColor()) < 60);
            assertEquals(bg, saved.getPixel(20, 20));
            assertEquals(bg, saved.getPixel(w / 2, h - 4));
            // Counts dark pixels along the middle row; at least one shows the quote's text was
            // drawn.
            for (int x = 0; x < w; x++) dark += luma(saved.getPixel(x, h / 2)) < 60 ? 1 : 0;
            assertTrue(dark > 0);
            // The save also opens the preview, marked as coming from a text quote, which shows
            // that same cached bitmap object.
            Intent open = shadowOf(r).getNextStartedActivity();
            assertEquals("TEXT_QUOTE", open.getStringExtra("FROM"));
            assertSame(saved, ((BitmapDrawable) start(QuotePreviewActivity.class, open).quoteImage.getDrawable()).getBitmap());
        }
    }
}
