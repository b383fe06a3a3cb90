package com.galnonia.lifehacks;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.google.android.material.chip.Chip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import utils.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture quotes: the list (Realtime Database sets, cache, fallback, offline, favourites, row
 * taps), the detail pager (wrap, favourite, credit dialog, download) and the preview (save with
 * its permission, share, wallpaper, open).
 */
@RunWith(RobolectricTestRunner.class)
public class PictureQuotesTest {

    private Application app;
    private AppPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity.factTagSets = new String[]{"Health@setA", "Science@setB"};
        MainActivity.picturesSessionJson = "";
        MainActivity.selectedImageList = null;
        MainActivity.cachedBitmapOne = null;
    }

    // ---- helpers

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** A picture file of the given colour, as a file URL. */
    private String picture(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private String item(int id, String url) {
        return "\"" + id + "\": {\"id\": " + id + ", \"p\": \"" + url + "\", \"a\": \"\", \"au\": \"\"}";
    }

    private void database(String json) throws Exception {
        File file = new File(new File(app.getFilesDir(), "firebase"), "database.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private PictureQuotesListActivity list(String type) throws InterruptedException {
        Intent intent = new Intent(app, PictureQuotesListActivity.class)
                .putExtra("MAIN_CATEGORY_NAME", type).putExtra("SELECTED_TAG", "").putExtra("TYPE", type);
        PictureQuotesListActivity activity = Robolectric.buildActivity(PictureQuotesListActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null || !activity.progressDialog.isShowing());
        return activity;
    }

    private static List<Integer> shownIds(PictureQuotesListActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            ids.add(((PictureItem) activity.adapter.items.get(i)).id);
        }
        ids.sort(null);
        return ids;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static PictureItem picture(int id, String url, String author, String authorUrl) {
        PictureItem item = new PictureItem();
        item.setId(id);
        item.setP(url);
        item.setA(author);
        item.setAu(authorUrl);
        return item;
    }

    private DetailQuoteImageActivity detail(int position, PictureItem... items) throws InterruptedException {
        MainActivity.selectedImageList = new ArrayList<>(java.util.Arrays.asList(items));
        Intent intent = new Intent(app, DetailQuoteImageActivity.class).putExtra("STORY_POS", position);
        DetailQuoteImageActivity activity = Robolectric.buildActivity(DetailQuoteImageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    private QuotePreviewActivity preview() {
        Intent intent = new Intent(app, QuotePreviewActivity.class).putExtra("FROM", "PICTURE_QUOTE");
        QuotePreviewActivity activity = Robolectric.buildActivity(QuotePreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        return bitmap;
    }

    private static Intent nextStarted(Activity activity, BooleanSupplier wait) throws InterruptedException {
        waitFor(wait);
        return shadowOf(activity).getNextStartedActivity();
    }

    // ---- list

    @Test
    public void factsLoadTheStoredSetCacheItAndChipsSwitchSets() throws Exception {
        database("{\"setA\": {" + item(1, picture("a1", 0xFFFF0000)) + ", " + item(2, picture("a2", 0xFF00FF00))
                + "}, \"setB\": {" + item(7, picture("b7", 0xFF0000FF)) + "}}");
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        PictureQuotesListActivity activity = list("Facts");

        assertEquals("[1, 2]", shownIds(activity).toString());
        assertTrue(prefs.getString("KEY_FACT_IMAGES_DATA", "").contains("\"id\":2"));
        assertEquals(prefs.getString("KEY_FACT_IMAGES_DATA", ""), MainActivity.picturesSessionJson);
        assertEquals(2, activity.tagChips.getChildCount());
        assertTrue(((Chip) activity.tagChips.getChildAt(0)).isChecked());

        ((Chip) activity.tagChips.getChildAt(1)).setChecked(true);
        waitFor(() -> shownIds(activity).equals(java.util.Collections.singletonList(7)));
        assertEquals("[7]", shownIds(activity).toString());
    }

    @Test
    public void cachedSetIsReusedElseOneFallbackToTheDefaultSetElseTheFailureMessage() throws Exception {
        prefs.putString("KEY_PICTURE_FACT_SET", "missing");
        prefs.putString("KEY_FACT_IMAGES_DATA", "[{\"id\": 5, \"p\": \"" + picture("c5", 0xFF888888) + "\"}]");
        assertEquals("[5]", shownIds(list("Facts")).toString());

        prefs.remove("KEY_FACT_IMAGES_DATA");
        database("{\"set201\": {" + item(9, picture("d9", 0xFF123456)) + "}}");
        assertEquals("[9]", shownIds(list("Facts")).toString());

        // the fallback's set was cached (default tag): without it and without data, the failure shows
        prefs.remove("KEY_FACT_IMAGES_DATA");
        MainActivity.picturesSessionJson = "";
        database("{}");
        PictureQuotesListActivity failed = list("Facts");
        assertNull(failed.adapter);
        assertTrue(shows(failed, app.getString(R.string.list_loads_fail)));
    }

    @Test
    public void offlineShowsTheOfflineLayoutAndEmptyFavouritesTheEmptyLayout() throws Exception {
        PictureQuotesListActivity favourites = list("Favourites");
        assertEquals(View.VISIBLE, favourites.emptyLayout.getVisibility());
        assertNull(favourites.adapter);

        prefs.addFavourite(picture(3, picture("f3", 0xFFAA0000), "", ""));
        assertEquals("[3]", shownIds(list("Favourites")).toString());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        PictureQuotesListActivity offline = list("Quotes");
        assertEquals(View.VISIBLE, offline.offlineLayout.getVisibility());
        assertNull(offline.adapter);
    }

    @Test
    public void rowTapOpensTheDetailAndDownloadOpensThePreview() throws Exception {
        database("{\"setA\": {" + item(1, picture("r1", 0xFFFF0000)) + ", " + item(2, picture("r2", 0xFF00FF00)) + "}}");
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        PictureQuotesListActivity activity = list("Facts");
        View row = activity.recyclerView.getChildAt(1);

        row.findViewById(R.id.pic_row_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailQuoteImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("STORY_POS", -1));
        assertEquals(MainActivity.pictureList, MainActivity.selectedImageList);

        row.findViewById(R.id.pic_row_download).performClick();
        Intent preview = nextStarted(activity, () -> MainActivity.cachedBitmapOne != null);
        assertEquals(QuotePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("PICTURE_QUOTE", preview.getStringExtra("FROM"));
        assertNotNull(MainActivity.cachedBitmapOne);
    }

    // ---- detail

    @Test
    public void detailOpensAtStoryPosWrapsAndTogglesTheFavourite() throws Exception {
        DetailQuoteImageActivity activity = detail(2, picture(1, picture("p1", 0xFF0000FF), "", ""),
                picture(2, picture("p2", 0xFF00FF00), "", ""), picture(3, picture("p3", 0xFFFF0000), "", ""));
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertNotNull(activity.viewPager.findViewWithTag("View2").findViewById(R.id.pageImage));

        activity.rightButton.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.leftButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity.favouriteLayout.performClick();
        PictureItem third = (PictureItem) MainActivity.selectedImageList.get(2);
        assertTrue(prefs.isFavourite(third));
        assertEquals(R.drawable.ic_favorite_filled, activity.favouriteIcon.getTag());
        assertTrue(shows(activity, app.getString(R.string.isfavourited)));

        activity.favouriteLayout.performClick();
        assertFalse(prefs.isFavourite(third));
        assertEquals(R.drawable.ic_favorite_empty, activity.favouriteIcon.getTag());
        assertTrue(shows(activity, app.getString(R.string.notfavourited)));
    }

    @Test
    public void creditMenuShowsTheSourceOnlyWhenThePictureHasOne() throws Exception {
        DetailQuoteImageActivity activity = detail(0, picture(42, picture("c42", 0xFF0000FF), "Ann Lee", "https://example.org/ann"),
                picture(43, picture("c43", 0xFF0000FF), "", ""));
        activity.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_credit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView source = dialog.findViewById(R.id.btnSource);
        assertEquals(View.VISIBLE, source.getVisibility());
        assertEquals("Ann Lee", source.getText().toString());
        assertEquals(1, ((Spanned) source.getText()).getSpans(0, 7, UnderlineSpan.class).length);
        assertEquals("img_42_ge", ((TextView) dialog.findViewById(R.id.textCredit)).getText().toString());

        source.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/ann", open.getDataString());
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        activity.rightButton.performClick();
        activity.menuButton.performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_credit));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnSource).getVisibility());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void detailDownloadOpensThePreviewAndAFailedLoadShowsOops() throws Exception {
        DetailQuoteImageActivity activity = detail(0, picture(1, picture("d1", 0xFF0000FF), "", ""),
                picture(2, "file:///no/such/picture.png", "", ""));
        activity.shareLayout.performClick();
        Intent preview = nextStarted(activity, () -> MainActivity.cachedBitmapOne != null);
        assertEquals(QuotePreviewActivity.class.getName(), preview.getComponent().getClassName());

        activity.rightButton.performClick();
        activity.downloadLayout.performClick();
        waitFor(() -> shows(activity, app.getString(R.string.lbl_oops)));
        assertTrue(shows(activity, app.getString(R.string.lbl_oops)));
        assertFalse(activity.progressDialog.isShowing());
    }

    // ---- preview

    @Test
    public void previewShowsTheBitmapOrTheFailure() {
        QuotePreviewActivity empty = preview();
        assertNull(empty.quoteImage.getDrawable());
        assertTrue(shows(empty, app.getString(R.string.failed)));

        MainActivity.cachedBitmapOne = bitmap();
        QuotePreviewActivity activity = preview();
        assertNotNull(activity.quoteImage.getDrawable());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void saveAsksForThePermissionThenWritesTheImageUnderPictures() throws Exception {
        MainActivity.cachedBitmapOne = bitmap();
        QuotePreviewActivity activity = preview();
        activity.saveButton.performClick();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(activity.savedFile);

        String[] permissions = utils.AppUtils.getStoragePermissions();
        shadowOf(app).grantPermissions(permissions);
        activity.onRequestPermissionsResult(111, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> activity.savedFile != null);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.save_directory));
        assertEquals(folder, activity.savedFile.getParentFile());
        assertTrue(activity.savedFile.length() > 0);
        assertTrue(shows(activity, app.getString(R.string.pic_saved, activity.savedFile.getAbsolutePath())));
    }

    @Test
    public void aDenialShowsTheErrorDialogWhoseButtonsAct() {
        MainActivity.cachedBitmapOne = bitmap();
        QuotePreviewActivity activity = preview();
        activity.saveButton.performClick();
        activity.onRequestPermissionsResult(111, utils.AppUtils.getStoragePermissions(), new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = activity.permissionErrorDialog;
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.tool_permission_errror, app.getString(R.string.app_name)),
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());

        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.hasAwaitingToSave);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        activity.onRequestPermissionsResult(111, utils.AppUtils.getStoragePermissions(), new int[0]);
        activity.permissionErrorDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(activity.permissionErrorDialog.isShowing());
    }

    @Test
    public void shareOpensTheChooserWithTheImageAndTheMenuSetsTheWallpaper() throws Exception {
        MainActivity.cachedBitmapOne = bitmap();
        QuotePreviewActivity activity = preview();
        activity.shareButton.performClick();
        Intent chooser = nextStarted(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        activity.wallpaperButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.wallpaper_lock));
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(shows(activity, app.getString(R.string.pic_wallpaper_set)));
    }

    @Test
    public void openShowsTheSavedImageOrTheFailure() {
        MainActivity.cachedBitmapOne = bitmap();
        QuotePreviewActivity activity = preview();
        activity.previewButton.performClick();
        assertTrue(shows(activity, app.getString(R.string.failed)));

        activity.savedFile = new File(app.getCacheDir(), "saved.jpg");
        Uri scanned = Uri.parse("content://media/external/images/media/12");
        activity.previewButton.performClick();
        // the scanner shadow records the path without calling back, so the test plays the scanner
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.savedFile.getAbsolutePath()));
        new listeners.ScanCompletedListener(activity).onScanCompleted(activity.savedFile.getAbsolutePath(), scanned);
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(scanned, view.getData());
    }
}
