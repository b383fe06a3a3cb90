package work;

import data.RepositoryOpener;

import executor.EventStore;

import helpers.DelegateHolder;

/**
 * Background start-up steps; kind 14 opens the story store and hands it to the holder, which
 * then runs the marks queued meanwhile.
 */
public class InitTask implements Runnable {

    public final RepositoryOpener opener;
    public final int kind;
    public final DelegateHolder holder;

    public InitTask(RepositoryOpener opener, int kind, DelegateHolder holder) {
        this.opener = opener;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setDelegate(new EventStore(opener.open()));
    }
}
