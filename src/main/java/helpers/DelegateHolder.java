package helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds a delegate that arrives later (kind 26: the story store that InitTask opens) and the work
 * waiting for it. Queued work runs in order once the delegate is set; work queued afterwards runs
 * at once. A task that is a Consumer is handed the delegate, any other Runnable is run.
 * Kinds: 26 the story store's holder; as SwipeDismissBehavior's listener it hears onDismiss.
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
        for (Runnable task : ready) {
            runWith(task, delegate);
        }
    }

    public void enqueue(Runnable task) {
        Object current;
        synchronized (this) {
            current = delegate;
            if (current == null) {
                pending.add(task);
                return;
            }
        }
        runWith(task, current);
    }

    /**
     * Listener role (SwipeDismissBehavior.b): the dismissed view leaves its parent, and a delegate
     * that is a Consumer is told of it.
     */
    @SuppressWarnings("unchecked")
    public void onDismiss(android.view.View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        if (delegate instanceof Consumer) {
            ((Consumer<Object>) delegate).accept(view);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runWith(Runnable task, Object delegate) {
        if (task instanceof Consumer) {
            ((Consumer<Object>) task).accept(delegate);
        } else {
            task.run();
        }
    }
}
