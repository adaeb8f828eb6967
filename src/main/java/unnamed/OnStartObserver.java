/*
 * Observer base that accepts one upstream Disposable, runs the onStart hook once it is stored, and
 * lets the subscriber dispose that upstream itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

public abstract class OnStartObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(Disposable d) {
        // A second onSubscribe fails setOnce: the new Disposable is disposed, the violation
        // reported, and onStart not run again.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    public void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
