package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

/**
 * Classifies urls met in the web views: deep links into apps, system actions (call, mail, sms),
 * and links the views must not load themselves.
 */
public class DeepLinkChecker {
    static String scheme(String url) {
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        return scheme == null ? "" : scheme.toLowerCase(Locale.ENGLISH);
    }

    /** A link into an app: any scheme but the web ones. */
    public static boolean isDeepLink(String url) {
        String scheme = scheme(url);
        return !scheme.isEmpty() && !"http".equals(scheme) && !"https".equals(scheme) && !"about".equals(scheme)
            && !"javascript".equals(scheme) && !"data".equals(scheme) && !"file".equals(scheme);
    }

    /** Call, mail and sms links, which the system handles. */
    public static boolean isSpecialLink(String url) {
        String scheme = scheme(url);
        return "tel".equals(scheme) || "mailto".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
    }

    /** Intent and market links are not loaded by the web view. */
    public static boolean isInterceptUrl(String url) {
        String scheme = scheme(url);
        return "intent".equals(scheme) || "market".equals(scheme) || isSpecialLink(url);
    }

    public static boolean handleSystemActionJump(String url) {
        if (!isSpecialLink(url)) {
            return false;
        }
        Intent intent = new Intent("tel".equals(scheme(url)) ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO, Uri.parse(url));
        return DeviceUtil.startActivitySafely(HwSearchApp.getInstance(), intent);
    }

    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String appendParams(String url, String params) {
        return appendQuery(url, params);
    }
}
