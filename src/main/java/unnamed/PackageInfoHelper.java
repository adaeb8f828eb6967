/*
 * Wraps PackageManager lookups so that a missing package, or a runtime failure during the lookup,
 * gives null instead of an exception. Callers must check for null.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * PackageManager lookups that answer null for a package that is not installed.
 */
public class PackageInfoHelper {
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags) {
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) {
        try {
            return pm.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
