package com.huawei.hianalytics.framework.config;

import android.content.Context;

/** Stand-in for the analytics SDK's required app parameters. */
public interface IMandatoryParameters {
    Context getContext();

    String getAppVer();

    String getModel();

    String[] getPreInstallURL();

    boolean checkDebugModeEnabled();

    boolean isFlashKey();

    void refreshKey(String key, int version);
}
