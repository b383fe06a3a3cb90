// Stand-in for the Play services Task: completes once, with a result or an exception, and tells
// its listeners on the main thread.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ResultTask {

    private boolean complete;
    protected Object result;
    protected Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Nothing cancels these tasks. */
    public boolean isCanceled() {
        return false;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    protected void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The listener is told unless the activity is finishing by then. */
    public ResultTask addCompletionListener(Activity activity, CompletionListener listener) {
        whenComplete(() -> {
            if (!activity.isFinishing()) {
                listener.onComplete(this);
            }
        });
        return this;
    }
}
