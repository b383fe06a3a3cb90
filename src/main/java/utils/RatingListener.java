package utils;

import com.google.android.gms.internal.measurement.S1_2;

/**
 * Told when the in-app review request finishes; a failed request is logged.
 */
public final class RatingListener implements S1_2.OnComplete {

    @Override
    public void onComplete(S1_2.Task task) {
        if (!task.isSuccessful()) AppUtils.logException(task.getException());
    }
}
