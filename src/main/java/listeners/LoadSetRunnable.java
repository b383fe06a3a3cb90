package listeners;

import com.galnonia.lifehacks.activities.PictureQuotesListActivity;

// Runs the picture list's pending Realtime Database read (kind 0 Facts/Quotes, 1 Random) off the main thread.
public class LoadSetRunnable implements Runnable {
    public final PictureQuotesListActivity activity;
    public final int kind;

    public LoadSetRunnable(PictureQuotesListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.pendingCall.d(new app.callbacks.TaskCallbackAdapter(23, activity));
    }
}
