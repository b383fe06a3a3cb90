package callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.galnonia.lifehacks.activities.IntroActivity;

/** Onboarding page changes; kind 1 moves the dots and the Next/Start label. */
public class IntroPageCallback extends ViewPager2.OnPageChangeCallback {

    public final IntroActivity activity;
    public final int kind;

    public IntroPageCallback(IntroActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 1) activity.updateDots(position);
    }
}
