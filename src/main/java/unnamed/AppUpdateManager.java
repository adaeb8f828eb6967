/*
 * Wraps the update SDK behind the UpdateClient interface. checkAppUpdate validates its arguments
 * and starts either a client OTA check or a check for one fixed package, wrapping the caller's
 * listener in a new UpdateCallback. The SDK reports back through that callback, which reads the
 * status and upgrade info from the result intent and forwards them to the listener.
 * showUpdateDialog shows the SDK dialog for an ApkUpgradeInfo such as the one delivered there, and
 * market and store errors are only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateManager implements UpdateClient {
    /**
     * Created when the class loads; getInstance returns whatever this public field holds at call
     * time.
     */
    public static AppUpdateManager instance = new AppUpdateManager();

    public static AppUpdateManager getInstance() {
        return instance;
    }

    /**
     * Adapts the SDK's CheckUpdateCallBack to an UpdateListener; only onUpdateInfo forwards
     * anything to it.
     */
    public final static class UpdateCallback implements CheckUpdateCallBack {
        /**
         * May be null, in which case onUpdateInfo logs and drops the result.
         */
        public UpdateListener callback;

        public UpdateCallback(UpdateListener mUpdateListener) {
            this.callback = mUpdateListener;
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            if (intent == null) {
                HiSearchLog.logErrorMessage("MUMI", "onMarketInstallInfo intent is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            // -99 is the default for a missing extra, so a logged -99 marks a value the intent did
            // not carry.
            int installState = safeIntent.getIntExtra("installState", -99);
            int installType = safeIntent.getIntExtra("installType", -99);
            int downloadStatus = safeIntent.getIntExtra("downloadStatus", -99);
            // Install progress is only logged; the listener never sees it.
            HiSearchLog.logInfo("MUMI", "onMarketInstallInfo installState: " + installState + ",installType: " + installType + ",downloadCode: " + downloadStatus);
        }

        @Override
        public void onMarketStoreError(int code) {
            HiSearchLog.logErrorMessage("MUMI", "onMarketStoreError: " + code);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent == null) {
                HiSearchLog.logErrorMessage("MUMI", "onUpdateInfo intent is null");
                return;
            }
            // Read once into a local so the null check and the later call use the same reference.
            UpdateListener updateListener = this.callback;
            if (updateListener == null) {
                HiSearchLog.logErrorMessage("MUMI", "onUpdateInfo mCheckCallBack is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            int status = safeIntent.getIntExtra("status", -99);
            int failCause = safeIntent.getIntExtra("failcause", -99);
            // The upgrade info may be absent, and null is then passed on unchanged, so listeners
            // must accept a null ApkUpgradeInfo together with the status code.
            ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) safeIntent.getSerializableExtra("updatesdk_update_info");
            HiSearchLog.logInfo("MUMI", "onUpdateInfo status: " + status + ",failedCode: " + failCause);
            if (apkUpgradeInfo != null) {
                HiSearchLog.logInfo("MUMI", "onUpdateInfo updateInfo !=null");
            }
            updateListener.onUpdateInfo(status, apkUpgradeInfo);
        }

        @Override
        public void onUpdateStoreError(int code) {
            HiSearchLog.logErrorMessage("MUMI", "onUpdateStoreError: " + code);
        }
    }

    @Override
    public void showUpdateDialog(Context context, ApkUpgradeInfo apkUpgradeInfo) {
        // Context is checked first, then the upgrade info; either missing value is logged and
        // nothing is shown.
        if (context == null) {
            HiSearchLog.logErrorMessage("MUMI", "showUpdateDialog context is null");
        } else if (apkUpgradeInfo == null) {
            HiSearchLog.logErrorMessage("MUMI", "showUpdateDialog upgradeInfo is null");
        } else {
            HiSearchLog.logInfo("MUMI", "showUpdateDialog");
            UpdateSdkAPI.showUpdateDialog(context, apkUpgradeInfo, false);
        }
    }

    @Override
    public void checkAppUpdate(Context context, UpdateClient.UpdateListener updateListener, boolean isSystemUpdate) {
        // Holds the error text for the two invalid-argument branches; the valid branch returns
        // before the shared log call at the end.
        String msg;
        if (context == null) {
            msg = "checkAppUpdate context is null";
        } else if (updateListener == null) {
            msg = "checkAppUpdate callBack is null";
        } else {
            HiSearchLog.logInfo("MUMI", "checkAppUpdate isAUpdate " + isSystemUpdate);
            // True runs the client OTA check, false checks only the fixed package name below; each
            // branch wraps the listener in a fresh UpdateCallback.
            if (isSystemUpdate) {
                UpdateSdkAPI.checkClientOTAUpdate(context, new UpdateCallback(updateListener), false, 0, false);
                return;
            } else {
                UpdateSdkAPI.checkTargetAppUpdate(context, "com.huawei.search", new UpdateCallback(updateListener));
                return;
            }
        }
        HiSearchLog.logErrorMessage("MUMI", msg);
    }
}
