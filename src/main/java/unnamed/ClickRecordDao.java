/*
 * Keeps app click records as one JSON array under a single key of a preferences file. Each change
 * reads the whole list, edits it in memory and writes the whole list back. All methods are
 * synchronized on the instance, so one DAO's read-modify-write steps never interleave.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app click records in shared preferences, one record per label.
 */
public class ClickRecordDao {
    private static final String SP = "app_click_record";

    private static final String KEY = "records";

    private final Gson gson = new Gson();

    public synchronized void insert(ItemRecord record) {
        List<ItemRecord> records = queryAll();
        // Drops any older record with the same label, so the new one replaces it and goes to the
        // end of the list. Records with a null label are never removed here, so several can build
        // up.
        records.removeIf(item -> item.label != null && item.label.equals(record.label));
        records.add(record);
        SharedPrefsUtil.putString(SP, KEY, gson.toJson(records));
    }

    /** Drops the records whose value (the clicked package) is the given one. */
    public synchronized void deleteByValue(String value) {
        List<ItemRecord> records = queryAll();
        // removeIf is true only when something matched, so storage is rewritten only when the list
        // changed.
        if (records.removeIf(item -> value.equals(item.value))) {
            SharedPrefsUtil.putString(SP, KEY, gson.toJson(records));
        }
    }

    public synchronized void deleteAll() {
        // With the key gone, the next queryAll reads the "[]" default and returns an empty list.
        SharedPrefsUtil.removePreference(SP, KEY);
    }

    public synchronized List<ItemRecord> queryAll() {
        try {
            // A missing key parses as "[]". The text "null" parses to null and unreadable JSON
            // throws; both give a fresh empty list that the caller may change.
            List<ItemRecord> records = gson.fromJson(SharedPrefsUtil.getString(SP, KEY, "[]"),
                    new TypeToken<List<ItemRecord>>() { }.getType());
            return records == null ? new ArrayList<>() : records;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }
}
