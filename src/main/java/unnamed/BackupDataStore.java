package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The key-value pairs the backup provider hands out and takes back on restore, kept in their own
 * preferences file.
 */
public class BackupDataStore {
    private static final String SP = "search_backup_data";

    public static List<BackupEntry> getAllEntries() {
        List<BackupEntry> entries = new ArrayList<>();
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SP);
        if (sp != null) {
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                entries.add(new BackupEntry(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        return entries;
    }

    public static void putEntry(String key, String value) {
        if (key != null) {
            SharedPrefsUtil.putString(SP, key, value);
        }
    }

    public static void onRecoverComplete() {
        HiSearchLog.logInfo("BackupDataStore", "recover complete, entries: %d", getAllEntries().size());
    }
}
