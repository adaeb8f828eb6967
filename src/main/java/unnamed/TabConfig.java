package unnamed;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The search last run on each result tab (category): its query (name), query source (subtitle)
 * and the trace id (desc) of the requests made for it.
 */
public class TabConfig {
    private static final Map<Integer, TabConfig> TABS = new ConcurrentHashMap<>();

    private String name = "";
    private String subtitle = "";
    private String desc = "";

    /** Never null: a tab without a search gives empty values. */
    public static TabConfig getTabConfig(int tab) {
        TabConfig config = TABS.get(tab);
        return config != null ? config : new TabConfig();
    }

    /** A new search on the tab gets a new trace id. */
    public static void recordSearch(int tab, String query, String querySource) {
        TabConfig config = new TabConfig();
        config.name = query == null ? "" : query;
        config.subtitle = querySource == null ? "" : querySource;
        config.desc = UUID.randomUUID().toString();
        TABS.put(tab, config);
    }

    public static String getTraceId(int tab) {
        return TABS.computeIfAbsent(tab, key -> {
            TabConfig config = new TabConfig();
            config.desc = UUID.randomUUID().toString();
            return config;
        }).desc;
    }

    public static void clear() {
        TABS.clear();
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }
}
