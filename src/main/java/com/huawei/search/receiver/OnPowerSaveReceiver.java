/*
 * Forwards each broadcast it receives to the listener set through setOnPowerSaveChangeListener,
 * without reading the intent. With no listener set, the broadcast is only logged.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.HiSearchLog;
import unnamed.PowerSaveListener;

/**
 * 省电模式
 *
 */
public class OnPowerSaveReceiver extends BroadcastReceiver {
    /**
     * Replaced on each set call; setting null turns forwarding off.
     */
    public PowerSaveListener powerSaveListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        HiSearchLog.info("PSR", "onReceive!");
        if (powerSaveListener != null) {
            powerSaveListener.onPowerSaveChanged();
        }
    }

    /**
     * 设置省电模式变化监听器
     *
     * @param listener PowerSaveListener
     */
    public void setOnPowerSaveChangeListener(final PowerSaveListener listener) {
        powerSaveListener = listener;
    }
}
