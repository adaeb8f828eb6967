/*
 * Observer wrapper that forwards events downstream and hands itself over as the Disposable,
 * tracking the upstream plus one extra resource held in the AtomicReference this class extends.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observer;

public final class ResourceObserver2<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

    public static final long serialVersionUID = -8612022020200669122L;

    public final Observer<? super T> downstream;

    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    public ResourceObserver2(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(upstream, d)) {
            // Downstream gets this wrapper, so its dispose call releases both upstream and
            // resource.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        // Both are released before downstream sees the terminal event.
        dispose();
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        dispose();
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Checks the upstream only; the resource slot is not consulted.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    public void setResource(Disposable resource) {
        // Replacing disposes any earlier resource; after dispose, a new resource is disposed at
        // once.
        DisposableHelper.set(this, resource);
    }
}
