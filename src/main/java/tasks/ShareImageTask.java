package tasks;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import java.io.OutputStream;

import utils.AppUtils;

/**
 * The app's background share, by kind. Kind 12 (QuotePreviewActivity): writes the previewed bitmap
 * (MainActivity.cachedBitmapOne) as a JPEG into the shared image store (MediaStore, so other apps
 * can read it) and, on the handler's thread, opens the share chooser with it.
 */
public class ShareImageTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Handler handler;

    public ShareImageTask(Object target, int kind, Handler handler) {
        this.target = target;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (kind != 12) return;
        QuotePreviewActivity activity = (QuotePreviewActivity) target;
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.save_directory));
            }
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                if (!MainActivity.cachedBitmapOne.compress(Bitmap.CompressFormat.JPEG, 100, out)) uri = null;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            uri = null;
        }
        final Uri shared = uri;
        handler.post(() -> {
            if (shared == null) {
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, shared);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pic_share_title)));
            } catch (Exception e) {
                AppUtils.logException(e);
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
            }
        });
    }
}
