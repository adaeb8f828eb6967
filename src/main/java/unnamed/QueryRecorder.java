package unnamed;

/**
 * The query being typed on the home page: the text saved on each change and the last one kept.
 */
public class QueryRecorder {
    private static volatile String query;

    private static volatile String lastQuery;

    public static void saveQuery(String text) {
        query = text;
    }

    public static void updateLastQuery(String text) {
        lastQuery = text;
    }
}
