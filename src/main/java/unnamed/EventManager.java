package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what the user clicked in the search view (history, hot words) during one search and
 * reports it once. An own instance also keeps the event subscriptions a quick card made.
 */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    private final List<SearchViewClickInfoBean> clickInfos = new ArrayList<>();
    private final List<String[]> subscriptions = new ArrayList<>();
    private String query = "";
    private boolean searchActive;
    private boolean hotWordClicked;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /** Keeps a quick card's subscription: event type, its parameters and the callback to call. */
    public synchronized void subscribe(Object view, String type, String params, String callback) {
        subscriptions.add(new String[] {type, params, callback});
    }

    public synchronized void addClickInfo(SearchViewClickInfoBean info) {
        if (info != null) {
            clickInfos.add(info);
        }
    }

    public synchronized void setClickInfo(SearchViewClickInfoBean info) {
        clickInfos.clear();
        addClickInfo(info);
    }

    public void report(SearchViewClickInfoBean info) {
        addClickInfo(info);
        reportEvent();
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    public void setSearchActive(boolean isActive) {
        searchActive = isActive;
    }

    public void setHotWordClicked(boolean isClicked) {
        hotWordClicked = isClicked;
    }

    /** Reports the clicks collected so far, once per search. */
    public synchronized void reportEvent() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app != null) {
            if (app.eventReported) {
                return;
            }
            app.eventReported = true;
        }
        for (SearchViewClickInfoBean info : clickInfos) {
            ReportManager2.getInstance().reportEvent(info.getClickType(), info.getContent(), query,
                    searchActive, hotWordClicked);
        }
        clickInfos.clear();
    }

    public void resetReportState() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app != null) {
            app.eventReported = false;
        }
    }

    public synchronized void reset() {
        clickInfos.clear();
        query = "";
        searchActive = false;
        hotWordClicked = false;
        resetReportState();
    }
}
