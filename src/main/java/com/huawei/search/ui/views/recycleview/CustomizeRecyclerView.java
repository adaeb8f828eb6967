/*
 * Extends RecyclerView so that a pull-to-refresh header, optional extra header views and a
 * load-more footer surround the caller's adapter. setAdapter wraps the given adapter in
 * WrapperAdapter, which puts the refresh row at position 0, header views at positions 1 to n, the
 * wrapped items after them and, when loading more is enabled, a footer row last. DataObserver
 * forwards the wrapped adapter's change notifications shifted by the header count plus one. Touch
 * moves, divided by dampingRatio, drive the refresh header, and release may call onRefresh; an
 * idle scroll near the end calls onLoadMore. Callers report results through the completed and
 * failed methods, each of which resets the opposite indicator.
 */
package com.huawei.search.ui.views.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.HiSearchLog;
import unnamed.KeyboardUtil;
import unnamed.OnFooterLoadListener;
import unnamed.OnRefreshLoadMoreListener;

public class CustomizeRecyclerView extends RecyclerView {
    private static final String TAG = "CustomizeRecyclerView";
    /**
     * Reserved view type of the refresh row; a wrapped adapter returning it, or any header type,
     * makes getItemViewType throw.
     */
    private static final int TYPE_REFRESH_HEADER = 8888;
    /**
     * Reserved view type of the load-more footer row, rejected from the wrapped adapter in the
     * same way.
     */
    private static final int TYPE_LOAD_MORE_FOOTER = 8889;
    /**
     * Delay before loadMoreTask runs after a drag ends with an idle or settling state.
     */
    private static final long MILLIS_TIME = 1500L;
    /**
     * A positive dy arriving within this many milliseconds of lastScrollTime cancels the pending
     * loadMoreTask.
     */
    private static final long INTERVAL_MILLIS_TIME = 1000L;
    // 用来标记是否正在加载更多
    public boolean loadingMore;
    /**
     * Set by setAdapter and null before it, so every user checks it for null.
     */
    public CustomizeRecyclerView.WrapperAdapter wrapperAdapter;
    /**
     * Set to null by release(), after which header queries answer false or zero.
     */
    public ArrayList<View> headerViews = new ArrayList<>(1);
    // 刷新和加载更多回调
    public OnRefreshLoadMoreListener refreshListener;
    /**
     * The value -1 marks that no touch position is recorded yet.
     */
    public float lastTouchY = -1;
    /**
     * Divisor for finger movement. For example, a 90 px drag moves the refresh header by 30 px.
     */
    public float dampingRatio = 3.0F;
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;
    /**
     * Stored by initLoadFooter and handed to RefreshHeader.init when onCreateViewHolder builds the
     * header.
     */
    public boolean loadMoreEnabled;
    public boolean footerEnabled;
    // 下拉刷新
    public RefreshHeader refreshHeader;
    /**
     * False from the start of a drag until the next idle or settling state; onScrolled reports to
     * scrollLoadListener only while it is false.
     */
    public boolean scrollLoadAllowed = true;
    /**
     * Holds the view types of header views, where index i is the type of the header at wrapper
     * position i + 1.
     */
    public List<Integer> specialViewTypes = new ArrayList<>(1);
    public final RecyclerView.AdapterDataObserver dataObserver = new CustomizeRecyclerView.DataObserver();
    // 预加载的View数
    public int loadMoreThreshold = 1;
    public LoadFooter loadFooter;

    /**
     * Given to the footer by initLoadFooter. A load request from the footer is ignored unless
     * refreshListener is set.
     */
    public OnFooterLoadListener footerLoadListener = new OnFooterLoadListener() {
        @Override
        public void onFooterLoad() {
            // Sets loadingMore and forwards the footer's load request to onLoadMore.
            if (refreshListener != null) {
                loadingMore = true;
                refreshListener.onLoadMore();
            }
        }
    };
    /**
     * Last state seen by scrollListener, so that repeated reports of the same state are ignored.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    /**
     * Created once and then reused, so removeCallbacks can find and cancel the same pending
     * instance.
     */
    public Runnable loadMoreTask;
    public long lastScrollTime = 0L;
    public String refreshTimeKey;
    public CustomizeRecyclerView.ScrollLoadListener scrollLoadListener;
    /**
     * Attached only by initLoadFooter.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollState != newState) {
                scrollState = newState;
                switch (newState) {
                    case SCROLL_STATE_IDLE:
                    case SCROLL_STATE_SETTLING:
                        // Nothing is scheduled unless a drag happened since the last settle. After
                        // a drag, any pending task is removed and a new one is posted, so at most
                        // one waits at a time.
                        if (scrollLoadAllowed) {
                            return;
                        }
                        scrollLoadAllowed = true;
                        recyclerView.removeCallbacks(loadMoreTask);
                        if (loadMoreTask == null) {
                            loadMoreTask = () -> {
                                if (scrollLoadListener == null) {
                                    return;
                                }
                                scrollLoadListener.onScrollLoad(true);
                            };
                        }

                        recyclerView.postDelayed(loadMoreTask, MILLIS_TIME);
                        lastScrollTime = System.currentTimeMillis();
                        break;
                    case SCROLL_STATE_DRAGGING:
                        // The case falls through to an empty default.
                        KeyboardUtil.hideKeyBoardWithResult(recyclerView);
                        scrollLoadAllowed = false;
                    default:
                }
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reports only during a drag. A positive dy reports false and cancels a task posted
            // under INTERVAL_MILLIS_TIME ago; a negative dy reports true; a zero dy reports
            // nothing.
            if (scrollLoadListener == null) {
                return;
            }
            if (scrollLoadAllowed) {
                return;
            }
            if (dy > 0) {
                if (System.currentTimeMillis() - lastScrollTime < INTERVAL_MILLIS_TIME) {
                    recyclerView.removeCallbacks(loadMoreTask);
                }
                scrollLoadListener.onScrollLoad(false);
            } else {
                if (dy >= 0) {
                    return;
                }
                scrollLoadListener.onScrollLoad(true);
            }
        }
    };


    public CustomizeRecyclerView(Context context) {
        this(context, null);
    }

    public CustomizeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 释放资源
     */
    public void release() {
        // Afterwards header queries return false or zero, and the views are rebuilt only by a new
        // initLoadFooter or by header creation in onCreateViewHolder.
        if (headerViews != null) {
            headerViews.clear();
            headerViews = null;
        }
        if (refreshHeader != null) {
            refreshHeader.destroy();
            refreshHeader = null;
        }
        if (loadFooter != null) {
            loadFooter.destroy();
            loadFooter = null;
        }
        if (wrapperAdapter != null && wrapperAdapter.getWrappedAdapter() != null) {
            wrapperAdapter.getWrappedAdapter().unregisterAdapterDataObserver(dataObserver);
        }
    }


    /**
     * True for a footer state of 2 or more except 4. For example, 3 gives true, 4 gives false and
     * 5 gives true.
     */
    public final boolean isFooterLoading() {
        if (loadFooter == null) {
            return false;
        }
        final int state = loadFooter.getState();
        return state != 4 && state >= 2;
    }

    /**
     * The header counts as attached when it has a parent view; touch handling drives it only then.
     */
    public final boolean isRefreshHeaderAttached() {
        if (refreshHeader == null) {
            return false;
        }
        return refreshHeader.getParent() != null;
    }

    /**
     * Sets the header state and calls onRefresh only when pull refresh is enabled and the header
     * exists; the footer reset runs in every case.
     */
    public void refresh() {
        if (pullRefreshEnabled && refreshHeader != null) {
            HiSearchLog.logVerbose(TAG, "refresh");
            refreshHeader.setState(2);
            if (refreshListener != null) {
                this.refreshListener.onRefresh();
            }
        }
        resetLoadFooter();
    }

    /**
     * Resets only when the footer state is not 0.
     */
    public final void resetLoadFooter() {
        if (loadingMoreEnabled) {
            if (loadFooter != null) {
                if (loadFooter.getState() != 0) {
                    loadFooter.reset();
                }
            }
        }
    }

    public final void resetRefreshHeader() {
        if (pullRefreshEnabled) {
            if (this.refreshHeader != null) {
                if (refreshHeader.getState() != 0) {
                    refreshHeader.reset();
                }
            }
        }

    }

    /**
     * Needs a non-empty array, because positions[0] throws on an empty one. For example, {5, 8, 7}
     * gives 8.
     */
    public final int findMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        int[] values = positions;
        int length = positions.length;

        for (int index = 0; index < length; ++index) {
            int position = values[index];
            if (position > maxPosition) {
                maxPosition = position;
            }
        }

        return maxPosition;
    }

    /**
     * Clearing loadingMore lets the next idle scroll start another load.
     */
    public void loadMoreCompleted(String toastText) {
        this.loadingMore = false;
        if (loadFooter != null) {
            loadFooter.loadComplete(toastText);
        }
        resetRefreshHeader();
    }

    /**
     * The first argument becomes loadMoreEnabled and the second becomes footerEnabled. This must
     * run before the footer row is created, because onCreateViewHolder wraps loadFooter and a
     * ViewHolder rejects a null view. Each call also adds scrollListener.
     */
    public void initLoadFooter(boolean tip, boolean loadingData) {
        this.footerEnabled = loadingData;
        this.loadMoreEnabled = tip;
        loadFooter = new LoadFooter(getContext());
        loadFooter.init(tip, loadingData);
        loadFooter.setOnLoadListener(this.footerLoadListener);
        this.addOnScrollListener(this.scrollListener);
    }

    public void loadMoreFailed(String toastText) {
        loadingMore = false;
        if (loadFooter != null) {
            loadFooter.loadFailed(toastText);
        }
        resetRefreshHeader();
    }

    public void refreshCompleted(String toastText) {
        if (refreshHeader != null) {
            refreshHeader.refreshComplete(toastText);
        }
        resetLoadFooter();
    }

    public void refreshFailed(String toastText) {
        if (refreshHeader != null) {
            refreshHeader.refreshFailed(toastText);
        }
        resetLoadFooter();
    }

    /**
     * Indexes headerViews by viewType minus 8890. For example, type 8891 gives headerViews.get(1).
     * Returns null for a type that is not in specialViewTypes.
     */
    public final View getHeaderView(int viewType) {
        if (!isHeaderViewType(viewType)) {
            return null;
        } else {
            return headerViews == null ? null : headerViews.get(viewType - 8890);
        }
    }

    /**
     * Returns the caller's adapter, not the wrapper that RecyclerView actually holds.
     */
    public RecyclerView.Adapter getAdapter() {
        return wrapperAdapter != null ? wrapperAdapter.getWrappedAdapter() : null;
    }


    public final boolean checkSpecialViewType(int viewType) {
        return viewType == 8888 || viewType == 8889 || specialViewTypes.contains(viewType);
    }


    /**
     * Checks whether <code>itemType</code> is the view type of a header view.
     *
     * @param itemType The item view type
     * @return True if the view type belongs to a header view,
     * false otherwise.
     */
    public final boolean isHeaderViewType(int itemType) {
        // Requires at least one header view, so an empty headerViews rejects every type.
        return headerViews != null && specialViewTypes != null && headerViews.size() > 0 && specialViewTypes.contains(itemType);
    }


    /**
     * State 0 is SCROLL_STATE_IDLE. A staggered grid takes the largest last-visible position
     * across its spans. Any other manager must be a LinearLayoutManager, or the cast throws
     * ClassCastException.
     */
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == 0 && refreshListener != null && !loadingMore && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMaxPosition(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // The item count reported by the layout manager comes from the wrapper, and the header
            // views plus the refresh row are added on top of it.
            int childCount = layoutManager.getItemCount() + getHeadersRefreshCount();
            // Without a header the state counts as 3, which fails the check against 2 below, so no
            // load starts.
            int refreshState = refreshHeader != null ? refreshHeader.getState() : 3;
            if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= childCount - loadMoreThreshold && refreshState < 2) {
                loadingMore = true;
                if (loadFooter != null) {
                    loadFooter.setState(2);
                }

                refreshListener.onLoadMore();
            }
        }
    }

    /**
     * Offset from wrapped positions to wrapper positions. For example, 2 header views give 3, so
     * wrapped item 0 sits at wrapper position 3.
     */
    private int getHeadersRefreshCount() {
        return wrapperAdapter == null ? 0 : wrapperAdapter.getHeaderCount() + 1;
    }


    public boolean onTouchEvent(MotionEvent event) {

        // Sets a starting point when a gesture's first event is not ACTION_DOWN.
        if (-1.0F == lastTouchY) {
            lastTouchY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            // UP and every other unlisted action, including CANCEL, end tracking; onRefresh is
            // called only when the header's onRelease returns true.
            default:
                lastTouchY = -1.0F;
                if (pullRefreshEnabled && isRefreshHeaderAttached() && !isFooterLoading()) {
                    if (refreshHeader != null && refreshHeader.onRelease() && this.refreshListener != null) {
                        this.refreshListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down. For example, 60 px with a ratio
                // of 3 moves the header by 20 px.
                float deltaY = event.getRawY() - lastTouchY;
                lastTouchY = event.getRawY();
                if (pullRefreshEnabled && isRefreshHeaderAttached() && !isFooterLoading()) {
                    if (refreshHeader != null) {
                        refreshHeader.onMove(deltaY / dampingRatio);
                        // Returning before super keeps the list from scrolling while the visible
                        // header is still below state 2.
                        if (refreshHeader.getShowHeight() > 0 && refreshHeader.getState() < 2) {
                            return false;
                        }
                    }
                }
        }

        return super.onTouchEvent(event);
    }

    /**
     * The adapter must not be null. An IllegalStateException from unregistering an observer that
     * was never registered is logged, and the final onChanged forces a full rebind of the new
     * wrapper.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (wrapperAdapter != null && wrapperAdapter.getWrappedAdapter() != null) {
            try {
                wrapperAdapter.getWrappedAdapter().unregisterAdapterDataObserver(this.dataObserver);
            } catch (IllegalStateException exception) {
                HiSearchLog.logInfo(TAG, "observer not registered");
            }
        }
        this.wrapperAdapter = new CustomizeRecyclerView.WrapperAdapter(adapter);
        super.setAdapter(this.wrapperAdapter);
        adapter.registerAdapterDataObserver(this.dataObserver);
        this.dataObserver.onChanged();
    }


    public void setIupdateDockAnimListener(CustomizeRecyclerView.ScrollLoadListener iupdateDockAnimListener) {
        this.scrollLoadListener = iupdateDockAnimListener;
    }


    /**
     * Gives the refresh, header and footer rows the full span count in a grid. When the adapter is
     * set after the layout manager, onAttachedToRecyclerView installs the same lookup.
     */
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapperAdapter == null) {
            return;
        }

        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layout);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    return wrapperAdapter.isHeaderPosition(position)
                            || wrapperAdapter.isFooterPosition(position)
                            || wrapperAdapter.isRefreshPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadingMoreEnabled(boolean loadMoreEnabled) {
        this.loadingMoreEnabled = loadMoreEnabled;
    }

    public void setLoadingOrRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        loadingMoreEnabled = enabled;
    }

    public void setOnCallBackListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setRefreshTimeKeyName(String refreshTimeKey) {
        this.refreshTimeKey = refreshTimeKey;
    }

    /**
     * For example, with 2 header views, 5 items and loading more on, the count is 9: position 0 is
     * refresh, 1 to 2 are headers, 3 to 7 are items and 8 is the footer.
     */
    public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public RecyclerView.Adapter wrappedAdapter;

        public WrapperAdapter(RecyclerView.Adapter adapter) {
            wrappedAdapter = adapter;
        }

        public final boolean isSpecialPosition(int position) {
            return isRefreshPosition(position) || isFooterPosition(position);
        }

        public boolean isHeaderPosition(int position) {
            if (headerViews == null) {
                return false;
            }
            // Header positions run from 1 to headerViews.size().
            return position >= 1 && position < headerViews.size() + 1;
        }

        public boolean isRefreshPosition(int position) {
            return position == 0;
        }

        /**
         * With loading more off there is no footer row and the last position belongs to an item.
         */
        public boolean isFooterPosition(int position) {
            if (!loadingMoreEnabled) {
                return false;
            }
            return position == getItemCount() - 1;
        }

        public int getHeaderCount() {
            return headerViews == null ? 0 : headerViews.size();
        }

        public RecyclerView.Adapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        public int getItemCount() {
            // One extra row is the refresh row, plus one more for the footer when loading more is
            // enabled.
            int extraCount = 1;
            if (loadingMoreEnabled) {
                ++extraCount;
            }

            return wrappedAdapter != null ? getHeaderCount() + wrappedAdapter.getItemCount() + extraCount : getHeaderCount() + extraCount;
        }

        /**
         * The refresh, header and footer rows return -1, which equals RecyclerView.NO_ID.
         */
        public long getItemId(int position) {
            if (wrappedAdapter != null && position >= getHeaderCount() + 1) {
                position = position - (getHeaderCount() + 1);
                if (position >= wrappedAdapter.getItemCount()) {
                    return -1L;
                } else {
                    return wrappedAdapter.getItemId(position);
                }
            } else {
                return -1L;
            }
        }

        public int getItemViewType(int position) {
            int adjPosition = position - (getHeaderCount() + 1);
            if (isRefreshPosition(position)) {
                return 8888;
            } else if (isHeaderPosition(position)) {
                // The header at position p takes specialViewTypes.get(p - 1). For example,
                // position 2 uses index 1.
                return specialViewTypes.get(position - 1);
            } else if (isFooterPosition(position)) {
                return CustomizeRecyclerView.TYPE_LOAD_MORE_FOOTER;
            } else if (wrappedAdapter != null && adjPosition < wrappedAdapter.getItemCount()) {
                int type = wrappedAdapter.getItemViewType(adjPosition);
                if (checkSpecialViewType(type)) {
                    throw new IllegalStateException("RecyclerView require itemViewType in adapter should be less than max type id");
                } else {
                    return type;
                }
            } else {
                return 0;
            }
        }

        /**
         * Installs the same full-span grid lookup as setLayoutManager, then forwards to the
         * wrapped adapter.
         */
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public int getSpanSize(int position) {
                        return !isHeaderPosition(position) && !isFooterPosition(position) && !isRefreshPosition(position) ? 1 : gridManager.getSpanCount();
                    }
                });
            }

            if (wrappedAdapter != null) {
                wrappedAdapter.onAttachedToRecyclerView(recyclerView);
            }
        }

        /**
         * Refresh and header rows are never bound. The footer maps to an index at or past the
         * wrapped count and is skipped.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isHeaderPosition(position)) {
                return;
            }

            if (!isRefreshPosition(position)) {
                position = position - (getHeaderCount() + 1);
                if (wrappedAdapter == null) {
                    return;
                } else if (position < wrappedAdapter.getItemCount()) {
                    wrappedAdapter.onBindViewHolder(holder, position);
                }
            }
        }


        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (isHeaderPosition(position)) {
                return;
            }

            if (!isRefreshPosition(position)) {
                position = position - (getHeaderCount() + 1);
                if (wrappedAdapter == null) {
                    return;
                }

                if (position >= wrappedAdapter.getItemCount()) {
                    return;
                }

                // With empty payloads, the payload-free bind of the wrapped adapter runs.
                if (payloads.isEmpty()) {
                    wrappedAdapter.onBindViewHolder(holder, position);
                } else {
                    wrappedAdapter.onBindViewHolder(holder, position, payloads);
                }
            }

        }


        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    // The refresh header is built once and then reused for later holders.
                    if (refreshHeader == null) {
                        refreshHeader = new RefreshHeader(getContext());
                        refreshHeader.init(loadMoreEnabled, footerEnabled);
                        refreshHeader.setRefreshTimeKey(refreshTimeKey);
                    }

                    return new CustomizeRecyclerView.WrapperAdapter.SimpleViewHolder(refreshHeader);
                case TYPE_LOAD_MORE_FOOTER:
                    return new CustomizeRecyclerView.WrapperAdapter.SimpleViewHolder(loadFooter);
                default:
                    if (isHeaderViewType(viewType)) {
                        return new CustomizeRecyclerView.WrapperAdapter.SimpleViewHolder(getHeaderView(viewType));
                    }

                    return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
            }
        }

        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return wrappedAdapter == null ? false : wrappedAdapter.onFailedToRecycleView(holder);
        }

        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, the refresh, header and footer rows span all columns.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (isHeaderPosition(holder.getLayoutPosition()) || isSpecialPosition(holder.getLayoutPosition()))) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }

            if (wrappedAdapter != null) {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }

        }

        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }

        }

        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewRecycled(holder);
            }

        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            public SimpleViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Shifts every wrapped notification by getHeadersRefreshCount(). For example, an insert at 0
     * with 2 headers is reported at position 3.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {
        public DataObserver() {
        }

        public void onChanged() {
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            try {
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyItemRangeChanged(positionStart + getHeadersRefreshCount(), itemCount);
                }
            } catch (IndexOutOfBoundsException exception) {
                HiSearchLog.logInfo(TAG, "RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter");
            }

        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            try {
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyItemRangeChanged(positionStart + getHeadersRefreshCount(), itemCount, payload);
                }
            } catch (IndexOutOfBoundsException exception) {
                HiSearchLog.logInfo(TAG, "RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter");
            }

        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            try {
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyItemRangeInserted(positionStart + getHeadersRefreshCount(), itemCount);
                }
            } catch (IndexOutOfBoundsException exception) {
                HiSearchLog.logInfo(TAG, "RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter");
            }

        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            try {
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyItemMoved(fromPosition + getHeadersRefreshCount(), toPosition + getHeadersRefreshCount());
                }
            } catch (IndexOutOfBoundsException exception) {
                HiSearchLog.logInfo(TAG, "RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter");
            }

        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            try {
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyItemRangeRemoved(positionStart + getHeadersRefreshCount(), itemCount);
                }
            } catch (IndexOutOfBoundsException exception) {
                HiSearchLog.logInfo(TAG, "RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter");
            }

        }
    }

    /**
     * isUP is true from the delayed task after a drag and for a negative dy, and false for a
     * positive dy.
     */
    public interface ScrollLoadListener {
        void onScrollLoad(boolean isUP);
    }
}
