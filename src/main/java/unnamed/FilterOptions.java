/*
 * Holds one FilterMode, fixed at construction and never changed; the nested enum defines the two
 * modes a caller can choose.
 */
package unnamed;

/**
 * How ZipFileCollector expands directories.
 */
public class FilterOptions {
    private final FilterMode filterMode;

    public FilterOptions(FilterMode filterMode) {
        this.filterMode = filterMode;
    }

    public FilterMode getFilterMode() {
        return filterMode;
    }

    public enum FilterMode {
        INCLUDE_ALL,
        INCLUDE_LINK_ONLY
    }
}
