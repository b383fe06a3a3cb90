// Stand-in for the Play services Task: a result that completes once, successfully or with an
// exception, and tells its listeners on the main thread.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ResultTask {

    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The result; a failed task throws its exception wrapped, as the library does. */
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public void setResult(Object value) {
        finish(value, null, false);
    }

    public void setException(Exception e) {
        finish(null, e, false);
    }

    public void cancel() {
        finish(null, null, true);
    }

    private void finish(Object value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            post(r);
        }
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        post(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The listener hears of the outcome unless the activity is finishing by then. */
    public ResultTask addCompletionListener(final Activity activity, final CompletionListener listener) {
        whenComplete(() -> {
            if (activity == null || !activity.isFinishing()) {
                listener.onComplete(this);
            }
        });
        return this;
    }

    public ResultTask addCompletionListener(final CompletionListener listener) {
        return addCompletionListener(null, listener);
    }

    public ResultTask addSuccessListener(final SuccessListener listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public ResultTask addFailureListener(final FailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }
}
