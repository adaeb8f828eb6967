/*
 * Abstract base for a hot-app list. It holds the shown items, slot properties and slot names, and
 * subclasses supply loading, the full item list and the report parameters. getExpandOrFoldList
 * cuts the items to a row-based count with a minimum length, and getReportCounts tallies the ads
 * cached in AdCacheManager.
 */
package unnamed;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.SlotProperties;
import com.huawei.search.utils.UiUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseHotAppManager {
    /**
     * Copy-on-write, so iteration works on a snapshot and readers are not disturbed when the list
     * is replaced.
     */
    public List<Object> mItems = new CopyOnWriteArrayList();
    public boolean mJumpAway;
    public Map<Integer, SlotProperties> mSlotProperties = new HashMap();
    public boolean mSrvExpose;
    public Map<Integer, String> slotNames = new HashMap();
    /** Set before a load: read only the cached shown list, without rebuilding it. */
    public boolean cacheOnly;

    public abstract List<Object> getAllItems();

    public abstract Map<String, String> getExtraParams();

    public Object getCurrentItem() {
        return null;
    }

    public List<Object> getItems() {
        return this.mItems;
    }

    public String getSlotTitle(int i) {
        return "";
    }

    /**
     * Example: with 5 items per row and more-apps open, the count is 10. With 7 items it becomes
     * 7, which meets the threshold of 4 (3 in compact layout), so the first 7 items are returned.
     * With 2 items the result is empty unless the build is overseas or short lists are allowed.
     */
    public List<Object> getExpandOrFoldList() {
        if (CollectionUtils.isEmpty2(this.mItems)) {
            return Collections.emptyList();
        }
        int size = this.mItems.size();
        int count = UiUtil.getRowItemCount();
        if (HotAppManager.isHotAppsMoreOpen()) {
            count *= 2;
        }
        count = Math.min(size, count);
        // size is reused here as the minimum row length.
        size = UiUtil.isCompactLayout() ? 3 : 4;
        if ((count >= size || Utilities.isOverseas() || UiUtil.isShortListAllowed()) && count > 0) {
            return this.mItems.subList(0, count);
        }
        HiSearchLog.logErrorMessage("HotAppBaseDataManager", "getExpandOrFlodList list size < " + size);
        return Collections.emptyList();
    }

    public abstract Map<Integer, SlotProperties> getSlotProperties();

    public abstract boolean hasData();

    /**
     * r_num counts ads that have app info, v_num counts those HotAppLocalCache treats as exposed
     * under mSrvExpose, and i_num counts those whose package is installed. Null ads and ads
     * without app info are skipped. An empty cache yields "0" for all three.
     */
    public Map<String, String> getReportCounts() {
        int installedCount;
        int totalCount;
        Map<String, String> reportCounts = new HashMap<>();
        Map adMap = AdCacheManager.getInstance().getAllAds();
        boolean isEmpty = CollectionUtils.isEmpty(adMap);
        int visibleCount = 0;
        if (isEmpty) {
            installedCount = 0;
            totalCount = 0;
        } else {
            installedCount = 0;
            totalCount = 0;
            for (Object ads : adMap.values()) {
                // Each cache value is cast to a list of native ads.
                for (INativeAd iNativeAd : (List<INativeAd>) ads) {
                    if (iNativeAd != null) {
                        AppInfo appInfo = iNativeAd.getAppInfo();
                        if (appInfo == null) {
                            continue;
                        } else {
                            if (HotAppLocalCache.isExposed(iNativeAd, this.mSrvExpose)) {
                                visibleCount++;
                            }
                            totalCount++;
                            if (PackageUtil.isInstalled(appInfo.getPackageName())) {
                                installedCount++;
                                HiSearchLog.logVerbose("HotAppBaseDataManager", appInfo.getPackageName() + " is installed", new Object[0]);
                            }
                        }
                    }
                }
            }
        }
        reportCounts.put("r_num", String.valueOf(totalCount));
        reportCounts.put("v_num", String.valueOf(visibleCount));
        reportCounts.put("i_num", String.valueOf(installedCount));
        return reportCounts;
    }

    public void onItemsChanged(Object data) {
    }

    public abstract Map<String, String> getReportParams();

    public abstract List<Object> loadItems(boolean refresh, String scene);
}
