/*
 * Reduces an ObservableSource into one mutable container and emits that container as a Single.
 * Each subscription asks the supplier for a fresh container, subscribes a CollectObserver that
 * passes every item to the collector, and hands the container downstream on completion. provide
 * returns RxJava's ObservableCollect over the same source, supplier and collector, for callers
 * that need the Observable form.
 */
package unnamed;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Supplier;

public final class SingleCollect<T, U> extends Single<U> implements ObservableProvider<U> {
    public final ThrowingBiConsumer<? super U, ? super T> collector;
    public final ObservableSource<T> source;
    public final Supplier<? extends U> supplier;

    public SingleCollect(ObservableSource<T> observableSource, Supplier<? extends U> initialSupplier, ThrowingBiConsumer<? super U, ? super T> collector) {
        this.source = observableSource;
        this.supplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> singleObserver) {
        U initialValue;
        try {
            // A null or throwing supplier fails the subscriber before the source is subscribed;
            // EmptyDisposable.error sends onSubscribe and then onError.
            initialValue = Objects.requireNonNull(this.supplier.get(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown instead of delivered.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, singleObserver);
            return;
        }
        // Each subscriber gets its own container, so repeated subscriptions share no state.
        this.source.subscribe(new CollectObserver<>(singleObserver, initialValue, this.collector));
    }

    @Override
    public Observable<U> provide() {
        // The method reference adapts ThrowingBiConsumer to the BiConsumer that ObservableCollect
        // takes.
        return RxJavaPlugins.onAssembly(new io.reactivex.rxjava3.internal.operators.observable.ObservableCollect<T, U>(
                this.source, this.supplier, this.collector::accept));
    }

    public static final class CollectObserver<T, U> implements Observer<T>, Disposable {
        public final ThrowingBiConsumer<? super U, ? super T> collector;
        /**
         * Set on the first terminal event. Later items are dropped, and late errors go to
         * RxJavaPlugins.onError.
         */
        public boolean done;
        public final SingleObserver<? super U> downstream;
        /**
         * The one container that every item mutates and that is finally emitted.
         */
        public final U value;
        /**
         * Set once in onSubscribe; dispose and isDisposed rely on it being set.
         */
        public Disposable upstream;

        public CollectObserver(SingleObserver<? super U> downstream, U initialValue, ThrowingBiConsumer<? super U, ? super T> collector) {
            this.downstream = downstream;
            this.collector = collector;
            this.value = initialValue;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                // Emits the container with whatever the collector added, e.g. still empty for a
                // list supplier when the source completed with no items.
                this.downstream.onSuccess(this.value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (this.done) {
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                try {
                    // A collector exception disposes the upstream so no more items arrive, then
                    // fails the downstream through onError, which sets done.
                    this.collector.accept(this.value, t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.upstream.dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate refuses a second onSubscribe, disposing the new disposable and reporting
            // the duplicate to RxJavaPlugins.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Passes itself, so a dispose from downstream reaches the upstream.
                this.downstream.onSubscribe(this);
            }
        }
    }
}
