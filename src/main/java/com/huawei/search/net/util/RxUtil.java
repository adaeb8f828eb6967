/*
 * Provides reusable RxJava transformers that move subscription work onto one of the app's thread
 * pools and, in the ToMain variants, deliver results on the main scheduler. Each transformer wraps
 * the chosen pool executor in a new interruptible scheduler every time it is applied. It uses that
 * scheduler for both subscribeOn and unsubscribeOn, so teardown runs on the same pool as the work.
 * The variants differ only in the executor used (IO, calculation, card loading or search) and in
 * whether emissions are switched to the main thread.
 */
package com.huawei.search.net.util;

import unnamed.Dispatchers;
import unnamed.HandlerSchedulers;
import unnamed.ThreadPoolManager;
import unnamed.UpstreamTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;

/**
 * rx 线程切换工具类
 * 调度格式：
 *      源的线程切换到目标线程
 */
public class RxUtil {
    public static <T> UpstreamTransformer<T, T> ioThread() {
        // No observeOn follows, so downstream operators and the subscriber also run on the IO pool
        // threads.
        return (Observable<T> upstream) -> {
            // 创建线程执行器
            final Scheduler ioExecutor = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getIoExecutor(), true);
            // 调度
            return upstream.subscribeOn(ioExecutor)
                    .unsubscribeOn(ioExecutor);
        };
    }

    public static <T> UpstreamTransformer<T, T> ioToMain() {
        return (Observable<T> upstream) -> {
            // The scheduler is created inside the lambda, so each application of the transformer
            // gets its own wrapper around the IO executor.
            final Scheduler ioExecutor = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getIoExecutor(), true);
            // observeOn comes last, so only downstream emissions move to the main scheduler; the
            // upstream work stays on the IO pool.
            return upstream.subscribeOn(ioExecutor)
                    .unsubscribeOn(ioExecutor)
                    .observeOn(HandlerSchedulers.getMainScheduler());
        };
    }

    /**
     * Same scheduling as ioToMain, applied to a Single instead of an Observable.
     */
    public static <T> SingleTransformer<T, T> singleIoToMain() {
        return (Single<T> single) -> {
            final Scheduler ioExecutor = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getIoExecutor(), true);
            return single.subscribeOn(ioExecutor)
                    .unsubscribeOn(ioExecutor)
                    .observeOn(HandlerSchedulers.getMainScheduler());
        };
    }

    public static <T> UpstreamTransformer<T, T> calculateThread() {
        return (Observable<T> upstream) -> {
            // Uses the calculation executor instead of the IO one, and results stay on its
            // threads.
            final Scheduler calcExecutor = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getCalcExecutor(), true);
            return upstream.subscribeOn(calcExecutor)
                    .unsubscribeOn(calcExecutor);
        };
    }

    /**
     * 描述: 计算线程执行完后，回到主线程
     */
    public static <T> UpstreamTransformer<T, T> calculateToMain() {
        return (Observable<T> upstream) -> {
            // Despite the variable name, this wraps the calculation executor, not the IO executor.
            final Scheduler io = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getCalcExecutor(), true);
            return upstream
                    .subscribeOn(io)
                    .unsubscribeOn(io)
                    .observeOn(HandlerSchedulers.getMainScheduler());
        };
    }

    public static <T> UpstreamTransformer<T, T> cardLoaderToMain() {
        return (Observable<T> upstream) -> {
            final Scheduler cardExecutor = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getCardLoadExecutor(), true);
            return upstream
                    .subscribeOn(cardExecutor)
                    .unsubscribeOn(cardExecutor)
                    .observeOn(HandlerSchedulers.getMainScheduler());
        };
    }

    /**
     * 描述: 本地搜索线程执行完后，回到主线程
     */
    public static <T> UpstreamTransformer<T, T> localSearchToMain() {
        return (Observable<T> upstream) -> {
            final Scheduler searchExecutor = Dispatchers.newInterruptibleExecutor(
                    ThreadPoolManager.getInstance().getSearchExecutor(), true);
            return upstream
                    .subscribeOn(searchExecutor)
                    .unsubscribeOn(searchExecutor)
                    .observeOn(HandlerSchedulers.getMainScheduler());
        };
    }

}
