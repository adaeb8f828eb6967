/*
 * A receiver for package install and removal broadcasts. It pulls the package name from the
 * intent's data URI, submits a recovery task to the IO pool, and reports the change to the package
 * utility. The static register and unregister methods wrap dynamic registration.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.HiSearchLog;
import unnamed.PackageUtil;
import unnamed.ThreadPoolManager;
import unnamed.UninstallRecoverRunnable;

/**
 * 监听应用安装与卸载
 *
 */
public class PackageInstallReceiver extends BroadcastReceiver {
    private static final String TAG = "PIR";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            HiSearchLog.error(TAG, "action null");
            return;
        }
        HiSearchLog.info(TAG, "onReceive action: " + action);
        String packageName = null;
        if (intent.getData() != null) {
            // Package broadcasts carry a package: URI, so the scheme-specific part is the name;
            // for example, package:com.example.app gives com.example.app.
            packageName = intent.getData().getSchemeSpecificPart();
        }
        if (packageName == null) {
            HiSearchLog.error(TAG, "onReceive packageName null");
            return;
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            ThreadPoolManager.getInstance()
                .submitIoTask(new UninstallRecoverRunnable(context, packageName, action));
            PackageUtil.onPackageChanged(packageName);
        }
    }

    /**
     * Listens for package adds and removes until unregister.
     */
    public static void register(Context context, PackageInstallReceiver receiver) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Without the package data scheme, the filter would not match these broadcasts, since they
        // carry data URIs.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, PackageInstallReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            HiSearchLog.error(TAG, "unregister: not registered");
        }
    }
}
