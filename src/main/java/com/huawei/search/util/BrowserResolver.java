/*
 * Exposes PackageHelper's intent and version-code lookups under shorter names and adds an
 * installed-package check against the context given at construction.
 */
package com.huawei.search.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.PackageHelper;

/**
 * PackageHelper's app-intent, browser and version lookups, bound to one context.
 */
public class BrowserResolver extends PackageHelper {
    private final Context context;

    public BrowserResolver(Context context) {
        this.context = context;
    }

    public Intent getAppIntent(Context context, String intentUri) {
        return getInstalledAppIntent(context, intentUri);
    }

    public long getVersionCode(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    public boolean isPackageInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent; that and any
        // runtime failure read as not installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
