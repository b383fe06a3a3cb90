/*
 * Receives the result of an image load started from the picture detail screen (kind 0) or the
 * picture list screen (any other kind). On success the bitmap is put in the static
 * MainActivity.cachedBitmapOne, the progress dialog is closed and QuotePreviewActivity is started
 * with FROM=PICTURE_QUOTE. The bitmap travels through that shared static, not through the intent.
 * Failure closes the dialog, shows an oops snackbar and logs. Clearing only closes the dialog.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

/**
 * Image load target that opens the quote preview once a picture is downloaded.
 * kind 0 serves DetailQuoteImageActivity, any other kind PictureQuotesListActivity.
 */
public final class ImageDownloadTarget extends imageload.ImageLoadTarget {

    public final int kind;
    /**
     * Held as the common base type and cast in each callback according to kind. Passing an
     * activity that does not match kind throws ClassCastException in the callbacks.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    public ImageDownloadTarget(androidx.appcompat.app.AppCompatActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Both branches run the same steps and differ only in the activity type cast to and the screen
     * name and category logged. The bitmap is stored before the preview starts, so it is already
     * in place when the preview opens. A failure to start the activity is logged on its own, so
     * DOWNLOAD_SUCCESS is still logged. Any other exception closes the dialog again and is logged.
     */
    public final void showDownloadedImage(Bitmap bitmap) {
        switch (kind) {
            case 0: {
                try {
                    MainActivity.cachedBitmapOne = bitmap;
                    utils.AppUtils.dismissDialog(((DetailQuoteImageActivity) target).progressDialog);
                    Context context = (DetailQuoteImageActivity) target;
                    try {
                        Intent intent = new Intent(context, QuotePreviewActivity.class);
                        intent.putExtra("FROM", "PICTURE_QUOTE");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        utils.AppUtils.logException(e);
                    }
                    utils.AppUtils.logEvent(((DetailQuoteImageActivity) target).analytics,
                        ((DetailQuoteImageActivity) target).screenName, "DETAIL_IMAGE_QUOTE", "DOWNLOAD_SUCCESS");
                } catch (Exception e) {
                    utils.AppUtils.dismissDialog(((DetailQuoteImageActivity) target).progressDialog);
                    utils.AppUtils.logException(e);
                }
                break;
            }
            default: {
                try {
                    MainActivity.cachedBitmapOne = bitmap;
                    utils.AppUtils.dismissDialog(((PictureQuotesListActivity) target).progressDialog);
                    Context context = (PictureQuotesListActivity) target;
                    try {
                        Intent intent = new Intent(context, QuotePreviewActivity.class);
                        intent.putExtra("FROM", "PICTURE_QUOTE");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        utils.AppUtils.logException(e);
                    }
                    utils.AppUtils.logEvent(((PictureQuotesListActivity) target).analytics,
                        ((PictureQuotesListActivity) target).tag, "LIST_IMAGE_QUOTES", "DOWNLOAD_SUCCESS");
                } catch (Exception e) {
                    utils.AppUtils.dismissDialog(((PictureQuotesListActivity) target).progressDialog);
                    utils.AppUtils.logException(e);
                }
                break;
            }
        }
    }

    /**
     * Both branches hide the progress dialog, show the lbl_oops snackbar, log DOWNLOAD_FAILED and
     * call handleLoadError. Unlike the success path, there is no try/catch here, so an exception
     * from these calls reaches the caller.
     */
    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        switch (kind) {
            case 0: {
                DetailQuoteImageActivity act = (DetailQuoteImageActivity) target;
                utils.AppUtils.dismissDialog(act.progressDialog);
                // The detail screen anchors the snackbar with rootLayout and snackbarLayout. The
                // list screen uses messageContainer and recyclerView for this.
                utils.AppUtils.showSnackbar(act.rootLayout, act.snackbarLayout, act.getString(app.galnonia.brief.R.string.lbl_oops), -1);
                utils.AppUtils.logEvent(act.analytics, act.screenName, "DETAIL_IMAGE_QUOTE", "DOWNLOAD_FAILED");
                utils.AppUtils.handleLoadError();
                break;
            }
            default: {
                PictureQuotesListActivity act = (PictureQuotesListActivity) target;
                utils.AppUtils.dismissDialog(act.progressDialog);
                utils.AppUtils.showSnackbar(act.messageContainer, act.recyclerView, act.getString(app.galnonia.brief.R.string.lbl_oops), -1);
                utils.AppUtils.logEvent(act.analytics, act.tag, "LIST_IMAGE_QUOTES", "DOWNLOAD_FAILED");
                utils.AppUtils.handleLoadError();
                break;
            }
        }
    }

    /**
     * Runs when the load target is cleared. Only the progress dialog is closed: no preview starts
     * and no event is logged.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        switch (kind) {
            case 0: {
                utils.AppUtils.dismissDialog(((DetailQuoteImageActivity) target).progressDialog);
                break;
            }
            default: {
                utils.AppUtils.dismissDialog(((PictureQuotesListActivity) target).progressDialog);
                break;
            }
        }
    }

    /**
     * Both cases call the same method, which does its own kind split. The resource is cast to
     * Bitmap, so the load must be requested as a bitmap.
     */
    @Override
    public final void onResourceReady(Object resource) {
        switch (kind) {
            case 0: showDownloadedImage((Bitmap) resource); break;
            default: showDownloadedImage((Bitmap) resource); break;
        }
    }
}
