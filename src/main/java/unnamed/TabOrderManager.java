package unnamed;

import com.huawei.search.model.server.ResultTabConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result page's tabs and the order the server asks for (by tab key). A new order may be
 * applied once; the result page calls finishResort after applying it.
 */
public class TabOrderManager {
    private static final TabOrderManager INSTANCE = new TabOrderManager();
    private final List<ResultTabConfig> tabs = new ArrayList<>();
    private List<String> tabOrder = Collections.emptyList();
    private boolean resortPending;

    public static TabOrderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveTabs(List<ResultTabConfig> configs) {
        tabs.clear();
        if (configs != null) {
            tabs.addAll(configs);
        }
    }

    public synchronized void saveTab(ResultTabConfig config) {
        if (config != null && !tabs.contains(config)) {
            tabs.add(config);
        }
    }

    public synchronized void updateTabOrder(List<String> order) {
        tabOrder = order == null ? Collections.emptyList() : new ArrayList<>(order);
        resortPending = !tabOrder.isEmpty();
    }

    public synchronized boolean canResort() {
        return resortPending && !tabs.isEmpty();
    }

    /** The saved tabs, those named in the order first and in that order, the rest after them. */
    public synchronized List<ResultTabConfig> getResortedTabs() {
        List<ResultTabConfig> sorted = new ArrayList<>(tabs);
        sorted.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        return sorted;
    }

    private int rank(ResultTabConfig config) {
        int index = tabOrder.indexOf(config.getTabKey());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    public synchronized void finishResort() {
        resortPending = false;
    }

    public synchronized void clear() {
        tabs.clear();
        tabOrder = Collections.emptyList();
        resortPending = false;
    }
}
