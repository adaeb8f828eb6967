package unnamed;

import java.util.List;

/**
 * list 视图
 */
public interface ItemListView {
    /**
     * Contract for a view that shows a list of hot word items.
     */
    List<HotWordItem3> getItems();

    void setItems(List<HotWordItem3> items);

    boolean isVisible2();
}
