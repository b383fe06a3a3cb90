/*
 * Image-load target for the dashboard's promo banner. When the picture arrives it is shown, the
 * promo row is made visible and an analytics event names the app. A failed load hides the row, and
 * a cleared load puts the placeholder back.
 */
package callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galnonia.lifehacks.activities.MainActivity;

/**
 * Dashboard image target. kind 1: another app's promo banner; its row shows once the picture
 * has loaded and is hidden when it fails.
 */
public final class BannerImageTarget extends imageload.ImageLoadTarget {

    public final MainActivity activity;
    public final ImageView imageView;
    public final String appName;

    public BannerImageTarget(MainActivity activity, ImageView imageView, String appName, int kind) {
        super(kind);
        this.activity = activity;
        this.imageView = imageView;
        this.appName = appName;
    }

    @Override
    public void onResourceReady(Object resource) {
        // The resource is cast to Drawable, so the loader must deliver drawables to this target.
        imageView.setImageDrawable((Drawable) resource);
        activity.promoRow.setVisibility(View.VISIBLE);
        // appName only labels the event, which is logged as PROMO_SHOWN_ followed by the name.
        utils.AppUtils.logEvent(activity.analytics, activity.logTag, "DASHBOARD", "PROMO_SHOWN_" + appName);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.promoRow.setVisibility(View.GONE);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
