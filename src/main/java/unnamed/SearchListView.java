/*
 * View contract for a list: item count, enabled state and replacement of its items.
 */
package unnamed;

import java.util.List;

public interface SearchListView extends BaseView {
    int getCount();

    void setEnabled(boolean enabled);

    void setItems(List<Object> resultList);
}
