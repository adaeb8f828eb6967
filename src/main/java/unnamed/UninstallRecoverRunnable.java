package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 卸载救援处理类,用于处理ACTION_PACKAGE_ADDED和ACTION_PACKAGE_REMOVED
 */
public class UninstallRecoverRunnable implements Runnable {
    private static final String TAG = "UninstallRecoverRunnable";
    public Context context;
    public String packageName;
    public String action;

    /**
     * 构造方法
     *
     * @param context     context
     * @param packageName 包名
     * @param action      action
     */
    public UninstallRecoverRunnable(Context context, String packageName, String action) {
        this.context = context;
        this.packageName = packageName;
        this.action = action;
    }

    @Override
    public void run() {
        // Switching on a String throws NullPointerException when action is null; any action other
        // than package added or removed does nothing.
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                HiSearchLog.info(TAG, "ACTION_PACKAGE_ADDED",new Object[0]);
                AppInstallHelper.onPackageAdded(context,packageName);
                ConfigFlagHelper.setFlag(true);
                AppCacheManager.getInstance().onPackageAdded(packageName);
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                HiSearchLog.info(TAG, "ACTION_PACKAGE_REMOVED",new Object[0]);
                AppInstallHelper.onPackageRemoved(context,packageName);
                // Only removal drops the saved click records, and only addition updates the app cache;
                // both paths set the flag.
                AppSortManager.getInstance().removeClickRecords(packageName);
                ConfigFlagHelper.setFlag(true);
                break;
            default:
                break;
        }
    }
}
