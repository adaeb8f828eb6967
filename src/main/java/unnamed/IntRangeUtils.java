/*
 * Static helpers for int bounds and int ranges.
 */
package unnamed;

public class IntRangeUtils extends RangeChecks {
    /**
     * Ties return first, which is the same value.
     */
    public static final int maxInt(int first, int second) {
        if (first < second) {
            return second;
        }
        return first;
    }

    /**
     * Clamps into [min, max]: (15, 0, 10) gives 10 and (-3, 0, 10) gives 0. A range with min > max
     * throws.
     */
    public static final int coerceInInt(int first, int minimumValue, int maximumValue) {
        if (minimumValue <= maximumValue) {
            if (first < minimumValue) {
                return minimumValue;
            }
            if (first <= maximumValue) {
                return first;
            }
            return maximumValue;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
    }

    /**
     * Keeps first and last and takes the direction from the old step. Example: 10 down to 1 with
     * step -1 and step 3 gives step -3.
     */
    public static final IntProgression2 stepRange(IntProgression2 first, int step) {
        CharCompare.checkNotNullParameter(first, "<this>");
        RangeChecks.checkStepIsPositive(step > 0, step);
        return new IntProgression2(first.getFirst(), first.getLast(), first.getStep() > 0 ? step : -step);
    }

    public static final int minInt(int first, int second) {
        if (first > second) {
            return second;
        }
        return first;
    }

    /**
     * Example: (5, 1) gives 5, 4, 3, 2, 1.
     */
    public static final IntProgression2 rangeDownTo(int first, int last) {
        return new IntProgression2(first, last, -1);
    }

    public static final IntRange2 rangeUntil(int first, int last) {
        // Exclusive end: (0, 5) gives 0..4. At Integer.MIN_VALUE, last - 1 would wrap, so an empty
        // range is returned instead.
        if (last <= Integer.MIN_VALUE) {
            return IntRange2.Companion.getEmpty();
        }
        return new IntRange2(first, last - 1);
    }
}
