/*
 * Builds 300 ms slide-and-fade animation sets whose offsets are fractions of the view's own
 * height.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/** Animations of the scrolling hint words: the next word rises in as the current one rises out. */
public class SwitchAnimationUtil {
    private static final long DURATION = 300L;

    public static Animation createInAnimation() {
        // Starts one height below and transparent, ends in place and opaque.
        return create(1f, 0f, 0f, 1f);
    }

    public static Animation createOutAnimation() {
        // Moves from its place to one height above while fading out, so both words scroll upward
        // together.
        return create(0f, -1f, 1f, 0f);
    }

    private static Animation create(float fromY, float toY, float fromAlpha, float toAlpha) {
        // Passing true makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
