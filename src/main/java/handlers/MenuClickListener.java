package handlers;

import android.app.WallpaperManager;
import android.view.MenuItem;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

/**
 * Popup menu clicks, by kind. Kind 25 (QuotePreviewActivity's wallpaper menu, menu "items"): sets
 * the previewed bitmap as the home screen, lock screen or both screens' wallpaper.
 */
public class MenuClickListener implements popup.MenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind != 25) return false;
        QuotePreviewActivity activity = (QuotePreviewActivity) target;
        int id = item.getItemId();
        int which;
        if (id == R.id.wallpaper_home) which = WallpaperManager.FLAG_SYSTEM;
        else if (id == R.id.wallpaper_lock) which = WallpaperManager.FLAG_LOCK;
        else if (id == R.id.wallpaper_both) which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        else return false;
        try {
            if (MainActivity.cachedBitmapOne == null) throw new IllegalStateException("No picture to set");
            WallpaperManager.getInstance(activity).setBitmap(MainActivity.cachedBitmapOne, null, true, which);
            AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.pic_wallpaper_set), -1);
            AppUtils.logEvent(activity.analytics, activity.tag, "PREVIEW_SCREEN", "SET_WALLPAPER");
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
        }
        return true;
    }
}
