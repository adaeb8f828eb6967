/*
 * Keeps the web search engine list in a static cache backed by shared preferences, filled from a
 * common config response by saveConfig or, on first read, from the stored JSON. Each fill also
 * sets the default engine in AllCategoryDataUtil: the first engine flagged isDefault 1, else the
 * first in the list. The selected engine comes from AllCategoryDataUtil first, then from the
 * stored engine code matched against the list, and falls back to the default. Most public getters
 * are aliases over loadEngines, getSelectedEngine or getEngine, so they share this cache and its
 * lazy load.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.WebSearchEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Web search engines (channels) from the common config, and the user's selected engine.
 */
public class ChannelInfoProvider {
    private static final String SP = "SearchEngineConfig";
    private static final String KEY_ENGINES = "SearchEngineList";
    private static final String KEY_SELECTED = "SearchEngineSelected";
    private static final String DARK_MODE = "${darkMode}";

    private static List<WebSearchEngine> engines;
    /** Set when the engine list or the selection changed since the pages last read it. */
    private static boolean enginesChanged;

    public static synchronized void saveConfig(CommonConfigRsp rsp) {
        // A null response or engine block leaves both cache and preferences as they were; a null
        // inner list is stored as an empty list.
        if (rsp == null || rsp.getWebSearchEngines() == null) {
            return;
        }
        List<WebSearchEngine> list = rsp.getWebSearchEngines().getWebSearchEngines();
        // Copied so later changes to the response's list do not reach the cache.
        engines = list == null ? new ArrayList<>() : new ArrayList<>(list);
        SharedPrefsUtil.putString(SP, KEY_ENGINES, new Gson().toJson(engines));
        // findDefault reads the static list, so it must run after the assignment above.
        AllCategoryDataUtil.defaultEngine = findDefault();
        enginesChanged = true;
    }

    public static synchronized List<WebSearchEngine> loadEngines() {
        // Preferences are read only while the cache is empty; after that the in-memory list is
        // used, and saveConfig replaces it directly.
        if (engines == null) {
            String json = SharedPrefsUtil.getString(SP, KEY_ENGINES, "");
            List<WebSearchEngine> list = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    list = new Gson().fromJson(json, new TypeToken<List<WebSearchEngine>>() { }.getType());
                } catch (RuntimeException e) {
                    // Malformed JSON is logged and treated as no engines, so the cache is never
                    // left null after this block.
                    HiSearchLog.logErrorMessage("ChannelInfoProvider", "bad engine list");
                }
            }
            engines = list == null ? new ArrayList<>() : list;
            AllCategoryDataUtil.defaultEngine = findDefault();
        }
        // A copy, so callers cannot change the cache.
        return new ArrayList<>(engines);
    }

    /**
     * Needs engines set, as both callers ensure under the class lock. Example: [A(isDefault 0),
     * B(isDefault 1)] gives B, [A(0), C(0)] gives A, and an empty list gives null.
     */
    private static WebSearchEngine findDefault() {
        for (WebSearchEngine engine : engines) {
            if (engine != null && engine.getIsDefault() == 1) {
                return engine;
            }
        }
        return engines.isEmpty() ? null : engines.get(0);
    }

    public static List<WebSearchEngine> getEngines() {
        return loadEngines();
    }

    public static List<WebSearchEngine> getEngineList() {
        return loadEngines();
    }

    public static List<WebSearchEngine> getSearchEngines() {
        return loadEngines();
    }

    public static List<WebSearchEngine> getChannelList() {
        return loadEngines();
    }

    public static List<WebSearchEngine> getRecentTasks() {
        return loadEngines();
    }

    public static boolean isAvailable() {
        return !loadEngines().isEmpty();
    }

    public static WebSearchEngine getDefaultEngine() {
        // Called for its side effect: on first use it fills the cache and sets the default engine
        // read next.
        loadEngines();
        return AllCategoryDataUtil.getDefaultEngine();
    }

    public static WebSearchEngine getDefaultWebEngine() {
        return getDefaultEngine();
    }

    public static WebSearchEngine getDefaultChannel() {
        return getDefaultEngine();
    }

    public static String getDefaultEngineName() {
        return AllCategoryDataUtil.getEngineName(getDefaultEngine());
    }

    public static String getFallbackEngineName() {
        return getDefaultEngineName();
    }

    /** Name of an engine the server took offline, shown once (cleared by the caller). */
    public static String getOfflineEngineName() {
        return SharedPrefsUtil.getString(SP, "SearchEngineOfflineName", "");
    }

    public static WebSearchEngine getSelectedEngine() {
        // An in-memory selection wins over the stored code.
        WebSearchEngine selected = AllCategoryDataUtil.getSelectedEngine();
        if (selected != null) {
            return selected;
        }
        String code = SharedPrefsUtil.getString(SP, KEY_SELECTED, "");
        for (WebSearchEngine engine : loadEngines()) {
            if (engine != null && code.equals(engine.getEngineCode())) {
                // Cached so the next call skips the preference lookup.
                AllCategoryDataUtil.setSelectedEngine(engine);
                return engine;
            }
        }
        // With no match the default is returned but not cached as the selection.
        return getDefaultEngine();
    }

    public static void saveSelectedEngine(WebSearchEngine engine) {
        AllCategoryDataUtil.setSelectedEngine(engine);
        // A null engine is stored as an empty code.
        SharedPrefsUtil.putString(SP, KEY_SELECTED, engine == null ? "" : engine.getEngineCode());
    }

    public static void setEnginesChanged(boolean changed) {
        enginesChanged = changed;
    }

    public static WebSearchEngine getSearchEngine() {
        return getSelectedEngine();
    }

    /** Code of the selected engine ("" when none). */
    public static String getEngine() {
        WebSearchEngine engine = getSelectedEngine();
        // Guards both a missing engine and an engine without a code.
        return engine == null || engine.getEngineCode() == null ? "" : engine.getEngineCode();
    }

    public static String getChannel() {
        return getEngine();
    }

    public static String getChannelType() {
        return getEngine();
    }

    public static String getChannelInfo() {
        return getEngine();
    }

    public static String getChannelName() {
        return AllCategoryDataUtil.getEngineName(getSelectedEngine());
    }

    /** A channel other than the default engine. */
    public static boolean isSpecialChannel() {
        WebSearchEngine engine = getSelectedEngine();
        // False when there is no engine at all, so the location guide stays enabled then.
        return engine != null && engine.getIsDefault() != 1;
    }

    public static boolean isLocationGuideEnabled() {
        return !isSpecialChannel();
    }

    public static boolean isEngineSupported(WebSearchEngine engine) {
        return engine != null && engine.getIsDefault() == 1;
    }

    public static boolean needsSafeHeaders(WebSearchEngine engine) {
        return isEngineSupported(engine);
    }

    /** The selected engine's url template takes a ${darkMode} parameter. */
    public static boolean isDarkModeParamSupported() {
        WebSearchEngine engine = getSelectedEngine();
        // A plain substring test on the template URL.
        return engine != null && engine.getTemplateUrl() != null && engine.getTemplateUrl().contains(DARK_MODE);
    }

    public static boolean isDarkModeTemplateEnabled() {
        return isDarkModeParamSupported();
    }

    public static String encodeQuery(String query) {
        try {
            // A null query encodes like an empty one; for example "a b" becomes "a+b". UTF-8 is a
            // charset every Java platform must support.
            return URLEncoder.encode(query == null ? "" : query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
