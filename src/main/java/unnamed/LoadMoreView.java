package unnamed;

import android.view.View;

/**
 * A list that shows a footer while it loads more items and asks its listener for them.
 */
public interface LoadMoreView {
    View getFootView();

    View getLoadFooterView();

    int getItemCount();

    void setDataIsEmpty(boolean isEmpty);

    void setFootView(View footView);

    void setLoadingListener(LoadMoreListener listener);

    void showLoading();

    void finishLoadMore();

    void clearLoadMoreListener();

    /** Asked for the next page when the list is scrolled to its end. */
    interface LoadMoreListener {
        void onLoadMore();
    }
}
