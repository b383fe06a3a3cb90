package com.galnonia.lifehacks;

import android.app.Activity;
import android.app.Application;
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

import org.junit.Before;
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

import utils.AppPrefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Picture quotes: list (database sets, cache, fallback, offline, favourites, taps), detail pager, preview.
@RunWith(RobolectricTestRunner.class)
public class PictureQuotesTest {
    private Application app;
    private AppPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        MainActivity.factTagSets = new String[]{"Health@setA", "Science@setB"};
        MainActivity.picturesSessionJson = "";
        MainActivity.cachedBitmapOne = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    }

    // A picture file as a URL, and its database entry.
    private String url(int id) throws Exception {
        File file = new File(app.getCacheDir(), id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private String entry(int id) throws Exception {
        return "\"" + id + "\": {\"id\": " + id + ", \"p\": \"" + url(id) + "\", \"a\": \"\", \"au\": \"\"}";
    }

    private void database(String json) throws Exception {
        File file = new File(app.getFilesDir(), "firebase/database.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes());
    }

    private PictureQuotesListActivity list(String type) throws InterruptedException {
        Intent intent = new Intent(app, PictureQuotesListActivity.class).putExtra("TYPE", type);
        PictureQuotesListActivity activity = Robolectric.buildActivity(PictureQuotesListActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null || !activity.progressDialog.isShowing());
        return activity;
    }

    private static String ids(PictureQuotesListActivity activity) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; activity.adapter != null && i < activity.recyclerView.getChildCount(); i++) {
            ids.add(((PictureItem) activity.adapter.items.get(i)).id);
        }
        ids.sort(null);
        return ids.toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private boolean shows(Activity activity, int text) {
        return shows(activity.getWindow().getDecorView(), app.getString(text));
    }

    private static PictureItem picture(int id, String url, String author, String authorUrl) {
        PictureItem item = new PictureItem();
        item.setId(id);
        item.setP(url);
        item.setA(author);
        item.setAu(authorUrl);
        return item;
    }

    private DetailQuoteImageActivity detail(int position, PictureItem... items) {
        MainActivity.selectedImageList = new ArrayList<>(Arrays.asList(items));
        Intent intent = new Intent(app, DetailQuoteImageActivity.class).putExtra("STORY_POS", position);
        DetailQuoteImageActivity activity = Robolectric.buildActivity(DetailQuoteImageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return activity;
    }

    private QuotePreviewActivity preview() {
        MainActivity.cachedBitmapOne = bitmap();
        QuotePreviewActivity activity = Robolectric.buildActivity(QuotePreviewActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNotNull(activity.quoteImage.getDrawable());
        return activity;
    }

    @Test
    public void factsLoadTheStoredSetCacheItAndChipsSwitchSets() throws Exception {
        database("{\"setA\": {" + entry(1) + ", " + entry(2) + "}, \"setB\": {" + entry(7) + "}}");
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        PictureQuotesListActivity activity = list("Facts");
        assertEquals("[1, 2]", ids(activity));
        assertTrue(prefs.getString("KEY_FACT_IMAGES_DATA", "").contains("\"id\":2"));

        ((Chip) activity.tagChips.getChildAt(1)).setChecked(true);
        waitFor(() -> ids(activity).equals("[7]"));
        assertEquals("[7]", ids(activity));
    }

    @Test
    public void withoutDataOrCacheOneFallbackToTheDefaultSetThenTheFailure() throws Exception {
        prefs.putString("KEY_PICTURE_FACT_SET", "missing");
        database("{\"set201\": {" + entry(9) + "}}");
        assertEquals("[9]", ids(list("Facts")));

        prefs.remove("KEY_FACT_IMAGES_DATA");
        MainActivity.picturesSessionJson = "";
        database("{}");
        PictureQuotesListActivity failed = list("Facts");
        assertEquals("[]", ids(failed));
        assertTrue(shows(failed, R.string.list_loads_fail));
    }

    @Test
    public void emptyFavouritesShowTheEmptyLayoutAndOfflineTheOfflineLayout() throws Exception {
        assertEquals(View.VISIBLE, list("Favourites").emptyLayout.getVisibility());
        prefs.addFavourite(picture(3, url(3), "", ""));
        assertEquals("[3]", ids(list("Favourites")));

        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, list("Quotes").offlineLayout.getVisibility());
    }

    @Test
    public void rowTapOpensTheDetailAndDownloadOpensThePreview() throws Exception {
        database("{\"setA\": {" + entry(1) + ", " + entry(2) + "}}");
        prefs.putString("KEY_PICTURE_FACT_SET", "setA");
        PictureQuotesListActivity activity = list("Facts");
        View row = activity.recyclerView.getChildAt(1);

        row.findViewById(R.id.pic_row_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailQuoteImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("STORY_POS", -1));
        assertEquals(MainActivity.pictureList, MainActivity.selectedImageList);

        row.findViewById(R.id.pic_row_download).performClick();
        waitFor(() -> MainActivity.cachedBitmapOne != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void detailOpensAtStoryPosWrapsReloadsAndTogglesTheFavourite() throws Exception {
        DetailQuoteImageActivity activity = detail(2, picture(1, url(1), "", ""), picture(2, url(2), "", ""),
                picture(3, url(3), "", ""));
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.rightButton.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.leftButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity.reloadButton.performClick();
        ImageView page = activity.viewPager.findViewWithTag("View2").findViewById(R.id.pageImage);
        waitFor(() -> !activity.progressDialog.isShowing());
        assertTrue(page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        activity.favouriteLayout.performClick();
        assertTrue(prefs.isFavourite(picture(3, "", "", "")));
        assertEquals(R.drawable.ic_favorite_filled, activity.favouriteIcon.getTag());
        assertTrue(shows(activity, R.string.isfavourited));
        activity.favouriteLayout.performClick();
        assertFalse(prefs.isFavourite(picture(3, "", "", "")));
        assertTrue(shows(activity, R.string.notfavourited));
    }

    private Dialog creditDialog(DetailQuoteImageActivity activity) {
        activity.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_credit));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void creditDialogShowsTheSourceOnlyWhenThePictureHasOne() {
        DetailQuoteImageActivity activity = detail(0, picture(42, "", "Ann", "https://example.org/ann"), picture(43, "", "", ""));
        Dialog dialog = creditDialog(activity);
        TextView source = dialog.findViewById(R.id.btnSource);
        assertEquals("Ann", source.getText().toString());
        assertEquals("img_42_ge", ((TextView) dialog.findViewById(R.id.textCredit)).getText().toString());
        source.performClick();
        assertEquals("https://example.org/ann", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        activity.rightButton.performClick();
        dialog = creditDialog(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.btnSource).getVisibility());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveAsksForThePermissionAndWritesTheFileOrShowsTheErrorDialog() throws Exception {
        QuotePreviewActivity activity = preview();
        activity.saveButton.performClick();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = utils.AppUtils.getStoragePermissions();
        activity.onRequestPermissionsResult(111, permissions, new int[]{-1});
        activity.permissionErrorDialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(activity.permissionErrorDialog.isShowing());
        assertTrue(activity.hasAwaitingToSave);

        shadowOf(app).grantPermissions(permissions);
        activity.onResume();
        waitFor(() -> activity.savedFile != null);
        assertTrue(activity.savedFile.getPath().endsWith("Pictures/" + app.getString(R.string.save_directory) + "/" + activity.savedFile.getName()));
        assertTrue(activity.savedFile.length() > 0);
    }

    @Test
    public void shareOpensTheChooserWithTheWrittenImage() throws Exception {
        QuotePreviewActivity activity = preview();
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(image, written);
        activity.shareButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(written.size() > 0);
    }
}
