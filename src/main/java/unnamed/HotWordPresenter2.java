/*
 * Keeps the hot-search tabs shown by a view in step with the tab list the repository emits.
 * loadData replaces the stored tabs outright, while notifyDataChanged compares the new list with
 * the stored one and either rebuilds the tabs, telling the view which ones vanished, or refreshes
 * the entries in place. chooseTab resolves a tab key to its stored tab and records it as
 * lastTabKey, which later refreshes use to detect a changed default tab. Tabs live in a
 * SparseArray keyed by the hash code of each tab key, so storing and lookup must hash the key the
 * same way.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.search.model.server.HotSearchTab;

import java.util.ArrayList;
import java.util.List;

public class HotWordPresenter2 extends BasePresenter<HotSearchListener> implements HotWordContract {
    public boolean singleTab;

    /**
     * Key of the most recently chosen tab; while it is null or empty, isDefaultTabChanged reports
     * no change.
     */
    public String lastTabKey;

    /**
     * Keyed by getTabKey(tab).hashCode(); SparseArray keeps keys sorted, so valueAt(0) is the tab
     * with the smallest hash, not necessarily the first tab in the list.
     */
    public final SparseArray<HotSearchTab> tabs = new SparseArray<>(3);
    public final HotWordProvider repository;

    public String reportSource;

    public HotWordPresenter2() {
        this.repository = ServiceRegistry.getSessionModule();
        // Chosen once at construction: "0" if the log module reports home ready, otherwise "1";
        // later changes in readiness are not picked up.
        this.reportSource = ServiceRegistry.getLogModule().isHomeReady() ? "0" : "1";
    }

    public void notifyDataChanged(final int position) {
        HiSearchLog.logInfo("HotWordPresenter", "notifyDataChanged start", new Object[0]);
        addSubscription(repository.loadHotTabsRx().subscribe(list -> {
            if (CollectionUtils2.isEmpty2(list)) {
                HiSearchLog.logInfo("HotWordPresenter", "notifyDataChanged error, tabs is empty", new Object[0]);
                return;
            }
            boolean changed = isTabListChanged(list);
            HiSearchLog.logInfo("HotWordPresenter", "notifyDataChanged success, tab isChanged:%s", Boolean.valueOf(changed));
            // A rebuild is needed when the key set differs or the default tab no longer matches
            // the last chosen key; stale keys must be collected before updateTabs clears the
            // array.
            if (changed || isDefaultTabChanged(list)) {
                removeStaleTabs(list);
                updateTabs(list);
            } else {
                boolean tabIdChanged = false;
                // Keys all match here, but with one tab its id can still differ, e.g. stored id 5
                // against new id 7, which sets tabIdChanged for the view.
                if (this.singleTab && HotWordUtil.getTabId(this.tabs.valueAt(0)) != HotWordUtil.getTabId(list.get(0))) {
                    tabIdChanged = true;
                }
                for (HotSearchTab hotSearchTab : list) {
                    // The keys are unchanged, so append overwrites each existing entry with the
                    // fresh tab object instead of adding entries.
                    this.tabs.append(HotWordUtil.getTabKey(hotSearchTab).hashCode(), hotSearchTab);
                }
                this.view.onHotTabUpdated(tabIdChanged, this.tabs.valueAt(0), position);
            }
        }, throwable -> HiSearchLog.logInfo("HotWordPresenter", "notifyDataChanged failed: " + throwable.getMessage())));
    }

    public void chooseTab(HotWordFragment.TabViewHolder tabViewHolder, boolean isInitialSelection) {
        if (TextUtils.isEmpty(tabViewHolder.mTabKey)) {
            HiSearchLog.logInfo("HotWordPresenter", "chooseTab error", new Object[0]);
            return;
        }
        // Looks up with the same hashCode used when storing; a key not in the array leaves mTab
        // null.
        tabViewHolder.mTab = this.tabs.get(tabViewHolder.mTabKey.hashCode());
        this.view.onSearchEvent(tabViewHolder, this.singleTab);
        // When isInitialSelection is false, the switch is reported and saved. When it is true, only
        // the consistency check runs.
        if (!isInitialSelection) {
            reportTabSwitch(tabViewHolder.mTabKey);
            CacheCleaner.saveLastTabKey(tabViewHolder.mTabKey);
        } else {
            checkTabChangedReport(this.lastTabKey, tabViewHolder.mTabKey);
        }
        // Updated only after reporting, so reportTabSwitch still passes the previous key as its
        // last-tab argument.
        this.lastTabKey = tabViewHolder.mTabKey;
    }

    public final void reportTabSwitch(String tabKey) {
        // Overseas builds report only the new key and an action label; otherwise the source, a
        // fixed "0" and the previous key go along too.
        if (Utilities.isOverseas()) {
            SearchReporter.getInstance().reportTabSwitch(tabKey, "switch");
        } else {
            ReporterManager.getInstance().reportTabSwitch(tabKey, this.reportSource, "0", this.lastTabKey);
        }
    }

    public final void checkTabChangedReport(String previousKey, String currentKey) {
        // Logs only when the session has a positive refresh timestamp and a previous key exists
        // that differs from the current one; a first selection with a null previous key stays
        // silent.
        if (ServiceRegistry.getSessionModule().getUiRefreshTimestamp() > 0 && previousKey != null && !previousKey.equals(currentKey)) {
            HiSearchLog.logError("HotWordPresenter", "checkTabChangedReport", "lastTabKey:" + previousKey);
        }
    }

    public final boolean isDefaultTabChanged(List<HotSearchTab> list) {
        if (TextUtils.isEmpty(this.lastTabKey)) {
            return false;
        }
        // The default index comes from CacheCleaner; the list must be non-empty, which
        // notifyDataChanged checks before calling this.
        HotSearchTab hotSearchTab = list.get(CacheCleaner.getDefaultTabIndex(list));
        return !this.lastTabKey.equals(HotWordUtil.getTabKey(hotSearchTab));
    }

    public final boolean isTabListChanged(List<HotSearchTab> list) {
        // With equal sizes, any missing key still counts as a change, e.g. stored {A, B} against
        // new {A, C}.
        if (this.tabs.size() != list.size()) {
            return true;
        }
        for (HotSearchTab hotSearchTab : list) {
            if (this.tabs.get(HotWordUtil.getTabKey(hotSearchTab).hashCode()) == null) {
                return true;
            }
        }
        return false;
    }

    public SparseArray<HotSearchTab> getTabs() {
        return this.tabs;
    }

    public void loadData() {

        HiSearchLog.logInfo("HotWordPresenter", "loadData start", new Object[0]);
        addSubscription(repository.loadHotTabsRx().subscribe(list -> {
            if (CollectionUtils2.isEmpty2(list)) {
                HiSearchLog.logInfo("HotWordPresenter", "loadData, tabs is empty", new Object[0]);
            } else {
                HiSearchLog.logInfo("HotWordPresenter", "loadData success, data size:%s", Integer.valueOf(list.size()));
                updateTabs(list);
            }
        }, throwable -> HiSearchLog.logInfo("HotWordPresenter", "loadData failed: " + throwable.getMessage())));
    }

    public final void removeStaleTabs(List<HotSearchTab> list) {
        List<String> staleKeys = new ArrayList<>(3);
        // A stored tab is stale when no tab in the new list has its key; stale keys go to the view
        // only when at least one exists.
        for (int i = 0; i < this.tabs.size(); i++) {
            final String tabKey = HotWordUtil.getTabKey(this.tabs.valueAt(i));
            boolean anyMatch = false;
            for (final HotSearchTab hotSearchTab : list) {
                if (HotWordUtil.getTabKey(hotSearchTab).equals(tabKey)) {
                    anyMatch = true;
                    break;
                }
            }
            if (!anyMatch) {
                staleKeys.add(tabKey);
            }
        }
        if (!staleKeys.isEmpty()) {
            view.onHotWordsLoaded(staleKeys);
        }
    }

    public final void updateTabs(List<HotSearchTab> list) {
        // Cleared first so tabs absent from the new list do not linger.
        this.tabs.clear();
        for (HotSearchTab hotSearchTab : list) {
            this.tabs.append(HotWordUtil.getTabKey(hotSearchTab).hashCode(), hotSearchTab);
        }
        // Counts distinct stored hash keys, so two list entries with the same key still leave
        // singleTab true.
        this.singleTab = this.tabs.size() == 1;
        this.view.onHotTabsLoaded(list, CacheCleaner.getDefaultTabIndex(list));
    }
}
