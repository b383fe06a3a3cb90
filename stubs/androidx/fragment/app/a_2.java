// Stand-in for AndroidX's fragment transaction (shrunk name a_2): e(containerId, fragment, tag, op) records an operation, d(allowStateLoss) commits.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;
    public static final int OP_REMOVE = 3;

    private final H_2 manager;
    private final List<Object[]> ops = new ArrayList<>();

    public a_2(H_2 manager) {
        this.manager = manager;
    }

    public void e(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Object[] {containerId, fragment, tag, op});
    }

    /** Commits the recorded operations in order. */
    public int d(boolean allowStateLoss) {
        for (Object[] op : ops) {
            int containerId = (Integer) op[0];
            Fragment fragment = (Fragment) op[1];
            String tag = (String) op[2];
            switch ((Integer) op[3]) {
                case OP_REPLACE:
                    manager.replace(containerId, fragment, tag);
                    break;
                case OP_REMOVE:
                    manager.remove(fragment);
                    break;
                default:
                    manager.add(containerId, fragment, tag);
                    break;
            }
        }
        ops.clear();
        return 0;
    }
}
