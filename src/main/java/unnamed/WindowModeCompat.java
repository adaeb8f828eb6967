/*
 * Routes window-mode calls to one of two platform extension APIs, chosen by the inherited enabled
 * flag. When the flag is true it uses the ActivityManagerEx and SystemPropertiesEx imported at the
 * top; otherwise it uses the fully qualified classes of the same names. The constants give the
 * mode values for fullscreen, split primary, split secondary and floating.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;

public class WindowModeCompat extends FeatureFlags {
    public static final int WINDOW_MODE_FULLSCREEN = 1;
    public static final int WINDOW_MODE_SPLIT_PRIMARY = 100;
    public static final int WINDOW_MODE_SPLIT_SECONDARY = 101;
    public static final int WINDOW_MODE_FLOATING = 102;

    public static int getActivityWindowMode(Activity activity) {
        // enabled is read on every call, so changing it redirects all later calls.
        return enabled ? ActivityManagerEx.getActivityWindowMode(activity)
                : com.huawei.android.app.ActivityManagerEx.getActivityWindowMode(activity);
    }

    public static void setLaunchWindowingMode(ActivityOptions activityOptions, int i, Context context) {
        if (enabled) {
            ActivityManagerEx.setLaunchWindowingMode(activityOptions, i, context);
        } else {
            com.huawei.android.app.ActivityManagerEx.setLaunchWindowingMode(activityOptions, i, context);
        }
    }

    public static void startActivityOneStepWindow(Context context, Intent intent, int i) {
        if (enabled) {
            ActivityManagerEx.startActivityOneStepWindow(context, intent, i);
        } else {
            com.huawei.android.app.ActivityManagerEx.startActivityOneStepWindow(context, intent, i);
        }
    }
    /**
     * Reads the same boolean system property through either class and defaults to false when it is
     * unset.
     */
    public static boolean isMultiWindowOptimizationEnabled() {
        return enabled ? SystemPropertiesEx.getBoolean("ro.config.hw_multiwindow_optimization", false)
                : com.huawei.android.os.SystemPropertiesEx.getBoolean("ro.config.hw_multiwindow_optimization", false);
    }
}
