/*
 * Starts activities without letting a missing target or a refused start crash the caller. Plain
 * starts go through AppInstallChecker2, and starts for a result catch the failure here and only
 * log it.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Guarded activity starts of the guide and settings pages.
 */
public class ActivityLauncher {
    public static boolean startActivity(Context context, Intent intent, ActivityOptions options) {
        return AppInstallChecker2.startActivity(context, intent, options);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            HiSearchLog.logErrorMessage("ActivityLauncher", "startForResult failed");
        }
    }
}
