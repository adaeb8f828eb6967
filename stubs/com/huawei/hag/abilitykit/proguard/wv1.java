package com.huawei.hag.abilitykit.proguard;

import android.util.Log;

/** Stand-in for the ability kit SDK's logger (obfuscated name kept as the code calls it): writes to logcat. */
public final class wv1 {
    private wv1() {
    }

    public static void a(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}
