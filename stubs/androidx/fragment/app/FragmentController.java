// Stand-in for AndroidX's FragmentController: an activity's fragment host; getFragmentManager() gives its manager.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentController {
    private final H_2 manager;

    public FragmentController(AppCompatActivity activity) {
        manager = new H_2(activity);
    }

    public H_2 getFragmentManager() {
        return manager;
    }
}
