package unnamed;

import androidx.constraintlayout.core.motion.utils.LinearCurveFit;

/**
 * Straight lines between the knots (PolyFunction's default type).
 */
public class LinearFunction extends CurveFitFunction {
    public LinearFunction(double[] knots, double[][] coeffs) {
        super(new LinearCurveFit(knots, coeffs));
    }
}
