/*
 * Implementers must provide only showHomeFragment; every other method has a default, so a host
 * overrides just what it handles. Many defaults forward to another. The five (category, query,
 * from) forms all end in jumpToResultTab. showStartFragment and jumpWithParams end in
 * jumpToSearch(SearchParams), and setSearchEditContent and fillQuery in onQueryTextChanged.
 * updateNavStyle ends in onNavStateChanged, searchBySug in jumpWithQuery(String, String) and
 * refresh in refreshDock. Overriding one of these targets therefore changes all of its callers at
 * once, while the targets themselves do nothing by default.
 */
package unnamed;

import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * The search host as pages and cards see it: switching between the home, start and result pages
 * and passing queries on. HomeActivity is the host; DefaultSearchManager stands in when there is
 * none, so a method one of them does not take over does nothing.
 */
public interface ActivityJumpListener {
    void showHomeFragment();

    default boolean isManagerAvailable() {
        return true;
    }

    default NavParams getNavigationParams() {
        // Each call builds a fresh NavParams from two false flags and a zero.
        return new NavParams(false, false, 0);
    }

    /**
     * refreshHomePage is dropped here; only searchParams reaches jumpToSearch.
     */
    default void showStartFragment(SearchParams searchParams, boolean refreshHomePage) {
        jumpToSearch(searchParams);
    }

    default void updateNavStyle(boolean isNavColorStyleChange, boolean isFragmentChange) {
        onNavStateChanged(isNavColorStyleChange, isFragmentChange);
    }

    default void setSearchEditContent(String searchText) {
        onQueryTextChanged(searchText);
    }

    /**
     * Only true acts, showing the start page without replacing; false does nothing unless
     * overridden.
     */
    default void setStartFragmentVisible(boolean isVisible) {
        if (isVisible) {
            showStartPage(false);
        }
    }

    default void showStartPage(boolean isReplace) {
    }

    default void searchAgain() {
    }

    default void handleStateChange(int fragmentType, String keyword, String tabName) {
    }

    default void onSearchEvent(String event, String keyword) {
    }

    default boolean isGradientEnabled() {
        return false;
    }

    default void jumpToResultTab(int resultTabKey, String queryText, String reportString) {
    }

    default void jumpToSearch(SearchParams searchParams) {
    }

    default void jumpWithQuery(String queryText, String queryType) {
    }

    default void onNavStateChanged(boolean forceDrawable, boolean gradientDarkBar) {
    }

    default void onQueryTextChanged(String query) {
    }

    default void refreshDock() {
    }

    // ---- the forms the pages and cards use ----

    default void jumpToSearch(int category, String query, String from) {
        jumpToResultTab(category, query, from);
    }

    default void jumpToSug(int category, String query, String from) {
        jumpToResultTab(category, query, from);
    }

    default void jumpTo(int category, String query, String from) {
        jumpToResultTab(category, query, from);
    }

    default void onJump(int category, String query, String from) {
        jumpToResultTab(category, query, from);
    }

    default void jumpWithQuery(int category, String query, String from) {
        jumpToResultTab(category, query, from);
    }

    default void jumpWithParams(SearchParams params) {
        jumpToSearch(params);
    }

    /**
     * from is passed on as the query type of jumpWithQuery(String, String).
     */
    default void searchBySug(String query, String from) {
        jumpWithQuery(query, from);
    }

    default void fillQuery(String query) {
        onQueryTextChanged(query);
    }

    default void refresh() {
        refreshDock();
    }
}
