/*
 * Collects up to ten points, each an integer position with three values and a shape code, and
 * builds a PolyFunction curve from them. buildCurve sorts by position, keeps one point per
 * distinct position and scales positions by 0.01. evaluate maps a phase to the periodic shape
 * picked by the highest shape code added.
 */
package unnamed;

import java.text.DecimalFormat;

public abstract class WaveformCurve {
    public static float TWO_PI = (float) (2 * Math.PI);
    public String name;
    public long timestamp;
    public int shape = 0;

    public int pointCount;
    public int[] positions = new int[10];
    public float[][] points = new float[10][3];
    public float[] buffer = new float[3];
    public PolyFunction curve;
    public boolean dirty = false;
    public float lastValue = Float.NaN;

    public WaveformCurve() {
    }

    /**
     * Evaluates the periodic shape selected by {@code shape} at the given phase.
     */
    public float evaluate(float pos) {
        // Worked values at pos 0.25: case 2 gives 0.75, case 3 gives 0.5, case 4 gives -0.5 and
        // case 6 gives 1. Case 1 gives 1 for any positive phase and -1 for a negative one.
        switch (shape) {
            case 1:
                return Math.signum(pos * TWO_PI);
            case 2:
                return 1 - Math.abs(pos);
            case 3:
                return (pos * 2 + 1) % 2 - 1;
            case 4:
                return 1 - (pos * 2 + 1) % 2;
            case 5:
                return (float) Math.cos(pos * TWO_PI);
            case 6: {
                float x = 1 - Math.abs(((4 * pos) % 4) - 2);
                x = 1 - x * x;
                return x;
            }
            default:
                return (float) Math.sin(pos * TWO_PI);
        }
    }

    public void buildCurve(int degree) {
        // With no points it prints an error and leaves curve as it was.
        if (pointCount == 0) {
            System.err.println("Error no points added to " + name);
            return;
        }
        PointSorter.sortPoints(positions, points, 0, pointCount - 1);
        // Counts distinct positions on the sorted data. For positions 0, 50, 50 and 100 the count
        // is 3 and the curve gets 0, 0.5 and 1.0, keeping the first 50 entry after sorting.
        int count = 1;
        for (int i = 1; i < pointCount; i++) {
            if (positions[i] != positions[i - 1]) {
                count++;
            }
        }
        double[] pos = new double[count];
        double[][] y = new double[count][3];
        int k = 0;
        for (int i = 0; i < pointCount; i++) {
            if ((i > 0) && (positions[i] == positions[i - 1])) {
                continue;
            }
            pos[k] = positions[i] * 0.01;
            y[k][0] = points[i][0];
            y[k][1] = points[i][1];
            y[k][2] = points[i][2];
            k++;
        }
        curve = PolyFunction.create(degree, pos, y);
    }

    /**
     * Writes at pointCount, so at most ten points fit; the shape only rises, since the larger of
     * the current and new code is kept.
     */
    public void addPoint(int position, float y1, float y2, int newShape, float y3) {
        positions[pointCount] = position;
        points[pointCount][0] = y1;
        points[pointCount][1] = y2;
        points[pointCount][2] = y3;
        shape = Math.max(shape, newShape);
        pointCount++;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        String text = name;
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            text += "[" + positions[i] + " , " + df.format(points[i][0]) + " , " + df.format(points[i][1])
                    + " , " + df.format(points[i][2]) + "] ";
        }
        return text;
    }

    public static class PointSorter {

        /**
         * Iterative quicksort of the positions, moving the matching points along.
         */
        public static void sortPoints(int[] positions, float[][] points, int lowPoint, int hiPoint) {
            // Uses an explicit stack of range bounds instead of recursion. Each range pops as lo
            // then hi, and the right part of a partition is handled before the left.
            int[] stack = new int[positions.length + 10];
            int count = 0;
            stack[count++] = hiPoint;
            stack[count++] = lowPoint;
            while (count > 0) {
                int lo = stack[--count];
                int hi = stack[--count];
                if (lo < hi) {
                    int p = partition(positions, points, lo, hi);
                    stack[count++] = p - 1;
                    stack[count++] = lo;
                    stack[count++] = hi;
                    stack[count++] = p + 1;
                }
            }
        }

        /**
         * Takes the last element as pivot, moves smaller or equal positions to the front and
         * returns the pivot's final index.
         */
        public static int partition(int[] p, float[][] q, int lo, int hi) {
            int pivot = p[hi];
            int i = lo;

            for (int j = lo; j < hi; ++j) {
                if (p[j] <= pivot) {
                    swap(p, q, i++, j);
                }
            }
            swap(p, q, i, hi);
            return i;
        }

        /**
         * Swaps the point rows by reference so each value triple stays with its position.
         */
        public static void swap(int[] p, float[][] q, int i, int j) {
            int temp1 = p[i];
            p[i] = p[j];
            p[j] = temp1;
            float[] temp = q[i];
            q[i] = q[j];
            q[j] = temp;
        }
    }
}
