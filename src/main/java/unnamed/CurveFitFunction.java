package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

/**
 * A PolyFunction worked out by a constraint-layout curve fit: the derivative queries give the
 * fitted position and the value queries its slope, as in the other PolyFunction kinds.
 */
public abstract class CurveFitFunction extends PolyFunction {
    public final CurveFit fit;

    protected CurveFitFunction(CurveFit fit) {
        this.fit = fit;
    }

    @Override
    public double[] getCoefficients() {
        return fit.getTimePoints();
    }

    @Override
    public double valueAt(double k, int degree) {
        return fit.getSlope(k, degree);
    }

    @Override
    public void valuesInto(double k, double[] outValues) {
        fit.getSlope(k, outValues);
    }

    @Override
    public double derivativeAt(double k, int order) {
        return fit.getPos(k, order);
    }

    @Override
    public void derivativesInto(double k, double[] outDerivs) {
        fit.getPos(k, outDerivs);
    }

    @Override
    public void derivativesIntoFloat(double k, float[] outDerivs) {
        fit.getPos(k, outDerivs);
    }
}
