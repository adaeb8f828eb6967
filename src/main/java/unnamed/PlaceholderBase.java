package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Root of the queue-drain observer chain: wip counts the work in progress, 0 when no drain runs.
 */
public class PlaceholderBase {
    public final AtomicInteger wip = new AtomicInteger();
}
