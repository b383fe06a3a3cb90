/*
 * Inflates the app's layouts and menus under the app theme and checks that views and menu items
 * reached by numeric ids exist with the expected classes. It also checks that numbered values
 * resolve to the right resource types and that the alpha and colour string arrays have the needed
 * length and format. Assertion messages give the offending id in hex.
 */
package com.galnonia.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resources the first commit's code reaches by number or by name: each pinned id keeps its
 * type, each layout holds the views the code looks up with the classes it casts them to, and the
 * arrays DetailActivity indexes have the entries it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Applies the app theme before inflating so material views resolve their theme attributes;
     * with a null parent the layout's own root is returned.
     */
    private View inflate(int layout) {
        context.setTheme(R.style.AppTheme);
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Fails with the id in hex if the view is absent, or with its actual class if it is not an
     * instance of the expected type; subclasses pass.
     */
    private static void assertView(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        assertNotNull("no view 0x" + Integer.toHexString(id), view);
        assertTrue("0x" + Integer.toHexString(id) + " is " + view.getClass(), type.isInstance(view));
    }

    @Test
    public void dashboardLayoutHoldsTheViewsMainActivityCasts() {
        // The root itself must be a ConstraintLayout carrying the given id, and each listed child
        // must be of the class grouped with it.
        View root = inflate(2131558437);
        assertTrue(root instanceof ConstraintLayout);
        assertEquals(2131362330, root.getId());
        int[] rows = {2131362096, 2131362079, 2131362085, 2131362083, 2131362077, 2131362089, 2131362090,
                2131362093, 2131361807};
        for (int id : rows) assertView(root, id, LinearLayout.class);
        int[] lists = {2131362078, 2131362080, 2131362081, 2131362084, 2131362087};
        for (int id : lists) assertView(root, id, RecyclerView.class);
        assertView(root, 2131362067, CardView.class);
        assertView(root, 2131362074, CardView.class);
        assertView(root, 2131362068, MaterialButton.class);
        assertView(root, 2131362076, MaterialTextView.class);
        assertView(root, 2131362075, AppCompatImageView.class);
        assertView(root, 2131362271, AppCompatImageView.class);
        assertView(root, 2131362370, AppCompatImageView.class);
        assertView(root, 2131362106, ViewPager2.class);
        assertView(root, 2131361881, FrameLayout.class);
        assertView(root, 2131362219, View.class);
        for (int id : new int[]{2131362091, 2131362092, 2131362094, 2131362095, 2131362369}) {
            assertView(root, id, TextView.class);
        }
        assertView(root, R.id.frameLayoutNativeAdFrame, FrameLayout.class);
        assertView(root, R.id.main_content, RelativeLayout.class);
    }

    @Test
    public void dialogLayoutsHoldTheirButtons() {
        View update = inflate(2131558515);
        assertView(update, 2131361915, AppCompatImageView.class);
        assertView(update, 2131361914, MaterialButton.class);
        assertView(update, 2131361917, MaterialButton.class);
        View exit = inflate(2131558520);
        assertView(exit, 2131362223, AppCompatImageView.class);
        assertView(exit, 2131362224, TextView.class);
        assertView(exit, 2131362225, MaterialButton.class);
        assertView(exit, 2131362226, MaterialButton.class);
        View trending = inflate(2131558528);
        assertView(trending, 2131362222, MaterialButton.class);
        assertView(trending, 2131361980, MaterialButton.class);
        assertView(trending, 2131362768, RecyclerView.class);
        assertNotNull(inflate(2131558450).findViewById(R.id.frameNativeAdView));
    }

    @Test
    public void quoteImageLayoutHoldsTheNumberedIcons() {
        View root = inflate(R.layout.activity_detail_quote_image);
        for (int id : new int[]{2131361967, 2131361970, 2131361972, 2131361974, R.id.favIcon}) {
            assertView(root, id, AppCompatImageView.class);
        }
        for (int id : new int[]{R.id.favButton, R.id.downloadButton, R.id.shareButton, R.id.leftLayout,
                R.id.rightLayout, R.id.snackbarLayout}) {
            assertView(root, id, LinearLayout.class);
        }
    }

    @Test
    public void menusHoldTheItemsTheirListenersCheck() {
        // Each popup is inflated on a throwaway anchor view only to confirm that the items its
        // listener looks up are present.
        PopupMenu dashboard = new PopupMenu(context, new View(context));
        dashboard.inflate(2131689478);
        assertNotNull(dashboard.getMenu().findItem(2131361869));
        PopupMenu text = new PopupMenu(context, new View(context));
        text.inflate(R.menu.content_description_menu);
        assertNotNull(text.getMenu().findItem(2131362041));
        assertNotNull(text.getMenu().findItem(2131362634));
        PopupMenu image = new PopupMenu(context, new View(context));
        image.inflate(R.menu.quote_image_menu);
        assertNotNull(image.getMenu().findItem(R.id.action_credit));
    }

    @Test
    public void numberedValuesKeepTheirTypes() {
        Resources res = context.getResources();
        int[] colors = {2131099790, 2131099798};
        int[] drawables = {2131230845, 2131231133, 2131231141, 2131231143, 2131231208, 2131231209};
        int[] styles = {2132017862, 2132018378};
        // Colours and styles are checked by type name, while drawables are actually loaded, which
        // fails if the id does not resolve to one.
        for (int id : colors) assertEquals("color", res.getResourceTypeName(id));
        for (int id : drawables) assertNotNull(res.getDrawable(id, null));
        for (int id : styles) assertEquals("style", res.getResourceTypeName(id));
        // The settings dialog's title is formatted with the app name.
        assertTrue(res.getString(2131952019, res.getString(2131951677)).contains(res.getString(R.string.app_name)));
    }

    @Test
    public void detailArraysHaveTheEntriesDetailActivityIndexes() {
        Resources res = context.getResources();
        String[] alphas = res.getStringArray(R.array.alphaStrings);
        // 11 steps of 10%; a new background colour resets to the last one, which must let it show.
        assertEquals(11, alphas.length);
        // The last entry must parse to fully transparent.
        assertEquals(Color.TRANSPARENT, Color.parseColor(alphas[alphas.length - 1]));
        // Every entry must parse, since Color.parseColor throws on a bad code and fails the test.
        for (String alpha : alphas) Color.parseColor(alpha);
        String[] colors = res.getStringArray(R.array.colorStrings);
        // At least two colours must exist.
        assertTrue(colors.length >= 2);
        // Only a 7-character "#RRGGBB" code is applied to the text.
        for (String color : colors) {
            assertEquals(color, 7, color.length());
            Color.parseColor(color);
        }
    }
}
