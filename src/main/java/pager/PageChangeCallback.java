package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.galnonia.lifehacks.activities.MainActivity;

// Kind 2: follows the dashboard's quote pager, marking the current page's dot (full) against the others (faded).
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final MainActivity activity;
    public final int kind;

    public PageChangeCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.pageIndicatorLayout.getChildCount(); i++) {
            activity.pageIndicatorLayout.getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }
}
