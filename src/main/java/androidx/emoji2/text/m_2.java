package androidx.emoji2.text;

import android.graphics.Bitmap;
import android.os.Handler;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import utils.AppUtils;

/**
 * The app's background save, by kind. Kind 6 (QuotePreviewActivity): writes the previewed bitmap
 * (MainActivity.cachedBitmapOne) as a JPEG file into the folder, keeps the file in the activity's
 * savedFile and reports the outcome on the handler's thread.
 */
public class m_2 implements Runnable {
    public final Object target;
    public final File folder;
    public final Handler handler;
    public final int kind;

    public m_2(Object target, File folder, Handler handler, int kind) {
        this.target = target;
        this.folder = folder;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) return;
        QuotePreviewActivity activity = (QuotePreviewActivity) target;
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = MainActivity.cachedBitmapOne;
            saved = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        final boolean success = saved;
        if (success) activity.savedFile = file;
        handler.post(() -> {
            AppUtils.dismissDialog(activity.progressDialog);
            if (success) {
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage,
                        activity.getString(R.string.pic_saved, file.getAbsolutePath()), -1);
                AppUtils.logEvent(activity.analytics, activity.tag, "PREVIEW_SCREEN", "DOWNLOAD_SUCCESS");
            } else {
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
                AppUtils.logEvent(activity.analytics, activity.tag, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
            }
        });
    }
}
