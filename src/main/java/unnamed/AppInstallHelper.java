package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.ShortcutInfo;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pre-installed apps the user has uninstalled (system packages no longer installed for this user),
 * offered in search so they can be restored. Status of an entry: 0 uninstalled, 1 restoring.
 */
public class AppInstallHelper {
    private static final String TAG = "AppInstallHelper";
    private static final Map<String, ShortcutInfo> UNINSTALLED = new HashMap<>();
    private static final Map<String, List<Suggestion>> SUGGESTION_CACHE = new HashMap<>();

    /** Re-reads the uninstalled pre-installed apps; a non-empty packageName refreshes only that one. */
    public static synchronized void refreshInstallInfo(HwSearchApp app, String packageName) {
        if (app == null) {
            return;
        }
        PackageManager pm = app.getPackageManager();
        if (TextUtils.isEmpty(packageName)) {
            UNINSTALLED.clear();
        } else {
            UNINSTALLED.remove(packageName);
        }
        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
            boolean removed = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (info.flags & ApplicationInfo.FLAG_INSTALLED) == 0;
            if (removed && (TextUtils.isEmpty(packageName) || packageName.equals(info.packageName))) {
                ShortcutInfo item = new ShortcutInfo();
                item.setPackageName(info.packageName);
                item.setShortcutId(info.packageName);
                item.setTitle(info.loadLabel(pm));
                item.setFileApkPath(info.sourceDir);
                UNINSTALLED.put(info.packageName, item);
            }
        }
    }

    /** The uninstalled apps whose name or package contains the query. */
    public static synchronized List<ShortcutInfo> getUninstalledApps(HwSearchApp app, String query) {
        List<ShortcutInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        String key = query.toLowerCase(Locale.ROOT);
        for (ShortcutInfo item : UNINSTALLED.values()) {
            String title = item.getTitle() == null ? "" : item.getTitle().toString().toLowerCase(Locale.ROOT);
            if (title.contains(key) || item.getPackageName().toLowerCase(Locale.ROOT).contains(key)) {
                result.add(item);
            }
        }
        return result;
    }

    /** getUninstalledApps already matches the query, so its list needs no further filtering. */
    public static boolean isSearchServiceUsable() {
        return true;
    }

    public static synchronized void cacheUninstallSuggestions(String title, List<Suggestion> suggestions) {
        SUGGESTION_CACHE.put(title, suggestions);
    }

    public static synchronized void updateInstallStatus(String shortcutId, int status) {
        ShortcutInfo item = UNINSTALLED.get(shortcutId);
        if (item != null) {
            item.setStatus(status);
        }
    }

    public static void installApp(Context context, String shortcutId, String packagePath) {
        if (!recoverApp(packagePath)) {
            updateInstallStatus(shortcutId, 0);
        }
    }

    /**
     * Restoring a removed system package needs the platform's install permission, which this app
     * does not hold, so the restore is refused.
     */
    public static boolean recoverApp(String packagePath) {
        HiSearchLog.logWarn(TAG, "restore not permitted: " + packagePath);
        return false;
    }

    public static synchronized void onPackageAdded(Context context, String packageName) {
        UNINSTALLED.remove(packageName);
    }

    public static void onPackageRemoved(Context context, String packageName) {
        refreshInstallInfo(HwSearchApp.getInstance(), packageName);
    }

    public static synchronized void release() {
        SUGGESTION_CACHE.clear();
    }
}
