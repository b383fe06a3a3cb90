// Stand-in for AndroidX's FragmentController: an activity's fragment host; getManager(), getFragmentManager() and u() give its manager.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentController {
    private final H_2 manager;

    public FragmentController(AppCompatActivity activity) {
        manager = new H_2(activity);
    }

    public H_2 getManager() {
        return manager;
    }

    public H_2 getFragmentManager() {
        return manager;
    }

    public H_2 u() {
        return manager;
    }
}
