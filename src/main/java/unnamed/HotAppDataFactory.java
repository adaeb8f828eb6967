/*
 * Creates one shared object on first use. It picks one of two hot-app data managers by whether new
 * hot-app data is available, then serves as the entry point for loading, caching and reporting
 * that data. loadData wraps the manager's load in an Observable step that runs under the class
 * lock. preloadData subscribes to that load and stores the result, and consumeHotData hands that
 * result out once. refreshRule swaps the manager when the rule flips, and the reporting helpers
 * turn the manager's counters into JSON parameters.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.huawei.search.model.server.SlotProperties;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.core.Observable;

/**
 * hot app
 */
public class HotAppDataFactory {
    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built object.
     */
    public static volatile HotAppDataFactory instance;

    public BaseHotAppManager dataManager;

    /**
     * Filled by preloadData's subscriber; hotDataReady marks whether it may still be handed out.
     */
    public List<Object> hotData;

    public boolean hotDataReady = false;

    public int dataIndex;

    /**
     * Decides which manager is in use and is reported as 1 or 0; refreshRule may change it.
     */
    public boolean showNewRule;

    public HotAppDataFactory() {
        showNewRule = HotAppManager.hasNewHotAppData(HotAppManager.isNewHotAppInterface());
        dataManager = showNewRule ? new HotAppDataManager() : new HotAppOldDataManager();
    }

    public static HotAppDataFactory getInstance() {
        if (null == instance) {
            synchronized (HotAppDataFactory.class) {
                // Second check under the lock stops two threads that both saw null from building
                // two instances.
                if (null == instance) {
                    instance = new HotAppDataFactory();
                }
            }
        }
        return instance;
    }

    /**
     *
     * return text of the slot
     *
     * @param slot slot id
     * @return the text of slot id.
     */
    public String getSlotText(int slot) {
        if (dataManager == null) {
            return "";
        }
        return dataManager.getSlotTitle(slot);
    }

    /**
     * Nothing loads until subscription; with no scheduler applied here, the map step runs on the
     * subscribing thread.
     */
    public Observable<List<Object>> loadData(boolean shouldRefresh, boolean cacheOnly, final String sceneToRefresh) {
        if (dataManager == null) {
            HiSearchLog.logErrorMessage("HotAppDataFactory", "loadData shouldRefresh mHotAppBaseDataManager is null");
            return Observable.just(Collections.<Object>emptyList());
        }
        HiSearchLog.logInfo("HotAppDataFactory", "loadData start " + shouldRefresh);
        return Observable.just(shouldRefresh).map(refresh -> {
            synchronized (HotAppDataFactory.class) {
                // Set inside the lock because the manager is shared; otherwise two loads with
                // different flags could interleave and read each other's setting.
                dataManager.cacheOnly = cacheOnly;
                List<Object> result;
                List<Object> appList = dataManager.loadItems(refresh, sceneToRefresh);
                // An empty result becomes the immutable empty list; otherwise it is copied into a
                // new ArrayList, so later changes to the manager's list do not reach subscribers.
                if (CollectionUtils2.isEmpty2(appList)) {
                    result = Collections.emptyList();
                } else {
                    result = new ArrayList<>(appList);
                }
                HiSearchLog.logInfo("HotAppDataFactory", "loadData end. size = " + result.size());
                return result;
            }
        });
    }

    public void reset() {
        hotData = null;
        hotDataReady = false;
    }

    /**
     * add item to hot app data list
     *
     * @param hotApp hot app item
     */
    public void addItem(Object hotApp) {
        if (dataManager == null) {
            return;
        }
        dataManager.onItemsChanged(hotApp);
    }

    /**
     * put extra info into map
     *
     * @param baseParas extra base Param
     */
    public void putExtraInfo(LinkedHashMap<String, String> baseParas) {
        if (dataManager == null) {
            return;
        }
        // Three JSON payloads from the manager plus the rule flag, added in this order to the
        // caller's ordered map.
        baseParas.put("ppsinfo", JSON.toJSONString(dataManager.getReportCounts()));
        baseParas.put("aginfo", JSON.toJSONString(dataManager.getReportParams()));
        baseParas.put("gepinfo", JSON.toJSONString(dataManager.getExtraParams()));
        baseParas.put("show_new_rule", String.valueOf(showNewRule ? 1 : 0));
    }

    /** Base parameters of the hot-app list, as JSON, sent with clicks. */
    public String getCommonExtra() {
        LinkedHashMap<String, String> extra = new LinkedHashMap<>();
        putExtraInfo(extra);
        return JSON.toJSONString(extra);
    }

    /** Slot name of a position, sent with events on that position. */
    public String getPositionExtra(int position) {
        return getSlotText(position);
    }

    public String getReportTag(int position) {
        return getPositionExtra(position);
    }

    /** 1 when the list follows the new hot-app rule, else 0. */
    public int getSearchMode() {
        return showNewRule ? 1 : 0;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    /**
     * returns the preloaded hot app data once
     *
     * @return hot app data list
     */
    public List<Object> consumeHotData() {
        // One-shot: the flag is cleared, so a second call returns an empty list until the next
        // preload finishes, even though hotData is kept.
        synchronized (HotAppDataFactory.class) {
            if (hotDataReady && hotData != null) {
                hotDataReady = false;
                HiSearchLog.logInfo("HotAppDataFactory", "loadData, cold start hot data is ready");
                return hotData;
            }
            return Collections.emptyList();
        }
    }


    public Object getDataExtra() {
        if (dataManager == null) {
            return null;
        }
        return dataManager.getCurrentItem();
    }

    public List<Object> getDataList() {
        return dataManager.getAllItems();
    }

    public Map<Integer, SlotProperties> getSlotProperties() {
        if (dataManager == null) {
            return null;
        }
        return dataManager.getSlotProperties();
    }

    public boolean isShowNewRule() {
        return showNewRule;
    }

    /**
     * The read shares the lock with loads, so it never sees a list while a load under the lock is
     * changing it.
     */
    public List<Object> getCachedData() {
        if (dataManager == null) {
            return Collections.emptyList();
        }
        synchronized (HotAppDataFactory.class) {
            return dataManager.getItems();
        }
    }

    /**
     * preloadData
     */
    public void preloadData() {
        HiSearchLog.logInfo("HotAppDataFactory", "preloadData start");
        // Cleared first so consumeHotData cannot hand out the previous result while the new load
        // runs.
        hotDataReady = false;
        ReporterManager.getInstance().reportHotAppRule(HotAppDataFactory.getInstance().isShowNewRule(), "preload");
        synchronized (HotAppDataFactory.class) {
            HotAppLocalCache.onRuleChanged(showNewRule);
            // Java monitors are reentrant, so the synchronized block inside loadData's map step
            // does not deadlock if the load runs within this call.
            loadData(true, UiUtil.canShowRecentApps(), "preload").subscribe(hotApps -> {
                hotData = hotApps;
                hotDataReady = true;
            }, throwable -> HiSearchLog.logErrorMessage("HotAppDataFactory", "preloadData error"));
        }
    }

    public boolean isDataLoaded() {
        return dataManager.hasData();
    }

    /**
     *  hot app refresh rule
     */
    public void refreshRule() {
        boolean newRule = HotAppManager.hasNewHotAppData(HotAppManager.isNewHotAppInterface());
        // The manager is replaced only when the rule actually changes; data already preloaded into
        // hotData is left as it is.
        if (showNewRule != newRule) {
            showNewRule = newRule;
            dataManager = (showNewRule ? new HotAppDataManager() : new HotAppOldDataManager());
        }
    }
}
