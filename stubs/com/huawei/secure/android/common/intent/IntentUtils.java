// Stand-in for the secure-utils SDK's IntentUtils: extra reads and activity starts that never throw.
package com.huawei.secure.android.common.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class IntentUtils {
    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    public static String safeGetStringExtra(Intent intent, String name) {
        return intent == null ? null : new SafeIntent(intent).getStringExtra(name);
    }

    public static int safeGetIntExtra(Intent intent, String name, int defaultValue) {
        return intent == null ? defaultValue : new SafeIntent(intent).getIntExtra(name, defaultValue);
    }

    public static boolean safeGetBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return intent == null ? defaultValue : new SafeIntent(intent).getBooleanExtra(name, defaultValue);
    }

    public static int[] safeGetIntArrayExtra(Intent intent, String name) {
        try {
            return intent == null ? null : intent.getIntArrayExtra(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "safeStartActivity: " + e.getMessage());
            return false;
        }
    }

    public static boolean safeStartActivityForResultStatic(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "safeStartActivityForResult: " + e.getMessage());
            return false;
        }
    }
}
