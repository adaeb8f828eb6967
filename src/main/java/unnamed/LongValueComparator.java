/*
 * Computes one long value from a request and its HTTP context.
 */
package unnamed;

public interface LongValueComparator {
    long get(CallbackConfigurable request, HttpContext2 context);
}
