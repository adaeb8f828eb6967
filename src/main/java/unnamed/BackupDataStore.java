package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The key-value pairs the backup provider hands out and takes back on restore: the app's own
 * switches, kept where the settings code reads them ("com.huawei.search" for the settings pages'
 * switches; "Search_Preference" for the search switch, app suggestions and the search scope).
 */
public class BackupDataStore {
    private static final String SETTINGS = "com.huawei.search";
    private static final String SEARCH_PREFERENCE = "Search_Preference";

    /** The stored switches, each as "true" or "false". */
    public static List<BackupEntry> getAllEntries() {
        List<BackupEntry> entries = new ArrayList<>();
        for (String file : new String[] {SETTINGS, SEARCH_PREFERENCE}) {
            SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(file);
            if (sp == null) {
                continue;
            }
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                if (entry.getValue() instanceof Boolean && fileOf(entry.getKey()).equals(file)) {
                    entries.add(new BackupEntry(entry.getKey(), String.valueOf(entry.getValue())));
                }
            }
        }
        return entries;
    }

    /** Restores one switch into the file the app reads it from; a value other than true/false is skipped. */
    public static void putEntry(String key, String value) {
        if (key != null && ("true".equals(value) || "false".equals(value))) {
            SharedPrefsUtil.putBoolean(fileOf(key), key, Boolean.parseBoolean(value));
        }
    }

    private static String fileOf(String key) {
        return "hisearch_switch".equals(key) || "app_suggestion_key".equals(key)
                || "global_search_result_all_closed".equals(key) || key.endsWith("_Global_Search_key")
                ? SEARCH_PREFERENCE : SETTINGS;
    }

    public static void onRecoverComplete() {
        HiSearchLog.logInfo("BackupDataStore", "recover complete, entries: %d", getAllEntries().size());
    }
}
