// Stand-in for AndroidX's FragmentManager: keeps an activity's fragments and puts their views into containers.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final AppCompatActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * A null tag throws NullPointerException in this stub, while AndroidX returns null.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    // Attaches the fragment; with a container (id not 0) its view goes into it.
    void add(int containerId, Fragment fragment, String tag) {
        fragment.activity = activity;
        fragment.tag = tag;
        fragment.containerId = containerId;
        fragments.add(fragment);
        // Only onCreate, onCreateView and onViewCreated run, at once and with null saved state,
        // while AndroidX also drives the later lifecycle steps.
        fragment.onCreate(null);
        if (containerId != 0) {
            ViewGroup container = activity.findViewById(containerId);
            fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            if (fragment.view != null) {
                container.addView(fragment.view);
                fragment.onViewCreated(fragment.view, null);
            }
        }
    }

    void remove(Fragment fragment) {
        fragments.remove(fragment);
        View view = fragment.view;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.view = null;
        fragment.activity = null;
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
