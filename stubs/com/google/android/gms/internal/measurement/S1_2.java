// Stand-in for the in-app review manager (shrunk S1_2): N() requests the review flow, a task that completes
// successfully on the main thread; r(listener) is told once it has.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import holders.AppContextHolder;

public class S1_2 {

    public interface OnComplete {
        void onComplete(Task task);
    }

    public static final class Task {
        boolean complete;
        Object result;
        private final List<OnComplete> listeners = new ArrayList<>();

        public boolean isSuccessful() {
            return complete && result != null;
        }

        public Exception getException() {
            return complete && result == null ? new IllegalStateException("Review flow unavailable") : null;
        }

        public Task r(OnComplete listener) {
            if (complete) listener.onComplete(this);
            else listeners.add(listener);
            return this;
        }
    }

    public final AppContextHolder holder;
    // The review flow requested last.
    public Task request;

    public S1_2(AppContextHolder holder) {
        this.holder = holder;
    }

    public Task N() {
        Task task = request = new Task();
        new Handler(Looper.getMainLooper()).post(() -> {
            task.complete = true;
            task.result = holder.context.getPackageName();
            for (OnComplete listener : task.listeners) listener.onComplete(task);
        });
        return task;
    }
}
