/*
 * Sets and reads a view's transition alpha and falls back to plain alpha once the transition alpha
 * methods are found missing at runtime. The save and reset hooks do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaImpl extends ViewAlphaBase {
    // Cleared once the transition alpha methods turn out to be missing; plain alpha is used from then on
    public static boolean transitionAlphaSupported = true;

    @Override
    public void saveAlpha(View view) {
    }

    @Override
    public void resetAlpha(View view) {
    }

    @SuppressLint({"NewApi"})
    @Override
    public void setTransitionAlpha(View view, float f) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        // Reached both after a failure and when the flag was already cleared, so the requested
        // value is still applied.
        view.setAlpha(f);
    }

    @SuppressLint({"NewApi"})
    @Override
    public float getTransitionAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        // Reads plain alpha on the same condition, so reads stay consistent with the value set.
        return view.getAlpha();
    }
}
