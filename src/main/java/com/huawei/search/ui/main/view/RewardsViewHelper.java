/*
 * Listens on the app event bus while its lifecycle owner is started, and shows a reward or task
 * popup in the container when a matching event arrives. A single RewardsView is created on first
 * use and reused. Margins set before or after it exists are applied as the popup's child padding.
 * A static channel id shared by all helpers records the current channel. It becomes the popup's
 * source and decides whether a show event is reported.
 */
package com.huawei.search.ui.main.view;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.huawei.search.model.server.PopUpInfo;

import unnamed.AppContext;
import unnamed.LifecycleWatcher;
import unnamed.HandlerSchedulers;
import unnamed.LifecycleEventHook;
import unnamed.ReporterManager;
import unnamed.RxEventBus;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MessageEvent;

/**
 * 聚合页弹窗管理器
 */
public class RewardsViewHelper implements LifecycleWatcher {
    /**
     * 当前ChannelID
     */
    public static String currentChannelId = null;
    public final ViewGroup container;
    public final boolean enabled;
    /**
     * -1 means unset. showPopUp applies padding only when either margin is 0 or more.
     */
    public int marginTop = -1;
    public int marginStart = -1;
    public String channelId;
    public RewardsView rewardsView;
    public Disposable subscription;

    /**
     * RewardsViewHelper
     *
     * @param container 父布局
     * @param enabled   enabled
     * @param channelId channelId
     */
    public RewardsViewHelper(ViewGroup container, boolean enabled, String channelId) {
        this.container = container;
        this.enabled = enabled;
        this.channelId = channelId;
    }

    /**
     * 设置当前channel
     *
     * @param channelId channelId
     */
    public static void setChannelId(String channelId) {
        currentChannelId = channelId;
    }

    public final void subscribeEvents() {
        // The guard keeps repeated ON_START events from adding a second subscription.
        if (subscription == null) {
            subscription =
                    RxEventBus.getInstance().ofType(MessageEvent.class)
                            .subscribeOn(HandlerSchedulers.getMainScheduler())
                            .subscribe(this::onEvent);
        }
    }

    /**
     * setMarginTop
     *
     * @param marginTop marginTop
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        // Without a popup yet, the value waits for showPopUp.
        if (rewardsView != null) {
            rewardsView.setChildPadding(-1, -1, -1, this.marginTop);
        }
    }

    public final void showPopUp(PopUpInfo popUpInfo, int duration) {
        if (rewardsView == null) {
            rewardsView = new RewardsView(container);
        }
        // show runs only for a hidden popup, which is why onEvent dismisses a visible one first.
        if (!rewardsView.isShowing()) {
            rewardsView.show(duration);
        }
        if (marginTop >= 0 || marginStart >= 0) {
            rewardsView.setChildPadding(marginStart, -1, marginStart, marginTop);
        }
        rewardsView.setPopUpInfo(popUpInfo);
        rewardsView.setSource(currentChannelId);
        // Only the helper whose channel matches the current one reports the show. For example,
        // channel "a" with current channel "b" shows the popup without reporting.
        if (TextUtils.equals(channelId, currentChannelId)) {
            ReporterManager.getInstance().reportShowEvent(popUpInfo.getId(), currentChannelId);
        }
    }

    public final void onEvent(MessageEvent<Object> event) {
        PopUpInfo popUpInfo;
        int duration = 0;
        switch (event.getCode()) {
            // Code 10 shows the task popup, only when this helper is enabled, with duration 0. A
            // null popup leaves any visible one in place.
            case 10: {
                if (!enabled) return;
                popUpInfo = AppContext.getInstance().getTaskPopUp();
                if (popUpInfo == null) {
                    return;
                }
                if (rewardsView != null && rewardsView.isShowing()) {
                    rewardsView.dismissWithoutAnimation();
                }
                break;
            }
            // Code 9 shows the reward popup for 6000 even when the helper is disabled.
            case 9: {
                popUpInfo = AppContext.getInstance().getRewardPopUp();
                if (popUpInfo == null) {
                    return;
                }
                duration = 6000;
                // Dismissing without animation lets showPopUp show the popup again with the new
                // duration and content.
                if (rewardsView != null && rewardsView.isShowing()) {
                    rewardsView.dismissWithoutAnimation();
                }
                break;
            }
            default:
                return;
        }
        showPopUp(popUpInfo, duration);
    }

    /**
     * 注销RewardsView的监听
     */
    public void release() {
        // Removes only the popup's listeners; the bus subscription ends in onStopped.
        if (rewardsView != null) {
            rewardsView.unregisterListeners();
        }
    }

    /**
     * setMarginStart
     *
     * @param marginStart marginStart
     */
    public void setMarginStart(int marginStart) {
        this.marginStart = marginStart;
        if (rewardsView != null) {
            rewardsView.setChildPadding(marginStart, -1, marginStart, marginTop);
        }
    }

    public final void unsubscribeEvents() {
        if (subscription != null) {
            subscription.dispose();
            // Clearing the field lets the next ON_START subscribe again.
            subscription = null;
        }
    }

    @LifecycleEventHook(Lifecycle.Event.ON_START)
    public void onStarted() {
        subscribeEvents();
    }

    @LifecycleEventHook(Lifecycle.Event.ON_STOP)
    public void onStopped() {
        unsubscribeEvents();
    }
}
