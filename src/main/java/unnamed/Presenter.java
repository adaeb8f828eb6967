/*
 * Presenter contract that ties a BaseView subtype to attach and detach calls.
 */
package unnamed;

public interface Presenter<V extends BaseView> {
    void detach() ;
    void attachView(V baseView);
}
