/*
 * Drives the picture-quote list, the detail pager and the preview activity under Robolectric,
 * feeding them through static fields on MainActivity, a database JSON file under the app's files
 * directory and the app's preference store. Each test opens an activity through open, detail or
 * preview, runs the main looper until an asynchronous result appears, and then asserts on views,
 * started intents, preferences or shadowed system services. The MainActivity statics outlive a
 * single test, so the After hook clears them before the next test starts.
 */
package com.galnonia.lifehacks;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galnonia.lifehacks.activities.*;
import com.galnonia.lifehacks.models.PictureItem;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Picture quotes: the list (database sets, cache, fallback, offline, favourites, taps), the detail pager, the preview.
@RunWith(RobolectricTestRunner.class)
public class PictureQuotesTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * A single preference helper shared with the activities; tests store set choices and
     * favourites through it before they open an activity.
     */
    private final utils.AppPrefs prefs = utils.AppPrefs.getInstance(app);

    /**
     * Runs after every test, because the activities read and write these statics and a value left
     * over would seed the next test.
     */
    @org.junit.After
    public void clearStatics() {
        MainActivity.cachedBitmapOne = null;
        MainActivity.selectedImageList = MainActivity.pictureList = null;
        MainActivity.factTagSets = null;
        MainActivity.picturesSessionJson = "";
    }

    /**
     * Polls up to 200 times, advancing the main looper 100 ms and sleeping 10 ms for background
     * threads on each pass, so it gives up after about 2 s of real sleep and 20 s of looper time;
     * on timeout it returns quietly, which is why callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Writes a 9x9 PNG named after the id into the cache directory and returns its file URI, so
     * image loads resolve from local disk; an existing file of that name is overwritten.
     */
    private String url(int id) throws Exception {
        File file = new File(app.getCacheDir(), id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private String entry(int id) throws Exception {
        return "\"" + id + "\": {\"id\": " + id + ", \"p\": \"" + url(id) + "\"}";
    }

    private static PictureItem item(int id, String url) {
        PictureItem item = new PictureItem();
        item.id = id;
        item.p = url;
        return item;
    }

    /**
     * Replaces the database file with the given JSON and installs two tag sets whose names after
     * the @ are the set keys the tests use; the session JSON and cached bitmap are cleared so the
     * list has to read the file rather than reuse an earlier load.
     */
    private PictureQuotesListActivity list(String type, String sets) throws Exception {
        File file = new File(app.getFilesDir(), "firebase/database.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), sets.getBytes());
        MainActivity.factTagSets = new String[]{"Health@setA", "Science@setB"};
        MainActivity.picturesSessionJson = "";
        MainActivity.cachedBitmapOne = null;
        return open(type);
    }

    // Opens the list as the dashboard does, keeping the data and session copy there are.
    private PictureQuotesListActivity open(String type) throws Exception {
        Intent intent = new Intent(app, PictureQuotesListActivity.class).putExtra("TYPE", type);
        PictureQuotesListActivity activity = Robolectric.buildActivity(PictureQuotesListActivity.class, intent).setup().get();
        // The read answers on the main looper: wait for the list, or the empty, offline or failure view.
        waitFor(() -> activity.adapter != null || activity.emptyLayout.getVisibility() == View.VISIBLE
                || activity.offlineLayout.getVisibility() == View.VISIBLE || shows(activity.getWindow().getDecorView(), R.string.list_loads_fail));
        return activity;
    }

    /**
     * Reads ids only for as many items as there are rows currently laid out, not the whole
     * adapter, and sorts them so the order in which rows bind does not matter; with no adapter the
     * result is "[]".
     */
    private static String ids(PictureQuotesListActivity activity) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; activity.adapter != null && i < activity.recyclerView.getChildCount(); i++) {
            ids.add(((PictureItem) activity.adapter.items.get(i)).id);
        }
        ids.sort(null);
        return ids.toString();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * resource; it is used to detect messages placed in the activity's window.
     */
    private boolean shows(View view, int text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(app.getString(text))) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Builds and resumes the activity, then advances the main looper 1.1 s so that posts delayed
     * by less than that have run before any assertion.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * The detail pager takes its items from the static selectedImageList and its starting page
     * from the STORY_POS extra.
     */
    private DetailQuoteImageActivity detail(int position, PictureItem... items) {
        MainActivity.selectedImageList = new ArrayList<>(Arrays.asList(items));
        return start(DetailQuoteImageActivity.class, new Intent(app, DetailQuoteImageActivity.class).putExtra("STORY_POS", position));
    }

    /**
     * The preview shows the static cachedBitmapOne, and the assertion fails early if that bitmap
     * never reached the image view.
     */
    private QuotePreviewActivity preview() {
        MainActivity.cachedBitmapOne = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        QuotePreviewActivity activity = start(QuotePreviewActivity.class, null);
        assertNotNull(activity.quoteImage.getDrawable());
        return activity;
    }

    @Test
    public void factsLoadCacheAndChipsSwitchSets() throws Exception {
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        PictureQuotesListActivity activity = list("Facts", "{\"setA\": {" + entry(1) + ", " + entry(2) + "}, \"setB\": {" + entry(7) + "}}");
        assertEquals("[1, 2]", ids(activity));
        assertTrue(prefs.getString("KEY_FACT_IMAGES_DATA", "").contains("\"id\":2"));

        ((Chip) activity.tagChips.getChildAt(1)).setChecked(true);
        waitFor(() -> ids(activity).equals("[7]"));
        assertEquals("[7]", ids(activity));
    }

    @Test
    public void quotesAfterFactsFallBackToTheDefaultQuoteSet() throws Exception {
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        list("Facts", "{\"setA\": {" + entry(1) + "}, \"quotes\": {" + entry(5) + "}}");
        // The Facts list's session copy stays; the Quotes list has no cache of its own yet.
        assertEquals("[5]", ids(open("Quotes")));
    }

    @Test
    public void oneFallbackToDefaultSetThenFailure() throws Exception {
        prefs.putString("KEY_PICTURE_FACT_SET", "missing");
        assertEquals("[9]", ids(list("Facts", "{\"set201\": {" + entry(9) + "}}")));

        // The first load cached set201's items; removing that cache makes the empty file end in
        // the load-failure message with no rows, instead of the cached items being shown.
        prefs.remove("KEY_FACT_IMAGES_DATA");
        PictureQuotesListActivity failed = list("Facts", "{}");
        View root = failed.getWindow().getDecorView();
        waitFor(() -> shows(root, R.string.list_loads_fail));
        assertTrue(shows(root, R.string.list_loads_fail));
        assertEquals("[]", ids(failed));
    }

    @Test
    public void emptyFavouritesAndOfflineLayouts() throws Exception {
        assertEquals(View.VISIBLE, list("Favourites", "{}").emptyLayout.getVisibility());
        prefs.addFavourite(item(3, url(3)));
        assertEquals("[3]", ids(list("Favourites", "{}")));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, list("Quotes", "{}").offlineLayout.getVisibility());
    }

    @Test
    public void rowTapOpensDetailDownloadOpensPreview() throws Exception {
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        PictureQuotesListActivity activity = list("Facts", "{\"setA\": {" + entry(1) + ", " + entry(2) + "}}");
        View row = activity.recyclerView.getChildAt(1);
        row.findViewById(R.id.pic_row_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("STORY_POS", -1));
        assertEquals(MainActivity.pictureList, MainActivity.selectedImageList);

        // Download loads the bitmap into cachedBitmapOne asynchronously and only then starts the
        // preview, hence the wait before reading the started intent.
        row.findViewById(R.id.pic_row_download).performClick();
        waitFor(() -> MainActivity.cachedBitmapOne != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void detailWrapsReloadsTogglesFavourite() throws Exception {
        // Three pages opened at index 2, so right wraps round to 0 and left wraps back to 2.
        DetailQuoteImageActivity activity = detail(2, item(1, url(1)), item(2, url(2)), item(3, url(3)));
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.rightButton.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.leftButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());

        // Reload redraws the current page, found by its tag View2, under a progress dialog; after
        // the dialog closes the page must hold a bitmap.
        activity.reloadButton.performClick();
        ImageView page = activity.viewPager.findViewWithTag("View2").findViewById(R.id.pageImage);
        waitFor(() -> !activity.progressDialog.isShowing());
        assertTrue(page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // Favouriting stores item 3 and swaps the icon tag; the check passes an empty URL, so the
        // stored favourite is matched by id alone, and a second tap removes it.
        activity.favouriteLayout.performClick();
        assertTrue(prefs.isFavourite(item(3, "")));
        assertEquals(R.drawable.ic_favorite_filled, activity.favouriteIcon.getTag());
        assertTrue(shows(activity.getWindow().getDecorView(), R.string.isfavourited));
        activity.favouriteLayout.performClick();
        assertFalse(prefs.isFavourite(item(3, "")));

        // Clearing the bitmap first proves that share loads it again before starting an activity
        // marked as coming from a picture quote.
        MainActivity.cachedBitmapOne = null;
        activity.shareLayout.performClick();
        waitFor(() -> MainActivity.cachedBitmapOne != null);
        assertEquals("PICTURE_QUOTE", shadowOf(activity).getNextStartedActivity().getStringExtra("FROM"));
    }

    /**
     * Opens the overflow popup and fires its credit item directly through the popup's listener,
     * then returns the newest dialog.
     */
    private static Dialog credit(DetailQuoteImageActivity activity) {
        activity.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_credit));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void creditDialogSourceOnlyWhenGiven() {
        PictureItem credited = item(42, "");
        credited.a = "Ann";
        credited.au = "https://example.org/ann";
        DetailQuoteImageActivity activity = detail(0, credited, item(43, ""));
        Dialog dialog = credit(activity);
        TextView source = dialog.findViewById(R.id.btnSource);
        assertEquals("Ann", source.getText().toString());
        assertEquals("img_42_ge", ((TextView) dialog.findViewById(R.id.textCredit)).getText().toString());
        source.performClick();
        assertEquals("https://example.org/ann", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        // The next item has no source name or link, so its source button is gone and only the
        // close button dismisses the dialog.
        activity.rightButton.performClick();
        dialog = credit(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.btnSource).getVisibility());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveAsksPermissionThenWritesFile() throws Exception {
        QuotePreviewActivity activity = preview();
        activity.saveButton.performClick();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = utils.AppUtils.getStoragePermissions();
        activity.onRequestPermissionsResult(111, permissions, new int[]{-1});
        activity.permissionErrorDialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(activity.permissionErrorDialog.isShowing());

        // Once permissions are granted, onResume goes on to write the file under Pictures/<save
        // directory>, and the preview button then passes its path to the media scanner.
        shadowOf(app).grantPermissions(permissions);
        activity.onResume();
        waitFor(() -> activity.savedFile != null);
        assertTrue(activity.savedFile.getParent().endsWith("Pictures/" + app.getString(R.string.save_directory)));
        assertTrue(activity.savedFile.length() > 0);
        activity.previewButton.performClick();
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(activity.savedFile.getPath()));
    }

    @Test
    public void wallpaperMenuSetsHomeAndLock() {
        QuotePreviewActivity activity = preview();
        for (int which : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            activity.wallpaperButton.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            int item = which == WallpaperManager.FLAG_SYSTEM ? R.id.wallpaper_home : R.id.wallpaper_lock;
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
            assertTrue(MainActivity.cachedBitmapOne.sameAs(shadowOf(WallpaperManager.getInstance(app)).getBitmap(which)));
            assertTrue(shows(activity.getWindow().getDecorView(), R.string.pic_wallpaper_set));
        }
    }

    @Test
    public void shareOpensChooserWithWrittenImage() throws Exception {
        QuotePreviewActivity activity = preview();
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(image, written);
        activity.shareButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(written.size() > 0);
    }
}
