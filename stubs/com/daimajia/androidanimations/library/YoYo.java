// Stand-in for AndroidViewAnimations' YoYo: YoYo.with(technique).duration(ms).repeat(times).playOn(view) plays the animation on the view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class YoYo {
    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    /** Collects the duration and repeat count, then plays the technique. */
    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000L;
        private int repeatTimes;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long millis) {
            duration = millis;
            return this;
        }

        /** How many times the animation plays again after the first time. */
        public AnimationComposer repeat(int times) {
            repeatTimes = times;
            return this;
        }

        public Animator playOn(View target) {
            ObjectAnimator animator = technique.animatorFor(target);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatTimes);
            animator.start();
            return animator;
        }
    }
}
