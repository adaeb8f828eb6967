/*
 * Abstract test-observer state, with self type U: values and errors are kept in copy-on-write
 * lists, together with a completion count and a finished flag.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public abstract class BaseTestObserver<T, U extends BaseTestObserver<T, U>> {
    /**
     * Holds the received values.
     */
    public final List<T> values = new CopyOnWriteArrayList<T>();

    /**
     * Holds the received Throwables.
     */
    public final List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();

    public long completionCount;

    public boolean finished;

    /**
     * With a count of one, a single countDown releases every waiter.
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);

}
