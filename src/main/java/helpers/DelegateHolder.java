package helpers;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds a delegate that arrives later (kind 26: the story store InitTask opens) and the work
 * queued for it, run in order once it is set: a Consumer task is handed the delegate, any other
 * Runnable is run. As SwipeDismissBehavior's listener it hears onDismiss.
 */
public class DelegateHolder {

    public final int kind;
    public volatile Object delegate;
    private final List<Runnable> pending = new ArrayList<>();

    public DelegateHolder(int kind) {
        this.kind = kind;
    }

    public void setDelegate(Object delegate) {
        List<Runnable> ready;
        synchronized (this) {
            this.delegate = delegate;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : ready) runWith(task, delegate);
    }

    public void enqueue(Runnable task) {
        synchronized (this) {
            if (delegate == null) {
                pending.add(task);
                return;
            }
        }
        runWith(task, delegate);
    }

    // The dismissed view leaves its parent; a Consumer delegate is told of it.
    @SuppressWarnings("unchecked")
    public void onDismiss(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (delegate instanceof Consumer) ((Consumer<Object>) delegate).accept(view);
    }

    @SuppressWarnings("unchecked")
    private static void runWith(Runnable task, Object delegate) {
        if (task instanceof Consumer) ((Consumer<Object>) task).accept(delegate);
        else task.run();
    }
}
