package unnamed;

/**
 * What the host can ask of a search input box.
 */
public interface SearchInputCallback {
    void disableAccessibility();
}
