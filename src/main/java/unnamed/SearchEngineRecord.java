package unnamed;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;

/**
 * The web search engine the user last picked by hand in settings: its list position and name,
 * kept in preferences so the choice can be restored (-1 and null until one is saved).
 */
public final class SearchEngineRecord {
    private static final String FILE = "search_engine_record";
    private static final SearchEngineRecord INSTANCE = new SearchEngineRecord();

    private SearchEngineRecord() {
    }

    public static SearchEngineRecord getInstance() {
        return INSTANCE;
    }

    public int getSavedIndex() {
        return (int) SpUtils.getLong(HwSearchApp.getInstance(), FILE, "index", -1);
    }

    public String getSavedName() {
        return SpUtils.getString(HwSearchApp.getInstance(), FILE, "name", null);
    }

    public void saveEngine(int index, String name) {
        SpUtils.putLong(HwSearchApp.getInstance(), FILE, "index", index);
        SpUtils.putString(HwSearchApp.getInstance(), FILE, "name", name);
    }

    /**
     * Reports the saved engine as a settings event of the given type under the given key.
     */
    public void reportSearchEngine(Context context, int type, String key) {
        SearchReporter.getInstance().reportEvent(key, String.valueOf(type), getSavedName());
    }
}
