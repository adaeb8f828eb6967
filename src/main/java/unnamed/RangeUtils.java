package unnamed;

/**
 * Arithmetic of stepped ranges.
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** The last value reached from start by whole steps without passing end; step must not be 0. */
    public static long getProgressionLastElement(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        if (step < 0) {
            return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static long mod(long a, long b) {
        long m = a % b;
        return m >= 0 ? m : m + b;
    }
}
