/*
 * Writes the shared MainActivity.cachedBitmapOne as a full-quality JPEG named IMG_<current
 * millis>.jpg into the given folder, off the UI thread. It then posts to the handler to close the
 * preview's progress dialog and show the outcome.
 */
package tasks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import utils.AppUtils;

// The app's background save (kind 6): the preview bitmap as a JPEG in the folder, kept in savedFile, reported on the handler.
public class SaveImageTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final File folder;
    public final Handler handler;
    public final int kind;

    public SaveImageTask(QuotePreviewActivity activity, File folder, Handler handler, int kind) {
        this.activity = activity;
        this.folder = folder;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // saved is true only when compress reports success with no exception. A failed save
            // leaves activity.savedFile at its previous value.
            saved = MainActivity.cachedBitmapOne.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        if (saved) activity.savedFile = file;
        String message = saved ? activity.getString(R.string.pic_saved, file.getAbsolutePath()) : activity.getString(R.string.failed);
        // The dialog and the snackbar are touched only inside the post, on the handler's thread. A
        // duration of -1 gives the short 1.5-second bar.
        handler.post(() -> {
            AppUtils.dismissDialog(activity.progressDialog);
            AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, message, -1);
        });
    }
}
