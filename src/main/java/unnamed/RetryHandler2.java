package unnamed;

import java.io.IOException;

/**
 * Decides whether a request that failed with an I/O error is tried again.
 */
public interface RetryHandler2 {
    boolean shouldRetry(IOException exception, int executionCount, HttpContext2 context);
}
