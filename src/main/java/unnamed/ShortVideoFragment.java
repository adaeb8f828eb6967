/*
 * Shows a pull-to-refresh, load-more list of short videos and drives it through a
 * NewsListPresenter2. Creation arguments give the request key and refresh interval. initViews
 * builds the list, adapter and exposure helper, and list loading stays disabled until
 * onLoadStateChanged(true). Visibility changes decide between a full refresh, a reload or nothing.
 * The presenter reports back through showNews, appendNews and showError. Item clicks and the more
 * menu send feedback actions through the presenter and report events, and a confirmed dislike
 * removes the item and tops up the list.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.shortvideo.WrapContentLinearLayoutManager;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.ui.views.recycleview.CustomizeRecyclerView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShortVideoFragment extends BaseTabFragment<NewsListPresenter2> implements NewsListView2, VideoFragmentAdapter.OnViewClickListener, ViewTrackInfo.ItemCallback {
    /**
     * Argument key for the request parameter, read back in onViewReady and handed to the
     * presenter.
     */
    private static final String CHANNEL_REQPARAM_KEY = "reqParamKey";
    private static final String TAG = "ShortVideoFragment";
    /**
     * Position whose more menu was last opened; onItemAction later uses it to look up, send
     * feedback for and remove that item.
     */
    public int clickPosition;
    public VideoFragmentAdapter adapter;
    public ExposureHelper exposureHelper;
    public FeedbackPageInfo pageInfo;
    public CustomizeRecyclerView recyclerView;
    /**
     * Minimum age in milliseconds of the last refresh before becoming visible triggers a new one;
     * it defaults to 600000 (ten minutes) when missing or zero.
     */
    public int refreshInterval;
    /**
     * The same list instance is handed to the adapter at creation.
     */
    public List<NewsModel> newsList;
    /**
     * Set true when a pull-to-refresh starts and false when a load-more starts, so showError shows
     * the refresh failure or the load-more failure accordingly.
     */
    public boolean loadMoreFailed = false;
    /**
     * Set when an item is opened; while set, the more menu is ignored. It is cleared when the
     * fragment becomes visible again.
     */
    public boolean feedbackSubmitted = false;
    public final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore() {
            ShortVideoFragment.this.loadMoreFailed = false;
            ShortVideoFragment.this.presenter.loadMore();
        }

        @Override
        public void onRefresh() {
            ShortVideoFragment.this.loadMoreFailed = true;
            ShortVideoFragment.this.presenter.refresh();
            // Marks the exposure helper as refreshing; showNews clears this only for results of
            // type 2.
            ShortVideoFragment.this.exposureHelper.setRefreshing(true);
        }
    };

    /**
     * Packs the request key, content key and refresh interval into the fragment arguments;
     * onViewReady reads the request key and interval back.
     */
    public static ShortVideoFragment newInstance(String reqParamKey, String contentKey, int refreshInterval) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_REQPARAM_KEY, reqParamKey);
        bundle.putString("content_key", contentKey);
        bundle.putInt("refresh_interval_key", refreshInterval);
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131558876;
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Each time the fragment becomes visible, page exposure is reported. When no refresh has
        // happened yet (time 0), it shows the loading placeholder, requests a refresh and stops.
        // Otherwise an empty adapter triggers a reload. Independently, a stale list is refreshed:
        // with the 600000 ms default, a last refresh 12 minutes ago triggers refreshList.
        if (isVisibleToUser) {
            this.feedbackSubmitted = false;
            ReporterManager.getInstance().reportPageExposure(new ReportFromBean("dock", "0", this.contentKey));
            long lastLoadTime = this.presenter.getLastRefreshTime();
            if (lastLoadTime == 0) {
                showEmptyView();
                this.presenter.refresh();
                return;
            }
            if (this.adapter != null && this.adapter.getItemCount() == 0) {
                showEmptyView();
                this.presenter.reloadNews();
            }
            if (System.currentTimeMillis() - lastLoadTime >= this.refreshInterval) {
                refreshList();
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (!isTabVisible()) {
            return;
        }
        // Only when the tab is actually shown is the list scrolled back to the top.
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean consumeBackPress() {
        // Always returns true, so the back press is consumed after triggering a dock refresh.
        getDockManager().onRefresh();
        return true;
    }

    @Override
    public void onLoadStateChanged(boolean loaded) {
        if (this.recyclerView == null) {
            return;
        }
        // Loading is enabled and a refresh started only once the load state reports true;
        // otherwise pulling is disabled.
        if (loaded) {
            this.recyclerView.setLoadingOrRefreshEnabled(true);
            refreshList();
        } else {
            this.recyclerView.setLoadingOrRefreshEnabled(false);
        }
    }

    @Override
    public void onPreloadChanged(boolean preload) {
        if (this.recyclerView != null) {
            // INVISIBLE rather than GONE, so the list keeps its layout space while it is hidden.
            this.recyclerView.setVisibility(preload ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onNetworkChanged(boolean hasNetwork) {
        if (this.recyclerView != null) {
            // Pull-to-refresh and load-more are allowed only while a network is available.
            this.recyclerView.setLoadingOrRefreshEnabled(hasNetwork);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        return this.recyclerView;
    }

    @Override
    public void showLoadingState() {
        super.showLoadingState();
        // The base loading state is shown first, then a refresh is requested.
        this.presenter.refresh();
    }

    @Override
    public void onPostLoad() {
        refreshList();
    }

    @Override
    public void refreshPlaceHolder() {
        refreshList();
    }

    @Override
    public void appendNews(List<NewsModel> result) {
        // The result is added before checking it, so an empty page adds nothing and shows the
        // load-more failure footer instead of the completed one.
        this.adapter.addMoreVideos(result);
        if (CollectionUtils2.isEmpty2(result)) {
            this.recyclerView.loadMoreFailed(getResources().getString(2131821241));
        } else {
            this.recyclerView.loadMoreCompleted(getResources().getString(2131821240));
        }
    }

    @Override
    public void showEmptyView() {
        // Hides the list and shows the placeholder container with its loading state; showNews
        // reverses this.
        this.recyclerView.setVisibility(View.GONE);
        this.contentContainer.setVisibility(View.VISIBLE);
        showPlaceHolderLoading();
    }

    @Override
    public void showError(int errorCode) {
        // The base error handling runs first, then the list shows a refresh or load-more failure
        // depending on loadMoreFailed.
        handleRefreshError(errorCode);
        showErrorState();
        if (this.loadMoreFailed) {
            this.recyclerView.refreshFailed(getString(2131821569));
        } else {
            this.recyclerView.loadMoreFailed(getString(2131821357));
        }
    }

    @Override
    public void showNews(List<NewsModel> news, int type) {
        // An empty result with nothing already shown becomes error 1000. An empty result while
        // items exist keeps them, shows a completion message and lets the presenter handle the
        // empty case.
        if (CollectionUtils2.isEmpty2(news) && this.adapter.getItemCount() == 0) {
            showError(1000);
            return;
        }
        this.contentContainer.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        hideNoNetworkLayout();
        if (2 == type) {
            this.exposureHelper.setRefreshing(false);
        }
        this.recyclerView.scrollToPosition(0);
        if (CollectionUtils2.isEmpty2(news)) {
            this.recyclerView.refreshCompleted(getString(2131821573));
            this.presenter.handleEmptyResult();
            return;
        }
        this.recyclerView.setLoadingOrRefreshEnabled(true);
        this.adapter.setNewsModels(news);
        int newsSize = news.size();
        // The completion text is a plural resource filled with the count, for example 8 items for
        // a result of size 8.
        this.recyclerView.refreshCompleted(getResources().getQuantityString(2131755009, newsSize, Integer.valueOf(newsSize)));
        // Delayed by 100 ms so that the exposure check runs after the new items have been laid
        // out.
        ViewUtils2.runOnMainThreadDelayed(() -> this.exposureHelper.checkExposure(), 100L);
    }

    @Override
    public void onItemClick(int position, NewsModel newsModel) {
        // Setting this blocks the more menu until the fragment is shown again.
        this.feedbackSubmitted = true;
        ReporterManager.getInstance().reportVideoClick("0", newsModel.getCpId(), newsModel.getNewsId(), "1", new ReportFromBean("dock", "0", this.contentKey));
        // Builds a feedback action for the opened item. The request and strategy ids are added
        // only when DislikeManager still holds list info for the item's flow id.
        NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action();
        action.setCardId(newsModel.getNewsId());
        action.setCpId(newsModel.getCpId());
        action.setAction("1");
        action.setPageKey(FeedbackPageInfo.getCurrentPageKey());
        action.setFlowId(newsModel.getFlowId());
        NewsListInfo newsListInfo = DislikeManager.getInstance().getNewsListInfo(newsModel.getFlowId());
        if (newsListInfo != null) {
            action.setRequestId(newsListInfo.getRequestId());
            action.setStrategyId(newsListInfo.getStrategyId());
        }
        this.presenter.sendFeedback(position, action, newsModel.getNewsType());
        // A flow id from shared preferences is passed only when the dock card title is
        // "dockerButtonVideo"; otherwise an empty string is used.
        String flowId = ("dockerButtonVideo".equals(getDockManager().getCardTitle()) ? SharedPrefsUtil.getString("newsStyleConfig", "sp_docker_flow_id_key", "1860") : "");
        VideoUtils.startShortVideoPage(getContext(), newsModel, "dock", flowId, getFeedbackPageInfo());
    }

    public void removeItem(int position) {
        ToastUtil.showShortToast(AppContextHolder.getContext(), 2131821688);
        this.adapter.removeItem(position);
        // After a removal leaves fewer than 12 items, more are loaded so the list does not run
        // short.
        if (this.adapter.getItemCount() < 12) {
            this.presenter.loadMore();
        }
    }

    @Override
    public void onMoreClick(View v, int position, List<NewsModel> newsModels) {
        // Ignored after an item was opened, until the fragment becomes visible again.
        if (this.feedbackSubmitted) {
            return;
        }
        this.clickPosition = position;
        ViewTrackInfo viewTrackInfo = new ViewTrackInfo();
        viewTrackInfo.setView(v);
        NewsModel newsModel = newsModels.get(position);
        viewTrackInfo.setKey(newsModel.getUnlikeReason());
        viewTrackInfo.setUrl(newsModel.getComplainReason());
        // Ad items get no title or subtitle on the track info; the dislike and complaint reasons
        // are set for every item.
        if (!newsModel.isAd()) {
            viewTrackInfo.setTitle(newsModel.getNewsId());
            viewTrackInfo.setSubtitle(String.valueOf(newsModel.getNewsType()));
        }
        viewTrackInfo.setCallback(this);
        ComplaintActivity.open(getContext(), viewTrackInfo, newsModel, position, new ReportFromBean("1", "0", this.contentKey));
        reportNewsClick(newsModel);
    }

    @Override
    public void onItemAction(View anchor, String addition, String confirmed) {
        // Both an empty addition and a position with no item end the call after logging, with no
        // feedback sent.
        if (TextUtils.isEmpty(addition)) {
            HiSearchLog.logErrorMessage(TAG, "setActionListener addition is null");
            return;
        }
        NewsModel videoInfo = this.adapter.getItem(this.clickPosition);
        if (videoInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "itemClick getItemVideoInfo is null");
            return;
        }
        // A confirmed value of "1" maps to action "4"; any other value maps to "12".
        String action = "1".equals(confirmed) ? "4" : "12";
        NewsFeedbackRequestV2Data.Action feedBackAction = new NewsFeedbackRequestV2Data.Action();
        feedBackAction.setCardId(videoInfo.getNewsId());
        feedBackAction.setCpId(videoInfo.getCpId());
        feedBackAction.setAction(action);
        feedBackAction.setInfo(addition);
        NewsListInfo newsListInfo = DislikeManager.getInstance().getNewsListInfo(videoInfo.getFlowId());
        if (newsListInfo != null) {
            feedBackAction.setRequestId(newsListInfo.getRequestId());
            feedBackAction.setStrategyId(newsListInfo.getStrategyId());
        }
        this.presenter.sendFeedback(this.clickPosition, feedBackAction, videoInfo.getNewsType());
        // Uses the same clickPosition as the feedback call; removeItem may then trigger a
        // load-more.
        removeItem(this.clickPosition);
    }

    public final void reportNewsClick(NewsModel newsModel) {
        // Null models and ads are not reported.
        if (newsModel == null || (newsModel instanceof HiAdModel)) {
            return;
        }
        // LinkedHashMap keeps the insertion order of the report keys.
        LinkedHashMap<String, String> reportData = new LinkedHashMap<>(16);
        reportData.put("p", "page_home");
        reportData.put("tab", FeedbackPageInfo.getHomeLastChannelKey());
        reportData.put("ctp", NewsUtil.toContentType(String.valueOf(newsModel.getNewsType())));
        reportData.put("aid", ClickType2.TYPE_MENU.getValue());
        reportData.put("cid", newsModel.getNewsId());
        ReporterManager.getInstance().reportClickEvent(reportData);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments, neither the interval nor the request parameter is set, and
        // refreshInterval stays 0.
        if (bundle == null) {
            return;
        }
        this.refreshInterval = bundle.getInt("refresh_interval_key", 600000);
        if (this.refreshInterval == 0) {
            this.refreshInterval = 600000;
        }
        String reqParamKey = bundle.getString(CHANNEL_REQPARAM_KEY);
        this.presenter.setReqParam(reqParamKey);
    }

    /**
     * The placeholder starts hidden and list loading starts disabled. The adapter is created over
     * newsList before being attached. The exposure helper is built last because it binds both the
     * recycler view and the adapter.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        this.contentContainer = (ViewGroup) view.findViewById(R.id.placeholder_container);
        attachPlaceHolder(this.contentContainer, 2131820773);
        this.contentContainer.setVisibility(View.GONE);
        this.recyclerView = (CustomizeRecyclerView) view.findViewById(R.id.video_recycle_view);
        this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // The footer style depends on the docker style setting and on the orientation.
        this.recyclerView.initLoadFooter(!ConfigManager.getInstance().getUserSettings().isDockerStyle(), UiUtil.isLandscape(this.context));
        this.recyclerView.setRefreshTimeKeyName(this.contentKey);
        this.recyclerView.setOnCallBackListener(this.refreshListener);
        this.newsList = new ArrayList<>(16);
        this.adapter = new VideoFragmentAdapter(getContext(), this.newsList, getHomeController().isCompactMode(), this.contentKey);
        this.adapter.setOnViewClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
        int corner = UiUtil.getDimensionPixelSize(2131165301);
        this.recyclerView.setOutlineProvider(new RoundOutlineProvider(corner));
        this.recyclerView.setClipToOutline(true);
        this.recyclerView.setLoadingOrRefreshEnabled(false);
        initExposureHelper();
    }

    @Override
    public NewsListPresenter2 createPresenter() {
        return new NewsListPresenter2();
    }

    /**
     * Created once and cached. The source page key joins the page name and content key with a
     * dash, for example "home-video" for page "home" and content key "video".
     */
    public final FeedbackPageInfo getFeedbackPageInfo() {
        if (this.pageInfo == null) {
            this.pageInfo = new FeedbackPageInfo();
            String sourcePageKey = ConfigRepository.getPageName() + "-" + this.contentKey;
            this.pageInfo.setSourcePageKey(sourcePageKey);
            this.pageInfo.setTabKey(this.contentKey);
        }
        return this.pageInfo;
    }

    /**
     * Must run after recyclerView and adapter are assigned, as initViews does.
     */
    public final void initExposureHelper() {
        this.exposureHelper = new ExposureHelper();
        this.exposureHelper.bindRecyclerView(this.recyclerView);
        this.exposureHelper.bindAdapter(this.adapter);
    }

    /**
     * Shared entry for every refresh trigger in this fragment: visibility, load state, post-load
     * and placeholder refresh.
     */
    public final void refreshList() {
        this.recyclerView.refresh();
    }
}
