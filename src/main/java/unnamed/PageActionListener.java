package unnamed;

/**
 * Told by PullLayout as a pull goes through its states: pull down, refresh (or its cancel), pull up,
 * load more (or its cancel). A page overrides the steps it acts on.
 */
public interface PageActionListener {
    default void onPullDownStart() {
    }

    /** The pull has gone far enough that releasing it refreshes. */
    default void onReleaseToRefresh() {
    }

    default void onRefresh() {
    }

    default void onRefreshCancel() {
    }

    default void onPullUpStart() {
    }

    default void onLoadMore() {
    }

    default void onLoadMoreCancel() {
    }
}
