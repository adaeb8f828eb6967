/*
 * Drives one channel's news feed. refreshNewsAndAd records the channel and starts a NewsLoader
 * request. RecommendCallback then replaces newsList and calls markStateChanged, which goes through
 * LoadState to the listener registered in the constructor, and that listener calls
 * notifyDataSetChanged. notifyDataSetChanged sizes the web views on the UI thread, prepends a
 * placeholder and binds or updates the adapter. A scroll listener reports which items are more
 * than half visible to the adapter. release() drops the references, after which refreshes and
 * state changes do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.model.NewsDetailStyle;
import com.huawei.search.utils.UiUtil;
import com.huawei.weblibrary.webview.NestScrollableContainer;
import com.huawei.weblibrary.webview.NestScrollableWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻管理类
 *
 */
public class NewsLoadManager {
    private static final String TAG = "NewsLoadManager";
    /**
     * Replaced as a whole by the load callbacks rather than changed in place, and read later from
     * the UI-thread task in notifyDataSetChanged.
     */
    public List<NewsModel> newsList = new ArrayList<NewsModel>(16);        // 新闻列表数据
    public NewsLoader newsLoader;                      // 新闻加载实现类
    public NewsRecommendAdapter newsAdapter;                       // RecyclerView的Adapter
    public String channelName;                         // 频道名称
    public String channelId;                           // 频道id值
    public WebComponentApi webComponentApi;                    // NewsWebView的引用
    public LoadState loadState;                        // 页面加载标志
    public NewsRecommendAdapter.NewsItemListener itemListener;
    public String extraParamOne;
    public String extraParamTwo;

    /**
     * 构造方法
     *
     * @param webComponentApi webComponentApi
     */
    public NewsLoadManager(WebComponentApi webComponentApi, NewsRecommendAdapter.NewsItemListener clickListener) {
        newsLoader = new NewsLoader();
        this.webComponentApi = webComponentApi;
        this.itemListener = clickListener;
        loadState = new LoadState();

        // The listener ignores the three flags it is passed; a notification causes a refresh only
        // when the web component exists, is not loading and did not fail to load. Otherwise that
        // notification is dropped.
        loadState.setStateListener((webReady, pageLoad, dataRefresh) -> {
            if (this.webComponentApi == null || this.webComponentApi.isLoading()
                    || this.webComponentApi.isLoadFailed()) {
                HiSearchLog.logErrorMessage(TAG, "mWebComponentApi is null or webView is loading or load failed");
                return;
            }
            notifyDataSetChanged();
        });
    }

    /**
     * 内部类，加载新闻数据的回调
     *
     */
    public static class RecommendCallback implements NewsLoader.ComposeCallback {
        /**
         * Held weakly so a pending load does not keep the manager alive; each callback returns
         * early once the manager has been collected.
         */
        public WeakReference<NewsLoadManager> ownerRef;

        public RecommendCallback(NewsLoadManager newsLoadManager) {
            ownerRef = new WeakReference<>(newsLoadManager);
        }

        @Override
        public void onFailure() {
            HiSearchLog.logInfo(TAG, "getNewsRecommend onFailure");
            if (!isOwnerAlive()) {
                return;
            }
            // 清空数据源后刷新页面
            NewsLoadManager owner = ownerRef.get();
            // An empty list makes addTopPlaceholder return an empty list, so notifyDataSetChanged
            // stops before touching the adapter.
            owner.newsList = new ArrayList<NewsModel>(16);
            owner.markStateChanged();
        }

        @Override
        public void onSuccess(Object data) {
            try {
                if (!isOwnerAlive()) {
                    return;
                }
                NewsLoadManager owner = ownerRef.get();
                // If an element is not a NewsModel, castList throws before the assignment, so
                // newsList keeps its old contents and no state change is signalled.
                owner.newsList = NewsListUtil.castList(data, NewsModel.class);
                owner.markStateChanged();
            } catch (ClassCastException exception) {
                HiSearchLog.logErrorMessage(TAG, "getNewsRecommendList onDone objectToList exception");
            }
        }
        // 验证资源的合法性
        public final boolean isOwnerAlive() {
            return ownerRef != null && ownerRef.get() != null;
        }
    }

    public interface StateChangeListener {
        void onStateChanged(boolean mWebReady, boolean mPageLoaded, boolean mDataRefreshed);
    }

    /**
     * 内部类，页面加载状态标志类
     *
     */
    public static class LoadState {
        /**
         * Flags are only ever set to true here and never reset. Each mark method sets its flag and
         * then passes all three current values to the listener.
         */
        public volatile boolean webReady;
        public volatile boolean pageLoad;
        public volatile boolean dataRefresh;
        public StateChangeListener stateListener;

        public LoadState() {
        }

        public final void setStateListener(StateChangeListener stateListener) {
            this.stateListener = stateListener;
        }

        public final void notifyStateListener() {
            if (stateListener != null) {
                stateListener.onStateChanged(webReady, pageLoad, dataRefresh);
            }
        }

        public final void markWebReady() {
            webReady = true;
            notifyStateListener();
        }

        public void markDataRefreshed() {
            dataRefresh = true;
            notifyStateListener();
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // After this, notifyDataSetChanged returns early because webComponentApi is null, and
        // markStateChanged does nothing because loadState is null. The adapter is released before
        // its reference is dropped.
        itemListener = null;
        webComponentApi = null;
        if (newsAdapter != null) {
            newsAdapter.release();
            newsAdapter = null;
        }
        if (loadState != null) {
            loadState.setStateListener(null);
            loadState = null;
        }
    }

    public final void reportItemVisible(View view, int position, int orientation) {
        // 1参数检查
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown()
                || !view.getGlobalVisibleRect(new Rect())) {
            HiSearchLog.logErrorMessage(TAG, "getViewVisibleState view is null");
            return;
        }
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        // An item counts as exposed when more than half of its measured size along the list's
        // direction is on screen. For example, with a measured height of 200, a visible height of
        // 101 qualifies and 100 does not. An orientation of -1 makes both tests false.
        boolean isVisibleHeight = orientation == LinearLayoutManager.VERTICAL
                && rect.height() > view.getMeasuredHeight() / 2;
        boolean isVisibleWidth = orientation == LinearLayoutManager.HORIZONTAL
                && rect.width() > view.getMeasuredWidth() / 2;
        boolean visible = isVisible && (isVisibleHeight || isVisibleWidth);

        // 2设置Item的展现状态
        newsAdapter.setExposed(visible, position);
    }

    @SuppressLint("WrongConstant")
    public final void handleCurrentVisibleItems(RecyclerView view) {
        // 1参数检查
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown()
                || !view.getGlobalVisibleRect(new Rect())) {
            HiSearchLog.logErrorMessage(TAG, "handleCurrentVisibleItems recyclerView is null or invisible");
            return;
        }

        try {
            // 2获取可见区域
            int[] range = new int[2];
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            // Any other layout manager leaves the range at {0, 0} and the orientation at -1, so
            // only position 0 is visited and it is reported as not exposed.
            int orientation = -1;
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                range = getLinearVisibleRange(lm);
                orientation = lm.getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sm = (StaggeredGridLayoutManager) layoutManager;
                range = getStaggeredVisibleRange(sm);
                orientation = sm.getOrientation();
            }

            // 3处理可见区域的每个Item
            if (range.length < 2) {
                HiSearchLog.logErrorMessage(TAG, "handleCurrentVisibleItems range length < 2");
                return;
            }

            // Both ends are inclusive. Positions with no laid-out view return null and are skipped
            // by the check in reportItemVisible.
            for (int i = range[0]; i <= range[1]; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                reportItemVisible(itemView, i, orientation);
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "handleCurrentVisibleItems exception");
        }
    }

    /**
     * 删除当前item的回调
     *
     * @param newsModel 新闻数据
     */
    public void onItemRemoved(NewsModel newsModel, int position) {
        // Removes the item from newsList by equality only; the adapter is not refreshed here.
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            HiSearchLog.logErrorMessage(TAG, "onItemRemove activity is null");
            return;
        }
        if (!Utilities.isOverseas()) {
            ToastUtil.showToast(activity, R.string.hiskytone_refresh_success);
        }
        newsList.remove(newsModel);
    }

    /**
     * 设置嵌套滚动监听，滚动时处理当前可见的Item
     *
     * @param nestContainer 嵌套容器
     */
    public void setNestScrollListener(final NestScrollableContainer nestContainer) {
        if (nestContainer == null) {
            HiSearchLog.logErrorMessage(TAG, "setNestContainerScrollChangeListener nestContainer is null");
            return;
        }
        if (webComponentApi == null) {
            HiSearchLog.logErrorMessage(TAG, "setRecyclerScrollChangeListener mWebComponentApi is null");
            return;
        }
        // The RecyclerView is captured once, when the listener is registered. This replaces any
        // scroll listener already set on the container, and every scroll change re-runs the
        // visibility pass.
        final RecyclerView newsRecyclerView = webComponentApi.getRecyclerView();
        nestContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                handleCurrentVisibleItems(newsRecyclerView);
            }
        });
    }

    /**
     * 请求NewsSDK接口获取新闻信息流数据
     *
     * @param newsTabId 新闻tab的id值
     */
    public final void requestRecommend(String nodeId, String newsTabId) {
        // 1获取新闻样式列表
        List<NewsDetailStyle> recommendStyle = NewsStyleConfigUtil.getFilteredNewsStyleList();
        // 2调用NewsLoader加载数据
        if (recommendStyle == null || newsLoader == null) {
            HiSearchLog.logErrorMessage(TAG, "getNewsRecommend recommendStyle or mNewsLoader is null");
            return;
        }
        // loadState is passed through as-is and is null once release() has run.
        newsLoader.getNewsRecommendList(recommendStyle, nodeId, newsTabId, false, new RecommendCallback(this), loadState);
    }

    public final int[] getLinearVisibleRange(LinearLayoutManager linearLayoutManager) {
        int[] child = new int[2];
        child[0] = linearLayoutManager.findFirstVisibleItemPosition();
        child[1] = linearLayoutManager.findLastVisibleItemPosition();
        return child;
    }

    public final int[] getStaggeredVisibleRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // Staggered grids report one first and one last position per span, so both arrays are
        // sized by the span count before they are merged.
        int[] children = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastChildren = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(children);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastChildren);
        return mergeVisibleRange(children, lastChildren);
    }

    public final int[] mergeVisibleRange(int[] firstPositions, int[] lastPositions) {
        // Takes the smallest first position and the largest last position across spans. For
        // example, firsts {3, 5} and lasts {8, 7} give {3, 8}. Both arrays must have at least one
        // element.
        int min = firstPositions[0];
        int max = lastPositions[0];
        for (int i = 1; i < firstPositions.length; i++) {
            min = min > firstPositions[i] ? firstPositions[i] : min;
        }
        for (int i = 1; i < lastPositions.length; i++) {
            max = max < lastPositions[i] ? lastPositions[i] : max;
        }
        return new int[] {min, max};
    }

    /**
     * 刷新新闻信息流方法
     */
    public void notifyDataSetChanged() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        // These checks run on the calling thread. webComponentApi is checked again inside the
        // posted task because release() may run before that task executes.
        if (activity == null || webComponentApi == null) {
            HiSearchLog.logErrorMessage(TAG, "activity or mWebComponentApi is null");
            return;
        }
        final RecyclerView newsRecyclerView = webComponentApi.getRecyclerView();
        if (newsRecyclerView == null) {
            HiSearchLog.logErrorMessage(TAG, "newsRecyclerView is null");
            return;
        }
        activity.runOnUiThread(() -> {
            if (webComponentApi == null) {
                return;
            }

            if (webComponentApi.isLoadFailed()) {
                // 加载失败状态
                webComponentApi.setLoadState(-1);
                newsRecyclerView.removeAllViews();
                newsRecyclerView.setVisibility(View.GONE);
                return;
            }
            RelativeLayout webComponentView = webComponentApi.getWebContainer();
            if (webComponentView == null) {
                HiSearchLog.logErrorMessage(TAG, "notifyDataSetChanged webComponentView is null");
                return;
            }
            WebView webView = webComponentApi.getWebView();
            if (webView instanceof NestScrollableWebView) {
                int currentHeight = webComponentView.getHeight();
                NestScrollableWebView nestedWebView = (NestScrollableWebView) webView;
                // If the web content is no more than 3 taller than its container, for example 1003
                // against 1000, both views are set to wrap their content; at 1004 they are set to
                // match their parent.
                int delta = nestedWebView.getWebViewContentHeight() - currentHeight;
                final int unSetDeltaHack = 3;
                if (delta <= unSetDeltaHack) {
                    UiUtil.setViewHeight(webComponentApi.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    UiUtil.setViewHeight(webComponentApi.getWebView(), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    UiUtil.setViewHeight(webComponentApi.getWebView(), ViewGroup.LayoutParams.MATCH_PARENT);
                    UiUtil.setViewHeight(webComponentApi.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            // The placeholder is added to a copy, so newsList itself never contains it.
            List<NewsModel> data = NewsListUtil.addTopPlaceholder(newsList);
            if (DeviceUtil5.isListEmpty(data)) {
                HiSearchLog.logErrorMessage(TAG, "news data list is null");
                return;
            }
            if (newsRecyclerView.getVisibility() != View.VISIBLE) {
                newsRecyclerView.setVisibility(View.VISIBLE);
            }
            // 加载成功状态
            webComponentApi.setLoadState(-2);
            // 2创建adapter示例，填充数据并绑定到RecyclerView
            if (newsAdapter == null) {
                newsAdapter = new NewsRecommendAdapter(data, channelId, channelName);
                newsAdapter.setItemEventListener(itemListener);
            } else {
                newsAdapter.updateData(data);
            }
            newsAdapter.setPageKeys(extraParamOne, extraParamTwo);
            webComponentApi.setAdapter(newsAdapter);
        });
    }

    /**
     * 刷新频道新闻信息流的入口
     *
     * @param nodeId        新闻频道对应的nodeId值
     * @param newsChannelId 新闻频道名称
     */
    public void refreshNewsAndAd(String nodeId, String newsChannelId) {
        if (newsLoader == null) {
            HiSearchLog.logErrorMessage(TAG, "refreshNewsAndAd mNewsLoader is null");
            return;
        }
        this.channelId = newsChannelId;
        this.channelName = nodeId;
        // Sets the loader's style before the request is sent, so this request uses it.
        newsLoader.setCpStyle("6");
        requestRecommend(nodeId, newsChannelId);
    }

    /**
     * 标记数据已就绪并通知状态监听器
     */
    public final void markStateChanged() {
        if (loadState != null) {
            // Only the webReady flag is set, but the constructor's listener ignores the flags, so
            // each call attempts a refresh.
            loadState.markWebReady();
        }
    }

    /**
     * 传递附加参数
     *
     * @param extraParamOne 附加参数一
     * @param extraParamTwo 附加参数二
     */
    public void setExtraParams(String extraParamOne, String extraParamTwo) {
        this.extraParamOne = extraParamOne;
        this.extraParamTwo = extraParamTwo;
    }
}
