/*
 * An RxJava observer that hands each item to a predicate that may throw, and stops the stream when
 * the predicate returns false or throws. The upstream Disposable is held in the AtomicReference
 * this class extends: onSubscribe sets it once and dispose clears it. The done flag makes onError
 * and onComplete terminal, so later items are dropped and a late error goes to RxJavaPlugins.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 根据onNext判断结果决定是否继续接收数据的观察者
 *
 */
public final class ConditionalCallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable
{
    public static final long serialVersionUID = -4403180040475402120L;

    /** 接收数据的处理逻辑，返回false时结束接收 */
    public final ThrowingPredicate<? super T> onNext;

    /** 接收error的处理逻辑 */
    public final Consumer<? super Throwable> onError;

    /** 接收完成的处理逻辑 */
    public final Action onComplete;

    /**
     * Set by the first terminal signal; it is a plain field, so it relies on Observer signals
     * arriving one at a time.
     */
    public boolean done;

    /**
     * 构造方法
     *
     * @param onNext next
     * @param onError error
     * @param onComplete complete
     */
    public ConditionalCallbackObserver (ThrowingPredicate<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete)
    {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    /**
     * 销毁连接
     */
    @Override
    public void dispose ()
    {
        DisposableHelper.dispose(this);
    }

    /**
     * 判断连接是否已经全部销毁
     *
     * @return boolean
     */
    @Override
    public boolean isDisposed ()
    {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * 当发射完成时触发
     */
    @Override
    public void onComplete ()
    {
        if (done)
        {
            return;
        }

        done = true;
        try
        {
            onComplete.run();
        }
        catch (Throwable e)
        {
            // Fatal errors are rethrown; any other failure of the completion action goes to the
            // global RxJava handler, because the stream has already ended.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    /**
     * 当发射出现错误时触发
     *
     * @param t 错误
     */
    @Override
    public void onError (Throwable t)
    {
        if (done)
        {
            RxJavaPlugins.onError(t);
            return;
        }

        done = true;
        try
        {
            onError.accept(t);
        }
        catch (Throwable e)
        {
            Exceptions.throwIfFatal(e);
            // Reports the original error and the handler's own failure together.
            RxJavaPlugins.onError(new CompositeException(t, e));
        }
    }

    /**
     * 发射原始数据
     *
     * @param t 原始数据
     */
    @Override
    public void onNext (T t)
    {
        if (done)
        {
            return;
        }

        boolean test;
        try
        {
            test = onNext.test(t);
        }
        catch (Throwable e)
        {
            Exceptions.throwIfFatal(e);
            // Disposing first stops the upstream from sending more items; onError then sets done
            // and passes the exception to the error consumer.
            dispose();
            onError(e);
            return;
        }

        // A false result ends the stream normally: the upstream is cancelled and the completion
        // action runs.
        if (!test)
        {
            dispose();
            onComplete();
        }
    }

    /**
     * 设置连接
     */
    @Override
    public void onSubscribe (Disposable upstream)
    {
        // setOnce accepts only the first upstream; a second one is disposed and reported through
        // RxJavaPlugins.
        DisposableHelper.setOnce(this, upstream);
    }
}
