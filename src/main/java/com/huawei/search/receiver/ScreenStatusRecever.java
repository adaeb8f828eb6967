/*
 * Turns three broadcast actions into a boolean passed to mf3.a: package added and screen off pass
 * true, user present passes false, and any other action is ignored.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.hag.abilitykit.proguard.mf3;
import com.huawei.hag.abilitykit.proguard.wv1;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * ScreenStatusReceiver
 *
 */
public class ScreenStatusRecever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning early on a null intent or action keeps the hashCode call below from ever
        // seeing null.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = new SafeIntent(intent).getAction();

        int actionType = -1;
        // The hash only narrows the choice; each branch confirms with equals, so a different
        // string with the same hash stays at -1 and is ignored.
        int hashCode = action.hashCode();
        if (hashCode != -2128145023) {
            if (hashCode != 823795052) {
                if (hashCode == 1544582882 && action.equals("android.intent.action.PACKAGE_ADDED")) {
                    actionType = 0;
                }
            } else if (action.equals("android.intent.action.USER_PRESENT")) {
                actionType = 2;
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            actionType = 1;
        }
        if (actionType == 0 || actionType == 1) {
            wv1.a("ScreenStatusRecever", "onReceive isLock true", new Object[0]);
            mf3.a(true);
        } else if (actionType == 2) {
            wv1.a("ScreenStatusRecever", "onReceive isLock false", new Object[0]);
            mf3.a(false);
        }
    }
}
