package unnamed;

/**
 * Installed-app checks of the result cards, answered by PackageUtil.
 */
public class AppInstallUtil {
    public static boolean isAppInstalled(String packageName) {
        return PackageUtil.isInstalled(packageName);
    }

    public static boolean isInstalled(String packageName) {
        return PackageUtil.isInstalled(packageName);
    }

    public static int getVersionCode(String packageName) {
        return (int) PackageUtil.getVersionCode(packageName);
    }

    /** Installed version code against a minimum one: negative, 0 or positive. */
    public static int compareVersion(String packageName, String minVersionCode) {
        return Long.signum(PackageUtil.compareWithMinVersion(packageName, minVersionCode));
    }

    public static String getAppVersion() {
        return PackageUtil.getVersionName();
    }

    public static boolean launchApp(String packageName) {
        return PackageUtil.launchApp(packageName);
    }

    /** An app can be downloaded when an app market is there to deliver it. */
    public static boolean isDownloadable(String packageName) {
        return PackageUtil.isServiceAvailable();
    }

    public static String getDebugInfo() {
        return PackageUtil.getLogPrefix();
    }
}
