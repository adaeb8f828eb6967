package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Helpers for requested amounts kept in an AtomicLong, where Long.MAX_VALUE stands for an unbounded amount.
 */
public final class RequestAccounting {

    /**
     * Adds two long values, returning Long.MAX_VALUE when the sum overflows.
     *
     * @param a the first value
     * @param b the second value
     * @return the sum capped at Long.MAX_VALUE
     */
    public static long saturatedAdd(long a, long b) {
        long u = a + b;
        // Both inputs are meant to be non-negative, so a negative sum can only come from signed
        // overflow. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and is capped.
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    /**
     * Atomically adds n to the requested value, capping the result at Long.MAX_VALUE.
     * An unbounded value is left as it is.
     *
     * @param requested the AtomicLong holding the current requested value
     * @param n the value to add, must be positive (not verified)
     * @return the value before the add
     */
    public static long addToRequested(AtomicLong requested, long n) {
        long r;
        long u;
        do {
            r = requested.get();
            // An unbounded amount stays unbounded. The loop returns without a CAS, so
            // Long.MAX_VALUE is never overwritten.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = saturatedAdd(r, n);
        } while (!requested.compareAndSet(r, u));
        
        return r;
    }

    /**
     * Atomically subtracts toSub from the requested value. A negative result is reported
     * as an error and replaced by 0; an unbounded value is left as it is.
     *
     * @param requested the AtomicLong holding the current requested value
     * @param toSub the value to subtract
     *
     * @return the new value
     */
    public static long subtractProduced(AtomicLong requested, long toSub) {
        long r;
        long u;
        do {
            r = requested.get();
            // An unbounded amount is never lowered by production.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r - toSub;

            // A negative result means more was produced than requested. It is reported, and 0 is
            // stored in its place, so the value never goes below 0.
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
        } while (!requested.compareAndSet(r, u));

        return u;
    }
}
