package unnamed;

import android.view.animation.PathInterpolator;

/**
 * The default motion curve of the app's animations: a cubic Bezier with control points (0.2, 0)
 * and (0.2, 1), the same curve as AnimInterpolators.standard.
 */
public class DefaultInterpolator extends PathInterpolator {
    public DefaultInterpolator() {
        super(0.2f, 0.0f, 0.2f, 1.0f);
    }
}
