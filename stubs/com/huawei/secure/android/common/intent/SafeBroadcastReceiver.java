// Stand-in for the secure-utils SDK's SafeBroadcastReceiver: hands each broadcast on as a SafeIntent; a throwing handler does not crash the app.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            onReceiveMsg(context, new SafeIntent(intent));
        } catch (RuntimeException e) {
            Log.e("SafeBroadcastReceiver", "onReceiveMsg: " + e.getMessage());
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
