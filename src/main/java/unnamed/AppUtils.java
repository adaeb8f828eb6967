package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Opening links and apps, sign-in state and the sync of setting switches.
 */
public class AppUtils {
    private static final String SYNC_PARAM = "switch_sync_state";

    public static boolean isInstalled(String packageName) {
        return !TextUtils.isEmpty(packageName) && PackageUtil.isPackageInstalled(packageName);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isLoggedIn() {
        return DeviceUtil5.isLoggedIn();
    }

    public static boolean isLogin() {
        return DeviceUtil5.isLoggedIn();
    }

    public static boolean isRestrictedVersion() {
        return EnvUtils.isRestrictedEdition();
    }

    public static int dpToPx(Context context, int dp) {
        return DeviceUtil5.dpToPx(context, dp);
    }

    public static boolean isUrl(String text) {
        return UrlValidator.isUrl(text);
    }

    /** Our own pages open in the in-app web page. */
    public static void openLink(Context context, String url) {
        DeviceUtil5.openH5Page(context, url, null);
    }

    public static boolean openWebLink(Context context, String url) {
        return WebUtilities.openDefaultBrowser(context, url);
    }

    /** Opens a deep link in its app, else the address in the browser. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return openWebLink(context, url);
        }
    }

    public static String getSyncParam() {
        return SYNC_PARAM;
    }

    /** Keeps the switch state for the account sync (the sync itself sends nothing from here). */
    public static void syncSwitchState(Context context, boolean isOn, String key) {
        SharedPrefsUtil.putBoolean("com.huawei.search", key, isOn);
    }
}
