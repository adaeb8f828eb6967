/*
 * A receiver that closes the PC home activity when the status bar or dock is clicked or a
 * close-search broadcast arrives. It is registered dynamically with a sender permission. It acts
 * only in PC mode, and only while that activity is on the tracked stack and neither finishing nor
 * destroyed.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.PcActivityStack;

public class PcWindowCloseReceiver extends BroadcastReceiver {
    private static final String TAG = "PcWindowCloseReceiver";

    private static final String STATUS_ACTION = "com.huawei.intent.action.CLICK_STATUSBAR";

    private static final String DOCK_ACTION = "com.huawei.intent.action.CLICK_DOCK";

    private static final String CLOSE_ACTION = "com.huawei.intent.action.CLOSE_PC_SEARCH";

    private static final String PC_SEARCH_SIGNATURE_PERMISSION = "huawei.android.permission.HW_SIGNATURE_OR_SYSTEM";

    public static void registerCloseReceiver(Context context, PcWindowCloseReceiver pcWindowCloseReceiver) {
        if (context == null || pcWindowCloseReceiver == null) {
            HiSearchLog.error(TAG, "registerReceiver parameter exception");
            return;
        }

        IntentFilter statusBarFilter = new IntentFilter();
        statusBarFilter.addAction(STATUS_ACTION);
        statusBarFilter.addAction(DOCK_ACTION);
        statusBarFilter.addAction(CLOSE_ACTION);
        // Only senders holding the signature-or-system permission can deliver to this receiver,
        // and the null handler means delivery happens on the main thread.
        context.registerReceiver(pcWindowCloseReceiver, statusBarFilter, PC_SEARCH_SIGNATURE_PERMISSION, null);
    }

    public static void unregisterCloseReceiver(Context context, PcWindowCloseReceiver pcWindowCloseReceiver) {
        if (context == null || pcWindowCloseReceiver == null) {
            HiSearchLog.error(TAG, "unregister parameter exception");
            return;
        }
        String errorMsg = "unregisterReceiver exception";
        // A successful unregister returns at once. An IllegalArgumentException, thrown when the
        // receiver is not registered, gets its own message, and any other exception keeps the
        // generic one.
        try {
            context.unregisterReceiver(pcWindowCloseReceiver);
            return;
        } catch (IllegalArgumentException e) {
            errorMsg = "unregisterReceiver IllegalArgumentException";
        } catch (Exception e) {
            // 保留通用错误信息
        }
        HiSearchLog.error(TAG, errorMsg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            HiSearchLog.error(TAG, "onReceive parameter exception");
            return;
        }
        // Outside PC mode, every broadcast is ignored.
        if (!DeviceUtil5.isPcMode()) {
            return;
        }
        PcActivityStack.getInstance().findActivity("PcHomeActivity").ifPresent(pcHomeActivity -> {
            // An activity that is already finishing or destroyed is left alone, so finish is not
            // called on it again.
            if ((TextUtils.equals(intent.getAction(), STATUS_ACTION)
                    || TextUtils.equals(intent.getAction(), DOCK_ACTION)
                    || TextUtils.equals(intent.getAction(), CLOSE_ACTION))
                    && !pcHomeActivity.isDestroyed() && !pcHomeActivity.isFinishing()) {
                pcHomeActivity.finish();
            }
        });
    }
}
