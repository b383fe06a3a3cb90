// Stand-in for the in-app review manager (shrunk S1_2): N() requests the review flow, a task that completes
// successfully on the main thread; r(listener) is told when it has.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

import holders.AppContextHolder;

public class S1_2 {

    public interface OnComplete {
        void onComplete(Task task);
    }

    public static final class Task {
        boolean complete;
        Object result;
        private final java.util.List<OnComplete> listeners = new java.util.ArrayList<>();

        public boolean isComplete() {
            return complete;
        }

        public boolean isSuccessful() {
            return complete && result != null;
        }

        public Object getResult() {
            return result;
        }

        public Exception getException() {
            return complete && result == null ? new IllegalStateException("Review flow unavailable") : null;
        }

        public Task r(OnComplete listener) {
            if (complete) listener.onComplete(this);
            else listeners.add(listener);
            return this;
        }

        void finish(Object value) {
            complete = true;
            result = value;
            for (OnComplete listener : listeners) listener.onComplete(this);
            listeners.clear();
        }
    }

    public final AppContextHolder holder;

    public S1_2(AppContextHolder holder) {
        this.holder = holder;
    }

    /** requestReviewFlow: its result is the review info, the app's package name. */
    public Task N() {
        Task task = new Task();
        new Handler(Looper.getMainLooper()).post(() -> task.finish(holder.context.getPackageName()));
        return task;
    }
}
