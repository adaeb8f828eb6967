/*
 * Opens a URL in a browser that supports the custom-tabs service. `openUri` asks
 * `getPackageNameToUse` for a package; that method resolves the default `ACTION_VIEW` handler and
 * passes it to `resolveBrowserPackage`. There, every handler is filtered to those that also
 * resolve the custom-tabs service intent, and one package is chosen. The helper is a lazily
 * created singleton, and `getSession` caches a session derived from `connection`.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器二次跳转，封装逻辑
 *
 */
public class CustomTabsHelper {
    private static final String TAG = "CustomTabsHelper";

    /**
     * Service action whose resolution marks a package as supporting custom tabs.
     */
    private static final String SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";

    /**
     * `resolveBrowserPackage` prefers these four packages in this order: stable, beta, dev, then
     * local.
     */
    private static final String STABLE_PACKAGE = "com.android.chrome";

    private static final String BETA_PACKAGE = "com.chrome.beta";

    private static final String DEV_PACKAGE = "com.chrome.dev";

    private static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";

    /**
     * Volatile so that the double-checked locking in `getInstance` publishes a fully built object.
     */
    public static volatile CustomTabsHelper sInstance;

    public ComponentNameSource session;

    /**
     * When null, `getSession` clears `session` and returns null, and the tab intent is built
     * without a session.
     */
    public Converter5 connection;

    public static CustomTabsHelper getInstance() {
        if (sInstance == null) {
            synchronized (CustomTabsHelper.class) {
                if (sInstance == null) {
                    sInstance = new CustomTabsHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when no handler supports custom tabs, and the only package when exactly one
     * does. With several packages, it keeps `defaultPackageName` if that package is non-empty, is
     * in the list, and no specialized handler exists; otherwise it falls back to the preference
     * list.
     */
    public final String resolveBrowserPackage(Intent activityIntent, String defaultPackageName) {
        List<ResolveInfo> resolvedActivityList = HwSearchApp.getInstance().getPackageManager()
            .queryIntentActivities(activityIntent, PackageManager.MATCH_ALL);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(SERVICE_ACTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Handlers whose package cannot resolve the service intent are skipped.
            if (BrowserResolver.getInstance().resolve(serviceIntent, 0, true) == null) {
                continue;
            }
            packagesSupportingCustomTabs.add(info.activityInfo.packageName);
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            defaultPackageName = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            defaultPackageName = packagesSupportingCustomTabs.get(0);
        } else if (!TextUtils.isEmpty(defaultPackageName)
            && !hasSpecializedHandler(activityIntent)
            && packagesSupportingCustomTabs.contains(defaultPackageName)) {
            // 沿用默认浏览器
        } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            // Example: the list is [com.chrome.beta, com.android.chrome] and the default is a
            // specialized app not in the list, so the stable package wins over beta.
            defaultPackageName = STABLE_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            defaultPackageName = BETA_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            defaultPackageName = DEV_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            defaultPackageName = LOCAL_PACKAGE;
        } else if (packagesSupportingCustomTabs.size() >= 1) {
            defaultPackageName = packagesSupportingCustomTabs.get(0);
        } else {
            defaultPackageName = "";
        }

        return defaultPackageName;
    }

    /**
     * 打开外部浏览器链接
     *
     * @param uri 链接
     */
    public void openUri(Uri uri) {
        // `getSession` may return null, and the builder receives it as is.
        BrowserTabIntent.Builder builder = new BrowserTabIntent.Builder(getSession());
        builder.setShowTitle(true);
        builder.enableUrlBarHiding();
        BrowserTabIntent customTabIntent = builder.build();
        String packageName = getPackageNameToUse(uri.toString());
        try {
            // An empty or null package name launches nothing and gives no other signal.
            if (!TextUtils.isEmpty(packageName)) {
                // `FLAG_ACTIVITY_NEW_TASK` is required because the launch uses the application
                // context rather than an activity.
                customTabIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabIntent.intent.setPackage(packageName);
                customTabIntent.launchUrl(HwSearchApp.getInstance().getBaseContext(), uri);
            }
        } catch (IllegalArgumentException e) {
            HiSearchLog.logInfo(TAG, e.getMessage());
        }
    }

    /**
     * 判断是否有专门处理该链接的应用
     *
     * @param intent 链接对应的Intent
     * @return 是否存在
     */
    public final boolean hasSpecializedHandler(Intent intent) {
        // Returns true if any resolved filter declares both a data authority and a data path and
        // has `activityInfo`; a filter with only an authority does not count. A `RuntimeException`
        // from the package manager is logged and gives false.
        try {
            List<ResolveInfo> handlers = HwSearchApp.getInstance().getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
            if (handlers != null && handlers.size() != 0) {
                for (ResolveInfo resolveInfo : handlers) {
                    IntentFilter filter = resolveInfo.filter;
                    if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0) {
                        if (resolveInfo.activityInfo == null) {
                            continue;
                        }

                        return true;
                    }
                }
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "Runtime exception while getting specialized handlers");
        }
        return false;
    }

    /**
     * 判断浏览器是否可用
     *
     * @param uri 链接
     * @return 是否有可用浏览器
     */
    public boolean hasBrowser(String uri) {
        // False both for "" and for the null that `resolveBrowserPackage` returns when no package
        // supports custom tabs.
        return !TextUtils.isEmpty(getPackageNameToUse(uri));
    }

    /**
     * An empty or null URL gives "" without querying the package manager; an
     * `IllegalArgumentException` is logged and also gives "".
     */
    public final String getPackageNameToUse(String url) {
        String packageNameToUse = "";
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            Intent srcIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ResolveInfo info = BrowserResolver.getInstance().resolve(srcIntent, 0, false);
            // With no default handler, null is passed on, so only the fallback order can pick a
            // package.
            String defaultPackageName = (info != null) ? info.activityInfo.packageName : null;
            packageNameToUse = resolveBrowserPackage(srcIntent, defaultPackageName);
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage(TAG, "getPackageNameToUse err:" + e.getMessage());
        }
        return packageNameToUse;
    }

    /**
     * 获取Session
     * @return 会话
     */
    public ComponentNameSource getSession() {
        // Once created, the session is reused until `connection` becomes null, which discards it.
        if (connection == null) {
            session = null;
        } else if (session == null) {
            // 会话未建立时通过连接创建并保存会话
            session = connection.convert(null);
        }
        return session;
    }
}
