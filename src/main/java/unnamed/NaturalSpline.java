package unnamed;

import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

/**
 * A smooth monotonic spline through the knots (PolyFunction type 0).
 */
public class NaturalSpline extends CurveFitFunction {
    public NaturalSpline(double[] knots, double[][] coeffs) {
        super(new MonotonicCurveFit(knots, coeffs));
    }
}
