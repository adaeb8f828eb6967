/*
 * Reads the keyword from whichever managed object the holder uses: hwObject when
 * FeatureFlags.enabled is set, otherwise odmfObject. Returns an empty string when that object is
 * not the matching SearchHistory type, including when it is null.
 */
package unnamed;

import com.hihonor.nb.model.search.SearchHistory;
import com.hihonor.odmf.core.AManagedObject;

public class SearchHistoryItem extends ManagedObjectHolder {

    public String getKeyword() {
        if (FeatureFlags.enabled) {
            AManagedObject item = hwObject;
            if (item instanceof SearchHistory) {
                return ((SearchHistory) item).getKeyword();
            }
        } else {
            com.huawei.odmf.core.AManagedObject item = odmfObject;
            if (item instanceof com.huawei.nb.model.search.SearchHistory) {
                return ((com.huawei.nb.model.search.SearchHistory) item).getKeyword();
            }
        }

        return "";
    }
}
