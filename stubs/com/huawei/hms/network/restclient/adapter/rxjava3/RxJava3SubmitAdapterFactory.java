// Stand-in for the HMS network kit's RxJava 3 submit adapter: API methods returning Observable<T> run their call
// on the given scheduler and emit the body, or HttpException for a non-2xx answer.
package com.huawei.hms.network.restclient.adapter.rxjava3;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.Submit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

public final class RxJava3SubmitAdapterFactory {
    private final Scheduler scheduler;

    private RxJava3SubmitAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJava3SubmitAdapterFactory createWithScheduler(Scheduler scheduler) {
        return new RxJava3SubmitAdapterFactory(scheduler);
    }

    /** Used by RestClient for methods whose return type is Observable. */
    public <T> Observable<T> adapt(Submit<T> submit) {
        Observable<T> observable = Observable.fromCallable(() -> {
            Response<T> response = submit.execute();
            if (!response.isSuccessful() || response.getBody() == null) {
                throw new HttpException(response);
            }
            return response.getBody();
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }
}
