package com.huawei.fileprotect;

import android.content.Context;

/** Stand-in for the ROM's file-protection policy service: a plain device has none (getDefault() is null). */
public abstract class HwSfpPolicyManager {
    public static HwSfpPolicyManager getDefault() {
        return null;
    }

    public abstract String getLabel(Context context, String path, String labelName);

    public abstract int setLabel(Context context, String path, String labelName, String value, int flag);
}
