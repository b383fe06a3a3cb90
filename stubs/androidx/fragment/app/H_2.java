// Stand-in for AndroidX's FragmentManager (shrunk name H_2): keeps an activity's fragments and puts their views into containers.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class H_2 {
    final AppCompatActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    public H_2(AppCompatActivity activity) {
        this.activity = activity;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** Attaches the fragment and puts its view into the container (containerId 0: a fragment without a container). */
    void add(int containerId, Fragment fragment, String tag) {
        fragment.manager = this;
        fragment.activity = activity;
        fragment.tag = tag;
        fragment.containerId = containerId;
        fragments.add(fragment);
        fragment.onCreate(null);
        if (containerId != 0) {
            ViewGroup container = activity.findViewById(containerId);
            View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            fragment.view = view;
            if (view != null) {
                container.addView(view);
                fragment.onViewCreated(view, null);
            }
        }
    }

    void remove(Fragment fragment) {
        if (!fragments.remove(fragment)) {
            return;
        }
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        fragment.view = null;
        fragment.activity = null;
        fragment.manager = null;
    }

    void replace(int containerId, Fragment fragment, String tag) {
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerId == containerId) {
                remove(old);
            }
        }
        add(containerId, fragment, tag);
    }
}
