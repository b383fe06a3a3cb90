// Stand-in for Glide's Executors: mainThreadExecutor() runs callbacks on the main thread.
package com.bumptech.glide.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Executors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Executor MAIN_THREAD = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) command.run();
        else MAIN.post(command);
    };

    public static Executor mainThreadExecutor() {
        return MAIN_THREAD;
    }
}
