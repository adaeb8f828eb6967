/*
 * Collects keyframe points and builds a CurveEvaluator that combines a PolyFunction spline with an
 * androidx Oscillator to sample values and derivatives. Callers add points with addPoint, which
 * also records the latest type, curve tag and state. build then sorts the points by position,
 * copies them into the evaluator's arrays and calls the evaluator's build. sampleValue and
 * sampleDerivative work only after that, because curve stays null until a build with points. With
 * a single point no spline is made, and evaluation falls back to that point's stored values.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Oscillator;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public abstract class MotionCurve {
    /**
     * Type from the latest addPoint call, used as the oscillator wave type at build time.
     */
    public int type = 0;
    public CurveEvaluator curve;
    public String label;
    public ArrayList<Point2> points = new ArrayList();
    /**
     * Curve string from the latest addPoint call, passed to the oscillator together with type.
     */
    public String tag = null;
    /**
     * Set by addPoint unless -1 is passed; isFinished compares it with 1.
     */
    public int state = 0;

    /**
     * One keyframe: an integer position used for sorting, plus time, two slopes and a value.
     */
    public static class Point2 {
        public int position;
        public float time;
        public float inSlope;
        public float outSlope;
        public float value;

        public Point2(int position, float time, float inSlope, float outSlope, float value) {
            this.position = position;
            this.value = value;
            this.inSlope = inSlope;
            this.time = time;
            this.outSlope = outSlope;
        }
    }

    /**
     * Per-point parallel arrays are sized in the constructor and filled by setPoint. splineValues
     * and splineDerivs are scratch buffers allocated in build, so evaluate and evaluateDerivative
     * must not run before build.
     */
    public static class CurveEvaluator {
        public float[] tangents;
        public float[] weights;
        public double[] splineValues;
        public double[] splineDerivs;
        public PolyFunction spline;
        public Oscillator builder = new Oscillator();
        public double[] positions;
        public float[] slopes;
        public float[] values;

        /**
         * Adds three terms from the two buffers: getValue times splineDerivs[2], plus
         * splineDerivs[0], plus getSlope times splineValues[2]. Without a spline, splineDerivs is
         * zeroed, which leaves only the getSlope term.
         */
        public double evaluateDerivative(float t) {
            if (this.spline != null) {
                this.spline.valuesInto((double) t, this.splineDerivs);
                this.spline.derivativesInto((double) t, this.splineValues);
            } else {
                this.splineDerivs[0] = 0.0d;
                this.splineDerivs[1] = 0.0d;
                this.splineDerivs[2] = 0.0d;
            }
            return ((this.builder.getValue((double) t, this.splineValues[1]) * this.splineDerivs[2]) + this.splineDerivs[0])
                    + (this.builder.getSlope((double) t, this.splineValues[1], this.splineDerivs[1]) * this.splineValues[2]);
        }

        /**
         * Position is divided by 100, so 50 becomes 0.5 on the oscillator's 0..1 axis. The time
         * argument goes into slopes, which build passes to Oscillator.addPoint as each point's
         * period. index must be below pointCount.
         */
        public void setPoint(int index, int position, float time, float value, float tangent, float weight) {
            this.positions[index] = ((double) position) / 100.0d;
            this.slopes[index] = time;
            this.values[index] = value;
            this.tangents[index] = tangent;
            this.weights[index] = weight;
        }

        /**
         * Sets the oscillator wave type from type and curve, then allocates the five per-point
         * arrays with pointCount entries each.
         */
        public CurveEvaluator(int type, String curve, int state, int pointCount) {
            this.builder.setType(type, curve);
            this.weights = new float[pointCount];
            this.positions = new double[pointCount];
            this.slopes = new float[pointCount];
            this.values = new float[pointCount];
            this.tangents = new float[pointCount];
            float[] dsink = new float[pointCount];
        }

        /**
         * Returns offset + oscillator value at t × amplitude, with offset, phase and amplitude
         * taken from buffer slots 0, 1 and 2. Without a spline, the first point's value, tangent
         * and weight are used for every t. For example, value 1, weight 2 and an oscillator value
         * of 0.5 give 1 + 0.5 × 2 = 2.0.
         */
        public double evaluate(float t) {
            if (this.spline != null) {
                this.spline.derivativesInto((double) t, this.splineValues);
            } else {
                this.splineValues[0] = (double) this.values[0];
                this.splineValues[1] = (double) this.tangents[0];
                this.splineValues[2] = (double) this.weights[0];
            }
            return this.splineValues[0] + (this.builder.getValue((double) t, this.splineValues[1]) * this.splineValues[2]);
        }

        /**
         * The buffers get weights.length + 2 slots, which covers the three slots that evaluate
         * reads.
         */
        public void build(float scale) {
            int pointCount = this.positions.length;
            double[][] evalData = (double[][]) Array.newInstance(Double.TYPE, new int[]{pointCount, 3});
            this.splineValues = new double[(this.weights.length + 2)];
            this.splineDerivs = new double[(this.weights.length + 2)];
            // Adds anchors at 0 and 1 when the end positions fall inside the range, so the
            // oscillator spans the whole axis. For example, positions 0.2 and 0.8 gain anchors at
            // 0 and 1 that reuse the end periods.
            if (this.positions[0] > 0.0d) {
                this.builder.addPoint(0.0d, this.slopes[0]);
            }
            if (this.positions[this.positions.length - 1] < 1.0d) {
                this.builder.addPoint(1.0d, this.slopes[this.slopes.length - 1]);
            }
            for (int j = 0; j < evalData.length; j++) {
                evalData[j][0] = (double) this.values[j];
                evalData[j][1] = (double) this.tangents[j];
                evalData[j][2] = (double) this.weights[j];
                this.builder.addPoint(this.positions[j], this.slopes[j]);
            }
            // normalize runs once all points, anchors included, have been added.
            this.builder.normalize();
            // With one point no spline is built, and evaluate uses the stored first-point values
            // instead.
            if (this.positions.length > 1) {
                this.spline = PolyFunction.create(0, this.positions, evalData);
            } else {
                this.spline = null;
            }
        }
    }

    /**
     * Throws NullPointerException if build has not yet produced a curve.
     */
    public float sampleValue(float t) {
        return (float) this.curve.evaluate(t);
    }

    /**
     * Each call overwrites type and tag, so the last point added decides the oscillator settings
     * for all points.
     */
    public void addPoint(int position, int type, String curve, int state, float time, float inTangent, float outTangent, float value) {
        this.points.add(new Point2(position, time, inTangent, outTangent, value));
        if (state != -1) {
            this.state = state;
        }
        this.type = type;
        this.tag = curve;
    }

    /**
     * Like the shorter overload, but also passes aux to onPointAdded, an empty hook subclasses may
     * override. The hook sees the previous tag, because tag is assigned only after it returns.
     */
    public void addPoint(int position, int type, String curve, int state, float time, float inSlope, float outSlope, float value, Object aux) {
        this.points.add(new Point2(position, time, inSlope, outSlope, value));
        if (state != -1) {
            this.state = state;
        }
        this.type = type;
        onPointAdded(aux);
        this.tag = curve;
    }

    public void onPointAdded(Object aux) {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isFinished() {
        return this.state == 1;
    }

    public float sampleDerivative(float t) {
        return (float) this.curve.evaluateDerivative(t);
    }

    /**
     * With no points nothing is built, and curve keeps whatever value it had before.
     */
    public void build(float scale) {
        int pointCount = this.points.size();
        if (pointCount != 0) {
            // Sorting keeps positions ascending for the spline and the oscillator.
            // Collections.sort is stable, so points with equal positions keep their insertion
            // order.
            Collections.sort(this.points, new Comparator<Point2>() {
                public int compare(Point2 lhs, Point2 rhs) {
                    return Integer.compare(lhs.position, rhs.position);
                }
            });
            double[] time = new double[pointCount];
            double[][] evalData = (double[][]) Array.newInstance(Double.TYPE, new int[]{pointCount, 3});
            this.curve = new CurveEvaluator(this.type, this.tag, this.state, pointCount);
            int i = 0;
            Iterator it = this.points.iterator();
            while (it.hasNext()) {
                Point2 point = (Point2) it.next();
                // Time is scaled by 0.01, so 50 becomes 0.5.
                time[i] = ((double) point.time) * 0.01d;
                evalData[i][0] = (double) point.value;
                evalData[i][1] = (double) point.inSlope;
                evalData[i][2] = (double) point.outSlope;
                this.curve.setPoint(i, point.position, point.time, point.inSlope, point.outSlope, point.value);
                i++;
            }
            this.curve.build(scale);
            PolyFunction.create(0, time, evalData);
        }
    }

    /**
     * Starts from label, which prints as "null" when unset. Each point then appends "[position ,
     * value] " with the value formatted to at most two decimals, such as "[25 , 0.33] ".
     */
    public String toString() {
        String text = this.label;
        DecimalFormat df = new DecimalFormat("##.##");
        Iterator it = this.points.iterator();
        while (it.hasNext()) {
            Point2 point = (Point2) it.next();
            text = (text + "[" + point.position + " , " + df.format((double) point.value) + "] ") + "";
        }
        return text;
    }
}
