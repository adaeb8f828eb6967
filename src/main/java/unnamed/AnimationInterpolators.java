package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Shared animation curves.
 */
public final class AnimationInterpolators {
    /** Standard ease in-out curve. */
    public static final Interpolator STANDARD_CURVE = new PathInterpolator(0.2f, 0f, 0.2f, 1f);

    public static final Interpolator DEFAULT_INTERPOLATOR = STANDARD_CURVE;

    public static final Interpolator INTERPOLATOR = STANDARD_CURVE;

    /** Drop-down of the search page: starts fast, settles slowly. */
    public static final Interpolator DROP_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.1f, 1f);

    public static final Interpolator dropInterpolator = DROP_INTERPOLATOR;

    /** Even pace between the stages of a staged animation. */
    public static final Interpolator stageInterpolator = new LinearInterpolator();

    private AnimationInterpolators() {
    }
}
