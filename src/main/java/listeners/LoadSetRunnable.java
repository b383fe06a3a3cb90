package listeners;

import com.galnonia.lifehacks.activities.PictureQuotesListActivity;

import app.callbacks.TaskCallbackAdapter;

/**
 * Runs the picture list's pending Realtime Database read (activity.pendingCall) off the main
 * thread. Kind 0 is the Facts/Quotes set (loadFromServer), kind 1 the Random set (loadRandom);
 * both hand the read to the list's value listener, which fills the list or falls back.
 */
public class LoadSetRunnable implements Runnable {
    public final PictureQuotesListActivity activity;
    public final int kind;

    public LoadSetRunnable(PictureQuotesListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            activity.pendingCall.d(new TaskCallbackAdapter(23, activity));
        } catch (Exception e) {
            utils.AppUtils.logException(e);
        }
    }
}
