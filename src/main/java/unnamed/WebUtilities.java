/*
 * Static helpers that send URLs, deep links and package names to activities on the device, plus
 * small network, locale, version and string queries. Several launch paths first ask PackageManager
 * whether any activity matches, and start the intent only if one does. They then pass it to
 * startBrowserIntent or startActivityFast, which replace its flags with NEW_TASK|CLEAR_TASK and
 * start it with custom animations. Browser selection runs from buildSearchOrUrlIntent through
 * getActivityClassMap, getDefaultBrowserPackage and pickIntentPackage. Methods without a Context
 * parameter take the application context from AppConfig3, and failures are logged through
 * WebViewLog and returned as null, false, empty or -1.
 */
package unnamed;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.weblibrary.R;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.weblibrary.view.ShowDialogTipsActivity;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

/**
 * 工具类
 *
 */
public final class WebUtilities {
    private static final String TAG = "WebUtilities";

    /**
     * Fallback packages, tried by pickIntentPackage in the order declared here when the default
     * package is not among the candidates.
     */
    private static final String GOOGLE_PACKAGENAME = "com.google.android.googlequicksearchbox";

    private static final String CHROME_PACKAGENAME = "com.android.chrome";

    private static final String BROWSER_PACKAGENAME = "com.huawei.browser";

    private static final String BROWSER_ANDROID = "com.android.browser";

    /**
     * Package that openDownloadLinkByMarket and openAppDetailInMarket pin intents to, and whose
     * presence decides the branch in openUrlPreferMarket.
     */
    private static final String MARKET_PACKAGENAME = "com.huawei.appmarket";

    /**
     * Package whose versionName getSearchAppVersionName reports.
     */
    private static final String SEARCH_PACKAGE_NAME = "com.huawei.search";

    public static Intent buildSearchOrUrlIntent(PackageManager pm, String url) {
        // http(s) 链接直接打开，否则作为搜索关键字处理
        Intent intent;
        if (isHttpUrl(url)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else {
            intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, url);
        }

        // A null pm makes this null, which skips browser selection and leaves the intent implicit.
        Map<String, String> classMap = getActivityClassMap(pm, intent);

        String pkg = null;
        String pkgCls = null;
        if (classMap != null && classMap.size() > 0) {
            Set<String> pkgSet = classMap.keySet();
            String defaultPkg = getDefaultBrowserPackage(pm);
            // A default that resolves to this exact package counts as no default, so the fallback
            // list in pickIntentPackage decides.
            if ("com.huawei.android.internal.app".equals(defaultPkg)) {
                defaultPkg = null;
            }
            pkg = pickIntentPackage(pkgSet, defaultPkg);
            if (!TextUtils.isEmpty(pkg)) {
                // pickIntentPackage returns only a package found in pkgSet, or null, so a
                // non-empty pkg always has an entry here.
                pkgCls = classMap.getOrDefault(pkg, null);
            }
        }

        // The class is set only when both names are found; if either is missing, the system's own
        // resolution picks the handler.
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(pkgCls)) {
            intent.setClassName(pkg, pkgCls);
        }
        // NEW_TASK is what lets callers start this intent from a non-activity context; setFlags
        // replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    /**
     * Returns null for an empty string, a syntax error or a null parse result. Otherwise the
     * result, with component and selector cleared, is wrapped in SafeIntent.
     */
    public static Intent parseIntentUri(String url, int flags) {
        if (TextUtils.isEmpty(url)) {
            WebViewLog.error(TAG, "getIntent intent is null");
            return null;
        }
        Intent orgIntent = null;
        try {
            // flags selects the URI syntax; startActivityByUri passes URI_INTENT_SCHEME, so
            // "intent:" URIs are parsed into full intents.
            orgIntent = Intent.parseUri(url, flags);
        } catch (URISyntaxException e) {
            WebViewLog.error(TAG, "URISyntaxException");
            return null;
        }

        if (orgIntent == null) {
            return null;
        }
        if (orgIntent.getData() != null) {
            // Normalizing lowercases the scheme and MIME type, so a mixed-case scheme matches
            // intent filters; the setter returns this same intent.
            Intent safeIntent = orgIntent.setDataAndTypeAndNormalize(orgIntent.getData(), orgIntent.getType());
            orgIntent = safeIntent;
        }
        if (orgIntent.getClipData() == null) {
            // With clip data already present, the platform's migrateExtraStreamToClipData step at
            // launch does not build clip data from stream extras and add URI grant flags; the
            // label and text are placeholders.
            ClipData clipData = ClipData.newPlainText("avoid intent migrateExtraStreamToClipData add flags", "anything");
            orgIntent.setClipData(clipData);
        }
        // Component and selector are dropped, so the parsed URL resolves through intent filters only.
        orgIntent.setSelector(null);
        orgIntent.setComponent(null);
        return new SafeIntent(orgIntent);
    }

    /**
     * Asks pm which activity would open the app's hw_url string with MATCH_DEFAULT_ONLY. Returns
     * null when pm, the application context or that string is missing, or when nothing resolves.
     */
    public static ResolveInfo getDefaultBrowserInfo(PackageManager pm) {
        if (pm == null) {
            WebViewLog.error(TAG, "getDefaultBrowser pm is null");
            return null;
        }
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            WebViewLog.error(TAG, "getDefaultBrowser the application is null");
            return null;
        }
        String hwUrl = context.getString(R.string.hw_url);
        if (TextUtils.isEmpty(hwUrl)) {
            WebViewLog.error(TAG, "getDefaultBrowser hw_url is null");
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(hwUrl));
        return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Returns null when the context or the connectivity service is absent; otherwise returns
     * whatever the platform reports as active, which is itself null with no network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            WebViewLog.error(TAG, "getActiveNetworkInfo context is null");
            return null;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            WebViewLog.error(TAG, "getActiveNetworkInfo connectivityManager is null");
            return null;
        }

        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Returns the ISO 15924 script of the default locale, for example "Hans" for zh-Hans-CN, or ""
     * when the locale has none.
     */
    public static String getLocaleScript() {
        Locale locale = Locale.getDefault();
        return locale.getScript();
    }

    /**
     * Strings are returned as they are, other objects through String.valueOf (for example 42
     * becomes "42"), and null stays null.
     */
    public static String asStringOrNull(Object value) {
        if (value instanceof String) {
            return (String)value;
        } else {
            if (value != null) {
                return String.valueOf(value);
            } else {
                return null;
            }
        }
    }

    /**
     * Puts a backslash before each double quote, so a"b becomes a\"b; null passes through.
     */
    public static String escapeQuotes(String text) {
        if (text == null) {
            return null;
        } else {
            return text.replace("\"", "\\\"");
        }
    }

    /**
     * 检查匹配浏览器包名
     *
     * @param pkgSet 且查询包名
     * @param defaultPkg 默认包名
     * @return 匹配包名
     */
    public static String pickIntentPackage(Set<String> pkgSet, String defaultPkg) {
        if (pkgSet == null) {
            WebViewLog.error(TAG, "getIntentPkg pkgSet is null");
            return null;
        }
        String matchPkg = defaultPkg;
        // A set from getActivityClassMap has no null key, so a null default always falls through
        // to the fallback list.
        if (!pkgSet.contains(defaultPkg)) {
            if (pkgSet.contains(GOOGLE_PACKAGENAME)) {
                matchPkg = GOOGLE_PACKAGENAME;
            } else if (pkgSet.contains(CHROME_PACKAGENAME)) {
                matchPkg = CHROME_PACKAGENAME;
            } else if (pkgSet.contains(BROWSER_PACKAGENAME)) {
                matchPkg = BROWSER_PACKAGENAME;
            } else if (pkgSet.contains(BROWSER_ANDROID)) {
                matchPkg = BROWSER_ANDROID;
            } else {
                // None of the known packages is a candidate, so buildSearchOrUrlIntent receives
                // null and leaves its intent implicit.
                matchPkg = null;
            }
        }
        return matchPkg;
    }

    /**
     * 根据浏览器窗体意图查询浏览器窗体映射关系
     *
     * @param pm 包管理器
     * @param intent 浏览器窗体意图
     * @return 包名和类名的映射关系
     */
    public static Map<String, String> getActivityClassMap(PackageManager pm, Intent intent) {
        if (pm == null || intent == null) {
            WebViewLog.error(TAG, "getIntentClsMap pm or intent is null");
            return null;
        }
        Map<String, String> clsMap = new HashMap<>();
        // MATCH_ALL also lists activities without the DEFAULT category, unlike the
        // MATCH_DEFAULT_ONLY queries elsewhere in this class.
        int matchFlags = PackageManager.MATCH_ALL;
        List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, matchFlags);

        String packageName;
        String activityName;
        for (ResolveInfo resolveInfo : resolveList) {
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                WebViewLog.error(TAG, "getIntentClsMap resolveInfo or activityInfo is null");
                continue;
            }

            packageName = resolveInfo.activityInfo.packageName;
            activityName = resolveInfo.activityInfo.name;
            // Entries with an empty package or activity name are left out, so every key and value
            // in the map is non-empty.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(activityName)) {
                clsMap.put(packageName, activityName);
            }
        }
        return clsMap;
    }

    /**
     * Returns the first launcher activity of packageName after confirming that the package exists.
     * Null or empty input, a missing package, no launcher entry and any thrown exception all yield
     * Optional.empty().
     */
    public static Optional<ComponentName> getLauncherComponent(Context activity, String packageName) {
        try {
            if (activity == null || TextUtils.isEmpty(packageName)) {
                return Optional.empty();
            }
            PackageManager manager = activity.getPackageManager();
            if (manager == null) {
                return Optional.empty();
            }
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 16384);
            if (packageInfo == null) {
                return Optional.empty();
            }
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setPackage(packageInfo.packageName);
            List<ResolveInfo> list = manager.queryIntentActivities(mainIntent, 0);
            if (isListEmpty(list)) {
                return Optional.empty();
            }
            for (ResolveInfo resolveInfo : list) {
                if (resolveInfo == null) {
                    continue;
                }
                String pkgName = resolveInfo.activityInfo.packageName;
                // setPackage already limits the query, but each result is compared again, so only
                // an exact package match is returned.
                if (!packageName.equals(pkgName)) {
                    continue;
                }
                String className = resolveInfo.activityInfo.name;
                return Optional.of(new ComponentName(pkgName, className));
            }
        } catch (PackageManager.NameNotFoundException e) {
            WebViewLog.error(TAG, "getLauncherComponent packageInfo null");
        } catch (IllegalArgumentException e) {
            WebViewLog.error(TAG, "getLauncherComponent IllegalArgumentException null");
        } catch (Exception e) {
            WebViewLog.error(TAG, "getLauncherComponent packageInfo exception");
        }
        return Optional.empty();
    }

    /**
     * 隐藏输入法面板
     */
    public static void hideInputMethod(Context context, View view) {
        // A view without a window token is not attached to a window, so no keyboard request is
        // made for it.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            WebViewLog.error(TAG, "hideInputMethod imm is null");
            return;
        }
        boolean result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        WebViewLog.info(TAG, "hideInputMethod " + result);
    }

    public static void openAppOrFastApp(Context context, String url, boolean checkRisk) {
        if (context == null || TextUtils.isEmpty(url)) {
            WebViewLog.error(TAG, "openAppOrFastApp context or url is null");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent outIntent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packgeManager = context.getPackageManager();
        List<ResolveInfo> list = packgeManager != null
            ? packgeManager.queryIntentActivities(outIntent, PackageManager.MATCH_DEFAULT_ONLY) : null;
        if (isListEmpty(list)) {
            LinkAppUtil2.openLinkApp(context, uri.getScheme());
            return;
        } else {
            if (!checkRisk) {
                // When checkRisk is false, checkIntentSafe clears the selector and component on
                // outIntent before launch; when it is true, the intent is launched as built.
                checkIntentSafe(outIntent, packgeManager);
            }
            startActivityFast(context, outIntent);
            return;
        }
    }

    /**
     * Returns true once the start call returns without throwing. Any exception, such as no
     * matching activity, is logged and gives false.
     */
    public static boolean startActivityFast(Context context, Intent outIntent) {
        if (context == null || outIntent == null) {
            WebViewLog.error(TAG, "startActivityFast context is null or intent is null");
            return false;
        }
        // setFlags replaces whatever flags the caller set, so a NEW_TASK-only intent from
        // jumpToNetSettings is also launched with CLEAR_TASK.
        outIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            Bundle options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.act_start, R.anim.act_close).toBundle();
            ContextCompat.startActivity(context, outIntent, options);
            return true;
        } catch (Exception e) {
            WebViewLog.error(TAG, "startActivityFast Exception");
        }
        return false;
    }

    /**
     * Opens the link only if some activity handles its URL and, when a minimum version is set, the
     * target package is at least that version.
     */
    public static boolean openDeepLink(Context context, DeepLink deepLink) {
        if (deepLink == null) {
            WebViewLog.info(TAG, "deepLink is null");
            return false;
        }
        String deepLinkUrl = deepLink.getUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            WebViewLog.info(TAG, "deepLinkUrl is null");
            return false;
        }
        if (!isSchemeValid(context, deepLinkUrl)) {
            WebViewLog.info(TAG, "scheme no valid");
            return false;
        }
        long minVersion = deepLink.getMinVersion();
        // A minVersion of zero or less means no version gate, so the package name is not needed.
        if (minVersion <= 0L) {
            WebViewLog.info(TAG, "open no limit for version");
            return startActivityByUri(context, deepLinkUrl, null);
        }
        String appPackageName = deepLink.getAppPackage();
        if (TextUtils.isEmpty(appPackageName)) {
            WebViewLog.info(TAG, "appPackageName is null");
            return false;
        }
        long versionCode = PackageHelper.getInstance().getPackageVersionCode(context, appPackageName);
        // Example: minVersion 100 opens with an installed versionCode of 120, but returns false
        // with 90.
        if (minVersion <= versionCode) {
            WebViewLog.info(TAG, "deepLinkOpen ok");
            return startActivityByUri(context, deepLinkUrl, null);
        } else {
            WebViewLog.info(TAG, "deepLinkOpen fail");
            return false;
        }
    }

    /**
     * Parses url as an intent URI, optionally pins it to packageName, and launches it only if a
     * default activity matches.
     */
    public static boolean startActivityByUri(Context context, String url, String packageName) {
        Intent intent = WebUtilities.parseIntentUri(url, Intent.URI_INTENT_SCHEME);
        if (intent == null) {
            return false;
        }
        try {
            // An empty packageName, as openUrlWithoutPackage passes, leaves the parsed intent
            // unpinned.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
        } catch (IllegalArgumentException e) {
            WebViewLog.error(TAG, "startActivity By Uri packageInfo exception");
        }

        PackageManager pm = context.getPackageManager();
        // Short-circuit evaluation means nothing is launched unless pm exists and at least one
        // activity matches; the result is then the result of startBrowserIntent.
        return pm != null && !pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
            && startBrowserIntent(context, intent);
    }

    /**
     * Any non-null active NetworkInfo counts as available, and its isConnected state is not
     * checked. The context must be non-null.
     */
    public static boolean isNetworkAvailable(Context context, boolean isShowToast) {
        ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null && connectivity.getActiveNetworkInfo() != null) {
            return true;
        } else {
            if (isShowToast) {
                String noNetworkToast = context.getString(R.string.noNetwork_toast);
                CastUtils.showToast(context, noNetworkToast, 0);
            }
            return false;
        }
    }

    /**
     * Clears the selector and component on the passed intent, which changes the caller's object.
     * Returns true for a null intent or when nothing resolves; otherwise it returns the exported
     * flag of the resolved activity.
     */
    public static boolean checkIntentSafe(Intent intent, PackageManager packageManager) {
        if (intent == null) {
            WebViewLog.error(TAG, "checkIntent: intent is null");
            return true;
        } else {
            WebViewLog.info(TAG, "checkIntent: handle unsafe intent");
            try {
                intent.setSelector(null);
                intent.setComponent(null);
            } catch (java.lang.IllegalArgumentException e) {
                WebViewLog.error(TAG, "IllegalArgumentException");
            }
            ActivityInfo activityInfo = intent.resolveActivityInfo(packageManager, PackageManager.MATCH_DEFAULT_ONLY);
            if (activityInfo == null) {
                WebViewLog.error(TAG, "checkIntent: activityInfo is null");
                return true;
            }
            return activityInfo.exported;
        }
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Returns -1 when the package is not found or the lookup throws a RuntimeException, so any
     * real versionCode can be told apart from a failure.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        int versionCode = -1;
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
            if (pInfo != null) {
                versionCode = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            WebViewLog.debug(TAG, "PackageManager.NameNotFoundException packageName:" + packageName);
        } catch (RuntimeException e) {
            WebViewLog.error(TAG, "getPackageVersionCode RuntimeException.");
        }
        return versionCode;
    }

    /**
     * Returns the configuration locale's language code, for example "zh" for zh_CN. Returns "" as
     * soon as the context, resources, configuration or locale is missing.
     */
    public static String getCurrentLanguage() {
        Context context = AppConfig3.getInstance().getContext();

        // context NullPoiter
        if (context == null) {
            WebViewLog.error(TAG, "the application is null");
            return "";
        }

        Resources resources = context.getResources();

        // resources NullPoiter
        if (resources == null) {
            WebViewLog.error(TAG, "the resources is null");
            return "";
        }

        // configuration NullPoiter
        Configuration config = resources.getConfiguration();
        if (config == null) {
            WebViewLog.error(TAG, "the configuration is null");
            return "";
        }

        // locale NullPoiter
        Locale locale = config.locale;
        if (locale != null) {
            return locale.getLanguage();
        } else {
            WebViewLog.error(TAG, "the locale is null");
            return "";
        }
    }

    /**
     * Returns "" for a null context or a missing package; otherwise it returns the package's
     * versionName.
     */
    public static String getSearchAppVersionName(Context context) {
        return context == null ? "" : getPackageVersionName(context, SEARCH_PACKAGE_NAME);
    }

    /**
     * 查询默认浏览器的包名
     *
     * @param pm 包管理器
     * @return 默认浏览器的包名
     */
    public static String getDefaultBrowserPackage(PackageManager pm) {
        String pkgName;
        ResolveInfo defaultBrowser = getDefaultBrowserInfo(pm);
        if (defaultBrowser == null) {
            WebViewLog.error(TAG, "getDefaultBrowserPkg defaultBrowser is null");
            pkgName = null;
        } else if (defaultBrowser.activityInfo != null) {
            pkgName = defaultBrowser.activityInfo.packageName;
        } else {
            pkgName = null;
        }
        return pkgName;
    }

    /**
     * Adds the IntentExUtil flags before startActivityFast, which sets NEW_TASK|CLEAR_TASK again;
     * the result is whether the start call succeeded.
     */
    public static boolean startBrowserIntent(Context context, Intent intent) {
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            IntentExUtil.addHwFlags(intent, IntentExUtil.HW_FLAGS);
            return startActivityFast(context, intent);
        } catch (android.content.ActivityNotFoundException e) {
            WebViewLog.error(TAG, "activity not found.");
        }
        return false;
    }

    /**
     * Returns true when the URL was handled, including the early exits for a missing context or an
     * empty URL. Returns false for any other scheme or when no activity can dial or message.
     */
    public static boolean openTelOrSms(String currentUrl) {
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            WebViewLog.error(TAG, "context is null");
            return true;
        }
        if (TextUtils.isEmpty(currentUrl)) {
            WebViewLog.error(TAG, "currentUrl is null");
            return true;
        }
        // The prefix test is case-sensitive, so "TEL:123" and "mailto:x" both return false.
        if (!currentUrl.startsWith("tel:") && !currentUrl.startsWith("sms:")) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(currentUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException ex) {
            WebViewLog.info(TAG, "ActivityNotFoundException");
        }
        return false;
    }

    /**
     * Returns "" when the package is not found or the lookup throws; otherwise it returns the
     * PackageInfo versionName as it is, which can be null.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        String versionName = "";
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
            if (pInfo != null) {
                versionName = pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            WebViewLog.debug(TAG, "PackageManager.NameNotFoundException packageName:" + packageName);
        } catch (RuntimeException e) {
            WebViewLog.error(TAG, "getPackageVersionName RuntimeException.");
        }
        return versionName;
    }

    /**
     * Returns true when at least one activity that handles the url_consumer_huawei string has a
     * non-negative filter priority. Returns false for a null context or no handlers.
     */
    public static boolean hasConsumerHandler(Context context) {
        if (context == null) {
            return false;
        }
        String consumerUrl = context.getString(R.string.url_consumer_huawei);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(consumerUrl));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> lists = packageManager.queryIntentActivities(intent, 0);
        if (lists == null || lists.size() <= 0) {
            return false;
        }
        for (ResolveInfo info : lists) {
            if (info == null) {
                continue;
            }
            // The first handler found with priority zero or higher ends the search.
            if (info.priority >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires an active network that is both connected and of type TYPE_WIFI, so a connected
     * mobile network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            WebViewLog.error(TAG, "isWifiConnected context is null");
            return false;
        }
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            return info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when getPackageInfo returns a non-null result without throwing; empty
     * input gives false without a lookup.
     */
    public static boolean isApkInstalled(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgName, 16384);
        } catch (PackageManager.NameNotFoundException e) {
            WebViewLog.error(TAG, "isApkInstalled NameNotFoundException.");
        } catch (RuntimeException e) {
            WebViewLog.error(TAG, "isApkInstalled RuntimeException.");
        }
        return pInfo != null;
    }

    /**
     * Opens the airplane-mode settings screen; startActivityFast replaces the NEW_TASK flag set
     * here with NEW_TASK|CLEAR_TASK.
     */
    public static void jumpToNetSettings(Context context) {
        if (context == null) {
            WebViewLog.error(TAG, "jumpToNetSettings context is null");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityFast(context, intent);
    }

    /**
     * Returns false for empty input, a missing PackageManager or a failed start, which lets
     * openUrlByBrowser move on to its next route.
     */
    public static boolean openDefaultBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            WebViewLog.error(TAG, "openDefaultBrowser context or query is null");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            WebViewLog.error(TAG, "openDefaultBrowser pm is null");
            return false;
        }

        Intent intent = buildSearchOrUrlIntent(pm, url);
        try {
            // This starts the intent directly, without startActivityFast's custom animations.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            WebViewLog.error(TAG, "openDefaultBrowser Exception");
        }
        return false;
    }

    /**
     * Opens url with VIEW and, when the MARKET_PACKAGENAME app is among the handlers, pins the
     * intent to it; otherwise the system picks the handler. With no handlers at all, the URI
     * scheme goes to LinkAppUtil2.openLinkApp.
     */
    public static void openDownloadLinkByMarket(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            WebViewLog.error(TAG, "openDownLoadLinkByMarket context or url is null");
            return;
        }

        Uri uri = Uri.parse(url);
        Intent outIntent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packgeManager = context.getPackageManager();
        List<ResolveInfo> list = packgeManager.queryIntentActivities(outIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (isListEmpty(list)) {
            LinkAppUtil2.openLinkApp(context, uri.getScheme());
            return;
        }
        boolean hasMarket = false;
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (MARKET_PACKAGENAME.equals(packageName)) {
                hasMarket = true;
                break;
            }
        }

        outIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // The intent is pinned only after the handler list confirms that this package can take
            // the intent.
            if (hasMarket) {
                outIntent.setPackage(MARKET_PACKAGENAME);
            }

            Bundle options = ActivityOptionsCompat.makeCustomAnimation(context,
                R.anim.act_start, R.anim.act_close).toBundle();
            ContextCompat.startActivity(context, outIntent, options);
        } catch (IllegalArgumentException e) {
            WebViewLog.error(TAG, "openDownLoadLinkByMarket IllegalArgumentException null");
        } catch (Exception e) {
            WebViewLog.error(TAG, "openDownLoadLinkByMarket Exception");
        }
    }

    /**
     * Tries routes in order until one is used. First openDefaultBrowser. Then, if
     * hasConsumerHandler is true, an installed-app intent from PackageHelper. Finally a VIEW
     * intent pinned to the preferred browser, or ShowDialogTipsActivity when there is none.
     * Exceptions are logged, not thrown.
     */
    public static void openUrlByBrowser(Context context, String url) {
        if (context == null) {
            WebViewLog.error(TAG, "openUrlByBrowser context is null");
            return;
        }

        try {
            if (!TextUtils.isEmpty(url)) {
                if (openDefaultBrowser(context, url)) {
                    return;
                }

                PackageHelper packageHelper = PackageHelper.getInstance();
                if (hasConsumerHandler(context)) {
                    Intent intent = packageHelper != null ? packageHelper.getInstalledAppIntent(context, url) : null;
                    if (intent != null) {
                        // startBrowserIntent replaces this NEW_TASK flag with NEW_TASK|CLEAR_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startBrowserIntent(context, intent);
                        return;
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                String defaultPkgName = packageHelper != null ? packageHelper.getPreferredBrowser(intent) : null;
                if (!TextUtils.isEmpty(defaultPkgName)) {
                    intent.setPackage(defaultPkgName);
                } else {
                    // With no preferred browser, the URL goes to ShowDialogTipsActivity in this
                    // app instead of an external handler.
                    intent.setClass(context, ShowDialogTipsActivity.class);
                }

                startBrowserIntent(context, intent);
            } else {
                WebViewLog.error(TAG, "openUrlByBrowser url is null");
            }
        } catch (android.content.ActivityNotFoundException ex) {
            WebViewLog.info(TAG, "WEB openUrlByBrowser ActivityNotFoundException");
        } catch (IllegalArgumentException ex) {
            WebViewLog.error(TAG, "openUrlByBrowser IllegalArgumentException null");
        } catch (Exception ex) {
            WebViewLog.error(TAG, "WEB open store exception!");
        }
    }

    /**
     * With the market app installed, the URL is parsed as an intent URI and launched unpinned;
     * without it, the browser route of openUrlByBrowser is used.
     */
    public static void openUrlPreferMarket(Context context, String url) {
        if (WebUtilities.isApkInstalled(context, MARKET_PACKAGENAME)) {
            WebUtilities.openUrlWithoutPackage(context, url);
        } else {
            WebUtilities.openUrlByBrowser(context, url);
        }
    }

    /**
     * Returns true when any activity handles VIEW on the URI. Unlike the MATCH_DEFAULT_ONLY
     * checks, this also counts activities without the DEFAULT category.
     */
    public static boolean isSchemeValid(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            WebViewLog.info(TAG, "schemeValid uri is null");
            return false;
        }

        Uri data = Uri.parse(uri);
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(data);
        // GET_RESOLVED_FILTER only adds filter details to each result and does not narrow the
        // query.
        return packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).size() > 0;
    }

    /**
     * Passes an empty package so startActivityByUri leaves the parsed intent unpinned.
     */
    public static boolean openUrlWithoutPackage(Context context, String url) {
        return WebUtilities.startActivityByUri(context, url, "");
    }

    /**
     * Sends the market app's AppDetail action with the target package in the APP_PACKAGENAME
     * extra. The result is false when the start call throws, for example when the market app is
     * not installed.
     */
    public static boolean openAppDetailInMarket(Context context, String packageName) {
        final Intent intent = new Intent();
        intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
        intent.putExtra("APP_PACKAGENAME", packageName);
        try {
            intent.setPackage(MARKET_PACKAGENAME);
        } catch (IllegalArgumentException e) {
            WebViewLog.error(TAG, "startAppDetailInAppMarket packageInfo exception");
        }
        return WebUtilities.startBrowserIntent(context, intent);
    }
}
