/*
 * A single eagerly made instance keeps the current query, the reporting switch and a few view
 * states in volatile fields, so a value written on one thread is seen on others; each setter is
 * one plain write. The search entry source lives in one static SearchEntry shared by every caller,
 * and both reportSearchWay and report(String) just set it. The suggestion match checks compare
 * against the last query set.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.report.ClickMoreInfoBean;
import com.huawei.search.model.server.report.SearchResultInfoBean;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.List;
import java.util.Locale;

/**
 * Exposure and click reporting of result cards. Like SearchReporter, nothing is sent: the
 * events are dropped. What callers read back is kept: the search entry source, the query the
 * matches are judged against, and whether reporting is on.
 */
public final class CardExposureReporter {
    private static final CardExposureReporter INSTANCE = new CardExposureReporter();
    private static final SearchEntry SEARCH_ENTRY = new SearchEntry();

    /**
     * Never null: setQuery turns null into "", and an empty query makes both match checks fail.
     */
    private volatile String query = "";
    /**
     * Reporting starts on; isTracking returns this flag.
     */
    private volatile boolean isReportEnabled = true;
    private volatile int reportMode;
    private volatile int scrollState;
    private volatile String launcherPackage;

    public static CardExposureReporter getInstance() {
        return INSTANCE;
    }

    /** How the current search was entered: "searchbar", "keyboard_go" or "hiboard_click". */
    public static SearchEntry getSearchEntry() {
        return SEARCH_ENTRY;
    }

    public void reportSearchWay(String source) {
        SEARCH_ENTRY.setSource(source);
    }

    public void report(String source) {
        SEARCH_ENTRY.setSource(source);
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    public void recordQuery(String query) {
        setQuery(query);
    }

    /** "title" when the suggestion's title contains the query, else "". */
    public String getRecallMatchField(Suggestion suggestion) {
        String title = suggestion == null ? null : suggestion.getTitle();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(query)) {
            return "";
        }
        // Lowercasing in Locale.ROOT keeps the check from changing with the device language.
        // Example: query "Map" and title "Maps Pro" give "title"; query "pro x" gives "".
        return title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) ? "title" : "";
    }

    public boolean getFullyMatch(Suggestion suggestion) {
        // Needs the whole title to equal the query ignoring case, so title "Maps" against query
        // "Map" is false here while getRecallMatchField finds a match.
        return suggestion != null && !TextUtils.isEmpty(query) && query.equalsIgnoreCase(suggestion.getTitle());
    }

    public boolean isTracking() {
        return isReportEnabled;
    }

    public void setReportEnabled(boolean isEnabled) {
        this.isReportEnabled = isEnabled;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void updateScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setLauncherPackage(String launcherPackage) {
        this.launcherPackage = launcherPackage;
    }

    public void report(SearchResultInfoBean bean) {
    }

    public void report(SearchViewClickInfoBean bean) {
    }

    public void reportClick(SearchViewClickInfoBean bean) {
    }

    public void reportClickMore(ClickMoreInfoBean bean) {
    }

    public void reportClickMoreInfo(ClickMoreInfoBean bean) {
    }

    public void reportCards(List<SearchCardInfo> cards) {
    }

    public void reportExposure(List<SearchCardInfo> cards) {
    }

    /** Entry source of the current search. */
    public static final class SearchEntry {
        /**
         * Value before any entry source is set.
         */
        private volatile String source = "searchbar";

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
