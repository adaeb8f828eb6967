package unnamed;

/**
 * Where a guess-search word list came from; the source is reported as the query source provider.
 */
public enum SuggestionSource {
    HOT_WORD("hotword"),
    DOC2_QUERY("doc2query");

    private final String source;

    SuggestionSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
