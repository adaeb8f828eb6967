package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;

/** Stand-in for the PPS ads SDK's app download listener. */
public interface AppDownloadListener {
    void onStatusChanged(AppStatus status, AppInfo appInfo);

    void onDownloadProgress(AppInfo appInfo, int progress);

    void onAppOpen(AppInfo appInfo);

    void onAppOpen(String packageName);

    void onUserCancel(AppInfo appInfo);
}
