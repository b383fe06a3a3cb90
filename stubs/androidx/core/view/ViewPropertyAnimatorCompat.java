// Stand-in for AndroidX's ViewPropertyAnimatorCompat: the framework animator of one view.
package androidx.core.view;

import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

public class ViewPropertyAnimatorCompat {
    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    /**
     * These setters return void here, while AndroidX's return the animator for chaining.
     */
    public void translationY(float translationY) {
        animator.translationY(translationY);
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }
}
