/*
 * Keeps two in-memory maps of operation apps taken from hot-request results: one keyed by package
 * name, and the shortcut set keyed by localized display name. Each save method flattens the result
 * lists, skipping nulls, and replaces its map's contents. An installed package is removed from
 * both maps through removeOperation.
 */
package unnamed;

import com.huawei.search.model.server.OperationApp;
import com.huawei.search.model.server.OperationAppRes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The operation (promoted) apps of the hot request: by package name, and the shortcut set by
 * display name. An app leaves the stores once it is installed.
 */
public class OperationAppStore {
    private static final Map<String, OperationApp> OPERATION_APPS = new ConcurrentHashMap<>();
    private static final Map<String, OperationApp> SHORTCUT_APPS = new ConcurrentHashMap<>();

    public static void saveOperationApps(List<OperationAppRes> resList) {
        // Cleared first, so each save replaces the previous set instead of merging with it.
        OPERATION_APPS.clear();
        for (OperationApp app : apps(resList)) {
            // Apps without a package name are left out. If two apps share a package name, the
            // later one wins.
            if (app.getPackageName() != null) {
                OPERATION_APPS.put(app.getPackageName(), app);
            }
        }
    }

    public static void saveShortcutApps(List<OperationAppRes> resList) {
        SHORTCUT_APPS.clear();
        for (OperationApp app : apps(resList)) {
            // Keyed by the localized name; an app whose name is null or empty is skipped, and a
            // later app with the same name replaces an earlier one.
            String name = StringUtils.pickLocalizedText(app.getNameList());
            if (name != null && !name.isEmpty()) {
                SHORTCUT_APPS.put(name, app);
            }
        }
    }

    /**
     * Flattens the applications of every result into one list, skipping null results, null
     * application lists and null apps. It returns an empty list, never null, for a null input.
     */
    private static List<OperationApp> apps(List<OperationAppRes> resList) {
        List<OperationApp> apps = new java.util.ArrayList<>();
        if (resList != null) {
            for (OperationAppRes res : resList) {
                if (res != null && res.getApplications() != null) {
                    for (OperationApp app : res.getApplications()) {
                        if (app != null) {
                            apps.add(app);
                        }
                    }
                }
            }
        }
        return apps;
    }

    /**
     * Returns the live map, so later saves and removals show through it.
     */
    public static Map<String, OperationApp> getOperationApps() {
        return OPERATION_APPS;
    }

    public static Map<String, OperationApp> getAppMap() {
        return SHORTCUT_APPS;
    }

    public static void removeOperation(String packageName) {
        if (packageName != null) {
            OPERATION_APPS.remove(packageName);
            // Removes through the values view, dropping every shortcut entry whose app has this
            // package, whatever its display name.
            SHORTCUT_APPS.values().removeIf(app -> packageName.equals(app.getPackageName()));
        }
    }

    public static void onAppInstalled(String packageName) {
        removeOperation(packageName);
    }

    public static void onPackageInstalled(String packageName) {
        removeOperation(packageName);
    }
}
