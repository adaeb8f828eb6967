package unnamed;

import android.view.View;

/**
 * Start, end and cancel of a view animation, with the animated view.
 */
public interface AnimatorListener {
    void onAnimationStart2(View view);

    void onAnimationEnd2(View view);

    void onAnimationCancel2(View view);
}
