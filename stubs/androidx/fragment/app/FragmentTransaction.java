// Stand-in for AndroidX's FragmentTransaction: replace(containerId, fragment, tag) records an operation, commit() runs them.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        ops.add(() -> manager.replace(containerId, fragment, tag));
        return this;
    }

    /**
     * Runs the operations at once, while AndroidX's commit schedules them for later.
     */
    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }
}
