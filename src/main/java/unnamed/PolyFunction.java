/*
 * Abstract curve evaluated at a parameter k, with single-value and array-filling forms for values
 * and derivatives plus a coefficient accessor. The create factory maps an integer type code to a
 * concrete curve and turns any one-knot input into a ConstantFunction, while createIndexed builds
 * a PiecewiseCurve. ConstantFunction answers every value query with zero and every derivative
 * query from its stored array.
 */
package unnamed;

/**
 * Base class for curve functions, with factory methods for the concrete curve types.
 */
public abstract class PolyFunction {
    public abstract double[] getCoefficients();

    public static class ConstantFunction extends PolyFunction {
        public double constant;
        public double[] values;

        /**
         * When built by create, c is the single knot and values is the first coefficient row.
         */
        public ConstantFunction(double c, double[] values) {
            this.constant = c;
            this.values = values;
        }

        @Override
        public double valueAt(double k, int order) {
            return 0.0;
        }

        @Override public double[] getCoefficients() {
            return new double[] {constant};
        }

        @Override
        public void valuesInto(double k, double[] outValues) {
            for (int i = 0; i < values.length; i++) {
                outValues[i] = 0.0;
            }
        }

        @Override
        public double derivativeAt(double k, int order) {
            // order indexes values directly, so it must lie between 0 and values.length - 1.
            return values[order];
        }

        @Override
        public void derivativesInto(double k, double[] pDouble) {
            // Copies values.length entries, so outDerivs must be at least that long.
            System.arraycopy(values, 0, pDouble, 0, values.length);
        }

        @Override
        public void derivativesIntoFloat(double k, float[] pFloat) {
            for (int i = 0; i < values.length; i++) {
                pFloat[i] = (float)values[i];
            }
        }
    };

    public static PolyFunction create(int type, double[] knots, double[][] coeffs) {
        // A single knot always yields a constant function
        if (knots.length == 1) {
            type = 2;
        }
        // Type 0 gives NaturalSpline, 2 gives ConstantFunction and any other code LinearFunction;
        // for example type 0 with knots {3.0} becomes ConstantFunction(3.0, coeffs[0]).
        switch(type) {
            case 0:
                return new NaturalSpline(knots, coeffs);
            case 2:
                return new ConstantFunction(knots[0], coeffs[0]);
            default:
                return new LinearFunction(knots, coeffs);
        }
    }

    /**
     * Creates a PiecewiseCurve from the given indexing, knots and coefficients.
     */
    public static PolyFunction createIndexed(int[] indexing, double[] knots, double[][] coeffs) {
        return new PiecewiseCurve(indexing, knots, coeffs);
    }

    public abstract double valueAt(double k, int degree);

    public abstract void valuesInto(double k, double[] outValues);

    public abstract double derivativeAt(double k, int order);

    public abstract void derivativesInto(double k, double[] outDerivs);

    public abstract void derivativesIntoFloat(double k, float[] outDerivs);
}
