package unnamed;

import java.util.List;

/**
 * The search scope settings page as its presenter drives it.
 */
public interface SearchScopeView extends BaseView {
    void refreshAdapter();

    void setAllChecked(boolean checked);

    void setHagSearchState(boolean visible, boolean checked);

    void setScopeItems(List<RowItem> items);

    /** Asks again for the storage permission a gallery scope needs. */
    void onRetry();
}
