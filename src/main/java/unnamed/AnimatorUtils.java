/*
 * Keeps a record of which animators are running. The shared listener puts an animator into
 * mActiveAnimators when it starts and removes it when it ends or is canceled. createFloatAnimator
 * attaches that listener to each animator it builds, and registerListener attaches it to any other
 * animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.WeakHashMap;

/**
 * 动画工具类<br>
 */
public class AnimatorUtils {
    /**
     * Keys are held weakly, so an animator nothing else references can drop out without an end
     * callback; the listener always stores null as the value.
     */
    public static WeakHashMap<Animator, Object> mActiveAnimators = new WeakHashMap<Animator, Object>();
    public static AnimatorListenerAdapter animationListener =
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    AnimatorUtils.getActiveAnimators().remove(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimatorUtils.getActiveAnimators().remove(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    AnimatorUtils.getActiveAnimators().put(animation, null);
                }
            };

    public static ValueAnimator createFloatAnimator(float... values) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(values);
        registerListener(valueAnimator);
        return valueAnimator;
    }

    public static WeakHashMap getActiveAnimators() {
        return mActiveAnimators;
    }

    public static void registerListener(Animator anim) {
        anim.addListener(animationListener);
    }
}
