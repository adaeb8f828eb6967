/*
 * Null-tolerant wrappers around the Activity and Context permission calls: a null context or
 * activity reads as not granted and as no rationale, and a null or empty permission array is never
 * requested.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime-permission calls of the location and complaint pages.
 */
public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity != null && permissions != null && permissions.length > 0) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Gives the same answer as shouldShowRequestPermissionRationale, since both names lead to one
     * check.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return shouldShowRequestPermissionRationale(activity, permission);
    }
}
