/*
 * Runs once the media scanner has indexed QuotePreviewActivity's saved picture. It opens that
 * picture through a chooser, using the content URI the scanner returns.
 */
package listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

// Opens QuotePreviewActivity's saved picture by the content URI the media scanner gives.
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final QuotePreviewActivity activity;

    public ScanCompletedListener(QuotePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner's callback can arrive off the main thread, so starting the activity and
        // showing the snackbar are moved onto the UI thread.
        activity.runOnUiThread(() -> {
            try {
                // The read-permission flag lets the chosen viewer open the content URI.
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, null));
            } catch (Exception e) {
                // Any failure to start the viewer is logged and reported with the "failed"
                // snackbar.
                AppUtils.logException(e);
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
            }
        });
    }
}
