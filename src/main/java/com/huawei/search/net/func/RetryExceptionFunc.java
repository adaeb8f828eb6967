package com.huawei.search.net.func;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * retryWhen handler: an I/O failure is retried up to count times, delay ms apart; other errors pass on.
 */
public class RetryExceptionFunc implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int count;
    private final long delay;
    private int retried;

    public RetryExceptionFunc() {
        this(1, 200);
    }

    public RetryExceptionFunc(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(e -> (e instanceof IOException) && ++retried <= count
                ? Observable.timer(delay, TimeUnit.MILLISECONDS) : Observable.error(e));
    }
}
