/*
 * Chooses whether a request failed by an IOException is retried.
 */
package unnamed;

import java.io.IOException;

public interface RequestRetryHandler {

    boolean shouldRetry(IOException exception, int executionCount,
                        final HttpContext2 context);
}
