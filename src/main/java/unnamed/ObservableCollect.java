package unnamed;

import java.util.Objects;

import java.util.Collection;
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
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableToList;

/**
 * Collects all items of an observable source into a collection and emits it as a single value.
 *
 * @param <T> the generic type
 * @param <U> the generic type
 */
public final class ObservableCollect<T, U extends Collection<? super T>> extends Single<U> implements ObservableProvider<U> {
    public final ObservableSource<T> source;
    public final Supplier<U> collectionSupplier;

    /**
     * @param source                the source
     * @param defaultCapacityHint the default capacity hint
     */
    public ObservableCollect(ObservableSource<T> source, final int defaultCapacityHint) {
        this.source = source;
        // The supplier creates an ArrayList with this initial capacity.
        this.collectionSupplier = (Supplier) Functions.createArrayList(defaultCapacityHint);
    }

    /**
     * @param source             the source
     * @param collectionSupplier the collection supplier
     */
    public ObservableCollect(ObservableSource<T> source, Supplier<U> collectionSupplier) {
        this.source = source;
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public Observable<U> provide() {
        // Exposes the same collect step as an observable that emits the filled collection.
        return RxJavaPlugins.onAssembly(new ObservableToList<T, U>(source, collectionSupplier));
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> observer2) {
        U u;
        try {
            // The supplier is called once per subscription, so subscribers never share a
            // collection. A null or a throw errors the observer, and the source is never
            // subscribed. Fatal errors are rethrown by throwIfFatal.
            u = Objects.requireNonNull(collectionSupplier.get(), "The collectionSupplier returned a null Collection.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer2);
            return;
        }
        source.subscribe(new CollectSubscriber<T, U>(observer2, u));
    }

    /**
     * Adds each received item to the collection and emits the collection on completion.
     *
     * @param <T> the generic type
     * @param <U> the generic type
     */
    public static final class CollectSubscriber<T, U extends Collection<? super T>> implements Observer<T>, Disposable {

        public final SingleObserver<? super U> downstream;

        public U collection;

        public Disposable upstream;

        /**
         * @param actual     the actual
         * @param collection the collection
         */
        public CollectSubscriber(SingleObserver<? super U> actual, U collection) {
            this.downstream = actual;
            this.collection = collection;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            U u = collection;
            // The reference is dropped before the terminal call so this subscriber stops holding
            // the collection.
            collection = null;
            downstream.onSuccess(u);
        }

        @Override
        public void onError(Throwable throwable) {
            collection = null;
            downstream.onError(throwable);
        }

        @Override
        public void onNext(T t) {
            collection.add(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second upstream. The downstream gets this object as its
            // Disposable.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }
    }
}
