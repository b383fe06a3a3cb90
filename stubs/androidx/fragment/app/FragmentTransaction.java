// Stand-in for AndroidX's FragmentTransaction: replace(containerId, fragment, tag) records an operation, commit() runs them.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        ops.add(new Object[] {containerId, fragment, tag});
        return this;
    }

    public int commit() {
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1], (String) op[2]);
        }
        ops.clear();
        return 0;
    }
}
