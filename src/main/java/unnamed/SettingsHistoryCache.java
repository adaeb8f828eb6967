package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings entries the user opened from results, one per query, kept in shared preferences.
 */
public class SettingsHistoryCache {
    private static final String SP = "settings_history_cache";
    private static final String KEY = "items";
    private static final SettingsHistoryCache INSTANCE = new SettingsHistoryCache();

    private List<SettingClickRecordEntity> items;

    public static SettingsHistoryCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<SettingClickRecordEntity> getAll() {
        if (items == null) {
            String json = SharedPrefsUtil.getString(SP, KEY, "");
            try {
                items = TextUtils.isEmpty(json) ? null
                        : new Gson().fromJson(json, new TypeToken<List<SettingClickRecordEntity>>() { }.getType());
            } catch (RuntimeException e) {
                items = null;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
        }
        return new ArrayList<>(items);
    }

    public synchronized SettingClickRecordEntity find(String query) {
        for (SettingClickRecordEntity item : getAll()) {
            if (item != null && TextUtils.equals(item.getQuery(), query)) {
                return item;
            }
        }
        return null;
    }

    public SettingClickRecordEntity getHistory(String query) {
        return find(query);
    }

    /** Stores the item in place of the one with the same query. */
    public synchronized void save(SettingClickRecordEntity item) {
        getAll();
        items.removeIf(old -> old == null || TextUtils.equals(old.getQuery(), item.getQuery()));
        items.add(item);
        SharedPrefsUtil.putString(SP, KEY, new Gson().toJson(items));
    }

    public synchronized void clear() {
        items = new ArrayList<>();
        SharedPrefsUtil.clearPreferences(SP);
    }
}
