/*
 * Failure callback for one picture-set request: the exception is logged before the row is hidden.
 */
package callbacks;

import android.view.View;

import com.galnonia.lifehacks.activities.MainActivity;

import tasks.FailureListener;
import utils.AppUtils;

// A picture set's document could not be read: its dashboard row (0 or 1) is hidden.
public final class ImageSetFailureListener implements FailureListener {

    public final MainActivity activity;
    public final String setId;
    public final int row;

    public ImageSetFailureListener(MainActivity activity, String setId, int row) {
        this.activity = activity;
        this.setId = setId;
        this.row = row;
    }

    @Override
    public void onFailure(Exception e) {
        // Any row value other than 0 hides the second row.
        AppUtils.logException(e);
        (row == 0 ? activity.imageSetRowOne : activity.imageSetRowTwo).setVisibility(View.GONE);
    }
}
