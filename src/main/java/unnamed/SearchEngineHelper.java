package unnamed;

import com.huawei.search.model.server.WebSearchEngine;

import java.util.List;

/**
 * The web search engines offered in settings and the one chosen. A new choice marks the engine
 * changed and the web results for refreshing.
 */
public final class SearchEngineHelper {
    private static volatile boolean engineChanged;
    private static volatile boolean needRefresh;

    private SearchEngineHelper() {
    }

    public static List<WebSearchEngine> getEngineList() {
        return ChannelInfoProvider.getEngineList();
    }

    public static WebSearchEngine getSelectedEngine() {
        return AllCategoryDataUtil.getSelectedEngine();
    }

    public static void setSelectedEngine(WebSearchEngine engine) {
        AllCategoryDataUtil.setSelectedEngine(engine);
        needRefresh = true;
    }

    public static void setEngineChanged(boolean changed) {
        engineChanged = changed;
    }

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }
}
