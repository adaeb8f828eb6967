/*
 * Registers the App Linking service with the component framework and, on initialization, turns a
 * manifest meta-data flag into the default clipboard-check setting.
 */
package com.huawei.agconnect.applinking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

import unnamed.ComponentRegistrar;
import unnamed.Interceptor2;
import unnamed.AppLinkingService;
import unnamed.PackageInfoHelper;

/**
 * Launcher for Initializing App Linking module
 *
 */
public class AppLinkingRegistrar implements ComponentRegistrar {

    private void initReadClipboardPermission(Context context) {
        ApplicationInfo applicationInfo = null;
        String value = null;

        applicationInfo = PackageInfoHelper.getApplicationInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_META_DATA);
        // metaData is null when the manifest declares no meta-data; value then stays null.
        if (applicationInfo.metaData != null) {
            value = applicationInfo.metaData.getString("com.huawei.agconnect.applinking.READ_CLIPBOARD_PERMISSION");
        }

        AppLinkingConfig.Builder builder = new AppLinkingConfig.Builder();
        // Only the exact strings "Unavailable" or "Available" change the builder; a missing or
        // different value keeps its defaults, and asDefault still runs.
        if ("Unavailable".equals(value)) {
            builder.setDisableClipboardCheck();
        }

        if ("Available".equals(value)) {
            builder.setEnableClipboardAlways();
        }
        builder.asDefault();
    }

    @Override
    public List<Interceptor2> getServices(Context context) {
        Interceptor2.Builder builder = Interceptor2.builder(AppLinkingService.class);
        // Eager, so the service is built at startup rather than on first lookup.
        builder.setEager(true);
        return Collections.singletonList(builder.build());
    }

    @Override
    public void initialize(Context context) {
        initReadClipboardPermission(context);
    }
}
