package listeners;

import com.bumptech.glide.RequestBuilder;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;

import utils.AppUtils;

/**
 * Outcome of a picture request. kind 0: DetailQuoteImageActivity's reload, which closes the
 * progress dialog either way and tells of a failure; the image view still shows the result or
 * the error image.
 */
public final class ImageLoadListener implements RequestBuilder.Listener {

    public final int kind;
    public final DetailQuoteImageActivity activity;

    public ImageLoadListener(int kind, DetailQuoteImageActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(Exception e, Object model) {
        AppUtils.dismissDialog(activity.progressDialog);
        AppUtils.showSnackbar(activity.rootLayout, activity.snackbarLayout, activity.getString(R.string.error_message), -1);
        AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_IMAGE_QUOTE", "RELOAD_FAILED");
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model) {
        AppUtils.dismissDialog(activity.progressDialog);
        return false;
    }
}
