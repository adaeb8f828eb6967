/*
 * Hides or shows the app's task in the recents list. excludeFromRecent reads a config switch and
 * excludes the task when the switch is off, by passing the switch's inverse to
 * setExcludeFromRecent.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class RecentTaskUtil {
    public static void excludeFromRecent(Context context) {
        boolean switchOpen = ConfigManager.getInstance().isSwitchOpen();
        HiSearchLog.logInfo("RecentTaskUtil", "excludeFromRecent switchOpen:" + switchOpen);
        setExcludeFromRecent(context, !switchOpen);
    }

    public static void setExcludeFromRecent(Context context, boolean exclude) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            HiSearchLog.logErrorMessage("RecentTaskUtil", "excludeFromRecent am is null");
            return;
        }
        // getAppTasks exists only from API 21, so older versions do nothing. Only the first task
        // in the list is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> taskList = am.getAppTasks();
            if (DeviceUtil5.isEmpty(taskList)) {
                return;
            }
            HiSearchLog.logInfo("RecentTaskUtil", "excludeFromRecent exclude:" + exclude);
            taskList.get(0).setExcludeFromRecents(exclude);
        }
    }
}
