/*
 * Contract for toggling nested scrolling and stopping an active nested scroll.
 */
package unnamed;

public interface NestedScrollable {

    boolean isNestedScrollingEnabled();

    void setNestedScrollingEnabled(boolean enabled);

    void stopNestedScroll();
}
