package unnamed;

/**
 * Receives a submitted search query and each change to the current query text.
 */
public interface SearchCallback {
    void onQuerySubmitted(String query);
    void onQueryChanged(String currentQuery);
}
