package com.huawei.updatesdk;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the app update SDK: a plain device has no app store to ask, so every check reports a
 * store error (-1).
 */
public class UpdateSdkAPI {
    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack callBack) {
        callBack.onUpdateStoreError(-1);
    }

    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callBack, boolean showDialog,
            int delay, boolean force) {
        callBack.onUpdateStoreError(-1);
    }

    /** No store, so no update to offer. */
    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
    }

    public static void releaseCallBack() {
    }
}
