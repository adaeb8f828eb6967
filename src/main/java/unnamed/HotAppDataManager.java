/*
 * Builds the hot-app list from scene data. fill walks every data source, keeping its ag and ad
 * apps when they are present, not hidden and not installed. loadItems chooses where the list comes
 * from. In cache-only mode it reads the list saved under CACHE_UID. Otherwise it rebuilds from the
 * current scene and saves under that key, so a later cache-only load shows the same apps.
 * onItemsChanged rebuilds without saving. All paths share mItems, and loads return it through
 * getExpandOrFoldList.
 */
package unnamed;

import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.SceneData;
import com.huawei.search.model.server.SlotProperties;
import com.huawei.search.model.server.SuggestedDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Hot apps under the new rule: the ag and ad apps of the stored scene data, not installed and not
 * hidden. The shown list is cached, and a cache-only load reads that cache.
 */
public class HotAppDataManager extends BaseHotAppManager {
    private static final String CACHE_UID = "hotAppNewRule";

    @Override
    public List<Object> getAllItems() {
        return mItems;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return Collections.emptyMap();
    }

    @Override
    public Map<Integer, SlotProperties> getSlotProperties() {
        return HotAppManager.parseSlotProperties(true);
    }

    @Override
    public boolean hasData() {
        return !mItems.isEmpty();
    }

    @Override
    public Map<String, String> getReportParams() {
        return getReportCounts();
    }

    /** New scene data replaces the items at once. */
    @Override
    public void onItemsChanged(Object data) {
        // Any other data type is ignored, and the items stay as they were.
        if (data instanceof SceneData) {
            fill((SceneData) data);
        }
    }

    @Override
    public List<Object> loadItems(boolean refresh, String scene) {
        // Cache-only mode replaces the items with the saved list every time, even when items are
        // already loaded.
        if (cacheOnly) {
            mItems.clear();
            mItems.addAll(HotAppManager.loadHotAppShowObjects(CACHE_UID));
        } else if (refresh || mItems.isEmpty()) {
            fill(HotAppManager.getHotAppScene());
            // The copy handed to the save is a snapshot that does not follow later clears of
            // mItems.
            HotAppManager.saveHotAppObjects(new ArrayList<>(mItems), CACHE_UID);
        }
        return getExpandOrFoldList();
    }

    private void fill(SceneData sceneData) {
        // Clearing comes first, so null scene data or sources leave no items and hasData turns
        // false.
        mItems.clear();
        if (sceneData == null || sceneData.getDataSources() == null) {
            return;
        }
        for (List<SuggestedDataSource> sources : sceneData.getDataSources().values()) {
            for (SuggestedDataSource source : sources == null ? Collections.<SuggestedDataSource>emptyList() : sources) {
                if (source == null) {
                    continue;
                }
                // Each source adds up to two apps, ag first and then ad; a source with both yields
                // two entries in that order.
                for (RecommendInfo app : new RecommendInfo[] {source.getAppAg(), source.getAdAg()}) {
                    if (app != null && !HotAppManager.isHiddenPackage(app.getPackageName())
                            && !PackageUtil.isAppInstalled(app.getPackageName())) {
                        mItems.add(app);
                    }
                }
            }
        }
    }
}
