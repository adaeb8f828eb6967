package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * A CompletableFuture fed by an Observer. Completing, failing or cancelling it by any route first
 * disposes the upstream subscription.
 */
public abstract class DisposableFuture<T>
        extends CompletableFuture<T>
        implements Observer<T> {

    public T value;

    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    public final void clearValue() {
        value = null;
        // Stores DISPOSED without calling dispose on the previous upstream.
        upstream.lazySet( DisposableHelper.DISPOSED );
    }

    public final void disposeUpstream() {
        DisposableHelper.dispose( upstream );
    }

    @Override
    public final boolean cancel( boolean mayInterruptIfRunning ) {
        disposeUpstream();
        return super.cancel( mayInterruptIfRunning );
    }

    @Override
    public final boolean complete( T value ) {
        disposeUpstream();
        return super.complete( value );
    }

    @Override
    public final boolean completeExceptionally( Throwable ex ) {
        disposeUpstream();
        return super.completeExceptionally( ex );
    }

    @Override
    public final void onSubscribe( Disposable d ) {
        // The upstream reference is set through setOnce, not plain assignment.
        DisposableHelper.setOnce( upstream, d );
    }

    @Override
    public final void onError( Throwable error ) {
        clearValue();
        // If the future is already done, the error cannot land here, so it goes to the global
        // RxJavaPlugins handler instead of being dropped.
        if ( !completeExceptionally( error ) ) {
            RxJavaPlugins.onError( error );
        }
    }
}
