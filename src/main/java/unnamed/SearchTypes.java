package unnamed;

/**
 * How a local search result was recalled and matched (FileSuggestion keeps both). No code here
 * sets or compares a value, so no constant is declared.
 */
public final class SearchTypes {
    private SearchTypes() {
    }

    public enum RecallType {
    }

    public enum MatchType {
    }
}
