package executor;

import helpers.DelegateHolder;

/**
 * Hands a task to a DelegateHolder from the background thread (kind 1: queue it, so it runs once
 * the holder's delegate is there).
 */
public final class HolderTask implements Runnable {

    public final DelegateHolder holder;
    public final Runnable task;
    public final int kind;

    public HolderTask(DelegateHolder holder, Runnable task, int kind) {
        this.holder = holder;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.enqueue(task);
    }
}
