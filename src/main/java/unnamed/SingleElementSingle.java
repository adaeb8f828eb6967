/*
 * Turns an ObservableSource into a Maybe. A source with no elements completes, one with exactly
 * one element succeeds with it, and a second element disposes the upstream and signals
 * IllegalArgumentException. The observer buffers the first element in item and uses done so that
 * only one terminal signal reaches downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * 被观察者，源只发出一个元素时以onSuccess结束，没有元素时onComplete，多于一个元素时onError
 *
 * @param <T> 传递的被观察对象数据的类型
 */

public final class SingleElementSingle<T> extends Maybe<T> {
    /** 源被观察对象 */
    public final ObservableSource<T> source;

    /**
     * 构造函数
     * @param source 源被观察对象
     */
    public SingleElementSingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new SingleElementObserver<>(observer));
    }

    public static final class SingleElementObserver<T> implements Observer<T>, Disposable {
        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        /**
         * Holds the first element until completion; a non-null value means one element has already
         * been seen.
         */
        public T item;


        /**
         * 变量,表明当前是否已结束。
         */
        public boolean done;

        /**
         * 构造函数
         * @param downstream 观察者对象
         */
        public SingleElementObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // After a terminal signal, any further items are dropped.
            if (done) {
                return;
            }

            // Using null to mean "no item yet" depends on upstream never emitting null, which
            // RxJava does not allow.
            if (item != null) {
                // done is set before disposing, so any signals that upstream sends during disposal
                // are ignored.
                done = true;

                upstream.dispose();

                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            item = value;
        }

        @Override
        public void onError(Throwable throwable) {
            if (done) {
                // An error that arrives after termination goes to RxJavaPlugins, so downstream only
                // ever sees one terminal event.
                RxJavaPlugins.onError(throwable);
                return;
            }
            done = true;

            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            T value = item;
            // Clearing item before signalling drops the observer's reference to the value.
            item = null;

            // A source that only completes yields onComplete, while a source that emits one item
            // and then completes yields onSuccess with that item.
            if (value == null) {
                downstream.onComplete();
            } else {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void dispose() {
            // upstream is set in onSubscribe before this object reaches downstream, so it is
            // already assigned whenever downstream can call dispose.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
