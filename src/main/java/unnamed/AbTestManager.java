/*
 * A single process-wide instance holds the latest experiment string in a volatile field, so a
 * reader on any thread sees the newest value that updateAbInfo wrote. Each record is stored as one
 * JSON string under its key, holding value, startTime and endTime, and query rebuilds a record
 * from that string. saveRecord and getRecord only delegate to save and query.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The experiment info the search server last sent (reported with clicks and events), and a small
 * store of timed key-value records (cached pages and scenes) kept in the "TimedKeyValue"
 * preferences.
 */
public class AbTestManager {
    static final String SP = "TimedKeyValue";
    static final AbTestManager INSTANCE = new AbTestManager();
    /**
     * Starts empty and never becomes null, because updateAbInfo turns null into the empty string.
     */
    volatile String abInfo = "";

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public String getAbInfo() {
        return abInfo;
    }

    public void updateAbInfo(String info) {
        abInfo = info == null ? "" : info;
    }

    public void save(TimedKeyValue record) {
        // A record without a key has no preference name to be stored under, so it is dropped
        // silently.
        if (record == null || record.getKey() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject().put("value", record.getValue())
                .put("startTime", record.getStartTime()).put("endTime", record.getEndTime());
            SharedPrefsUtil.putString(SP, record.getKey(), json.toString());
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("AbTestManager", "save record failed");
        }
    }

    public void saveRecord(TimedKeyValue record) {
        save(record);
    }

    public TimedKeyValue query(String key) {
        String stored = SharedPrefsUtil.getString(SP, key, "");
        // A missing key and an unreadable stored string both end in null, so callers cannot tell
        // them apart.
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            // A null value is never written, because org.json's put removes the key for null, so
            // the null default of optString gives it back as null. Missing times read as 0.
            return new TimedKeyValue(key, json.optString("value", null), json.optLong("startTime"), json.optLong("endTime"));
        } catch (JSONException e) {
            return null;
        }
    }

    public TimedKeyValue getRecord(String key) {
        return query(key);
    }
}
