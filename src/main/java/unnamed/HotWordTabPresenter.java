/*
 * Presents hot-search tabs: they load through a reactive source into a map keyed by the hash of
 * each tab name. The view is then told either to rebuild the tab strip or only to show the first
 * tab's items again. A changed set first reports vanished tab names, then rebuilds with an index
 * taken from a one-time system default or the saved tab name. Tab selection saves that name, and
 * the location flow reloads the tabs.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.net.util.RxUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotWordTabPresenter extends BasePresenter<HotSearchView> implements ItemObserver {
    private static final String TAG = "HotWordVerticalPresenter";
    /**
     * The map is keyed by the hash of each tab's name, with room for six entries; two names with
     * equal hash would share one slot.
     */
    public final SparseArray<HotSearchTab> tabsByHash = new SparseArray<>(6);
    public final HotWordProvider hotSearchRepo;
    public boolean singleTab;

    public HotWordTabPresenter() {
        hotSearchRepo = ServiceRegistry.getSessionModule();
    }

    public void loadTabs(int strategy) {
        // The strategy value is passed unchanged to the view; refresh uses 1 and the location flow
        // uses 2.
        addSubscription(hotSearchRepo.loadHotTabsRx().subscribe(tabs -> {
            if (CollectionUtils2.isEmpty2(tabs)) {
                HiSearchLog.logInfo(TAG, "notifyDataChanged error, tabs is empty");
            } else {
                if (isTabsChanged(tabs)) {
                    HiSearchLog.logInfo(TAG, "notifyDataChanged, tab Changed");
                    removeMissingTabs(tabs);
                    updateTabs(tabs);
                } else {
                    // With a single tab, the stored and the incoming tab both have their state
                    // reset before the incoming tabs overwrite the stored ones under the same
                    // keys.
                    if (singleTab) {
                        HotWordUtil.resetTabState(tabsByHash.valueAt(0));
                        HotWordUtil.resetTabState(tabs.get(0));
                    }
                    for (HotSearchTab t : tabs) {
                        tabsByHash.append(HotWordUtil.getTabName(t).hashCode(), t);
                    }
                    // The tab set is unchanged, so only the first stored tab's items are shown
                    // again, without rebuilding the tabs.
                    view.showHotSearchItem(false, tabsByHash.valueAt(0), strategy);
                }
            }
        }, throwable -> HiSearchLog.logInfo(TAG, "load hot tabs failed: " + throwable.getMessage())));
    }

    public void onTabSelected(TabLayout.Tab tab, boolean report) {
        if (tab.getTag() == null) {
            HiSearchLog.logInfo(TAG, "chooseTab is null");
            return;
        }
        CacheCleaner.setSelectedTabName(String.valueOf(tab.getTag()));
        view.selectTab(tab, singleTab);
        // Tab switches are reported only when report is false.
        if (!report) {
            SearchReporter.getInstance().reportTabSwitch(String.valueOf(tab.getTag()), "switch");
        }
    }

    public void loadInspirations(MasksRecommendFragment fragment) {
        // The guide appears only when location permission is missing and a fragment exists. A
        // non-null result fetches hot searches with one of two fixed codes, chosen by a device
        // flag.
        if (!PermissionManager.hasLocationPermission(HwSearchApp.getInstance()) && fragment != null) {
            LocationGuideUtil.showLocationGuide(fragment, val -> {
                if (val != null) {
                    addSubscription(HotWordUtil.fetchHotSearch(DeviceUtil3.isTellMeEnabled() ? "1000000000" : "1000001000")
                            .compose(RxUtil.ioToMain()).subscribe(res -> {
                        // On success the saved show index goes back to 0 and the held tabs are
                        // cleared, so loadTabs fetches fresh ones.
                        if (res) {
                            SharedPrefsUtil.putInt("OuterHotWordsListInfo", "trip inspiration_showIndex", 0);
                            ServiceRegistry.getSessionModule().clearHotTabs();
                            loadTabs(2);
                            view.setLoading(false);
                        }
                    }));
                }
            });
        }
    }

    public final int chooseDefaultTab(List<HotSearchTab> tabs) {
        int chooseIndex;
        // The system default is used only once: the flag is set before it is read, so later calls
        // go by the saved name.
        if (!CacheCleaner.isSystemDefaultTabApplied()) {
            CacheCleaner.setSystemDefaultTabApplied(true);
            chooseIndex = CacheCleaner.getSystemDefaultTabIndex();
            if (chooseIndex >= 0 && chooseIndex < tabs.size()) {
                String tabName = HotWordUtil.getTabName(tabs.get(chooseIndex));
                HiSearchLog.logInfo(TAG, "selected default tab by system setting, name:" + tabName);
                CacheCleaner.setSelectedTabName(tabName);
            } else {
                chooseIndex = findSavedTabIndex(tabs);
            }
        } else {
            chooseIndex = findSavedTabIndex(tabs);
        }
        // Any index of 6 or more falls back to 0; e.g. a system default of 7 on an eight-tab list
        // passes the bounds check, then becomes 0.
        if (chooseIndex >= 6) {
            chooseIndex = 0;
        }
        return chooseIndex;
    }

    public final int findSavedTabIndex(List<HotSearchTab> tabs) {
        String chooseTabName = CacheCleaner.getSelectedTabName();
        if (TextUtils.isEmpty(chooseTabName)) {
            return 0;
        }

        for (int i = 0; i < tabs.size(); i++) {
            if (chooseTabName.equals(HotWordUtil.getTabName(tabs.get(i)))) {
                return i;
            }
        }
        return 0;
    }

    public SparseArray<HotSearchTab> getTabs() {
        return tabsByHash;
    }

    public final boolean isTabsChanged(List<HotSearchTab> tabs) {
        // A size change alone counts as a change; with equal sizes, any incoming name whose hash
        // is not stored also counts.
        if (tabsByHash.size() != tabs.size()) {
            return true;
        } else {
            for (HotSearchTab tab : tabs) {
                if (tabsByHash.get(HotWordUtil.getTabName(tab).hashCode()) == null) {
                    return true;
                }
            }
            return false;
        }
    }

    public void refresh() {
        hotSearchRepo.clearHotTabs();
        loadTabs(1);
    }

    public final void removeMissingTabs(List<HotSearchTab> latestTabs) {
        // Collects stored tab names that no incoming tab matches by name; e.g. stored A, B, C and
        // incoming A, C, D give [B].
        List<String> missingSuggestions = new ArrayList<>(3);
        for (int index = 0; index < tabsByHash.size(); index++) {
            HotSearchTab oldTab = tabsByHash.valueAt(index);
            String oldTabName = HotWordUtil.getTabName(oldTab);
            boolean removed = true;
            Iterator<HotSearchTab> iterator = latestTabs.iterator();
            while (iterator.hasNext()) {
                HotSearchTab newTab = iterator.next();
                String newTabName = HotWordUtil.getTabName(newTab);
                if (newTabName.equals(oldTabName)) {
                    removed = false;
                    break;
                }
            }
            if (removed) {
                missingSuggestions.add(oldTabName);
            }
        }
        if (!missingSuggestions.isEmpty()) {
            view.showSuggestions(missingSuggestions);
        }
    }

    public final void updateTabs(List<HotSearchTab> tabs) {
        if (tabsByHash != null && view != null) {
            tabsByHash.clear();
            // The index is chosen before the map is refilled, then clamped at 0.
            int chooseTabIndex = chooseDefaultTab(tabs);
            chooseTabIndex = Math.max(chooseTabIndex, 0);
            for (HotSearchTab item : tabs)
                tabsByHash.append(HotWordUtil.getTabName(item).hashCode(), item);
            singleTab = tabsByHash.size() == 1;
            view.showTabs(tabs, chooseTabIndex);
        }
    }
}
