package unnamed;

import com.huawei.search.model.server.ActionInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * State of the current-affairs card: which items were exposed and reported, the card's "more"
 * actions and how many items it holds.
 */
public class CurrentDataManager {
    private static final CurrentDataManager INSTANCE = new CurrentDataManager();

    private final Set<String> exposedIds = new LinkedHashSet<>();
    private final Set<String> reportedIds = new LinkedHashSet<>();
    private List<ActionInfo> actionList = new ArrayList<>();
    private String defaultSourceName = "";

    public static CurrentDataManager getInstance() {
        return INSTANCE;
    }

    /** Items of the card, counted as they are exposed. */
    public synchronized int getTotalCount() {
        return exposedIds.size();
    }

    public String getDefaultSourceName() {
        return defaultSourceName;
    }

    public synchronized void markExposed(String docId) {
        if (docId != null) {
            exposedIds.add(docId);
        }
    }

    public synchronized boolean isReported(String docId) {
        return reportedIds.contains(docId);
    }

    public synchronized void markReported(String docId) {
        if (docId != null) {
            reportedIds.add(docId);
        }
    }

    public synchronized List<String> getReportedDocIds() {
        return new ArrayList<>(reportedIds);
    }

    public synchronized List<ActionInfo> getActionList() {
        return actionList;
    }

    /** Keeps the actions; index -1 keeps all of them, else only the one at index. */
    public synchronized void updateActions(List<ActionInfo> actions, int index) {
        List<ActionInfo> list = actions == null ? new ArrayList<>() : new ArrayList<>(actions);
        if (index >= 0 && index < list.size()) {
            list = new ArrayList<>(list.subList(index, index + 1));
        }
        actionList = list;
    }

    /** Source name reported for the launch type an action opened with. */
    public String getSourceForType(int type) {
        return type == -1 ? defaultSourceName : String.valueOf(type);
    }
}
