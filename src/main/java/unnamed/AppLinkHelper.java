package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * App links: a url opened in the app that owns it when that app is installed and handles it,
 * else in the browser.
 */
public class AppLinkHelper {
    public static boolean isResolvable(String packageName, String url) {
        return PackageUtil.resolveAppLinkActivity(packageName, TextUtils.isEmpty(url) ? null : Uri.parse(url)) != null;
    }

    public static boolean isAppLinkSupported(String packageName, String url) {
        return PackageUtil.isInstalled(packageName) && isResolvable(packageName, url);
    }

    public static boolean canOpenDeepLink(String packageName, String deepLink) {
        return isAppLinkSupported(packageName, deepLink);
    }

    /** Opens the url in the app when it can, returns false otherwise. */
    public static boolean tryOpenAppLink(Context context, String packageName, String url) {
        if (!isAppLinkSupported(packageName, url)) {
            return false;
        }
        return DeviceUtil.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName));
    }

    /** The app when it can take the url, else the browser. */
    public static boolean openAppLink(Context context, String packageName, String url) {
        if (tryOpenAppLink(context, packageName, url)) {
            return true;
        }
        return !TextUtils.isEmpty(url) && DeviceUtil.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openDeepLink(Context context, String deepLink) {
        return AppInstallChecker2.openAppLink(context, deepLink);
    }

    public static String getHomePageUrl(String packageName) {
        return PackageUtil.getLaunchUri(packageName);
    }

    public static String getDetailPageUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    /** A lite edition: the package is not installed, only its market page is offered. */
    public static boolean isMiniVersion(String packageName) {
        return !PackageUtil.isInstalled(packageName);
    }
}
