package com.huawei.hag.abilitykit.proguard;

/** Stand-in for the ability kit SDK's screen-lock state holder (obfuscated name kept as the code calls it). */
public final class mf3 {
    private static volatile boolean locked;

    private mf3() {
    }

    public static void a(boolean isLock) {
        locked = isLock;
    }
}
