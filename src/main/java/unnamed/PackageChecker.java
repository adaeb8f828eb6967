/*
 * Exposes one instance method that takes a package name and a PackageManager.
 */
package unnamed;

import android.content.pm.PackageManager;

/**
 * agility check package
 *
 */
public final class PackageChecker {
    public boolean isPackageInstalled(String packageName, PackageManager pm) {
        throw null;
    }
}
