/*
 * A RecyclerView that adds one footer row after the items of the adapter it is given, and asks a
 * listener for more data when a scroll stops with the end in view. setAdapter wraps the caller's
 * adapter in WrapperAdapter, which reports one extra position while loadMoreEnabled is true.
 * setAdapter also registers LoadMoreDataObserver on the caller's adapter, and that observer
 * repeats each change notice on the wrapper. onScrollStateChanged sets loading and shows the
 * footer before calling onLoadMore; the caller then ends the load with finishLoadMore,
 * setDataIsEmpty or showLoadError, and each of these clears loading so a later idle scroll can
 * trigger again. The footer is a LoadMoreFooter by default and is driven through numbered states;
 * a view given to setFootView is shown and hidden through its visibility instead.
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

import java.util.List;

import unnamed.BaseCardBinder;
import unnamed.LoadMoreView;

public class MoreLoadRecyclerView extends RecyclerView implements LoadMoreView {
    /**
     * Set by setAdapter, and null before any adapter is set or after setAdapter(null); getAdapter
     * returns the adapter held inside it, not the wrapper.
     */
    public WrapperAdapter adapter;
    /**
     * Data monitor
     */
    public final AdapterDataObserver dataObserver = new LoadMoreDataObserver();
    /**
     * loadMore bottom callback listener
     */
    public LoadMoreListener loadMoreListener;
    /**
     * Identification being loadMoring
     */
    public boolean loading = false;
    /**
     * Identify whether data is empty
     */
    public boolean dataIsEmpty = false;
    /**
     * loadMore bottom enable
     */
    public boolean loadMoreEnabled = true;
    /**
     * loadMore bottom view
     */
    public View footView;

    public MoreLoadRecyclerView(Context context) {
        this(context, null);
        initFootView();
    }

    public MoreLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initFootView();
    }

    public MoreLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Creates the default footer, which setFootView can later replace.
        initFootView();
    }

    /**
     * Ends a load that onScrollStateChanged started: clearing loading lets the next idle scroll at
     * the end call onLoadMore again; a LoadMoreFooter goes to state 1, and any other footer is
     * hidden.
     */
    public void finishLoadMore() {
        loading = false;
        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(1);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    public void clearLoadMoreListener() {
        loadMoreListener = null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns the caller's adapter, so a count read through it leaves out the footer row.
        if (adapter != null) {
            return adapter.getWrappedAdapter();
        }
        return null;
    }

    @Override
    public View getFootView() {
        return footView;
    }

    @Override
    public int getItemCount() {
        // Counts the wrapper's rows, which include the footer while load-more is enabled, e.g. 10
        // inner items give 11; -1 means no adapter is set.
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return -1;
    }

    @Override
    public View getLoadFooterView() {
        // For the default footer this returns the view from getRefresh; a custom footer is
        // returned as it is.
        return footView instanceof LoadMoreFooter ? ((LoadMoreFooter) footView).getRefresh() : footView;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is checked, so at most one trigger follows each scroll that comes to
        // rest; nothing happens while a load runs, with no listener, or with load-more disabled.
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && !loading && loadMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int lastVisibleItemPosition;
            // GridLayoutManager extends LinearLayoutManager, so this branch makes the same call as
            // the last one; the last branch requires any other manager to be a
            // LinearLayoutManager.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one last visible position per span, and the largest is
                // the furthest item shown, e.g. spans ending at 17 and 19 give 19.
                int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMaxValue(lastPositions);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The layout manager's count includes the footer: 20 inner items plus the footer give
            // 21, so loading starts once position 20, the footer, is visible.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                // Set before onLoadMore, so a listener that calls finishLoadMore inside onLoadMore
                // leaves loading cleared.
                loading = true;
                if (footView instanceof LoadMoreFooter) {
                    ((LoadMoreFooter) footView).setState(0);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering first stops an adapter that has been swapped out from still forwarding its
        // changes into the new wrapper.
        if (this.adapter != null && this.adapter.innerAdapter != null) {
            this.adapter.innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(this.adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs even for a null adapter, because onChanged checks for a missing wrapper itself.
        dataObserver.onChanged();
    }

    @Override
    public void setDataIsEmpty(boolean dataIsEmpty) {
        // Ends a load and records the empty flag: a LoadMoreFooter goes to state 2 when the data
        // is empty and to state 1 otherwise, and a custom footer is hidden in both cases;
        // loadMoreEnabled is left as it was.
        removeView(getFootView());
        loading = false;
        this.dataIsEmpty = dataIsEmpty;
        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(dataIsEmpty ? 2 : 1);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFootView(View footView) {
        // Only footer holders created after this call use the new view; holders that already exist
        // keep the old one.
        this.footView = footView;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // When the adapter is already set, a grid gets a span lookup here; when the layout manager
        // comes first, WrapperAdapter.onAttachedToRecyclerView installs the same lookup instead.
        if (adapter != null && (layout instanceof GridLayoutManager)) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layout);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // E.g. with 3 spans and 10 inner items, position 10 is the footer and takes
                    // all 3 spans, while every other position takes 1, replacing any lookup set
                    // earlier.
                    return adapter.isLoadMorePosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void setLoadingListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void showLoadError() {
        // Puts a LoadMoreFooter in state 3, or hides a custom footer; clearing loading lets the
        // next idle scroll at the end try again.
        removeView(getFootView());
        loading = false;
        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(3);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Shows the footer in state 0 without setting loading, so an idle scroll at the end can
        // still call onLoadMore.
        removeView(getFootView());
        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).setState(0);
        } else {
            footView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialize the foot view
     */
    public final void initFootView() {
        // The footer starts hidden; a load started from onScrollStateChanged, or showLoading,
        // makes it visible.
        footView = new LoadMoreFooter(getContext());
        footView.setVisibility(View.GONE);
        footView.setTag("footerTag");
    }

    /**
     * Find the maximum value
     *
     * Gets the position of the last item
     * @param lastPositions lastPositions index
     * @return the maximum value, or -1 if the array is null or empty
     */
    public final int findMaxValue(int[] lastPositions) {
        if (lastPositions == null || lastPositions.length == 0) {
            // -1 matches RecyclerView.NO_POSITION, the value for no visible item.
            return -1;
        }
        // E.g. {4, -1, 7} gives 7.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * These static accessors read fields of the given instance; the inner classes call them with
     * MoreLoadRecyclerView.this.
     */
    public static WrapperAdapter getWrapperAdapter(MoreLoadRecyclerView view) {
        return view.adapter;
    }

    public static boolean isLoadMoreEnabled(MoreLoadRecyclerView view) {
        return view.loadMoreEnabled;
    }

    public static View getFootViewOf(MoreLoadRecyclerView view) {
        return view.footView;
    }

    /**
     * Keeps the inner adapter's items at their own positions and, while load-more is enabled, adds
     * one footer row after them with view type 10001. Positions below the inner count are passed
     * on to the inner adapter, and the footer position is handled here. Lifecycle and observer
     * calls go straight to the inner adapter.
     */
    public class WrapperAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Inner adapter
         */
        public RecyclerView.Adapter innerAdapter;

        public WrapperAdapter(RecyclerView.Adapter adapter) {
            innerAdapter = adapter;
        }

        /**
         *@param position position
         *@return is suitable position
         */
        public boolean isLoadMorePosition(int position) {
            // While enabled, the footer is always the last position: 5 inner items give a count of
            // 6, so position 5 is the footer.
            return isLoadMoreEnabled(MoreLoadRecyclerView.this) && position == getItemCount() - 1;
        }

        public RecyclerView.Adapter getWrappedAdapter() {
            return innerAdapter;
        }

        @Override
        public int getItemCount() {
            if (isLoadMoreEnabled(MoreLoadRecyclerView.this)) {
                if (innerAdapter != null) {
                    // With no inner adapter but load-more enabled, the footer alone makes a count
                    // of 1.
                    return innerAdapter.getItemCount() + 1;
                }
                return 1;
            } else if (innerAdapter != null) {
                return innerAdapter.getItemCount();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            // The footer, and any position past the inner count, gets -1, which is
            // RecyclerView.NO_ID.
            if (innerAdapter != null && position < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(position);
            }
            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            // onCreateViewHolder checks for 10001 to build a FooterViewHolder around footView;
            // other positions use the inner adapter's types, and positions past its end use 0.
            if (isLoadMorePosition(position)) {
                return 10001;
            }
            if (innerAdapter != null && position < innerAdapter.getItemCount()) {
                return innerAdapter.getItemViewType(position);
            }
            return 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Makes the footer full width for a grid that was set before this adapter was
            // attached.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isLoadMorePosition(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
            // Runs after the lookup is set, so an inner adapter that sets its own lookup here
            // replaces it.
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer position is not passed to the inner adapter, so no bind happens for it.
            if (innerAdapter != null && position < innerAdapter.getItemCount()) {
                innerAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (innerAdapter != null && position < innerAdapter.getItemCount()) {
                // An empty payload list calls for a full bind, so the two-argument overload is
                // used.
                if (payloads.isEmpty()) {
                    innerAdapter.onBindViewHolder(holder, position);
                } else {
                    innerAdapter.onBindViewHolder(holder, position, payloads);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 10001) {
                // Every footer holder wraps the same footView instance.
                return new WrapperAdapter.FooterViewHolder(footView);
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return innerAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is made full span, so it lies under all columns
            // instead of in one.
            if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams && isLoadMorePosition(holder.getLayoutPosition())) {
                StaggeredGridLayoutManager.LayoutParams fullSpanParams = ((StaggeredGridLayoutManager.LayoutParams) params);
                fullSpanParams.setFullSpan(true);
            }
            innerAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            innerAdapter.onViewRecycled(holder);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Observers are registered on the inner adapter, so the observer RecyclerView adds
            // through super.setAdapter receives the inner adapter's notices directly.
            innerAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }

        /**
         * bind does nothing because the outer class's state methods drive footView.
         */
        public class FooterViewHolder extends BaseCardBinder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(Object item, int position) {
            }
        }
    }

    /**
     * setAdapter registers this observer on the inner adapter, and each notice is repeated on the
     * wrapper's notify methods.
     */
    public class LoadMoreDataObserver extends AdapterDataObserver {
        public LoadMoreDataObserver() {
        }

        @Override
        public void onChanged() {
            // The null check is needed because setAdapter calls onChanged even after
            // setAdapter(null).
            if (MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this) != null) {
                MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this).notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this).notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this).notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this).notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this).notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            MoreLoadRecyclerView.getWrapperAdapter(MoreLoadRecyclerView.this).notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
