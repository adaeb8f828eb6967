package unnamed;

/**
 * Kinds of doc words asked of the server; the type string names the result list it fills.
 */
public enum DocWordType {
    RELATED_SEARCH("relatedSearch"),
    YOU_MAY_WANT("guessSearch");

    private final String type;

    DocWordType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
