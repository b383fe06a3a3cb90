// Stand-in for AndroidX's fragment transaction (shrunk a_2): e(containerId, fragment, tag, op) records an operation (1 add, 2 replace), d(allowStateLoss) commits.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final H_2 manager;
    private final List<Object[]> ops = new ArrayList<>();

    public a_2(H_2 manager) {
        this.manager = manager;
    }

    public void e(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Object[] {containerId, fragment, tag, op});
    }

    public int d(boolean allowStateLoss) {
        for (Object[] op : ops) {
            if ((Integer) op[3] == 2) {
                manager.replace((Integer) op[0], (Fragment) op[1], (String) op[2]);
            } else {
                manager.add((Integer) op[0], (Fragment) op[1], (String) op[2]);
            }
        }
        ops.clear();
        return 0;
    }
}
