/*
 * RecyclerView that pages in more data. It wraps the caller's adapter in WrapperAdapter, which
 * appends one footer item while hasMore is true. When scrolling stops at the last item, it sets
 * isLoading, switches the footer to loading and calls the LoadMoreListener. The caller ends each
 * round with finishLoadMore, showLoadFailed or setDataIsEmpty, each of which clears isLoading so a
 * later idle scroll can load again. The footer is a LoadMoreFooter unless setFootView replaces it,
 * in which case only its visibility is toggled.
 */
package com.huawei.search.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.view.FixedRecyclerView;

import java.util.List;

import unnamed.BaseCardBinder;
import unnamed.LoadMoreView;

public class LoadRecyclerView extends FixedRecyclerView implements LoadMoreView {

    /**
     * Reserved view type for the footer. An inner item whose view type is 10001 would be given a
     * FootViewHolder in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_FOOTER = 10001;

    /**
     * Wrapper around the caller's adapter. getAdapter hides it and returns the inner adapter
     * instead.
     */
    public WrapperAdapter adapter;

    /**
     * Set when a load is requested. It blocks further requests until showLoadComplete,
     * showLoadFailed or setDataIsEmpty clears it.
     */
    public boolean isLoading = false;

    public boolean isEmpty = false;

    /**
     * Decides both whether the wrapper adds a footer item and whether an idle scroll may trigger
     * loading. Nothing in this class assigns it after initialization.
     */
    public boolean hasMore = true;

    public LoadMoreView.LoadMoreListener loadingListener;

    public View footView;

    public LoadRecyclerView(Context context) {
        this(context, null);
        initFootView();
    }

    public LoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initFootView();
    }

    public LoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFootView();
    }

    @Override
    public View getFootView() {
        return footView;
    }

    @Override
    public View getLoadFooterView() {
        return footView instanceof LoadMoreFooter ? ((LoadMoreFooter) footView).getRefresh() : footView;
    }

    /**
     * Counts through the wrapper, so the footer item is included while hasMore is true: 10 inner
     * items give 11. A value of -1 means no adapter is set.
     */
    @Override
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        } else {
            return -1;
        }
    }

    public void removeLoadingListener() {
        loadingListener = null;
    }

    @Override
    public void finishLoadMore() {
        showLoadComplete();
    }

    @Override
    public void clearLoadMoreListener() {
        removeLoadingListener();
    }

    /**
     * A null adapter clears the list. Otherwise the wrapper is installed first. Then the observer
     * is attached to the inner adapter and fired once, so the list reflects current data.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is detached from the previous inner adapter first, so that adapter's later
        // changes no longer reach the new wrapper.
        if (this.adapter != null && this.adapter.getInnerAdapter() != null) {
            this.adapter.getInnerAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(this.adapter);
        if (adapter != null) {
            // Registered on the caller's adapter directly. The wrapper's register method forwards
            // to the inner adapter anyway.
            adapter.registerAdapterDataObserver(dataObserver);
        }
        dataObserver.onChanged();
    }

    @Override
    public void setDataIsEmpty(boolean isEmpty) {
        // Ends a round by clearing isLoading. It then shows the no-more state (2) when isEmpty is
        // true, or the done state (1, footer hidden) otherwise. A custom footer is hidden in
        // either case.
        removeView(getFootView());
        isLoading = false;
        this.isEmpty = isEmpty;

        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(this.isEmpty ? 2
                    : 1);
        } else {
            footView.setVisibility(GONE);
        }
    }

    @Override
    public void setFootView(View footView) {
        this.footView = footView;
    }

    @Override
    public void setLoadingListener(LoadMoreView.LoadMoreListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter != null) {
            return adapter.getInnerAdapter();
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // All four conditions must hold: scrolling has stopped, a listener exists, no load is
        // pending, and more data is expected.
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && !isLoading && hasMore) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one last-visible position per span, and the largest is
                // used, so spans reporting {7, 9} give 9.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMaxPosition(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }
            
            // The layout manager's count includes the footer item. With 10 data items plus the
            // footer the count is 11, so loading starts only once position 10, the footer row, is
            // visible.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                // Set before the callback, so scroll events raised while the listener runs cannot
                // start a second load.
                isLoading = true;
                if (footView instanceof LoadMoreFooter) {
                    ((LoadMoreFooter) footView).setState(0);
                } else {
                    footView.setVisibility(VISIBLE);
                }
                loadingListener.onLoadMore();
            }
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // The footer spans the whole grid row and every other item takes one span. This replaces
        // any span lookup set on the manager before. With no adapter yet,
        // WrapperAdapter.onAttachedToRecyclerView installs the same rule later.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.isFooterPosition(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Clears isLoading and hides the footer. State 1 hides a LoadMoreFooter entirely.
     */
    public void showLoadComplete() {
        isLoading = false;

        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(1);
        } else {
            footView.setVisibility(GONE);
        }
    }

    /**
     * Clears isLoading and shows the refresh layout (state 3). Because isLoading is false again, a
     * later idle scroll at the end can also request a new load.
     */
    public void showLoadFailed() {
        removeView(getFootView());
        isLoading = false;

        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(3);
        } else {
            footView.setVisibility(GONE);
        }
    }

    @Override
    public void showLoading() {
        // Unlike the scroll path, this only shows the loading footer. It neither sets isLoading
        // nor calls the listener.
        removeView(getFootView());

        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(0);
        } else {
            footView.setVisibility(VISIBLE);
        }
    }


    /**
     * Each call creates a fresh footer, so a footer passed to setFootView must be set after
     * construction.
     */
    public final void initFootView() {
        footView = new LoadMoreFooter(getContext());
        footView.setVisibility(GONE);
        footView.setTag("footerTag");
    }

    /**
     * Returns -1 for a null or empty array, which is below any valid index. For example, {3, 8, 5}
     * gives 8.
     */
    public final int findMaxPosition(int[] into) {
        if (into == null || into.length == 0) {
            return -1;
        }
        int maxPosition = into[0];
        for (int anInto : into) {
            if (anInto > maxPosition) {
                maxPosition = anInto;
            }
        }
        return maxPosition;
    }

    /**
     * Adds one trailing footer item while hasMore is true. Every other position maps one-to-one
     * onto the inner adapter, so no index shifting is needed.
     */
    public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public RecyclerView.Adapter innerAdapter;

        public WrapperAdapter(RecyclerView.Adapter innerAdapter) {
            this.innerAdapter = innerAdapter;
        }

        public boolean isFooterPosition(int position) {
            // The footer is the last position, and only while load-more is enabled. For example, 5
            // inner items with hasMore give 6 items, and position 5 is the footer.
            return isLoadMoreEnabled(LoadRecyclerView.this) && position == getItemCount() - 1;
        }

        public RecyclerView.Adapter getInnerAdapter() {
            return innerAdapter;
        }

        @Override
        public int getItemCount() {
            // With no inner adapter, the list is just the footer (1) or empty (0).
            return isLoadMoreEnabled(LoadRecyclerView.this) ? (innerAdapter != null ? innerAdapter.getItemCount() + 1 : 1)
                    : (innerAdapter != null ? innerAdapter.getItemCount() : 0);
        }

        @Override
        public long getItemId(int position) {
            // The footer position lies past the inner count, so it gets id -1 without indexing the
            // inner adapter out of range.
            return innerAdapter != null && position < innerAdapter.getItemCount()
                    ? innerAdapter.getItemId(position) : -1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooterPosition(position)) {
                return VIEW_TYPE_FOOTER;
            }
            return innerAdapter != null && position < innerAdapter.getItemCount()
                    ? innerAdapter.getItemViewType(position) : 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
                // Same full-row rule as setLayoutManager, installed when the wrapper attaches, so
                // it holds whichever order the adapter and the grid manager are set in.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFooterPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
            // setAdapter wraps only non-null adapters, so innerAdapter is non-null in this and the
            // other forwarding callbacks.
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer position falls outside the inner range and is left unbound.
            if (innerAdapter != null && position < innerAdapter.getItemCount()) {
                innerAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (innerAdapter != null && position < innerAdapter.getItemCount()) {
                // Empty payloads mean a full rebind, so the two-argument form is used.
                if (payloads.isEmpty()) {
                    innerAdapter.onBindViewHolder(holder, position);
                } else {
                    innerAdapter.onBindViewHolder(holder, position, payloads);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FOOTER) {
                // The footer holder wraps the shared footView rather than a view inflated into
                // parent.
                return new FootViewHolder(getFootViewOf(LoadRecyclerView.this));
            } else {
                return innerAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return innerAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is made full-span when it attaches, because span size
            // lookups apply only to GridLayoutManager.
            if (layoutParams != null
                    && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                    && isFooterPosition(holder.getLayoutPosition())) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                p.setFullSpan(true);
            }
            innerAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            innerAdapter.onViewRecycled(holder);
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            // RecyclerView registers its own observer through this method when the wrapper is set,
            // so that observer ends up listening to the inner adapter directly.
            innerAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }

        /**
         * bind does nothing, because the footer's content is driven by setState calls rather than
         * by binding.
         */
        public class FootViewHolder extends BaseCardBinder {
            public FootViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(Object object, int position) {

            }
        }
    }

    public static boolean isLoadMoreEnabled(LoadRecyclerView lrv) {
        return lrv.hasMore;
    }

    public static WrapperAdapter getWrapperAdapter(LoadRecyclerView lrv) {
        return lrv.adapter;
    }

    public static View getFootViewOf(LoadRecyclerView lrv) {
        return lrv.footView;
    }

    /**
     * Forwards data changes of the inner adapter to the wrapper adapter
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // Only onChanged checks for a missing wrapper, since setAdapter fires it even after a
            // null adapter has cleared the wrapper.
            if (LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this) != null) {
                LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this).notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this).notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this).notifyItemRangeChanged(positionStart, itemCount,
                    payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this).notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this).notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            LoadRecyclerView.getWrapperAdapter(LoadRecyclerView.this).notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * A single observer instance is reused across adapter swaps, which lets setAdapter unregister
     * it from the old inner adapter.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new DataObserver();
}
