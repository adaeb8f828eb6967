/*
 * Wraps Context receiver registration and unregistration so that null arguments and thrown
 * exceptions are logged instead of propagated to the caller.
 */
package com.huawei.hms.hbm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.hms.hbm.utils.HbmLog;

public class BroadcastUtils {
    private static final String TAG = "BroadcastUtils";

    /**
     * Returns what Context.registerReceiver returns: the current sticky broadcast matching the
     * filter, or null when there is none. It also returns null when any argument is null or
     * registration throws.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        if (context == null || broadcastReceiver == null || filter == null) {
            HbmLog.e(TAG, " sth null");
            return null;
        }
        Intent intent = null;
        try {
            intent = context.registerReceiver(broadcastReceiver, filter);
            if (intent == null) {
                HbmLog.d(TAG, " intent is  null");
            }
        } catch (Exception e) {
            // Only the filter's actions are logged, not the exception, so the failing registration
            // can still be identified.
            HbmLog.e(TAG, "registerReceiver got exception, filter: " + BroadcastUtils.toActionString(filter));
        }

        return intent;
    }

    /**
     * Joins every action with a trailing space, so actions "a" and "b" give "a b " and a filter
     * with no actions gives an empty string. The filter must not be null.
     */
    public static String toActionString(IntentFilter filter) {
        StringBuilder actionBuffer = new StringBuilder();
        for (int i = 0; i < filter.countActions(); ++i) {
            actionBuffer.append(filter.getAction(i)).append(" ");
        }
        return actionBuffer.toString();
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context == null || broadcastReceiver == null) {
            HbmLog.e(TAG, "param is null");
            return;
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught here, so a repeated call only logs.
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            HbmLog.d(TAG, "UnregisterReceiver exception: " + e.getMessage());
            HbmLog.e(TAG, "UnregisterReceiver exception");
        }
    }

}
