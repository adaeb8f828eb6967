/*
 * Fetches a package's ApplicationInfo for a given user through one of two PackageManagerEx
 * implementations, chosen by the static FeatureFlags.enabled flag. It passes NameNotFoundException
 * through to the caller.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hihonor.android.content.pm.PackageManagerEx;

public class PackageManagerHelper2 extends FeatureFlags {
    public static ApplicationInfo getApplicationInfoAsUser(PackageManager packageManager, String packageName, int flags, int userId) throws PackageManager.NameNotFoundException {
        if (FeatureFlags.enabled) {
            return PackageManagerEx.getApplicationInfoAsUser(packageManager, packageName, flags, userId);
        }
        return com.huawei.android.content.pm.PackageManagerEx.getApplicationInfoAsUser(packageManager, packageName, flags, userId);
    }
}
