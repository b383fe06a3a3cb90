// Stand-in for AndroidX's ViewPropertyAnimatorCompat (shrunk O.g0_2): h translationY, f duration, c start delay, d interpolator, g start.
package O;

import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

public class g0_2 {
    private final ViewPropertyAnimator animator;

    public g0_2(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public void h(float translationY) {
        animator.translationY(translationY);
    }

    public void f(long duration) {
        animator.setDuration(duration);
    }

    public void c(long delay) {
        animator.setStartDelay(delay);
    }

    public void d(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void g() {
        animator.start();
    }
}
