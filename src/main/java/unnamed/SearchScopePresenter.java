/*
 * Builds and maintains the set of packages whose results global search may include, and pushes
 * that set and its switch states to a SearchScopeView. loadScopeList drives the flow. initScopes
 * fills searchScopeMap from system searchables, the gallery, web search, the launcher and a
 * region-specific list of installed apps. initPreferenceList turns each key into a labelled
 * RowItem, sortPreferences orders the rows, and then the switch states are computed from
 * searchDataManager. onSwitchChanged writes each change to SearchSettings, recomputes the switch
 * state, reports the change and refreshes shared scope data, and setWebSearchHidden has to be
 * called before initScopes to keep the web entry out.
 */
package unnamed;

import android.app.Application;
import android.app.SearchableInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.controll.GlobalSearchProvider;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Logic processing for SearchScope
 *
 */
public class SearchScopePresenter extends BasePresenter<SearchScopeView> implements
        SearchScopeContract {
    private static final String TAG = "SearchScopePresenter";

    /**
     * Rows shown by the view, rebuilt by initPreferenceList and reordered by sortPreferences; this
     * list object itself is passed to setScopeItems.
     */
    public final List<RowItem> preferenceList = new ArrayList<>(10);

    /**
     * Candidate scope packages keyed by package name; only the keys are read when building rows,
     * and a HashMap gives no iteration order, which is why the rows are sorted afterwards.
     */
    public final HashMap<String, Boolean> searchScopeMap = new HashMap<>(16);

    /**
     * Set through setWebSearchHidden and read by addWebSearch, so it must be set before initScopes
     * runs.
     */
    public boolean webSearchHidden;

    /**
     * Result of isGalleryUsable captured during initScopes; refreshGalleryScope retries the view
     * only when this is true.
     */
    public boolean isGalleryInstalled;

    public final AdvancedStatusStore globalSettings;

    public SortComparator comparatorProvider = new SortComparator();

    public final SearchSettings searchDataManager;

    /**
     * Both settings objects come from the ConfigManager singleton and stay fixed for the
     * presenter's life.
     */
    public SearchScopePresenter() {
        ConfigManager configManager = ConfigManager.getInstance();
        this.globalSettings = configManager.getAdvancedStatusStore();
        this.searchDataManager = configManager.getSearchSettings();
    }

    public final void saveSearchSwitch(String item, boolean on) {
        // Reports the switch as 1 for on and 0 for off; nothing is persisted here, the callers
        // store the setting themselves.
        ReporterManager.getInstance().reportSwitch(item, on ? 1 : 0);
    }

    public final void refreshGalleryScope(boolean isChecked) {
        if (isChecked && isGalleryInstalled) {
            view.onRetry();
        }
    }

    public final boolean isGalleryPackage(String key) {
        // An empty or missing gallery package never matches; otherwise the comparison ignores
        // case.
        String galleryPkg = PackageUtil.getGalleryPackage();
        return !TextUtils.isEmpty(galleryPkg) && galleryPkg.equalsIgnoreCase(key);
    }

    @Override
    public void onSwitchChanged(String key, boolean enable) {
        // The two named keys are the master switch and hag search; every other key is treated as a
        // package name for a per-app switch.
        switch (key) {
            case "global_search_result_all_closed":
                // The master switch rewrites the setting for every row at once, so both the global
                // switch and the per-row adapter are redrawn afterwards.
                persistSelection(enable);
                updateGlobalSwitch();
                view.refreshAdapter();
                refreshGalleryScope(enable);
                saveSearchSwitch("global_search_result_all_closed", enable);
                break;
            case "hag_search":
                searchDataManager.setHagSearch(enable);
                updateSearchSwitches();
                saveSearchSwitch("hag_search", enable);
                break;
            default:
                searchDataManager.setAppGlobalSearch(key, enable);
                if (isGalleryPackage(key)) {
                    refreshGalleryScope(enable);
                }
                updateSearchSwitches();
                // Per-app reports use the package name plus a fixed suffix as the item name.
                saveSearchSwitch(key + "_Global_Search_key", enable);
                break;
        }

        // Runs after every branch, so shared scope data is rebuilt whichever switch changed.
        SearchScopeUtil.refreshScopeData(true);
    }

    /**
     * Prunes the fixed candidate list in place, dropping packages that are not installed, whose
     * category is unavailable or whose version is too old; a null list is ignored.
     */
    public final void removeUninstalledApps(List<String> searchList) {
        if (searchList == null) {
            return;
        }

        String himovieName;

        // Only the package name chosen for the current region is checked; the other region's name
        // is left untouched.
        if (Utilities.isOverseas()) {
            himovieName = "com.huawei.himovie.overseas";
            if (!PackageUtil.isInstalled("com.huawei.himovie.overseas")
                    || !CategoryUtils.hasCategory(4)) {
                searchList.removeIf(Predicate.isEqual(himovieName));
            }
        } else {
            himovieName = "com.huawei.himovie";
            if (!PackageUtil.isInstalled("com.huawei.himovie")
                    || !CategoryUtils.hasCategory(4)) {
                searchList.removeIf(Predicate.isEqual(himovieName));
            }
        }

        if (!PackageUtil.isInstalled("com.huawei.appmarket")
                || !CategoryUtils.hasAppsTab()) {
            searchList.removeIf(Predicate.isEqual("com.huawei.appmarket"));
        }

        // The two packages below are handled as alternatives: when the media center package is
        // installed the other one is removed, and overseas the media center package also needs
        // category 5 and a version code of at least 121000000.
        boolean isInstallMusic = PackageUtil.isInstalled("com.android.mediacenter");
        HiSearchLog.logInfo(TAG, "isInstallMusic=" + isInstallMusic);
        if (isInstallMusic) {
            searchList.removeIf(Predicate.isEqual("com.huawei.music"));
            if (Utilities.isOverseas()) {
                long versionCode = PackageUtil.getVersionCode("com.android.mediacenter");
                HiSearchLog.logInfo(TAG, "music-version=" + versionCode);
                if (!CategoryUtils.hasCategory(5) || versionCode < 121000000L) {
                    searchList.removeIf(Predicate.isEqual("com.android.mediacenter"));
                }
            }
        } else {
            searchList.removeIf(Predicate.isEqual("com.android.mediacenter"));
            if (!PackageUtil.isInstalled("com.huawei.music")
                    || Utilities.isOverseas() && !CategoryUtils.hasCategory(5)) {
                searchList.removeIf(Predicate.isEqual("com.huawei.music"));
            }
        }

        boolean isInstallTaobao = PackageUtil.isInstalled("com.taobao.taobao");
        // A compareVersion result below zero means the installed version name is older than
        // 10.21.0; the package is also removed when not installed or absent from the category
        // names of category 0.
        boolean isVerLowest = PackageUtil.compareVersion(PackageUtil.getVersionName("com.taobao.taobao"),
                "10.21.0") < 0;
        List<String> categorys = CategoryUtils.getCategoryNames(0, true);
        if (!isInstallTaobao || isVerLowest || !categorys.contains("com.taobao.taobao")) {
            searchList.removeIf(Predicate.isEqual("com.taobao.taobao"));
        }
    }

    /**
     * Stores the master switch: every non-null row key goes to setAppsGlobalSearch with the flag,
     * hag search follows the flag, and the all-closed flag is its inverse, so useAi false stores
     * hag off and all-closed true.
     */
    public final void persistSelection(boolean useAi) {
        List<String> list = new ArrayList<>(preferenceList.size());
        for (RowItem item : preferenceList) {
            if (item != null) {
                list.add(item.getKey());
            }
        }
        searchDataManager.setAppsGlobalSearch(list, useAi);
        searchDataManager.setHagSearch(useAi);
        searchDataManager.setGlobalSearchResultAllClosed(!useAi);
    }

    /**
     * Adds the suggest package of each system searchable, mapped through SystemAppMapper, as an
     * enabled scope; null entries, null packages and excluded authorities are skipped, and a
     * package already in the map keeps its existing value.
     */
    public final void collectSuggestPackages(List<SearchableInfo> searchables) {
        HiSearchLog.logInfo(TAG, "initAllGlobalSearchResultsList");
        if (searchables == null) {
            return;
        }
        for (SearchableInfo searchable : searchables) {
            if (searchable == null) {
                continue;
            }

            String suggestPackage = searchable.getSuggestPackage();
            if (suggestPackage == null) {
                continue;
            }

            if (SystemAppMapper.isExcludedProvider(searchable.getSuggestAuthority())) {
                continue;
            }

            String systemPackage = SystemAppMapper.mapPackage(suggestPackage);
            // A searchable that maps to an empty package is skipped; later searchables are still
            // collected.
            if (TextUtils.isEmpty(systemPackage)) {
                HiSearchLog.logInfo(TAG, "initAllGlobalSearchResultsList, suggestPkg null, skip");
                continue;
            }

            boolean isExist = false;
            Iterator<String> it = searchScopeMap.keySet().iterator();
            while (it.hasNext()) {
                if (systemPackage.equals(it.next())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                searchScopeMap.put(systemPackage, true);
            }
        }
    }

    @Override
    public void setWebSearchHidden(boolean localeHidden) {
        this.webSearchHidden = localeHidden;
    }

    @Override
    public void setDefaultScopeEnabled(boolean on) {
        // Only the gallery package's setting changes; the rows are then recounted and redrawn.
        searchDataManager.setAppGlobalSearch(PackageUtil.getGalleryPackage(), on);

        updateSearchSwitches();

        view.refreshAdapter();
    }

    public final boolean isGalleryUsable() {
        // Gallery scope is unavailable when restricted, unsupported or overseas, before the
        // package name is even looked up.
        if (DeviceUtil3.isRestricted()
                || !DeviceUtil3.isGallerySupported()
                || Utilities.isOverseas()) {
            return false;
        }

        String galleryPackage = PackageUtil.getGalleryPackage();
        if (TextUtils.isEmpty(galleryPackage)) {
            HiSearchLog.logErrorMessage(TAG, "gallery not install");
            return false;
        }

        return GallerySearchProvider.isGallerySearchSupported();
    }

    public final void addDefaultScope() {
        // Overwrites any existing value for the launcher key, unlike the region lists, which only
        // add keys not yet present.
        searchScopeMap.put(VendorPackageNames.launcherPackage, true);
    }

    public final void addCurrentPackage() {
        String newRecomPackage = PackageUtil.getGalleryPackage();
        if (!TextUtils.isEmpty(newRecomPackage)) {
            searchScopeMap.put(newRecomPackage, true);
        }
    }

    /**
     * Order matters: searchables are collected first, then gallery, web search and launcher, and
     * the region list only adds packages that are still missing.
     */
    public final void initScopes() {
        GlobalSearchProvider searchProvider = new GlobalSearchProvider(HwSearchApp.getInstance());
        List<SearchableInfo> list = searchProvider.getSearchables();
        collectSuggestPackages(list);

        isGalleryInstalled = isGalleryUsable();
        if (isGalleryInstalled) {
            addCurrentPackage();
        }

        addWebSearch();
        addDefaultScope();

        if (!Utilities.isOverseas()) {
            initOnlineSearchApps();
        } else {
            initOverseasSearchApps();
        }
    }

    public final void initOnlineSearchApps() {
        HiSearchLog.logInfo(TAG, "initOnlineSearchApps");
        // The list is fixed except for two entries chosen by a DeviceUtil3 check; Arrays.asList
        // gives a fixed-size list, so it is copied before removeIf prunes it.
        List<String> appsPkgList = Arrays.asList("com.huawei.appmarket",
                "com.android.mediacenter", "com.huawei.music",
                "com.huawei.himovie", "com.huawei.android.thememanager",
                DeviceUtil3.isHonor()
                        ? "com.hihonor.vmall"
                        : "com.vmall.client",
                "com.huawei.hnreader",
                "com.huawei.hwireader", "com.sina.weibo",
                DeviceUtil3.isHonor()
                        ? "com.hihonor.tips"
                        : "com.huawei.android.tips", "com.taobao.taobao");

        List<String> searchList = new ArrayList<>(appsPkgList);
        removeUninstalledApps(searchList);
        for (String packageName : searchList) {
            if (!searchScopeMap.containsKey(packageName)) {
                searchScopeMap.put(packageName, true);
            }
        }
    }

    /**
     * Overseas uses a shorter fixed list, copied and pruned the same way.
     */
    public final void initOverseasSearchApps() {
        List<String> appsPkgList = Arrays.asList("com.huawei.appmarket",
                "com.android.mediacenter", "com.huawei.music",
                "com.huawei.himovie.overseas");

        List<String> searchList = new ArrayList<>(appsPkgList);
        removeUninstalledApps(searchList);
        for (String packageName : searchList) {
            if (!searchScopeMap.containsKey(packageName)) {
                searchScopeMap.put(packageName, true);
            }
        }
    }

    /**
     * Rebuilds preferenceList from the map keys; a key for which createDockButton returns null
     * yields no row, and a category string from SystemAppMapper, where one exists, replaces the
     * item's own label.
     */
    public final void initPreferenceList() {
        HiSearchLog.logInfo(TAG, "initPreferenceList");
        Application applicationContext = HwSearchApp.getInstance();
        Resources res = applicationContext.getResources();
        String contactsRealPkg = PackageUtil.getContactsPackage();

        Iterator<String> searchScopesIt = searchScopeMap.keySet().iterator();
        preferenceList.clear();

        while (searchScopesIt.hasNext()) {
            String packageName = searchScopesIt.next();
            // The contacts key is swapped for the other contacts package when PackageUtil reports
            // that one as the real package.
            if ("com.android.contacts".equals(packageName) && "com.huawei.contacts".equals(
                    contactsRealPkg)) {
                packageName = "com.huawei.contacts";
            }

            FunctionFactory primaryFactory =
                    ComponentFactory.createPrimaryFactory();
            RowItem item = primaryFactory.createDockButton(applicationContext, packageName, res);
            if (item == null) {
                continue;
            }

            int categoryNameResId = SystemAppMapper.getProviderCategory(item.getKey());
            CharSequence longLabel = item.getLabel();
            if (categoryNameResId != -1) {
                longLabel = res.getString(categoryNameResId);
            }

            // honor set music's label to shortcut title
            if (DeviceUtil3.isHonor()
                    && ("com.android.mediacenter".equals(packageName) || "com.huawei.music".equals(
                            packageName))) {
                // The media center shortcut title is tried first and the other package's title
                // second; the label changes only when a non-empty title differs from the current
                // one.
                String updateLabel = LocalAppSearcher.getInstance().getShortcutTitle("com.android.mediacenter");
                if (TextUtils.isEmpty(updateLabel)) {
                    updateLabel = LocalAppSearcher.getInstance().getShortcutTitle(
                            "com.huawei.music");
                }
                if (!TextUtils.isEmpty(updateLabel) && !updateLabel.equals(longLabel.toString())) {
                    longLabel = updateLabel;
                }
            }

            item.setLabel(longLabel);
            // Marks the last row produced by the iteration; sortPreferences resets this after
            // reordering.
            item.setSelected(!searchScopesIt.hasNext());
            preferenceList.add(item);
        }
    }

    public final void addWebSearch() {
        // When hidden no key is added, but a web key already in the map is not removed.
        if (webSearchHidden) {
            return;
        }
        searchScopeMap.put("com.huawei.search.web", true);
    }

    /**
     * The rows must exist before setScopeItems, and both switch updates read preferenceList and
     * the stored settings, so they run last.
     */
    public void loadScopeList() {
        initScopes();
        initPreferenceList();
        sortPreferences();
        view.setScopeItems(preferenceList);
        updateGlobalSwitch();
        updateSearchSwitches();
    }

    public final void sortPreferences() {
        HiSearchLog.logInfo(TAG, "sortAndAddPreference");
        if (preferenceList.size() == 0) {
            return;
        }

        preferenceList.sort(comparatorProvider.getComparator());

        final int size = preferenceList.size();
        // After sorting, only the row at the last index is selected; null rows are left unchanged.
        for (int i = 0; i < size; i++) {
            final RowItem item = preferenceList.get(i);
            if (item != null) {
                item.setSelected(i == preferenceList.size() - 1);
            }
        }
    }

    @Override
    public void updateSearchSwitches() {
        // The view's all-checked state is true only when every non-null row is enabled and hag
        // search is on, while the stored all-closed flag is true only when hag search is off and
        // every row is disabled. For example, three disabled rows with hag off give
        // setAllChecked(false) and all-closed true; three enabled rows with hag on give
        // setAllChecked(true) and all-closed false.
        boolean isAllClosed = false;
        boolean isAllSwitchOff = true;
        boolean isAnySwitchOn = false;
        for (RowItem item : preferenceList) {
            if (item == null) {
                continue;
            }
            if (searchDataManager.isAppGlobalSearchEnabled(item.getKey())) {
                isAllSwitchOff = false;
            } else {
                isAnySwitchOn = true;
            }
        }

        // all results count as closed only when hag search is off as well
        if (!searchDataManager.isHagSearchEnabled()) {
            isAnySwitchOn = true;
            isAllClosed = isAllSwitchOff;
        }

        boolean isGlobalSearchResultAllClosed = !isAnySwitchOn;
        view.setAllChecked(isGlobalSearchResultAllClosed);
        searchDataManager.setGlobalSearchResultAllClosed(isAllClosed);
    }

    @Override
    public void updateGlobalSwitch() {
        // The view gets the AI search setting and the hag search setting together.
        boolean useAi = globalSettings.isAiSearchEnabled();
        boolean useHag = searchDataManager.isHagSearchEnabled();
        view.setHagSearchState(useAi, useHag);
    }
}
