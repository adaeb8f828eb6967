package com.huawei.android.content;

import android.content.Intent;

/** Stand-in for the ROM's IntentExEx: a plain Intent has no ROM flags, so it comes back unchanged. */
public class IntentExEx {
    public static Intent addHwFlags(Intent intent, int flags) {
        return intent;
    }
}
