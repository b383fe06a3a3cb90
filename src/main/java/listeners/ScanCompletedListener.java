package listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

/**
 * Opens the saved picture of QuotePreviewActivity once the media scanner has indexed it (the
 * scanner gives its content URI), on the screen's thread.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final QuotePreviewActivity activity;

    public ScanCompletedListener(QuotePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(() -> {
            try {
                if (uri == null) {
                    AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pic_open_title)));
            } catch (Exception e) {
                AppUtils.logException(e);
                AppUtils.showSnackbar(activity.rootLayout, activity.quoteImage, activity.getString(R.string.failed), -1);
            }
        });
    }
}
