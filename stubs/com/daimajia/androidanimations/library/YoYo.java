// Stand-in for AndroidViewAnimations' YoYo: with(technique).duration(ms).repeat(times).playOn(view) plays it on the view.
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public final class YoYo {
    private final Techniques technique;
    private long duration = 1000L;
    private int repeat;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long millis) {
        duration = millis;
        return this;
    }

    // How many times it plays again after the first time.
    public YoYo repeat(int times) {
        repeat = times;
        return this;
    }

    public void playOn(View target) {
        ObjectAnimator animator = technique.animatorFor(target);
        animator.setDuration(duration);
        animator.setRepeatCount(repeat);
        animator.start();
    }
}
