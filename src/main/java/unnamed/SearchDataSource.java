/*
 * Supplies search data by key through two lookups and reports events through a callback.
 */
package unnamed;

public interface SearchDataSource {
    SearchData getFirst(String key);

    SearchData getSecond(String key);

    void reportEvent(SearchDataCallback callback, String name, int type, String value, String extra);
}
