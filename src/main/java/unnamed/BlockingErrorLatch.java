/*
 * A one-shot latch opened either by accept, which first stores the Throwable in error, or by run
 * on completion; after await, error is null if only run was called.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class BlockingErrorLatch extends CountDownLatch
        implements Consumer<Throwable>, Action {

    public Throwable error;

    public BlockingErrorLatch() {
        super(1);
    }

    @Override
    public void accept(Throwable t) {
        error = t;
        countDown();
    }

    @Override
    public void run() {
        countDown();
    }
}
