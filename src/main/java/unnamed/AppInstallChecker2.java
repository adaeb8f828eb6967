package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Opens an app's deep link when the app is installed, else sends the user to its app-market page.
 */
public class AppInstallChecker2 {
    public static boolean startActivity(Context context, Intent intent, ActivityOptions options) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent, options == null ? null : options.toBundle());
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            HiSearchLog.logErrorMessage("AppInstallChecker2", "startActivity failed");
            return false;
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent, ActivityOptions options) {
        return startActivity(context, intent, options);
    }

    /** Opens a deep link in whatever app handles it. */
    public static boolean openAppLink(Context context, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        return startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), null);
    }

    public static void openDeepLink(Context context, String deepLink) {
        openAppLink(context, deepLink);
    }

    /** The app is installed and has an activity for the link. */
    public static boolean canOpenDeeplink(String packageName, String deepLink) {
        return AppLinkHelper.isAppLinkSupported(packageName, deepLink);
    }

    public static boolean canHandleDeeplink(String packageName, String deepLink) {
        return canOpenDeeplink(packageName, deepLink);
    }

    /** Opens the link in the app with the given intent's flags. */
    public static boolean openDeepLink(Context context, String packageName, String deepLink, Intent template) {
        if (!canOpenDeeplink(packageName, deepLink)) {
            return false;
        }
        Intent intent = template == null ? new Intent() : template;
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(deepLink)).setPackage(packageName);
        return startActivity(context, intent, null);
    }

    /** Opens the deep link in the given app; false when the app is missing or refuses it. */
    public static boolean tryOpenDeeplink(Context context, String deepLink, String packageName) {
        if (TextUtils.isEmpty(deepLink) || !PackageUtil.isInstalled(packageName)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(packageName);
        return startActivity(context, intent, null);
    }

    /** The deep link when the app is installed, else the app's market page. */
    public static void openDeeplink(Context context, String packageName, String deepLink) {
        if (!tryOpenDeeplink(context, deepLink, packageName)) {
            promptInstall(context, packageName);
        }
    }

    public static boolean checkInstallResult(Context context, String packageName, String deepLink) {
        if (tryOpenDeeplink(context, deepLink, packageName)) {
            return true;
        }
        promptInstall(context, packageName);
        return false;
    }

    public static void promptInstall(Context context, String packageName) {
        if (!Open3rdUtil.openAppMarketDetailPage(context, packageName)) {
            openAppLink(context, "market://details?id=" + packageName);
        }
    }

    public static void guideToInstall(Context context, String packageName) {
        promptInstall(context, packageName);
    }

    /** A quick app opens through its own url scheme. */
    public static boolean openQuickApp(String url) {
        return openAppLink(com.huawei.search.application.HwSearchApp.getInstance(), url);
    }

    public static void openNetworkSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS), null);
    }
}
