/*
 * Shares MainActivity.cachedBitmapOne as an image. It inserts a new IMG_<millis>.jpg entry into
 * MediaStore's external images and writes the bitmap into it as a full-quality JPEG. On the
 * handler it then opens the share chooser with that content URI, or shows a failure snackbar.
 */
package tasks;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import java.io.OutputStream;

import utils.AppUtils;

// The app's background share (kind 12): the preview bitmap as a JPEG in MediaStore, then the share chooser on the handler.
public class ShareImageTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final int kind;
    public final Handler handler;

    public ShareImageTask(QuotePreviewActivity activity, int kind, Handler handler) {
        this.activity = activity;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // insert can return null, and openOutputStream then throws. Any exception resets uri
            // in the catch, so the UI shows failure instead of sharing.
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                MainActivity.cachedBitmapOne.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            uri = null;
        }
        // A separate final copy is needed because uri is reassigned above, and the lambda can only
        // capture effectively final locals.
        Uri shared = uri;
        handler.post(() -> {
            if (shared == null) {
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
                return;
            }
            // The read-URI-permission flag lets the app picked in the chooser open the content
            // URI.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pic_share_title)));
        });
    }
}
