/*
 * Declares a view that holds key-value params, reports them by key, refreshes and is disposed.
 */
package unnamed;

public interface EventReporter extends BaseView {
    void dispose();

    void setParam(String key, Object value);

    void removeParam(String key);

    void reportParam(String key);

    void refresh();
}
