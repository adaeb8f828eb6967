/*
 * Builds the app list shown in a hot-search tab and reports its refresh clicks and exposures.
 * setTabData parses the tab JSON and triggers loadData once; loadData and reloadList either take
 * items from the shared HotAppDataFactory or page through the tab's top apps seven at a time,
 * keeping the page start in TabUtils. A chosen page goes through replaceSources, which resets
 * sources, displayItems and reportedPackages and then lets fillSources decide each slot by its
 * configured source type, using reportedPackages so no package is shown twice. The result is
 * pushed to the view, and exposure is reported on an IO thread from a snapshot.
 */
package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.huawei.hms.searchopenness.seadhub.bean.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotSearchAppSource;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * 热搜tab内APP
 */
public class HotAppListPresenter extends BasePresenter<SearchListView>
        implements HotWordContract {
    private static final String TAG = "TopAppListFragmentPresenter";

    /**
     * Parsed tab data; loadData returns early while it is null, and it feeds the reported tab
     * type.
     */
    public HotSearchTab hotSearchTab;

    /**
     * Tab id stored by setTabData, used for the reported tab type and the close report.
     */
    public String tabId;

    /**
     * Full app list of the tab; loadData replaces it with the tab's top app list, and paging
     * copies sub-ranges of it.
     */
    public List<RecommendInfo> topApps = new CopyOnWriteArrayList<>();

    /**
     * sources的数量
     */
    public int sourceCount;

    /**
     * 可见的APP列表
     */
    public List<RecommendInfo> visibleApps = new CopyOnWriteArrayList<>();

    /**
     * Items handed to the view, mixing RecommendInfo and INativeAd entries; rebuilt from scratch
     * by replaceSources.
     */
    public final List<Object> displayItems = new CopyOnWriteArrayList<>();

    /**
     * Current page of source apps, indexed by slot position in nextUnusedSource and fillSources.
     */
    public final List<RecommendInfo> sources = new CopyOnWriteArrayList<>();

    /**
     * 已加入展示列表的包名
     */
    public final List<String> reportedPackages = new CopyOnWriteArrayList<>();

    /**
     * Set after the first complete loadData, so later setTabData calls only update the tab fields.
     */
    public boolean loaded;

    /**
     * Returns null with an error log for an empty list or out-of-range position instead of
     * throwing.
     */
    public final RecommendInfo getSourceAt(int position) {
        if (RegionUtils.isEmpty(sources) || position < 0 || position >= sources.size()) {
            Logger2.logErrorMessage(TAG, "mSources is empty");
            return null;
        }

        return sources.get(position);
    }

    /**
     * Picks the page of 7 that starts at or after startPosition and saves the next start; results
     * are copies, so later changes to topApps don't reach them.
     */
    public final List<RecommendInfo> getAppPage(int startPosition, int dataSize) {
        int count = 7;
        // Rounds startPosition up to a whole page: 7 gives page 1, 8 gives page 2.
        int page = startPosition / count + (startPosition % count == 0 ? 0 : 1);
        int start = count * page;
        int end = count * (page + 1);
        // Past the end wraps to the first page: startPosition 12 with dataSize 14 gives page 2,
        // start 14, so apps 0..6 are returned and 7 is saved.
        if (start >= dataSize) {
            TabUtils.saveStartPosition(count);
            return new CopyOnWriteArrayList<>(topApps.subList(0, count));
        } else if (end < dataSize) {
            TabUtils.saveStartPosition(end);
            return new CopyOnWriteArrayList<>(topApps.subList(start, end));
        } else {
            TabUtils.saveStartPosition(dataSize);
            return new CopyOnWriteArrayList<>(topApps.subList(start, dataSize));
        }
    }

    /**
     * Reloads only when the parent is a HotWordTabFragment and position is 1; other positions are
     * ignored.
     */
    public void onParentDataChanged(Fragment fragment, int position) {
        if (!(fragment instanceof HotWordTabFragment)) {
            Logger2.logErrorMessage(TAG,"checkDataChanged error, parentFragment type error");
            return;
        }
        if (position == 1) {
            loadData();
        }
    }

    /**
     * Sends one click event for the refresh action; its type is derived from idx and the current
     * tab.
     */
    public final void reportRefreshClick(String idx) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("page_name", "page_home");
        map.put("action_type", "click");
        map.put("action_id", "refresh");
        map.put("module_type", "hot_list");
        map.put("type", TabUtils.getTabType(idx, hotSearchTab));

        SearchReporter.getInstance().reportEvent(
                "action_module_function", map);
    }

    public void setTabData(String idx, String data) {
        // Empty data leaves tabId and the tab unchanged.
        if (TextUtils.isEmpty(data)) {
            Logger2.logInfo(TAG, "data is null");
            return;
        }

        tabId = idx;
        hotSearchTab = GsonUtil.fromJsonWithClass(data, HotSearchTab.class).get();

        // Once loaded, a new payload is stored but the list is not rebuilt here.
        if (loaded) {
            return;
        }
        loadData();
    }

    public final void reportHotViewDelayed(List<Object> items, int vsi) {
        // Reports the items' exposure once after 500 ms on the RxJava timer's scheduler; timer
        // errors are ignored.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable $) {
                    }


                    @Override
                    public void onNext(Long $) {
                        reportHotView(items, vsi, false);
                    }


                    @Override
                    public void onError(Throwable e) {
                    }


                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上报热榜中应用的曝光数据
     */
    public final void reportHotView(List<Object> displayList, int vsi, boolean isLocal) {
        // Builds one entry per RecommendInfo and sends them together as a single show event; other
        // items such as ads are skipped, and nothing is sent when no entry remains.
        if (CollectionUtils2.isEmpty2(displayList)) {
            return;
        }

        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>(16);
        List<Map<String, String>> hotLists = new ArrayList<>();
        reportMap.put("page_name", "page_home");
        reportMap.put("action_type", "show");

        for (int i = 0; i < displayList.size(); i++) {
            LinkedHashMap<String, String> hotListItem = new LinkedHashMap<>(16);
            Object item = displayList.get(i);
            RecommendInfo appBean = item instanceof RecommendInfo ? ((RecommendInfo) item) : null;

            if (appBean != null) {
                hotListItem.put("module_type", "hot_list");
                hotListItem.put("type", TabUtils.getTabType(tabId, hotSearchTab));
                // pos is the view's current count, so every entry in one report gets the same
                // value.
                hotListItem.put("pos",
                        String.valueOf(view.getCount()));
                // Local reports omit sub. Otherwise sub is a 1-based rank, offset when vsi exceeds
                // the list size: vsi 14 with 7 items gives 8 for the first item.
                if (!isLocal) {
                    int sub = vsi <= displayList.size() ? (i + 1)
                            : vsi - displayList.size() + (i + 1);
                    hotListItem.put("sub", String.valueOf(sub));
                }
                hotListItem.put("text", appBean.getName());
                hotListItem.put("recalltype",
                        ActionInfoUtils.getRecallType(appBean));
                String packageName = appBean.getPackageName();
                // 应用包名
                hotListItem.put("target_id",
                        StringUtils.isNullOrBlankText(packageName) ? "" : packageName);
                // 板式
                hotListItem.put("style", "3");
                // tab名称
                hotListItem.put("tab_type", "top");

                String finalPackageName = StringUtils.isNullOrBlankText(packageName) ? "" : packageName;
                hotListItem.put("cid", finalPackageName);
                String source = appBean.getSource();
                //非空字段
                String finalSource = StringUtils.isNullOrBlankText(source) ? "" : source;
                hotListItem.put("source", finalSource);

                hotLists.add(hotListItem);
            }
        }

        if (CollectionUtils2.isEmpty2(hotLists)) {
            Logger2.logVerbose(TAG, "reportHotVerticalForView hotLists is empty");
            return;
        }

        Optional<String> optionalJson = GsonUtil.toJsonOptional(hotLists);
        // Sends only when serialization produced a string; search_id is read at send time.
        if (optionalJson != null && optionalJson.isPresent()) {
            reportMap.put("search_id", SearchReporter.getInstance().getSearchId());
            //这里需要做JSON格式处理
            reportMap.put("content_list", optionalJson.get());
            SearchReporter.getInstance().reportEvent(
                    "action_module_view", reportMap);
        } else {
            Logger2.logErrorMessage(TAG, "reportHotVerticalForView optionalJson is empty");
        }
    }

    /**
     * Order matters: sourceCount, the cleared lists and the new sources must be set before
     * fillSources reads them. Returns the live displayItems list, which the next call clears.
     */
    public List<Object> replaceSources(List<RecommendInfo> sourceList) {
        sourceCount = sourceList.size();
        displayItems.clear();
        reportedPackages.clear();
        sources.clear();
        sources.addAll(sourceList);
        fillSources();
        return displayItems;
    }

    public final void reportHotViewAsync(List<Object> data, int vsi) {
        // Copied because displayItems can be cleared by the next replace; the copy is reported and
        // recorded as displayed on an IO pool thread.
        List<Object> snapshot = new ArrayList<>(data);
        ThreadPoolManager.getInstance().submitIoTask(
                () -> {
                    reportHotView(snapshot, vsi, false);
                    HotAppLocalCache.recordDisplayedItems(snapshot);
                });
    }

    /**
     * Adds the app from SeadHubManager2 as the next item. Returns false, leaving both lists
     * untouched, when there is no app, it can't be converted, or its package is empty, filtered,
     * already used or hidden.
     */
    public final boolean tryAddInstalledApp() {
        AppInfo appInfo = SeadHubManager2.getInstance().loadAppInfo(1);
        if (appInfo == null) {
            return false;
        }

        RecommendInfo resolvedInfo = HotAppManager.toRecommendInfo(appInfo);
        if (resolvedInfo == null) {
            return false;
        }

        String packageName = resolvedInfo.getPackageName();
        if (TextUtils.isEmpty(packageName) || PackageUtil.isFilteredPackage(packageName)
                || reportedPackages.contains(packageName)) {
            return false;
        }
        if (HotAppManager.isHiddenPackage(packageName)) {
            return false;
        }
        reportedPackages.add(packageName);
        displayItems.add(resolvedInfo);
        return true;
    }

    /**
     * 返回第一个包名未展示过的内容
     */
    public final RecommendInfo nextUnusedSource() {
        // Scans from slot 0 on each call, skips empty package names, and marks the found package
        // used so repeated calls return different apps; null once all are used.
        for (int i = 0; i < sourceCount; i++) {
            RecommendInfo info = getSourceAt(i);
            String packageName = info == null ? null : info.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            if (!reportedPackages.contains(packageName)) {
                reportedPackages.add(packageName);
                return info;
            }
        }
        return null;
    }

    /**
     * 加载tab数据
     */
    public final void loadData() {
        // Without parsed tab data nothing is shown, and loaded stays false so the next setTabData
        // retries.
        if (hotSearchTab == null) {
            return;
        }

        HotAppDataFactory factory = HotAppDataFactory.getInstance();
        factory.refreshRule();

        final boolean hasMore;
        List<Object> apps;
        // Factory path: hasMore is read before the load, which blocks the calling thread until the
        // factory emits; the result is reported as local, without sub.
        if (HotAppManager.hasNewHotAppData(HotAppManager.isNewHotAppInterface())) {
            hasMore = factory.isDataLoaded();
            apps = factory.loadData(true, false, "normal").blockingFirst();
            reportHotView(apps, 0, true);
        } else {
            visibleApps.clear();
            topApps = hotSearchTab.getTopAppList();

            if (topApps == null) {
                Logger2.logErrorMessage(TAG, "loadData failed, mHotApps is null");
                return;
            }

            int dataSize = topApps.size();
            int startPosition = TabUtils.getStartPosition();

            // 7 or more apps resume paging from the saved start, wrapping when it is past the end;
            // fewer apps are all shown and dataSize is saved.
            if (dataSize >= 7) {
                if (startPosition >= dataSize) {
                    visibleApps = new CopyOnWriteArrayList<>(topApps.subList(0, 7));
                    TabUtils.saveStartPosition(7);
                } else {
                    visibleApps = getAppPage(startPosition, dataSize);
                }
            } else {
                visibleApps = new CopyOnWriteArrayList<>(topApps.subList(0, dataSize));
                TabUtils.saveStartPosition(dataSize);
            }

            // Refresh is enabled only when there are more apps than one page.
            hasMore = dataSize > 7;

            apps = replaceSources(visibleApps);
        }

        view.setEnabled(hasMore);
        view.setItems(apps);
        // Set only after the view has its items; the early returns above leave it false.
        loaded = true;
    }

    public void onRefresh() {
        // Moves to the next page before reporting the refresh click.
        reloadList();
        /*
         * 上报: 用户点击榜单刷新。
         */
        reportRefreshClick(tabId);
    }

    /**
     * Like loadData, but reuses topApps or the factory cache instead of the tab data, and leaves
     * the refresh button and loaded flag alone.
     */
    public final void reloadList() {
        List<Object> dataList;

        if (HotAppManager.hasNewHotAppData(HotAppManager.isNewHotAppInterface())) {
            HotAppDataFactory factory = HotAppDataFactory.getInstance();
            factory.refreshRule();
            dataList = factory.getCachedData();
            reportHotView(dataList, 0, true);
        } else {
            // No top apps still updates the view, with an empty list.
            if (CollectionUtils2.isEmpty2(topApps)) {
                dataList = Collections.emptyList();
            } else {
                int dataSize = topApps.size();
                int startPosition = TabUtils.getStartPosition();

                // Fewer than 7 apps queue a delayed exposure report before the list is rebuilt.
                if (dataSize < 7) {
                    reportHotViewDelayed(Collections.singletonList(topApps), startPosition);
                }

                List<RecommendInfo> rollApps;
                // Same paging rules as loadData.
                if (dataSize >= 7) {
                    if (startPosition >= dataSize) {
                        rollApps = new CopyOnWriteArrayList<>(
                                topApps.subList(0, 7));
                        TabUtils.saveStartPosition(7);
                    } else {
                        rollApps = getAppPage(startPosition, dataSize);
                    }
                } else {
                    rollApps = new CopyOnWriteArrayList<>(topApps.subList(0, dataSize));
                    TabUtils.saveStartPosition(dataSize);
                }

                dataList = replaceSources(rollApps);
            }
        }

        view.setItems(dataList);
    }

    public void reportExposure() {
        if ((hotSearchTab) == null) {
            Logger2.logInfo(TAG, "reportItemExposure error");
        }
    }

    public void reportClose() {
        ReporterManager.getInstance().reportTabClose(tabId);
    }

    /**
     * 按来源类型填充展示列表，无法使用的来源以未展示过的内容补位
     */
    public final void fillSources() {
        HwSearchApp app = HwSearchApp.getInstance();

        // Without the application instance nothing is filled, so displayItems stays empty after
        // replaceSources.
        if (app == null) {
            return;
        }

        int vsi = TabUtils.getStartPosition();

        // The saved start was already advanced by paging, so the first page saves 7 and gets slot
        // rules, while later pages save 14 or more and are shown as they are.
        if (vsi > 7) {
            displayItems.addAll(sources);
        } else {
            for (int i = 0; i < sourceCount; i++) {
                // Each slot i may have a configured source; without one, the slot takes the next
                // unused source app.
                HotSearchAppSource appSource = HotAppLocalCache.getAppSource(i);

                if (appSource == null) {
                    displayItems.add(nextUnusedSource());
                    continue;
                }

                String type = appSource.getType();

                // sead slots prefer the app from tryAddInstalledApp and fall back to an unused
                // source.
                if ("sead".equals(type)) {
                    if (tryAddInstalledApp()) {
                        continue;
                    }
                    displayItems.add(nextUnusedSource());
                    continue;
                }

                if ("ag".equals(type)) {
                    displayItems.add(nextUnusedSource());
                    continue;
                }

                // Other types may carry a native ad, looked up with the packages used so far.
                INativeAd nativeAd = HotAppLocalCache.getNativeAd(i, reportedPackages);
                RecommendInfo resolvedInfo;
                com.huawei.openalliance.ad.inter.data.AppInfo adAppInfo =
                        nativeAd == null ? null : nativeAd.getAppInfo();

                String adAppPackageName = adAppInfo == null ? null : adAppInfo.getPackageName();

                String appSourcePackageName = appSource.getPackageName();
                if ((PackageUtil.isFilteredPackage(adAppPackageName)
                        || PackageUtil.isFilteredPackage(appSourcePackageName))
                        && !TextUtils.equals(appSource.getShowAppSource(),
                        "show")) {
                    // 包名被过滤且未要求展示来源时，取下一个未展示的内容
                    displayItems.add(nextUnusedSource());
                    continue;
                }

                // 广告应用的包名未展示过时，展示广告
                if (!TextUtils.isEmpty(adAppPackageName) && !reportedPackages.contains(adAppPackageName)) {
                    reportedPackages.add(adAppPackageName);
                    displayItems.add(nativeAd);
                    continue;
                }

                // pps类型或包名已展示过时，取下一个未展示的内容
                if ("pps".equals(type) || reportedPackages.contains(appSourcePackageName)) {
                    displayItems.add(nextUnusedSource());
                    continue;
                }

                // Marks the configured package used, including when its info below comes from the
                // source fallback.
                if (!TextUtils.isEmpty(appSourcePackageName) && !reportedPackages.contains(appSourcePackageName)) {
                    reportedPackages.add(appSourcePackageName);
                }

                // apk slots try to build info from the package name, tagged with the type;
                // otherwise, and for other types, the info comes from the source config.
                if ("apk".equals(type)) {
                    resolvedInfo = RecommendInfoProvider.fromPackageName(
                            appSourcePackageName);
                    if (resolvedInfo != null) {
                        resolvedInfo.setSource(type);
                        displayItems.add(resolvedInfo);
                        continue;
                    } else {
                        resolvedInfo = HotAppManager.sourceToRecommendInfo(appSource);
                    }
                } else {
                    resolvedInfo = HotAppManager.sourceToRecommendInfo(appSource);
                }

                displayItems.add(resolvedInfo);
            }
        }

        // Reports exposure of the filled list with vsi as the rank offset, for both branches
        // above.
        reportHotViewAsync(displayItems, vsi);
    }
}
