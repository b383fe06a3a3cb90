// Stand-in for the Play services Tasks helper (shrunk into Nu): h runs a call on an executor as a
// task; I is a task failed with the exception.
package com.google.android.gms.internal.ads;

import X2.u_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Nu {

    public static u_2 h(Callable callable, Executor executor) {
        u_2 task = new u_2();
        executor.execute(() -> {
            Object result;
            try {
                result = callable.call();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(result);
        });
        return task;
    }

    public static u_2 I(Exception e) {
        u_2 task = new u_2();
        task.setException(e);
        return task;
    }
}
