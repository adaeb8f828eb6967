package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemListHolder {
    public List<CentralDirectoryHeader> items = new ArrayList<>();

    /**
     * create a setting object
     */
    public ItemListHolder() {
        new SettingConfig();
    }

    /**
     * get Items
     * @return  return Items
     */
    public List<CentralDirectoryHeader> getItems() {
        return items;
    }

    /**
     * set Items
     * @param items items param
     */
    public void setItems(List<CentralDirectoryHeader> items) {
        this.items = items;
    }
}
