package com.huawei.appgallery.marketinstallerservice.api;

/** Stand-in for the market installer's result callback type. */
public interface InstallCallback {
    void onFailed(FailResultParam result);
}
