package com.huawei.uikit.hwoverscrolllayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * When the edge animation ends, scrolls the content back by the offset it added.
 */
public class EdgeAnimatorListener extends AnimatorListenerAdapter {
    private final HwOverScrollLayout.EdgeAnimator animator;

    public EdgeAnimatorListener(HwOverScrollLayout.EdgeAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.applyOverScroll(-(Integer) ((ValueAnimator) animation).getAnimatedValue());
    }
}
