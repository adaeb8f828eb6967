package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity state checks and guarded starts of the video pages.
 */
public class ActivityUtils {
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isActivityInvalid(activity);
    }

    /** isPackageOpen: the target may open as a floating window (see Open3rdUtil). */
    public static void openActivityChecked(Context context, Intent intent, boolean isPackageOpen) {
        Open3rdUtil.openActivityChecked(context, intent, isPackageOpen);
    }

    public static void startActivityChecked(Context context, Intent intent, boolean isPackageOpen) {
        Open3rdUtil.openActivityChecked(context, intent, isPackageOpen);
    }

    public static void startActivitySafely(Context context, Intent intent, boolean isPackageOpen) {
        DeviceUtil.startActivitySafely(context, intent);
    }
}
