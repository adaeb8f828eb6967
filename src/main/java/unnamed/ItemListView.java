package unnamed;

import java.util.List;

/**
 * list 视图
 */
public interface ItemListView {
    /**
     * Contract for a view that shows a list of HotWordEntry items.
     */
    List<HotWordEntry> getItems();

    void setItems(List<HotWordEntry> items);

    boolean isListVisible();
}
