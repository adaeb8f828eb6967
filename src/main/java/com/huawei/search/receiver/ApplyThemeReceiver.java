/*
 * On a theme broadcast, notifies the application instance that it is enabled, and refreshes the
 * theme color only when application initialization has not succeeded.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.search.application.HwSearchApp;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 * 侦听桌面主题变化
 *
 */
public class ApplyThemeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HiSearchLog.info("ATR", "apply theme done");

        HwSearchApp.getInstance().onEnabledChanged(true);

        boolean isInitSuccess = HwSearchApp.isInitSuccess();
        if (!isInitSuccess) {
            DeviceUtil5.updateThemeColor();
        }
    }
}
