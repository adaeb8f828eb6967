/*
 * Keeps the app search index and package bookkeeping in step with package broadcasts. onReceive
 * takes the package name from the intent data. For a removal it posts an UninstallRecoverRunnable
 * through postPackageEvent, then drops the package from PackageUtil and the LocalAppSearcher
 * index. For an addition it notifies PackageUtil and posts the same runnable, and then, as for a
 * change, re-adds the package to the index. Other actions are ignored.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.HiSearchLog;
import unnamed.PackageUtil;
import unnamed.ThreadPoolManager;
import unnamed.UninstallRecoverRunnable;

/**
 * 系统行为监听
 *
 */
public class SystemBehaviorReceiver extends BroadcastReceiver {
    private static final String TAG = "SystemBehaviorReceiver";

    public final void postPackageEvent(Context context, String packageName, String action) {
        UninstallRecoverRunnable uninstallRecoverRunnable = new UninstallRecoverRunnable(
            context, packageName, action);
        ThreadPoolManager.getInstance().submitIoTask(uninstallRecoverRunnable);
        PackageUtil.onPackageEvent(packageName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        // Package broadcasts carry data such as "package:com.example.app"; stripping the first
        // "package:" leaves "com.example.app".
        String packageName = safeIntent.getDataString().replaceFirst("package:", "");
        if (TextUtils.isEmpty(packageName)) {
            HiSearchLog.logErrorMessage(TAG, "onReceive packageName null");
            return;
        }

        String action = safeIntent.getAction();
        // REMOVED returns early so it skips the re-add below, ADDED breaks into it, CHANGED goes
        // straight to it, and any other action returns.
        switch (action) {
            case Intent.ACTION_PACKAGE_REMOVED:
                postPackageEvent(context, packageName, action);
                PackageUtil.onPackageRemoved(packageName);
                LocalAppSearcher.getInstance().delPackageWithListener(packageName);
                return;
            case Intent.ACTION_PACKAGE_ADDED:
                PackageUtil.onPackageAdded(packageName);
                postPackageEvent(context, packageName, action);
                break;
            case Intent.ACTION_PACKAGE_CHANGED:
                break;
                default:
                return;
        }

        // Reached only for ADDED and CHANGED.
        PackageUtil.onPackageChanged(packageName);
        LocalAppSearcher.getInstance().addPackageWithListener(packageName);

    }
}
