/*
 * Wraps each upstream item in a Timed value carrying the time since the previous item, or since
 * subscription for the first item, measured by the given scheduler's clock in the given unit.
 * subscribeActual wraps the downstream observer in a TimeIntervalObserver, which records the start
 * time in onSubscribe and updates lastTime on every item.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.schedulers.Timed;

/**
 * TimeInterval 操作符
 * 该操作符将【源 Observable】产生的结果与产生的时间间隔封装在
 * 【Timed<T>】（时间间隔内的值）里
 */
public final class TimeIntervalObservable<T>
        extends AbstractSourceObservable<T, Timed<T>> {
    public final Scheduler scheduler;

    public final TimeUnit unit;

    public TimeIntervalObservable(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer<? super Timed<T>> t) {
        source.subscribe(new TimeIntervalObserver<T>(t, unit, scheduler));
    }

    /**
     * 被观察者的观察者
     *
     * @param <T>  类型
     */
    public static final class TimeIntervalObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super Timed<T>> downstream;

        public final Scheduler scheduler;

        public Disposable upstream;

        /**
         * Scheduler time of the last item or of subscription; onNext reads and replaces it.
         */
        public long lastTime;

        public final TimeUnit unit;

        public TimeIntervalObserver(Observer<? super Timed<T>> actual, TimeUnit unit, Scheduler scheduler) {
            // 初始化变量
            this.downstream = actual;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        /**
         * dispose and isDisposed delegate to upstream, so they are only usable after onSubscribe
         * has set it.
         */
        @Override
        public void dispose() {
            // 切断被观察者与观察者之间的订阅关系
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // validate rejects and disposes a second Disposable when upstream is already set, so
            // lastTime is seeded only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Seeding here makes the first delta measure from subscription rather than from
                // zero.
                this.lastTime = scheduler.now(unit);

                // 发送订阅事件过程
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            final long now = scheduler.now(unit);
            final long last = this.lastTime;
            this.lastTime = now;
            // E.g. subscribing at 100 and receiving items at 150 and 230, in the same unit, gives
            // deltas 50 and 80.
            final long delta = now - last;

            downstream.onNext(new Timed<T>(t, delta, unit));
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
