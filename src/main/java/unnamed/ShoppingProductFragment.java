/*
 * Shows one shopping tab's products in a staggered grid, three columns on pads and two otherwise,
 * with load-more paging and exposure reporting. newInstance stores tab id, ad zone, white-page
 * flag and position as arguments, which initView reads. onViewCreated asks the presenter for page
 * 1, and the presenter answers through showProducts, appendProducts, setLoadingState and
 * showNoMoreData. The page counter rises before each load-more request and drops again when that
 * request fails or returns nothing. productList mirrors what the adapter shows and feeds exposure
 * and duration reports, triggered by idle scrolls, layout and visibility changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.model.server.ShoppingProductItem;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.views.recycleview.CustomizeRecyclerView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ShoppingProductFragment extends BaseMvpFragment<ShoppingPresenter> implements HomeShoppingView, NetworkStatusChangedManager.NetworkChangeListener, ItemVisibilityReporter.ReportListener {

    private static final String KEY_TAB_ID = "tabId";
    private static final String KEY_AD_ZONE = "adZone";
    private static final String KEY_WHITE = "isWhitePage";
    private static final String KEY_POSITION = "tabPosition";

    private static final String TAG = "ShoppingProductFragment";

    private String tabId;
    private String adZone;
    private boolean isWhitePage;

    private CustomizeRecyclerView recyclerView;
    private ShoppingProductAdapter adapter;
    /**
     * Number of the last requested page, 1-based; reset to 1 on a full load or reload.
     */
    private int page;

    /**
     * 瀑布流分栏
     */
    private StaggeredGridLayoutManager layoutManager;

    private View emptyView;
    private View loadingView;
    private int tabPosition;
    /**
     * Items currently displayed, in adapter order; index i is reported as product position i + 1.
     */
    private final List<ShoppingProductItem> productList = new ArrayList<>(10);
    private ItemVisibilityReporter exposureTracker;

    /**
     * Nearest ancestor implementing CardViewHost2, found in onAttach and cleared in onDetach;
     * updateNavPadding does nothing while it is null.
     */
    private CardViewHost2 dockerListener;

    /**
     * 是否正在屏幕旋转
     */
    private boolean configurationChanging;

    public ShoppingProductFragment() {

    }

    /**
     * Values go into arguments, so they are restored when the framework recreates the fragment.
     */
    public static ShoppingProductFragment newInstance(String tabId, String adZone, boolean isWhite, int position) {
        ShoppingProductFragment fragment = new ShoppingProductFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TAB_ID, tabId);
        args.putString(KEY_AD_ZONE, adZone);
        args.putInt(KEY_POSITION, position);
        args.putBoolean(KEY_WHITE, isWhite);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks up the parent chain and keeps the first ancestor implementing CardViewHost2; if none
     * is found the field stays null and only an error is logged.
     */
    private void parseDockerListener() {
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment instanceof CardViewHost2) {
                dockerListener = (CardViewHost2) parentFragment;
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        if (dockerListener == null) {
            HiSearchLog.logErrorMessage(TAG, "parseDockerListener error, DockerListener is null");
        }
    }

    /**
     * 供外层重加载数据使用
     */
    public void reload() {
        HiSearchLog.logVerbose(TAG, "reload " + tabId + " " + tabPosition);
        // Restarts paging from page 1 through loadPage rather than loadFirstPage.
        page = 1;
        presenter.loadPage(tabId, adZone, page);
    }

    /**
     * 供外层刷新recycleView
     */
    public void notifyAdapterChanged() {
        if (adapter == null) {
            HiSearchLog.logErrorMessage(TAG, "adapter is null");
            return;
        }
        // Rebinds every current item in place without changing the item count.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public void reportVisibleItems() {
        if (recyclerView == null || CollectionUtils2.isEmpty2(productList)) {
            return;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (staggeredGridLayoutManager == null) {
            return;
        }
        int spanCount = staggeredGridLayoutManager.getSpanCount();
        int[] firstVisibleItems = new int[spanCount];
        int[] lastVisibleItems = new int[spanCount];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItems);
        // Only the first and last column entries are compared, and one is subtracted to turn
        // layout positions into productList indices. With two columns, first positions {1,2} and
        // last {7,8} give items 0 to 7. A result below 0, such as RecyclerView.NO_POSITION minus
        // one, skips reporting.
        int firstItem = Math.min(firstVisibleItems[0], firstVisibleItems[spanCount - 1]) - 1;
        int lastItem = Math.max(lastVisibleItems[0], lastVisibleItems[spanCount - 1]) - 1;
        if (firstItem >= 0 && lastItem >= firstItem) {
            reportShoppingProduct(firstItem, lastItem);
        }
    }

    public void showNoMoreData() {
        HiSearchLog.logInfo(TAG, "showNoMoreData page " + page);
        // Undoes the increment made by loadNextPage, so the next load-more asks for the same page
        // number again.
        page--;
        recyclerView.loadMoreFailed(getString(R.string.list_no_more_result));
    }

    @Override
    public void onDuration(int itemPosition, long duration) {
        // An out-of-range position, including any after productList was cleared, reports nothing.
        if (CollectionUtils2.isEmpty2(productList) || itemPosition < 0 || itemPosition >= productList.size()) {
            HiSearchLog.logErrorMessage(TAG, "onItemInVisible report error");
            return;
        }

        ShoppingProductItem item = productList.get(itemPosition);
        // The tab is reported as tabPosition + 11 and the item by its 1-based position; item 0 on
        // tab 2 reports 13 and 1. reportShoppingProduct uses the same numbering.
        ReporterManager.getInstance().reportItemDuration(tabPosition + 11, itemPosition + 1, item, duration);
    }

    @Override
    public void onVisible(int itemPosition) {
    }

    @Override
    public void initView(View view, Bundle bundle) {
        if (getArguments() != null) {
            tabId = getArguments().getString(KEY_TAB_ID);
            adZone = getArguments().getString(KEY_AD_ZONE);
            isWhitePage = getArguments().getBoolean(KEY_WHITE, false);
            tabPosition = getArguments().getInt(KEY_POSITION, 0);
        }
        recyclerView = view.findViewById(R.id.shopping_product_list);
        adapter = new ShoppingProductAdapter();
        // The column count is chosen here and set again in onConfigurationChanged after a
        // rotation.
        layoutManager = DeviceUtil.isPad() ? new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) :
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.initLoadFooter(!isWhitePage, UiUtil.isNightMode(context) || UiUtil.isDarkTheme(context));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setOnCallBackListener(loadMoreCallback);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        adapter.setLayoutManager(layoutManager);

        int outlineRadius = UiUtil.getDimensionPixelSize(com.huawei.search.R.dimen.search_base_radius_top);
        recyclerView.setOutlineProvider(new RoundOutlineProvider(outlineRadius));
        recyclerView.setClipToOutline(true);
        // Called with null, so the nav height comes from a ShoppingFragment parent. This relies on
        // dockerListener, which onAttach resolves before the view exists.
        updateNavPadding(null);

        // Reports back through onDuration and onVisible; the scroll listener and reportAfterLayout
        // drive its checkItemVisible.
        exposureTracker = new ItemVisibilityReporter(recyclerView, this, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_product;
    }

    @Override
    public ShoppingPresenter createPresenter() {
        return new ShoppingPresenter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Resolved here so the host is known before the view is built.
        parseDockerListener();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag makes the scroll listener redo span assignments until showProducts or
        // onDestroyView clears it.
        configurationChanging = true;
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        if (layoutManager != null) {
            // GAP_HANDLING_NONE stops the layout manager from shifting items between columns on
            // its own while the span count changes.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            // 旋转屏幕时，每一列个数重置
            layoutManager.setSpanCount(DeviceUtil.isPad() ? 3 : 2);
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After a rotation, every scroll state change recomputes column assignments and
            // decorations, because item offsets depend on each view's span index.
            if (configurationChanging && layoutManager != null) {
                layoutManager.invalidateSpanAssignments();
                // The parameter shadows the field, so the outer instance is named explicitly.
                ShoppingProductFragment.this.recyclerView.invalidateItemDecorations();
            }
            // Exposure is reported once scrolling settles, not on every frame; onScrolled only
            // asks the tracker to update visibility.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Optional.ofNullable(exposureTracker).ifPresent(ItemVisibilityReporter::checkItemVisible);
        }
    };

    private void reportShoppingProduct(int start, int end) {
        HiSearchLog.logInfo(TAG, "reportShoppingProduct " + start + " " + end);
        if (CollectionUtils2.isEmpty2(productList)) {
            return;
        }
        // Clamps the range to productList; end 12 with 10 items becomes 9.
        start = start < 0 ? 0 : start;
        end = end >= productList.size() ? productList.size() - 1 : end;

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return;
        }
        for (int i = start; i <= end; i++) {
            String productId = productList.get(i).getItemId();

            // Children are looked up by offset from start, so item start maps to child 0 of the
            // layout manager.
            View itemView = layoutManager.getChildAt(i - start);
            // Each product is reported separately, and only when ExposureUtil judges its view
            // exposed.
            if (ExposureUtil.isViewExposed(itemView, 1)) {
                // 逐个上报商品
                ReporterManager.getInstance().reportItemExposure(tabPosition + 11, i + 1,
                        -1, productId);
            }
        }
    }

    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        /**
         * 设置列间距
         *
         * outRect.left/right 左右间距
         * outRect.top/bottom 上下间距
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // 列间距
            int spanMargin = UiUtil.getDimensionPixelSize(R.dimen.normal_dimen_16);
            // 瀑布流的列数
            int totalSpan = layoutManager != null ? layoutManager.getSpanCount() : 0;

            // Gaps go only between columns. With two columns and margin m, column 0 gets right m
            // and column 1 gets left m; with three, the middle column gets m on both sides.
            // Without a layout manager totalSpan is 0, so only the first column's left gap is
            // removed.
            outRect.left = spanMargin;
            outRect.right = spanMargin;
            if (p.getSpanIndex() == 0) {
                // 第一列不需要左侧间距
                outRect.left = 0;
            } else if (p.getSpanIndex() == (totalSpan - 1)) {
                // 最后一列不需要右侧间距
                outRect.right = 0;
            }
            // This decoration adds no vertical gap.
            outRect.top = 0;
            outRect.bottom = 0;
        }
    };

    @Override
    public void onNetworkChanged(final boolean netConfigChanged, final int networkStatus) {
        // 只记录日志
        HiSearchLog.logInfo(TAG, "onNetworkChanged " + netConfigChanged);
    }

    @Override
    public void setLoadingState(boolean isPageRequestSuccess) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // On success the empty view shows only while productList is still empty. On failure the
        // page counter steps back, so a retry asks for the same page.
        if (isPageRequestSuccess) {
            if (emptyView != null) {
                emptyView.setVisibility(productList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            page--;
            // 请求失败
            recyclerView.loadMoreFailed(getString(R.string.list_loading_failed));
        }
    }

    @Override
    public void showProducts(List<ShoppingProductItem> result) {
        HiSearchLog.logVerbose(TAG, "updateList " + tabPosition);
        // A full result replaces everything: paging restarts at 1 and the list is cleared before
        // new items are added.
        page = 1;
        productList.clear();
        // 重置屏幕旋转状态
        configurationChanging = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (CollectionUtils2.isEmpty2(result)) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // With no items the list is hidden and the empty view shown, yet the adapter still
            // receives the empty result below.
            recyclerView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
            productList.addAll(result);
        }
        if (adapter != null) {
            // The adapter gets the result list, while productList holds its own list of the same
            // items; appendProducts passes productList instead.
            adapter.setData(result, tabPosition);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            // Posted so reporting runs after the reset list has been laid out from position 0.
            recyclerView.post(this::reportAfterLayout);
        }
    }

    @Override
    public void appendProducts(List<ShoppingProductItem> result) {
        HiSearchLog.logInfo(TAG, "updateMoreList page " + page);
        // An empty page is treated as the end of data.
        if (CollectionUtils2.isEmpty2(result)) {
            HiSearchLog.logErrorMessage(TAG, "updateMoreList page " + page + " error");
            showNoMoreData();
            return;
        }
        recyclerView.loadMoreCompleted(getResources().getString(R.string.load_success));
        if (adapter != null) {
            // The insert index is taken before adding; with 10 items shown and 6 new ones, an
            // insert of 6 is notified at position 10.
            int insertPos = productList.size();
            productList.addAll(result);
            adapter.setData(productList, tabPosition);
            adapter.notifyItemRangeInserted(insertPos, result.size());
        }
    }

    public void reportAfterLayout() {
        // 上报当前可见商品，并检查曝光状态
        reportVisibleItems();
        Optional.ofNullable(exposureTracker).ifPresent(ItemVisibilityReporter::checkItemVisible);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.no_data_notify);
        loadingView = view.findViewById(R.id.hole_view_default);
        // The loading view stays visible until setLoadingState or showProducts hides it.
        loadingView.setVisibility(View.VISIBLE);
        page = 1;
        // The first request goes through loadFirstPage; later pages and reload use loadPage.
        presenter.loadFirstPage(tabId, adZone, page);
        // 注册网络状态监听
        NetworkStatusChangedManager.getInstance().addListener(TAG, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        HiSearchLog.logVerbose(TAG, "onVisibilityChanged " + tabPosition);
        if (visible) {
            if (recyclerView != null && !CollectionUtils2.isEmpty2(productList)) {
                // Reports visible items 500 ms after the fragment becomes visible, and only when
                // there is data.
                recyclerView.postDelayed(this::reportVisibleItems, 500);
            }
        } else {
            if (recyclerView != null) {
                // Hiding stops any fling still in progress.
                recyclerView.stopScroll();
            }
        }
        // 在recyclerView的消息队列中切换曝光上报状态
        if (recyclerView != null) {
            // Posted onto the list's message queue, so the switch takes effect after work already
            // queued there.
            recyclerView.post(() -> Optional.ofNullable(exposureTracker).ifPresent(reporter -> reporter.setReportingEnabled(visible)));
        }
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // Incremented before the request; showNoMoreData and a failed setLoadingState decrement it
        // again.
        page++;
        presenter.loadPage(tabId, adZone, page);
    }

    private final OnRefreshLoadMoreListener loadMoreCallback = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore() {
            ShoppingProductFragment.this.loadNextPage();
        }

        // Pull refresh is disabled in initView, so this callback has no work.
        @Override
        public void onRefresh() {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters under the same TAG used when registering in onViewCreated.
        NetworkStatusChangedManager.getInstance().removeListener(TAG, this);
        // Only these views are dropped; recyclerView and adapter keep their references.
        emptyView = null;
        loadingView = null;
        // 重置屏幕旋转状态
        configurationChanging = false;
    }

    /**
     * 根据导航栏高度更新列表底部padding
     */
    public void updateNavPadding(NavParams event) {
        if (dockerListener == null || recyclerView == null) {
            return;
        }
        // Bottom padding is the card offset, when the host card is showing, plus the navigation
        // height; card 100 and nav 80 give 180 pixels.
        int cardPadding = dockerListener.isShowing() ? dockerListener.getCardPosition() : 0;
        int navPadding;
        if (event != null) {
            // An event contributes its nav height only when the bar is shown and vertical.
            navPadding = event.isNavShow() && event.isVertical() ? event.getNavHeight() : 0;
        } else {
            // Without an event the height comes from a ShoppingFragment parent; any other parent
            // leaves the padding unchanged.
            if (!(getParentFragment() instanceof ShoppingFragment)) {
                return;
            }
            ShoppingFragment parent = (ShoppingFragment) getParentFragment();
            navPadding = parent.getNavHeight();
        }
        // Zero or a negative value falls back to the normal_dimen_16 size.
        if (navPadding <= 0) {
            // navHeight未取到时使用默认间距
            navPadding = UiUtil.getDimensionPixelSize(R.dimen.normal_dimen_16);
        }
        recyclerView.setPadding(0, 0, 0, cardPadding + navPadding);
        // Turning off clip-to-padding lets items scroll through the padded area instead of
        // stopping above it.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onDetach() {
        // 释放对父Fragment的引用
        dockerListener = null;
        super.onDetach();
    }
}
