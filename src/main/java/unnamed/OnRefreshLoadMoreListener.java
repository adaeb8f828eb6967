package unnamed;

/**
 * Told by a list when the user pulls to refresh and when it reaches its end.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
