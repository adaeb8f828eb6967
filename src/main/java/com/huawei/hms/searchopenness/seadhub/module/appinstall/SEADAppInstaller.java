/*
 * Routes app-install requests for ads to an installer chosen by the ad's installation channel, and
 * is itself an ISEADAppInstaller that callers use in place of that installer. Each per-ad
 * operation runs in three steps: it validates the SEADInfo, resolves the channel to an installer,
 * then forwards the call. A failure at either of the first two steps is logged and the call is
 * dropped, except in queryAppStatus, which reports -1 to its callback. Only channel "1" is mapped;
 * it goes to one shared AgdInstaller, which also receives connect and isConnected directly. The
 * singleton and that installer are created together on the first getInstance call.
 */
package com.huawei.hms.searchopenness.seadhub.module.appinstall;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.module.ISEADAppInstaller;
import com.huawei.hms.searchopenness.seadhub.module.web.IAppInstallJsInterface;
import com.huawei.hms.searchopenness.seadhub.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SEADAppInstaller implements ISEADAppInstaller {
    public static final String TAG = "SEADAppInstaller";

    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * built object once syncInit has published it.
     */
    public static volatile SEADAppInstaller instance;

    /**
     * Shared by every call. syncInit assigns it before instance, so any non-null instance already
     * has an installer to delegate to.
     */
    public static AgdInstaller agdInstaller;

    /**
     * The lock plus the null re-check ensure that concurrent first callers create the installer
     * and the singleton only once.
     */
    public static synchronized void syncInit() {
        if (instance == null) {
            agdInstaller = new AgdInstaller();
            instance = new SEADAppInstaller();
        }
    }

    /**
     * Once instance is set, callers skip the lock; only the earliest callers go through syncInit.
     */
    public static SEADAppInstaller getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    /**
     * Returns null for a missing, empty or unrecognised channel, and every caller treats null as
     * "drop the request". Example: channel "1" gives agdInstaller; channel "2" gives null and logs
     * an error.
     */
    private ISEADAppInstaller findDspInstaller(SEADInfo seadInfo) {
        ISEADAppInstaller targetInstaller = null;
        // Turning a null channel into "" lets the one isEmpty check below cover both null and
        // empty.
        String appInstallChannel = Optional.ofNullable(seadInfo.getAppInstallationChannel()).orElse("");
        if (TextUtils.isEmpty(appInstallChannel)) {
            Logger.e(TAG, "findDspInstaller failed, empty appInstallChannel in ad");
            return null;
        }
        // This is an exact string match, so values such as "01" or " 1" fall into the
        // unknown-channel branch.
        if (appInstallChannel.equals("1")) {
            targetInstaller = agdInstaller;
            Logger.i(TAG, "findInstaller succeeded, agd installer");
        } else {
            Logger.e(TAG, "findDspInstaller failed, unknown appInstallChannel: " + appInstallChannel);
        }
        return targetInstaller;
    }

    /**
     * SEADInfo合法性校验
     */
    private boolean validateAppInfo(SEADInfo seadInfo) {
        // Only checks that the app info list is non-empty; the entries inside it are not examined
        // here.
        if (seadInfo == null) {
            Logger.e(TAG, "validateAppInfo failed, empty seadInfo");
            return false;
        }
        if (CollectionUtils.isEmpty(seadInfo.getAppInfoList())) {
            Logger.e(TAG, "validateAppInfo failed, empty appInfoList");
            return false;
        }
        return true;
    }

    /**
     * Same validate, resolve, forward pattern as the other per-ad operations; a rejected request
     * leaves no trace except the log line.
     */
    @Override
    public void cancelDownload(SEADInfo seadInfo) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "cancelDownload failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "cancelDownload failed, cannot find installer");
            return;
        }
        targetInstaller.cancelDownload(seadInfo);
    }

    @Override
    public void clickAppIcon(Activity activity, SEADInfo seadInfo) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "clickAppIcon failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "queryAppStatus failed, cannot find installer");
            return;
        }
        targetInstaller.clickAppIcon(activity, seadInfo);
    }

    /**
     * Connection skips channel routing and always goes to agdInstaller, so no SEADInfo is needed
     * to connect.
     */
    @Override
    public void connect(Activity activity, ConnectCallback callback) {
        agdInstaller.connect(activity, callback);
    }

    /**
     * Reports only the agd installer's state, because it is the only installer this class holds.
     */
    @Override
    public boolean isConnected() {
        return agdInstaller.isConnected();
    }

    @Override
    public void pauseDownload(SEADInfo seadInfo) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "pauseDownload failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "pauseDownload failed, cannot find installer");
            return;
        }
        targetInstaller.pauseDownload(seadInfo);
    }

    /**
     * Batch query that is not on the interface. It splits the list by channel, drops entries whose
     * channel is not "1" after logging them, and skips per-item validation. seadInfoList must not
     * be null, because it is iterated directly.
     */
    public void queryAllAppStatus(List<SEADInfo> seadInfoList, IAppInstallJsInterface.AllAppStatusCallback callback) {
        // 各个渠道拆分
        List<SEADInfo> agdInfoList = new ArrayList<>();
        for (SEADInfo seadInfo : seadInfoList) {
            if ("1".equals(seadInfo.getAppInstallationChannel())) {
                agdInfoList.add(seadInfo);
            } else {
                Logger.e(TAG, "findDspInstaller failed, unknown appInstallChannel: " + seadInfo.getAppInstallationChannel());
            }
        }
        // Called even when agdInfoList is empty, so the agd installer decides what an empty query
        // returns to the callback.
        agdInstaller.queryAllAppStatus(agdInfoList, callback);
    }

    /**
     * Unlike the void operations, both failure paths here still answer the callback, with code -1
     * and a null status, so a caller waiting for a result is not left hanging; callback must be
     * non-null.
     */
    @Override
    public void queryAppStatus(SEADInfo seadInfo, SEADAppStatusCallback callback) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "queryAppStatus failed, validateAppInfo failed.");
            callback.onResult(-1, null);
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "queryAppStatus failed, cannot find installer");
            callback.onResult(-1, null);
            return;
        }
        targetInstaller.queryAppStatus(seadInfo, callback);
    }

    /**
     * The listener goes to the installer resolved from this SEADInfo, so unregistering needs a
     * SEADInfo with the same channel to reach the same installer.
     */
    @Override
    public void registerAppStatusListener(SEADInfo seadInfo, SEADAppStatusListener listener) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "registerAppStatusListener failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "registerAppStatusListener failed, cannot find installer");
            return;
        }
        targetInstaller.registerAppStatusListener(seadInfo, listener);
    }

    @Override
    public void resumeDownload(SEADInfo seadInfo) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "resumeDownload failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "resumeDownload failed, cannot find installer");
            return;
        }
        targetInstaller.resumeDownload(seadInfo);
    }

    /**
     * The activity is passed through unchanged to the resolved installer.
     */
    @Override
    public void startDownload(Activity activity, SEADInfo seadInfo) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "startDownload failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "startDownload failed, cannot find installer");
            return;
        }
        targetInstaller.startDownload(activity, seadInfo);
    }

    @Override
    public void unregisterAppStatusListener(SEADInfo seadInfo, SEADAppStatusListener listener) {
        if (!validateAppInfo(seadInfo)) {
            Logger.e(TAG, "unregisterAppStatusListener failed, validateAppInfo failed.");
            return;
        }
        ISEADAppInstaller targetInstaller = findDspInstaller(seadInfo);
        if (targetInstaller == null) {
            Logger.e(TAG, "unregisterAppStatusListener failed, cannot find installer");
            return;
        }
        targetInstaller.unregisterAppStatusListener(seadInfo, listener);
    }
}
