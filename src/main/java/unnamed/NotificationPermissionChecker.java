/*
 * Reports whether the app may post notifications, choosing the check by platform level. From API
 * 24 it asks NotificationManager directly. On API 19 through 23 it reads OP_POST_NOTIFICATION by
 * reflection and passes it, with this app's uid and package, to AppOpsManager.checkOpNoThrow.
 * Older levels and any reflection failure report enabled.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationPermissionChecker {
    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    /**
     * getInstance.
     * @param context context.
     * */
    public static NotificationPermissionChecker create(Context context) {
        return new NotificationPermissionChecker(context);
    }

    /**
     * NotificationManager is looked up once here and reused by every check.
     */
    public NotificationPermissionChecker(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * isNotificationEnabled.
     *
     * @return boolean
     * */
    public boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        }
        // Below API 24, check OP_POST_NOTIFICATION through AppOpsManager by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow is looked up by its op code, uid and package-name parameters,
                // matching the int, int, String signature.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so the argument given to get is ignored.
                int value = (int)opPostNotificationValue.get(Integer.class);
                // Any mode other than MODE_ALLOWED counts as disabled.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, Integer.valueOf(value), Integer.valueOf(uid), packageName) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | RuntimeException | NoSuchMethodException | NoSuchFieldException
                | InvocationTargetException | IllegalAccessException ignore) {
            }
        }
        // Reached below API 19 or after any caught reflection error, so an undetermined state
        // counts as enabled.
        return true;
    }
}
