// Stand-in for the Realtime Database's scheduled read (shrunk k.g_2): kind 17 reads the query once
// and completes the task source with the snapshot, or the failure.
package k;

import X2.j_2;
import X3.k_2;

public class g_2 implements Runnable {

    private final Object query;
    private final Object source;
    private final int kind;

    public g_2(Object repo, Object query, Object source, Object repo2, int kind) {
        this.query = query;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                try {
                    ((j_2) source).b(((k_2) query).read());
                } catch (Exception e) {
                    ((j_2) source).c(e);
                }
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
