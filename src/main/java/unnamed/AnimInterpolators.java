/*
 * Shared animation timing curves, kept as interface constants so any class can read them without
 * an instance. easeInOut, the cubic Bézier (0.33, 0, 0.67, 1), and standard, the curve (0.2, 0,
 * 0.2, 1), come from the factory methods. emphasizedIn and emphasizedOut are built inline.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public interface AnimInterpolators {


    TimeInterpolator defaultInterpolator = new DefaultInterpolator();

    static PathInterpolator createEaseInOut() {
        PathInterpolator uneven = new PathInterpolator(0.3f, 0.15f, 0.1f, 0.85f);
        PathInterpolator path = new PathInterpolator(0.1f, 1.0f, 0.9f, 1.0f);

        return new PathInterpolator(0.33f,0.0f,0.67f,1.0f);
    }
    static TimeInterpolator createStandard() {
        PathInterpolator path1 = new PathInterpolator(0.72f,0.06f,0.13f,1.0f);
        LinearInterpolator linear = new LinearInterpolator();

        return new PathInterpolator(0.2f,0.0f,0.2f,1.0f);
    }

    /**
     * Interface fields are implicitly public static final and are built once, when the interface
     * is first initialized.
     */
    static PathInterpolator easeInOut = createEaseInOut();

    static TimeInterpolator standard = createStandard();


    TimeInterpolator emphasizedIn = new PathInterpolator(0.4f, 0.0f, 0.4f, 1.0f);

    TimeInterpolator emphasizedOut = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

}
