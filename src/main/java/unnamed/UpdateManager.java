/*
 * Wraps an update client as a process-wide singleton that checks for app updates. register reports
 * through a ResultCallback2 whether an update is available. update checks again and shows the
 * client's update dialog for type 1 when Utilities.isEnabled() is true. Both calls go through
 * checkAppUpdate with a listener that receives a status code and upgrade info; status 7 with
 * non-null info is the only case treated as an available update.
 */
package unnamed;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

/**
 * 应用更新管理类
 */
public class UpdateManager implements StateCallback {
    public Context context;
    public static volatile UpdateManager instance;
    public UpdateClient updateClient;

    public UpdateManager(Context context) {
        this.context = context;
        this.updateClient = AppUpdateManager.getInstance();
    }

    /**
     * Double-checked locking on the volatile instance. Only the first caller's context is kept,
     * and contexts passed later are ignored.
     */
    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void register(ResultCallback2 resultCallback, boolean isSearchTab) {
        HiSearchLog.logInfo("MUM", "CHECK_UPDATE_INTERACTION checkUpdate", new Object[0]);
        // A null callback ends the call before the client is contacted, because the listener would
        // have nothing to report to.
        if (resultCallback == null) {
            HiSearchLog.logErrorMessage("MUM", "callBack is null");
            return;
        }
        this.updateClient.checkAppUpdate(this.context, new CheckCallback(resultCallback), isSearchTab);
    }

    public static final class CheckCallback implements UpdateClient.UpdateListener {
        public ResultCallback2 callback;

        public CheckCallback(ResultCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onUpdateInfo(int code, ApkUpgradeInfo apkUpgradeInfo) {
            if (this.callback == null) {
                HiSearchLog.logErrorMessage("MUM", "mIndicator is null");
                return;
            }
            HiSearchLog.logInfo("MUM", "onUpdateInfo code: " + code, new Object[0]);
            // Reports true only for status 7 with upgrade info. Status 3 and every other code
            // report false, and codes other than 3 are also logged.
            if (code == 7 && apkUpgradeInfo != null) {
                this.callback.onResult(true);
            } else if (code == 3) {
                this.callback.onResult(false);
            } else {
                this.callback.onResult(false);
                HiSearchLog.logInfo("MUM", "onUpdateInfo error code: " + code, new Object[0]);
            }
        }
    }

    @Override
    public void update(int type) {
        HiSearchLog.logInfo("MUM", "update type " + type, new Object[0]);
        Context currentContext = this.context;
        if (currentContext == null) {
            HiSearchLog.logErrorMessage("MUM", "mContext is null");
            return;
        }
        // This listener reports nothing back to the caller; any outcome other than status 7 with
        // info is only logged.
        UpdateClient.UpdateListener t = new UpdateClient.UpdateListener(){
            @Override
            public void onUpdateInfo(int status, ApkUpgradeInfo apkUpgradeInfo) {
                HiSearchLog.logInfo("MUM", "onUpdateInfo code: " + status, new Object[0]);
                if (status == 7 && apkUpgradeInfo != null) {
                    if (Utilities.isEnabled() && type == 1) {
                        HiSearchLog.logInfo("MUM", "show update dialog!", new Object[0]);
                        UpdateManager.getUpdateClient(UpdateManager.this).showUpdateDialog(UpdateManager.getContext(UpdateManager.this), apkUpgradeInfo);
                    }
                }
            }
        };
        this.updateClient.checkAppUpdate(currentContext, t,true);
    }

    /**
     * Static accessors that the anonymous listener in update uses to reach the outer instance's
     * fields.
     */
    public static UpdateClient getUpdateClient(UpdateManager updateManager) {
        return updateManager.updateClient;
    }

    public static Context getContext(UpdateManager updateManager) {
        return updateManager.context;
    }
}
