/*
 * Base for dialog-style activities that close themselves when the closeIsShowingDialog local
 * broadcast arrives. onCreate registers a receiver unless the app is in the background. The
 * receiver unregisters itself and finishes the activity, and onDestroy unregisters it again if it
 * is still set.
 */
package com.huawei.search.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.huawei.search.application.HwSearchApp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.Logger;

/**
 * 收到 closeIsShowingDialog 本地广播时关闭当前弹窗页面
 */
public class BaseDialogActivity extends BaseActivity {
    public BroadcastReceiver closeDialogReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is in the background no receiver is registered, so a close broadcast will
        // not finish this activity.
        if (!HwSearchApp.isInBackground()) {
            registerCloseReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver(this);
    }

    public final void registerCloseReceiver() {
        closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("closeIsShowingDialog".equals(intent.getAction())) {
                    Logger.info("BaseDialogActivity", "onReceive close the showing dialog");
                    // Unregisters before finish, so the later onDestroy call sees a null receiver
                    // and does nothing.
                    unregisterCloseReceiver(context);
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(closeDialogReceiver,
            new IntentFilter("closeIsShowingDialog"));
    }

    public final void unregisterCloseReceiver(Context context) {
        if (closeDialogReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(closeDialogReceiver);
                // Cleared only after a successful unregister; on an exception the field keeps the
                // receiver and the error is only logged.
                closeDialogReceiver = null;
            } catch (Exception e) {
                Logger.error("BaseDialogActivity", "Exception: unregisterReceiver");
            }
        }
    }
}
