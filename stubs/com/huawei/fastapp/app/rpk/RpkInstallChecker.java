package com.huawei.fastapp.app.rpk;

import android.content.Context;

/** Stand-in for the fast-app engine's installed-app check type. */
public interface RpkInstallChecker {
    boolean hasInstalled(Context context, String packageName);
}
