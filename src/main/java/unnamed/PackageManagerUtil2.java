/*
 * Lazily created singleton around the package manager of HwSearchApp. Application and package
 * lookups log failures and return null instead of throwing, so callers must null-check; the
 * installed-packages query passes straight through.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.search.application.HwSearchApp;

import java.util.List;

public class PackageManagerUtil2 {
    public static volatile PackageManagerUtil2 instance;
    public PackageManager packageManager;

    public PackageManagerUtil2() {
        // The application instance must exist before getInstance is first called.
        packageManager = HwSearchApp.getInstance().getPackageManager();
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flag) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException ex) {
            HiSearchLog.logErrorMessage("PackageManagerUtil", "getApplicationInfo NameNotFoundException");
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("PackageManagerUtil", "getApplicationInfo" + ex.getMessage());
        }
        return applicationInfo;
    }

    public List<PackageInfo> getInstalledPackages(int flag) {
        // No catch here, so any exception reaches the caller.
        return packageManager.getInstalledPackages(flag);
    }

    public PackageInfo getPackageInfo(String packageName, int flag) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged only at info level here, while getApplicationInfo logs
            // it as an error.
            HiSearchLog.logInfo("PackageManagerUtil", "getPackageInfo NameNotFoundException: " + e.getMessage());
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("PackageManagerUtil", "getPackageInfo Exception" + ex.getMessage());
        }
        return packageInfo;
    }

    public static PackageManagerUtil2 getInstance() {
        // The first check takes no lock; ensureInstance re-checks under the class lock, and the
        // volatile field makes the new instance visible to other threads.
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new PackageManagerUtil2();
        }
    }
}
