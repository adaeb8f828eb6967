/*
 * Answers questions about installed packages (presence, enabled state, versions, labels, icons,
 * launch intents) through PackageManager, using the context from ctx(). Every PackageInfo lookup
 * goes through info(), which serves CACHE first and fills it from PackageManager on a miss.
 * refreshPackageInfo rebuilds the whole cache from the installed list, and the package-event
 * methods drop one entry so the next lookup re-reads it. Most public methods are thin aliases of a
 * few core paths, so a change in info(), getVersionName or launchApp reaches all their callers. A
 * missing context, an empty name or a failed lookup yields null, "", -1 or false rather than an
 * exception.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.ShortcutInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installed-package questions answered by PackageManager, with a cache of PackageInfo that package
 * events and refresh calls keep current.
 */
public class PackageUtil {
    /**
     * Maps package name to the PackageInfo fetched with flags 0. It is concurrent because lookups
     * and package events can arrive on different threads. An entry stays until a refresh, a clear
     * or a package event removes it, so until then the cached copy is served even if the package
     * has changed.
     */
    static final Map<String, PackageInfo> CACHE = new ConcurrentHashMap<>();
    /**
     * Captured once, when the class is loaded, so getStartTime reports the first use of this class
     * rather than the time of each call.
     */
    static final long START_TIME = System.currentTimeMillis();

    static Context ctx() {
        return HwSearchApp.getInstance();
    }

    /**
     * Returns the cached PackageInfo, or asks PackageManager and caches the answer. A not-found
     * package is not cached, so it is found once installed without needing a refresh. Returns null
     * for an empty name or when no context is available.
     */
    static PackageInfo info(String packageName) {
        Context context = ctx();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo cached = CACHE.get(packageName);
        if (cached != null) {
            return cached;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            CACHE.put(packageName, info);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- cache upkeep ----

    public static void refreshPackageInfo() {
        Context context = ctx();
        if (context == null) {
            return;
        }
        // Cleared first so that packages uninstalled since the last refresh disappear. Lookups
        // made during the rebuild fall back to info()'s PackageManager path.
        CACHE.clear();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            CACHE.put(info.packageName, info);
        }
    }

    public static void init() {
        refreshPackageInfo();
    }

    public static void refreshAppList() {
        refreshPackageInfo();
    }

    public static void refreshServiceList() {
        refreshPackageInfo();
    }

    public static void clearPackageCache() {
        CACHE.clear();
    }

    public static void release() {
        CACHE.clear();
    }

    /**
     * Drops only this one entry, and the next info() call re-reads the package, so additions,
     * updates and removals are all handled by the same eviction. The null check matters because
     * ConcurrentHashMap.remove throws on a null key.
     */
    public static void onPackageChanged(String packageName) {
        if (packageName != null) {
            CACHE.remove(packageName);
        }
    }

    public static void onPackageEvent(String packageName) {
        onPackageChanged(packageName);
    }

    public static void onPackageAdded(String packageName) {
        onPackageChanged(packageName);
    }

    public static void onPackageRemoved(String packageName) {
        onPackageChanged(packageName);
    }

    // ---- installed and enabled ----

    public static boolean isInstalled(String packageName) {
        return info(packageName) != null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isPackageInstalled(String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isApkInstalled(String packageName) {
        return isInstalled(packageName);
    }

    public static ApplicationInfo getApplicationInfo(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? null : info.applicationInfo;
    }

    public static boolean isEnabled(String packageName) {
        ApplicationInfo app = getApplicationInfo(packageName);
        return app != null && app.enabled;
    }

    public static boolean isPackageAvailable(String packageName) {
        return isEnabled(packageName);
    }

    public static boolean isBlockedPackage(String packageName) {
        // True only for a package that is installed but disabled; a missing package does not count
        // as blocked.
        return isInstalled(packageName) && !isEnabled(packageName);
    }

    public static boolean isInvalidPackage(String packageName) {
        // True for a package that is either not installed or disabled.
        return !isPackageAvailable(packageName);
    }

    /** The app's own package is never offered as a suggestion. */
    public static boolean isFilteredPackage(String packageName) {
        // An empty name is filtered too. With no context, getPackageName returns "", which the
        // empty check already covers.
        return TextUtils.isEmpty(packageName) || packageName.equals(getPackageName());
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    // ---- versions ----

    public static String getVersionName(String packageName) {
        PackageInfo info = info(packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersionName(getPackageName());
    }

    public static long getVersionCode(String packageName) {
        PackageInfo info = info(packageName);
        // -1 marks a package that is not installed, so compareWithMinVersion can tell it apart
        // from any real version code.
        return info == null ? -1L : info.getLongVersionCode();
    }

    public static long getVersionCode() {
        return getVersionCode(getPackageName());
    }

    public static long getAppVersionCode(String packageName) {
        return getVersionCode(packageName);
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getAppVersion(String packageName) {
        return getVersionName(packageName);
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static String getPackageVersion(String packageName) {
        return getVersionName(packageName);
    }

    public static String getPackageInfo(String packageName) {
        return getVersionName(packageName);
    }

    /** Compares dotted version names part by part: negative, 0 or positive like compareTo. */
    public static int compareVersion(String version, String other) {
        // A null version counts as having no parts, which equals all zeros: compareVersion(null,
        // "0.0") returns 0.
        String[] a = version == null ? new String[0] : version.split("\\.");
        String[] b = other == null ? new String[0] : other.split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0". Parts compare as numbers, not text:
        // "1.10" against "1.9" returns 1 at index 1, since 10 > 9.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0L;
            long y = i < b.length ? parse(b[i]) : 0L;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    static long parse(String text) {
        // Keeps only the leading digits: "12-beta" becomes "12", while "rc1" becomes "" and so
        // gives 0.
        String digits = text.replaceAll("\\D.*$", "");
        try {
            return digits.isEmpty() ? 0L : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // A run of digits too long for a long overflows here and falls back to 0, the same as
            // a non-numeric part.
            return 0L;
        }
    }

    /** Installed version code minus the minimum one; negative when too old or not installed. */
    public static long compareWithMinVersion(String packageName, String minVersion) {
        long code = getVersionCode(packageName);
        if (code < 0) {
            return -1L;
        }
        // minVersion goes through parse, so only its leading digits count: "1.2.3" is taken as 1.
        // Example: installed code 120 with minVersion "100" gives 20, and an empty minVersion
        // gives the code itself.
        return code - (TextUtils.isEmpty(minVersion) ? 0L : parse(minVersion));
    }

    // ---- names and icons ----

    public static String getPackageName() {
        Context context = ctx();
        return context == null ? "" : context.getPackageName();
    }

    public static String getHostPackageName() {
        return getPackageName();
    }

    public static String getSearchPackageName() {
        return getPackageName();
    }

    public static String getCurrentPackageName() {
        return getPackageName();
    }

    public static String getTargetPackageName() {
        return getPackageName();
    }

    /** The package named by an intent uri (its package, else its component's package). */
    public static String getPackageName(String intentData) {
        if (TextUtils.isEmpty(intentData)) {
            return "";
        }
        try {
            // A malformed string lands in the URISyntaxException branch below and yields "".
            Intent intent = Intent.parseUri(intentData, 0);
            if (intent.getPackage() != null) {
                return intent.getPackage();
            }
            // An explicit package wins. Otherwise the component's package is used, and an intent
            // that names neither gives "".
            return intent.getComponent() == null ? "" : intent.getComponent().getPackageName();
        } catch (java.net.URISyntaxException e) {
            return "";
        }
    }

    /** A suggestion's app: its own package when it has one, else the package of its intent. */
    public static String getPackageName(Suggestion suggestion) {
        // A SuggestionData with a non-empty package name is used as is. Any other suggestion, or
        // one with an empty package, falls back to parsing its intent data string.
        if (suggestion instanceof SuggestionData && !TextUtils.isEmpty(((SuggestionData) suggestion).getPackageName())) {
            return ((SuggestionData) suggestion).getPackageName();
        }
        return suggestion == null ? "" : getPackageName(suggestion.getSuggestionIntentDataString());
    }

    public static String getSuggestionPackageName(Suggestion suggestion) {
        return getPackageName(suggestion);
    }

    public static String buildIntentData(ShortcutInfo shortcutInfo) {
        if (shortcutInfo == null || shortcutInfo.getIntent() == null) {
            return "";
        }
        return shortcutInfo.getIntent().toUri(Intent.URI_INTENT_SCHEME);
    }

    public static String getProcessName() {
        return android.app.Application.getProcessName();
    }

    public static String getLogPrefix() {
        // Tags log lines with the current process id, in the form "[1234] ".
        return "[" + Process.myPid() + "] ";
    }

    public static long getStartTime() {
        return START_TIME;
    }

    public static String getAppName(String packageName) {
        ApplicationInfo app = getApplicationInfo(packageName);
        Context context = ctx();
        // loadLabel returns a CharSequence, which String.valueOf turns into a plain String. The
        // result is "" when the package is unknown or no context is available.
        return app == null || context == null ? "" : String.valueOf(app.loadLabel(context.getPackageManager()));
    }

    public static String getAppLabel(String packageName) {
        return getAppName(packageName);
    }

    public static Drawable getAppIcon(String packageName) {
        ApplicationInfo app = getApplicationInfo(packageName);
        Context context = ctx();
        return app == null || context == null ? null : app.loadIcon(context.getPackageManager());
    }

    public static Bitmap getAppIconBitmap(String packageName) {
        return DeviceUtil.drawableToBitmap(getAppIcon(packageName));
    }

    /**
     * Returns the first installed package in the given order. When none is installed, the last one
     * is returned anyway, so callers always get a name; for example, on a device with neither
     * branded gallery, getGalleryPackage returns "com.android.gallery3d". At least one package
     * must be passed, or the final index is -1 and throws.
     */
    static String firstInstalled(String... packages) {
        for (String pkg : packages) {
            if (isInstalled(pkg)) {
                return pkg;
            }
        }
        return packages[packages.length - 1];
    }

    public static String getGalleryPackage() {
        return firstInstalled("com.hihonor.photos", "com.huawei.photos", "com.android.gallery3d");
    }

    public static String getGalleryPackageName() {
        return getGalleryPackage();
    }

    public static String getContactsPackage() {
        return firstInstalled("com.hihonor.contacts", "com.android.contacts");
    }

    public static String getContactsPackageName() {
        return getContactsPackage();
    }

    public static boolean isContactsPackage(String packageName) {
        return "com.android.contacts".equals(packageName) || "com.hihonor.contacts".equals(packageName);
    }

    /** The contacts provider's authority. */
    public static boolean isContactsProvider(String authority) {
        return "com.android.contacts".equals(authority);
    }

    public static String getCalendarPackage() {
        return firstInstalled("com.hihonor.calendar", "com.android.calendar");
    }

    public static String getMusicAppPackageName() {
        return firstInstalled("com.hihonor.cloudmusic", "com.huawei.music");
    }

    /** The activity of this app in front, or null. */
    public static android.content.ComponentName getTopComponent(Context context) {
        android.app.Activity activity = DeviceUtil5.getCurrentActivity();
        return activity == null ? null : activity.getComponentName();
    }

    public static boolean isDeviceSupported() {
        return DeviceFeatures.isSupported();
    }

    public static boolean isServiceAvailable() {
        // True when either app-market package is installed and enabled.
        return isPackageAvailable("com.huawei.appmarket") || isPackageAvailable("com.hihonor.appmarket");
    }

    public static boolean isServiceTabBlocked() {
        return ChildModeUtil.isChildMode();
    }

    // ---- launching ----

    public static Intent getLaunchIntent(String packageName) {
        Context context = ctx();
        return context == null || TextUtils.isEmpty(packageName) ? null
            : context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static String getLaunchUri(String packageName) {
        Intent intent = getLaunchIntent(packageName);
        return intent == null ? "" : intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    public static boolean launchApp(String packageName) {
        Intent intent = getLaunchIntent(packageName);
        Context context = ctx();
        if (intent == null || context == null) {
            return false;
        }
        // Starting an activity from a context that is not an Activity requires a new task, and
        // ctx() is not guaranteed to be an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static boolean startLaunchActivity(String packageName) {
        return launchApp(packageName);
    }

    public static void openApp(String packageName) {
        launchApp(packageName);
    }

    /** Opens the app-market page of a package that is not installed. */
    public static void installApp(String packageName) {
        Context context = ctx();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // Opens the package's details page through the market: scheme, handled by whichever
        // installed app claims that scheme. With no such app, the start fails and is only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logErrorMessage("PackageUtil", "installApp no market");
        }
    }

    public static ActivityInfo resolveAppLinkActivity(String packageName, Uri uri) {
        Context context = ctx();
        if (context == null || uri == null) {
            return null;
        }
        // setPackage limits resolution to that package's activities; a null packageName leaves
        // resolution open to any app.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // Null when no activity handles the uri.
        return info == null ? null : info.activityInfo;
    }

    public static boolean supportsGenericBrowser(Context context) {
        // A bare https uri tests whether any activity handles web links at all.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && !list.isEmpty();
    }
}
