package unnamed;

import android.view.View;

/**
 * AnimatorListener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class AnimatorListenerAdapter2 implements AnimatorListener {
    @Override
    public void onAnimationStart2(View view) {
    }

    @Override
    public void onAnimationEnd2(View view) {
    }

    @Override
    public void onAnimationCancel2(View view) {
    }
}
