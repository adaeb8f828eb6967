package com.huawei.hms.searchopenness.seadhub.module.web;

import com.huawei.hms.searchopenness.seadhub.bean.SEADAppStatus;

import java.util.List;

/** Stand-in for the search-ads hub SDK's app-install JS bridge interface. */
public interface IAppInstallJsInterface {
    void setUrlWhiteList(List<String> urlWhiteList);

    void loadJs();

    void openApp(String pkgName);

    void openIcon(String seadInfo);

    void startDownload(String seadInfo);

    void pauseDownload(String seadInfo);

    void resumeDownload(String seadInfo);

    void cancelDownload(String seadInfo);

    void queryAppStatus(String seadInfoList);

    void release();

    /** Gets the status of several apps at once. */
    interface AllAppStatusCallback {
        void onResult(List<SEADAppStatus> appStatusList);
    }
}
