/*
 * Interpolates each edge of a Rect linearly between a start and an end value for property
 * animations. Given a Rect in the constructor, it overwrites and returns that same object on every
 * call instead of allocating a new one, so a returned Rect changes on the next evaluation.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {
    public Rect mCachedRect;

    public RectEvaluator() {
        this.mCachedRect = null;
    }

    public RectEvaluator(Rect r) {
        this.mCachedRect = null;
        mCachedRect = r;
    }

    @Override
    public Rect evaluate(float currentFraction, Rect startValue, Rect endValue) {
        // Each edge is start plus fraction times the change, truncated toward zero. For left 0 ->
        // 100 at fraction 0.25, this gives 0 + (int) 25.0 = 25.
        int startLeft = startValue.left + ((int)(currentFraction * (endValue.left - startValue.left)));
        int startTop = startValue.top + ((int)(currentFraction * (endValue.top - startValue.top)));
        int startRight = startValue.right + ((int)(currentFraction * (endValue.right - startValue.right)));
        int startBottom = startValue.bottom + ((int)(currentFraction * (endValue.bottom - startValue.bottom)));
        if (mCachedRect == null) {
            return new Rect(startLeft, startTop, startRight, startBottom);
        } else {
            mCachedRect.set(startLeft, startTop, startRight, startBottom);
            return mCachedRect;
        }
    }

}
