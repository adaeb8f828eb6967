/*
 * Lets a thread wait for a reactive source: the one-count latch is released by onComplete, and
 * blockingGet then returns the stored value or throws the stored error, which takes precedence.
 * onNext and onError are left to subclasses.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.BlockingHelper;

public abstract class BlockingObserver<T> extends CountDownLatch implements Observer<T>, Disposable {

    public T value;
    public Throwable error;

    public Disposable upstream;
    public volatile boolean disposed;

    public BlockingObserver() {
        super(1);
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException exc) {
                // If interrupted while waiting, the upstream is disposed before the interruption
                // is rethrown wrapped.
                dispose();
                throw ExceptionHelper.wrapOrThrow(exc);
            }
        }

        Throwable err = error;
        if (err != null) {
            throw ExceptionHelper.wrapOrThrow(err);
        }

        return value;
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        upstream = d;
        // Covers dispose arriving before onSubscribe: the volatile flag makes the late
        // subscription be cancelled at once.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public final void onComplete() {
        countDown();
    }
}
