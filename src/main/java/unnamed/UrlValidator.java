package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks on URLs and the choice of the browser that opens them.
 */
public final class UrlValidator {
    private UrlValidator() {
    }

    /** A well-formed web address, as StringUtils.isValidUrl judges it. */
    public static boolean isValidUrl(String url) {
        return StringUtils.isValidUrl(url);
    }

    /** Any URL with a scheme the platform knows (http, https, file, content...). */
    public static boolean isValid(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url);
    }

    /** An http or https address. */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /** An address a browser opens (http or https), as opposed to an app deep link. */
    public static boolean isWebUrl(String url) {
        return isHttpUrl(url);
    }

    /** A page to show as H5 in a web view: an http or https address. */
    public static boolean isH5Url(String url) {
        return isHttpUrl(url);
    }

    /**
     * Typed text that reads as an address (e.g. "www.example.com"), not as search words; the platform's
     * pattern wants a dotted host, so an http(s) address on localhost (the legal pages' host) is added.
     */
    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && (Patterns.WEB_URL.matcher(text.trim()).matches()
                || text.trim().matches("(?i)https?://localhost(:\\d+)?(/\\S*)?"));
    }

    /** Activities that handle the intent, package name to activity class name. */
    public static Map<String, String> queryActivities(PackageManager pm, Intent intent) {
        Map<String, String> activities = new HashMap<>();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                activities.putIfAbsent(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return activities;
    }

    /** Package the user set as default browser, or the resolver's package when none is set. */
    public static String getDefaultBrowserPackage(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /**
     * The default browser when it is among the candidates, else the only candidate; null leaves
     * the choice to the system.
     */
    public static String choosePackage(Set<String> packages, String defaultPackage) {
        if (defaultPackage != null && packages.contains(defaultPackage)) {
            return defaultPackage;
        }
        return packages.size() == 1 ? packages.iterator().next() : null;
    }

    /** Whether the default browser offers AI browsing; no browser here declares it. */
    public static boolean isAiEnabled(HwSearchApp app) {
        return false;
    }
}
