package executor;

import utils.AppUtils;

/**
 * Background steps on the story store; kind 6 closes it once the marks before it are written.
 */
public class CloseStoreTask implements Runnable {

    public final int kind;
    public final Object target;

    public CloseStoreTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            if (target != null) ((EventStore) target).close();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
