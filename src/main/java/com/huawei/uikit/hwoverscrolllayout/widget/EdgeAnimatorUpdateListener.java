package com.huawei.uikit.hwoverscrolllayout.widget;

import android.animation.ValueAnimator;

/**
 * Moves the content by each step of the edge animation: the animated value is the total offset, so
 * only its change since the previous frame is applied (applyOverScroll adds up its calls).
 */
public class EdgeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HwOverScrollLayout.EdgeAnimator animator;
    private int lastValue;

    public EdgeAnimatorUpdateListener(HwOverScrollLayout.EdgeAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        animator.applyOverScroll(value - lastValue);
        lastValue = value;
    }
}
