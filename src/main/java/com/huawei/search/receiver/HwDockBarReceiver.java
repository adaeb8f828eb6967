/*
 * Turns a dock bar operation broadcast into a callback. createFilter builds the filter this
 * receiver is registered with, and onReceiveMsg checks the action, sets the static actionReceived
 * flag and then calls the listener. The flag is shared by every instance and stays set until
 * resetActionReceived clears it.
 */
package com.huawei.search.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.Logger;

/**
 * Receives dock bar operation broadcasts and notifies the listener.
 */
public class HwDockBarReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "HwDockBarReceiver";
    private static final String ACTION_DOCKBAR_OPERATION = "com.huawei.hwdockbar.dock.operation.action";
    public static boolean actionReceived = false;
    public OperationListener listener;

    public HwDockBarReceiver(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Any sender that targets this receiver must use this exact action, and the filter also lists
     * the default category.
     */
    public static IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOCKBAR_OPERATION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    public static void resetActionReceived() {
        actionReceived = false;
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        Logger.info(TAG, "onReceiveMsg");
        // The intent is wrapped before its action is read. TextUtils.equals is false for a null
        // action, so any other action or no action leaves the flag and the listener untouched.
        if (TextUtils.equals(new SafeIntent(intent).getAction(), ACTION_DOCKBAR_OPERATION)) {
            actionReceived = true;
            // The flag is set even when no listener was given.
            if (listener != null) {
                listener.onOperation();
            }
        }

    }

    public interface OperationListener {
        void onOperation();
    }
}
