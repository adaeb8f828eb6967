/*
 * Emits true as soon as any item of an Observable source passes a predicate, false if the source
 * completes with no match, and an error if the source fails or the predicate throws.
 * subscribeActual wraps the downstream SingleObserver in AnyObserver, which stops at the first
 * match by disposing the upstream. provide offers an Observable built from FilterObservable over
 * the same source and predicate.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class AnySingle<T> extends Single<Boolean> implements ObservableProvider<Boolean> {
    public final ObservableSource<T> source;
    public final ThrowingPredicate<? super T> predicate;

    public AnySingle( ObservableSource<T> source, ThrowingPredicate<? super T> predicate ) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Observable<Boolean> provide() {
        // Passed through RxJavaPlugins.onAssembly so that any installed assembly hooks see the new
        // Observable.
        return RxJavaPlugins.onAssembly( new FilterObservable<>( source, predicate ) );
    }

    @Override
    public void subscribeActual( SingleObserver<? super Boolean> observer ) {
        source.subscribe( new AnyObserver<T>( observer, predicate ) );
    }

    public static final class AnyObserver<T> implements Observer<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public final ThrowingPredicate<? super T> predicate;
        public Disposable upstream;

        /**
         * Set once on the first true, error or completion; every later signal is ignored or sent
         * to RxJavaPlugins.
         */
        public boolean done;

        public AnyObserver( SingleObserver<? super Boolean> observer, ThrowingPredicate<? super T> predicate ) {
            this.downstream = observer;
            this.predicate = predicate;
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
        public void onSubscribe( Disposable d ) {
            // validate rejects a second subscription by disposing the new Disposable and reporting
            // the protocol error to RxJavaPlugins.
            if ( DisposableHelper.validate( this.upstream, d ) ) {
                this.upstream = d;

                // Downstream receives this observer as its Disposable, so cancelling the Single
                // disposes the upstream.
                downstream.onSubscribe( this );
            }
        }

        @Override
        public void onNext( T t ) {
            if ( done ) {
                return;
            }

            boolean b;

            try {
                // With the predicate "is even" over 1, 4, 7: 1 fails and 4 passes, so done is set,
                // the upstream is disposed and true is emitted; 7 is never tested.
                b = predicate.test( t );
            } catch ( Throwable ex ) {
                Exceptions.throwIfFatal( ex );
                // The upstream is disposed before onError so that no further items arrive after
                // the failure.
                upstream.dispose();
                onError( ex );
                return;
            }

            if ( b ) {
                done = true;
                upstream.dispose();
                downstream.onSuccess( true );
            }
        }

        @Override
        public void onError( Throwable e ) {
            if ( done ) {
                RxJavaPlugins.onError( e );
                return;
            }
            done = true;
            downstream.onError( e );
        }

        @Override
        public void onComplete() {
            // Completion reaches this point only when nothing matched, so false is emitted; an
            // empty source also gives false.
            if ( !done ) {
                done = true;
                downstream.onSuccess( false );
            }
        }
    }
}
