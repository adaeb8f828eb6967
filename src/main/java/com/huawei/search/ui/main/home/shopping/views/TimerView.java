/*
 * Shows a countdown as zero-padded hour, minute and second fields, driven by an RxJava interval of
 * one second composed with RxUtil.ioToMain. Each startCountdown disposes any earlier subscription
 * first. Every tick takes one second off the remaining time, notifies timerCallBack and updates
 * the text. With flag 1, the count restarts from 24 hours whenever it runs out; otherwise it stops
 * at zero. Detaching from the window ends the subscription.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.net.util.RxUtil;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import unnamed.HiSearchLog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * 购物卡片倒计时
 */
public class TimerView extends LinearLayout {
    public TextView hourText;

    public TextView minuteText;

    public TextView secondText;

    public TimerCallBack timerCallBack;

    /**
     * Shared between startCountdown and the tick callback, which decrements it in place.
     */
    public long remainingMillis;

    public Disposable disposable;

    public TimerView(Context pContext) {
        super(pContext);
        initView(pContext);
    }

    public TimerView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        initView(pContext);
    }

    public TimerView(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
        initView(pContext);
    }

    public final void initView(Context pContext) {
        View view = inflate(pContext, R.layout.home_shopping_timer, this);
        hourText = view.findViewById(R.id.hour_text);
        minuteText = view.findViewById(R.id.mins_text);
        secondText = view.findViewById(R.id.sec_text);
    }

    /**
     * 开始倒计时
     *
     * @param pRemainMillis       剩余时间
     * @param pShoppingOperateBtn 标记
     */
    public void startCountdown(long pRemainMillis, int pShoppingOperateBtn) {
        // Cancels any running interval so that two countdowns never decrement remainingMillis at
        // the same time.
        dispose();
        if(pRemainMillis <= 0) {
            // With flag 1, a non-positive start becomes 86,400,000 ms (24 hours); any other flag
            // turns it into 0.
            pRemainMillis = pShoppingOperateBtn == 1 ? 24* 60 * 60 * 1000L : 0L;
        }
        remainingMillis = pRemainMillis;
        if (remainingMillis <= 0L) {
            // A zero start reports 0 once and starts no timer; the text fields are left unchanged.
            Optional.ofNullable(timerCallBack).ifPresent(back -> back.onTimeUpdate(remainingMillis));
            return;
        }
        long period = 1000L;
        // The first tick fires with no delay and subtracts a second at once, so a start of 5000 ms
        // first displays 00:00:04.
        Observable.interval(0L, period, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable pD) {
                        disposable = pD;
                    }

                    @Override
                    public void onNext(Long pLong) {
                        // Each tick takes off exactly 1000 ms, whatever time has actually passed.
                        remainingMillis -= 1000;
                        if (remainingMillis <= 0) {
                            // With flag 1, at 1000 ms remaining the next tick reaches 0 and resets
                            // to 86,400,000, then returns without updating anything. The display
                            // keeps 00:00:01 for that tick, and the following tick shows 23:59:59.
                            if(pShoppingOperateBtn == 1) {
                                // 天数固定为 1
                                remainingMillis = 24 * 60 * 60 * 1000L;
                                return;
                            } else {
                                // Stops the interval, but this final value is still sent to the
                                // callback and shown, where it is clamped to 00:00:00.
                                dispose();
                                HiSearchLog.logInfo("TimerView", "bindData countdown is over");
                            }
                        }
                        Optional.ofNullable(timerCallBack).ifPresent(back -> back.onTimeUpdate(remainingMillis));
                        updateTimeText(remainingMillis);
                    }

                    @Override
                    public void onError(Throwable pE) {
                        // After an error the interval ends, so the display stays on the last value
                        // shown.
                        HiSearchLog.logErrorMessage("TimerView", "bindData interval error");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 剩余时间拆分
     *
     * @param pRemainingMillis 剩余时间
     */
    public final void updateTimeText(long pRemainingMillis) {
        // Negative input is clamped to zero. Hours are not reduced modulo 24: 90,061,000 ms gives
        // 90,061 s, which shows as "25", "01", "01".
        pRemainingMillis = pRemainingMillis < 0L ? 0L : pRemainingMillis;
        long totalSeconds = pRemainingMillis / 1000L;
        long hours = totalSeconds / 3600L;
        // Values below 10 get a leading "0", so each field shows at least two digits.
        String hourTime = hours > 9L ? hours + "" : "0" + hours;
        long minutes = totalSeconds % 3600L / 60L;
        String minTime = minutes > 9L ? minutes + "" : "0" + minutes;
        long seconds = totalSeconds % 60L;
        String secTime = seconds > 9L ? seconds + "" : "0" + seconds;

        hourText.setText(hourTime);
        minuteText.setText(minTime);
        secondText.setText(secTime);
    }

    public final void dispose() {
        // Does nothing when there is no subscription yet or it has already been disposed, so
        // repeated calls are harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispose();
    }

    public void setTimerCallBack(TimerCallBack pTimerCallBack) {
        timerCallBack = pTimerCallBack;
    }

    /**
     * TimerCallBack
     */
    public interface TimerCallBack {
        /**
         * 剩余时间回调
         *
         * @param pRemainingMillis 剩余时间
         */
        void onTimeUpdate(long pRemainingMillis);
    }
}
