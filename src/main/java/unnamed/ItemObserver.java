/*
 * Presenter contract bound to HotSearchView, adding no members.
 */
package unnamed;

public interface ItemObserver extends Presenter<HotSearchView> {
}
