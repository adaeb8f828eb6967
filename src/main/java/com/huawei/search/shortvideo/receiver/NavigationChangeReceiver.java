/*
 * Receives a broadcast about the navigation bar's state, reads one boolean extra from it and
 * forwards that value to a single listener. The receiver checks only the action string. Whoever
 * registers it decides which intents reach it. If setListener has not been called when a broadcast
 * arrives, the value is logged and dropped.
 */
package com.huawei.search.shortvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppLogger;

/**
 * 导航栏状态变化监听
 *
 */
public class NavigationChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NavigationChangeReceiver";
    /**
     * onReceive compares the incoming action against this value; broadcasts with any other action
     * are logged and then ignored.
     */
    private static final String NAVIGATION_CHANGE = "com.huawei.navigationbar.statuschange";
    private static final String NAVIGATION_STATE = "minNavigationBar";
    public NavigationBarListener listener;

    /**
     * 设置监听
     *
     * @param listener listener
     */
    public void setListener(NavigationBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            AppLogger.warn(TAG, "onReceive intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        AppLogger.info(TAG, "action=" + action);
        if (action != null && TextUtils.equals(action, NAVIGATION_CHANGE)) {
            // A missing extra reads as false, so the listener sees "not hidden" when the sender
            // leaves the extra out.
            boolean isHide = safeIntent.getBooleanExtra(NAVIGATION_STATE, false);
            AppLogger.info(TAG, "minNavigationBar isHide=" + isHide);
            if (listener != null) {
                listener.onStatusChanged(isHide);
            }
        }
    }

    /**
     * 监听状态
     */
    public interface NavigationBarListener {
        /**
         * 导航栏状态
         *
         * @param isHide isHide
         */
        void onStatusChanged(boolean isHide);
    }
}
