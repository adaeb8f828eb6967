package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Deep links of apps that are being installed: opened when the package arrives.
 */
public class AppCacheManager {
    private static final AppCacheManager INSTANCE = new AppCacheManager();

    private final Map<String, String> pendingLinks = new HashMap<>();

    public static AppCacheManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the link to open once the package is installed (float mode opens as a plain link). */
    public synchronized void saveDeepLink(String packageName, String deepLink, boolean isFloatMode) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(deepLink)) {
            pendingLinks.put(packageName, deepLink);
        }
    }

    /** Opens the link now when the app is there, else keeps it for the install. */
    public void openDeepLink(String packageName, String deepLink, boolean isFloatMode) {
        if (PackageUtil.isPackageInstalled(packageName)) {
            AppUtils.openUrl(HwSearchApp.getInstance(), deepLink);
        } else {
            saveDeepLink(packageName, deepLink, isFloatMode);
        }
    }

    public void openCachedApp(String packageName, String url, boolean isSystemWindow) {
        openDeepLink(packageName, url, isSystemWindow);
    }

    public void onPackageAdded(String packageName) {
        String link;
        synchronized (this) {
            link = pendingLinks.remove(packageName);
        }
        if (link != null) {
            AppUtils.openUrl(HwSearchApp.getInstance(), link);
        }
    }
}
