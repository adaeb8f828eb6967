package unnamed;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

/**
 * Checks the app store for a newer version of this app and shows its update dialog.
 */
public interface UpdateClient {
    void checkAppUpdate(Context context, UpdateListener listener, boolean isSystemUpdate);

    void showUpdateDialog(Context context, ApkUpgradeInfo info);

    interface UpdateListener {
        /** Code 7 with info: an update exists; code 3: none. */
        void onUpdateInfo(int code, ApkUpgradeInfo info);
    }
}
