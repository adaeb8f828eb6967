// Stand-in for the UI kit's HwClickAnimationUtils: press (scale down) and release (scale back) animations for a view.
package com.huawei.uikit.hwclickanimation.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class HwClickAnimationUtils {
    private static final long DURATION = 150L;

    private HwClickAnimationUtils() {
    }

    public static AnimatorSet getActionDownAnimation(View view, int type, float scale) {
        return scaleTo(view, scale);
    }

    public static AnimatorSet getActionUpAnimation(View view, int type) {
        return scaleTo(view, 1f);
    }

    private static AnimatorSet scaleTo(View view, float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale), ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        set.setDuration(DURATION);
        return set;
    }
}
