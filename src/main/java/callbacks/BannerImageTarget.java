package callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galnonia.lifehacks.activities.MainActivity;

import imageload.ImageLoadTarget;
import utils.AppUtils;

/**
 * Target of an image shown on the dashboard. kind 1: the promo banner of another app; the promo
 * row shows only once its picture has loaded and is hidden when the picture fails.
 */
public final class BannerImageTarget extends ImageLoadTarget {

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
        if (resource instanceof Bitmap) imageView.setImageBitmap((Bitmap) resource);
        else imageView.setImageDrawable((Drawable) resource);
        if (activity.promoRow != null) activity.promoRow.setVisibility(View.VISIBLE);
        AppUtils.logEvent(activity.analytics, activity.logTag, "DASHBOARD", "PROMO_SHOWN_" + appName);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (activity.promoRow != null) activity.promoRow.setVisibility(View.GONE);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
