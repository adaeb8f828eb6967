package unnamed;

import com.huawei.search.model.SearchWord;

/**
 * SearchWordCallback. Interface callback for word selection or click operations.
 *
 */
public interface SearchWordCallback {
    /**
     * Called when a word is selected.
     *
     * @param word {@link SearchWord} the word selected.
     */
    default void onWordSelected(SearchWord word) {
    }

    /**
     * Notify a word has been clicked.
     *
     * @param word {@link SearchWord} to use on the click operation.
     * @param action the click action.
     */
    void onWordClick(SearchWord word, int action);

    /**
     * Notify the user has changed the search query to search for.
     *
     * @param query {@link String} the current query,
     */
    void onQueryChanged(String query);

    /**
     * Notification for when shown.
     */
    void onShow();

    /**
     * Notification for when hidden.
     */
    void onHide();

    /**
     * Invoked when a reset is required.
     */
    default void onReset() {
    }
}
