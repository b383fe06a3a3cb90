// Stand-in for AndroidX's FragmentController: an activity's fragment host; getFragmentManager() gives its manager.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentController {
    private final FragmentManager manager;

    public FragmentController(AppCompatActivity activity) {
        manager = new FragmentManager(activity);
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }
}
