// Stand-in for AndroidX's ViewPropertyAnimatorCompat (shrunk name O.g0_2): h translationY, f duration, c start delay, d interpolator, g start.
package O;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class g0_2 {
    private final ViewPropertyAnimator animator;

    public g0_2(View view) {
        animator = view.animate();
    }

    public g0_2 h(float translationY) {
        animator.translationY(translationY);
        return this;
    }

    public g0_2 f(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public g0_2 c(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public g0_2 d(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public void g() {
        animator.start();
    }
}
