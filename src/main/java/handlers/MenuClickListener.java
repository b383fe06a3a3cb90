/*
 * Sets MainActivity.cachedBitmapOne as the device wallpaper from the preview screen's popup menu.
 * The tapped item picks the target screens, and a snackbar reports success or failure. Every click
 * is handled the same way whatever the kind, and the target is always cast to
 * QuotePreviewActivity.
 */
package handlers;

import android.app.WallpaperManager;
import android.view.MenuItem;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

// Popup menu clicks by kind; 25 is QuotePreviewActivity's wallpaper menu: home, lock or both screens.
public class MenuClickListener implements popup.MenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        QuotePreviewActivity activity = (QuotePreviewActivity) target;
        int id = item.getItemId();
        // wallpaper_home gives FLAG_SYSTEM, wallpaper_lock gives FLAG_LOCK, and any other item id
        // falls through to both screens, FLAG_SYSTEM | FLAG_LOCK.
        int which = id == R.id.wallpaper_home ? WallpaperManager.FLAG_SYSTEM
                : id == R.id.wallpaper_lock ? WallpaperManager.FLAG_LOCK
                : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        try {
            // A null crop rectangle uses the whole bitmap, and true allows the wallpaper to be
            // backed up; an IOException or any other failure goes to the catch.
            WallpaperManager.getInstance(activity).setBitmap(MainActivity.cachedBitmapOne, null, true, which);
            AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.pic_wallpaper_set), -1);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
        }
        // Returning true marks the click as consumed.
        return true;
    }
}
