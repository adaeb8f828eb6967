package unnamed;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;

/**
 * Gives the app's update manager and starts a silent update check.
 */
public class UpdateManagerFactory {
    public static UpdateManager create(Context context) {
        return UpdateManager.getInstance(context);
    }

    public static StateCallback createUpdateManager(Context context) {
        return create(context);
    }

    /** Checks for an update without showing the dialog. */
    public static void checkUpdate() {
        create(HwSearchApp.getInstance()).update(0);
    }
}
