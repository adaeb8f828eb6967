package com.huawei.hms.searchopenness.seadhub.module.appinstall;

import android.app.Activity;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.module.ISEADAppInstaller;
import com.huawei.hms.searchopenness.seadhub.module.web.IAppInstallJsInterface;

import java.util.Collections;
import java.util.List;

/** Stand-in for the search-ads hub SDK's app-store installer: no app store here, it never connects and installs nothing. */
public class AgdInstaller implements ISEADAppInstaller {
    /** Result code: the app store is not there. */
    private static final int NO_STORE = -1;

    @Override
    public void connect(Activity activity, ConnectCallback callback) {
        if (callback != null) {
            callback.onResult(NO_STORE);
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void startDownload(Activity activity, SEADInfo seadInfo) {
    }

    @Override
    public void pauseDownload(SEADInfo seadInfo) {
    }

    @Override
    public void resumeDownload(SEADInfo seadInfo) {
    }

    @Override
    public void cancelDownload(SEADInfo seadInfo) {
    }

    @Override
    public void clickAppIcon(Activity activity, SEADInfo seadInfo) {
    }

    @Override
    public void queryAppStatus(SEADInfo seadInfo, SEADAppStatusCallback callback) {
        if (callback != null) {
            callback.onResult(NO_STORE, null);
        }
    }

    @Override
    public void registerAppStatusListener(SEADInfo seadInfo, SEADAppStatusListener listener) {
    }

    @Override
    public void unregisterAppStatusListener(SEADInfo seadInfo, SEADAppStatusListener listener) {
    }

    public void queryAllAppStatus(List<SEADInfo> seadInfoList, IAppInstallJsInterface.AllAppStatusCallback callback) {
        if (callback != null) {
            callback.onResult(Collections.emptyList());
        }
    }
}
