package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad items stored for one ad group.
 */
public class AdRecordEntity {
    public String groupId;

    public List<AdItem> items = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public List<AdItem> getItems() {
        return items;
    }
}
