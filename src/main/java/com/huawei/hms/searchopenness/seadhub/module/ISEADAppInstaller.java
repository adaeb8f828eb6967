/*
 * Declares app install control for one SEADInfo: connecting from an Activity, starting, pausing,
 * resuming and cancelling a download, acting through the app icon, and status queries or
 * listeners. Results come back through the callback interfaces below, as an int status, a return
 * code with one SEADAppStatus or a list of them, or as status change notifications.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import android.app.Activity;

import com.huawei.hms.searchopenness.seadhub.bean.SEADAppStatus;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;

import java.util.List;

/**
 * Call connect before operate seadapp
 */
public interface ISEADAppInstaller {

    interface ConnectCallback {
        void onResult(int status);
    }

    interface SEADAppStatusCallback {
        void onResult(int retCode, SEADAppStatus seadAppStatus);
    }

    interface SEADListStatusCallback {
        void onResult(int retCode, List<SEADAppStatus> seadAppStatusList);
    }

    interface SEADAppStatusListener {
        void onAppStatusChanged(SEADAppStatus seadAppStatus);
    }

    /**
     * Connection status arrives later through ConnectCallback as an int, while isConnected answers
     * on the spot.
     */
    void connect(Activity activity, ConnectCallback callback);

    boolean isConnected();

    /**
     * Start download
     */
    void startDownload(Activity activity, SEADInfo seadInfo);

    /**
     * Pause download
     */
    void pauseDownload(SEADInfo seadInfo);

    /**
     * Resume download
     */
    void resumeDownload(SEADInfo seadInfo);

    /**
     * Cancel download
     */
    void cancelDownload(SEADInfo seadInfo);

    /**
     * Operate app, such as launch
     */
    void clickAppIcon(Activity activity, SEADInfo seadInfo);

    void queryAppStatus(SEADInfo seadInfo, SEADAppStatusCallback callback);

    /**
     * A listener is tied to one SEADInfo, and unregisterAppStatusListener takes the same pair of
     * info and listener.
     */
    void registerAppStatusListener(SEADInfo seadInfo, SEADAppStatusListener listener);

    void unregisterAppStatusListener(SEADInfo seadInfo, SEADAppStatusListener listener);
}
