package unnamed;

import com.huawei.search.model.server.SlotProperties;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Hot apps under the old rule: the list saved from the hot-word response, without apps that are
 * already installed.
 */
public class HotAppOldDataManager extends BaseHotAppManager {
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
        return HotAppManager.parseSlotProperties(false);
    }

    @Override
    public boolean hasData() {
        return !mItems.isEmpty();
    }

    @Override
    public Map<String, String> getReportParams() {
        return Collections.emptyMap();
    }

    /** Reads the saved list again on refresh or while nothing is loaded; returns the shown part. */
    @Override
    public List<Object> loadItems(boolean refresh, String scene) {
        if (refresh || mItems.isEmpty()) {
            mItems.clear();
            mItems.addAll(HotAppManager.filterInstalled(HotAppManager.getHotApps()));
        }
        return getExpandOrFoldList();
    }
}
