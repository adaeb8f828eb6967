/*
 * Shows a news card inside a tab page: a title row, an optional banner image and a non-scrolling
 * RecyclerView of news rows with a footer that pages in more items. The presenter delivers the
 * first card through onRefreshSuccess, which binds title, banner and list in that order. Later
 * pages arrive through onLoadMoreSuccess or onLoadMoreFailed. loadMoreState is shared with the
 * adapter and holds the paging position, loading flag, footer type and last refresh step, which
 * loadMore, updateFooter and refreshLoadMoreStatus read and write. Exposure reports walk the
 * attached rows after binding, paging or becoming visible, and skip ids already held in
 * ExposureRecorder; a local broadcast and network recovery also feed new content into the adapter.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.HomeScrollView;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's load-more, ready and exposure listener, the footer's click listener and a
 * network listener, so most paging entry points are callbacks into this class.
 */
public class FixedNewsFragment extends TabFragment<FixedNewsFragmentPresenter> implements FixedNewsView, ReadyListener, View.OnClickListener, ModuleInfoProvider, NetworkStatusChangedManager.NetworkChangeListener {
    public LinearLayout titleLayout;

    public TextView titleView;

    public ImageView bannerImage;

    public ConstraintLayout bannerLayout;

    public ViewGroup bannerContainer;

    public FrameLayout emptyLayout;

    public LinearLayout footerLayout;

    public FeedbackPageInfo feedbackPageInfo;

    public RecyclerView newsList;

    public FixedNewsAdapter newsAdapter;

    /**
     * Created in initViews before the adapter and handed to the adapter's constructor, so the
     * fragment and the adapter read and change the same paging state.
     */
    public FixedNewsManager loadMoreState;

    /**
     * Set in onRefreshSuccess; each later page's items are appended to its text list, which is the
     * list findTextActionByDocId searches during exposure reporting.
     */
    public TopicCard baseCard;

    /**
     * Set only in onRefreshSuccess; the exposure task checks it when it runs and reports nothing
     * while it is null.
     */
    public TopicCard currentCard;

    /**
     * Only the values "2" and "0" let the banner be shown, and "2" also selects the wider aspect
     * ratio in updateBannerRatio.
     */
    public String imageSource;

    public String imageUrl;

    /**
     * Holds the last visible flag passed to onTabVisibility; refreshLoadMoreStatus scrolls the
     * footer into view only while it is true.
     */
    public boolean reachBottom;

    /**
     * In child mode the health check must end with result code -1, the value of
     * Activity.RESULT_OK, before the headlines channel opens; otherwise it opens at once.
     */
    public final ActionClickListener loginAction = () -> {
        if (ChildModeUtil.isChildModeOn()) {
            getResultRegistry().getModel().launchHealthWithCallback(result -> {
                if (-1 == result.getResultCode()) {
                    openHeadlines();
                }
            });
        } else {
            openHeadlines();
        }
    };

    /**
     * The first flag sent to the presenter is true when there is no home controller or when the
     * search page is not showing, the same rule refreshRelatedRecommend uses.
     */
    public final WordCallback relatedClickListener = (id, position, cardPosition, docId, textAction) -> {
        ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
        final String query = textAction.getQuery();
        getSearchManager().jumpWithQuery(query, "related_recommend");
        ServiceRegistry.getEventModule().recordSearch(query, "related_recommend");
        presenter.reportChannelRecommendationWord((getHomeController() == null || !getHomeController().isSearchPageShowing()), id, position,
            docId, cardPosition, textAction);
    };

    /**
     * Passed to the adapter; while the flag is set, hiding the fragment keeps the recorded
     * exposure ids instead of clearing them.
     */
    public final ComplaintListener pendingRefreshSetter = () -> pendingRefresh = true;

    public boolean isShown = true; // 初始默认为true,用以VISIBLE:true的曝光上报

    public boolean pendingRefresh = false;

    /**
     * Work is posted to bannerContainer so that the insertion runs on the main thread after the
     * current message, not inside onReceive.
     */
    public final BroadcastReceiver addRecommendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"action_fixed_news_check_add_recommend".equals(intent.getAction())) {
                // 无意义广播
                return;
            }

            // 当`bannerContainer`为空时, 调用`bannerContainer.post`会空指针异常
            if (bannerContainer != null) {
                bannerContainer.post(() -> refreshRelatedRecommend());
            }
        }
    };

    /**
     * Inserts a related-recommendation block next to the news item the presenter points at. It
     * needs a non-empty doc id, a non-negative position and an adapter entry with an action url
     * for that doc; otherwise it returns without changes.
     */
    public final void refreshRelatedRecommend() {
        if (presenter == null) {
            return;
        }

        final String docId = presenter.getSource();
        final int tabIndex = presenter.getPosition();
        if (TextUtils.isEmpty(docId) || tabIndex < 0 ||
                newsAdapter == null || !newsAdapter.hasActionUrl(tabIndex, docId)) {
            return;
        }

        RelatedRecommendCard recommend = ServiceRegistry.getTimerModule().getRelatedRecommend(SearchChannel.SEARCH_CHANNEL_RECOMMENDATION.getChannelKey(), docId);
        if (recommend == null) {
            return;
        }
        // Cleared as soon as a recommendation is found, before insertion, so the same source is
        // not kept whether insertAd succeeds or not.
        presenter.setChannelInfo(null, -1);

        // 无关联推荐
        if (!newsAdapter.insertAd(tabIndex, recommend)) {
            return;
        }

        // 添加关联推荐成功
        final int adPosition = newsAdapter.getAdPosition();
        final String adId = recommend.getRecommendId();
        final boolean adFlag = (getHomeController() == null || !getHomeController().isSearchPageShowing());
        presenter.reportChannelRecommendation(adFlag, docId, adPosition, adId);
        presenter.reportChannelRecommendationList(adFlag, docId, adPosition, adId, recommend.getRecommendItems());
    }

    public ClickRouter newsActionListener = new ClickRouter() {
        @Override
        public void openTab(String title, int tabIndex) {
            presenter.reportTitleClick(title, tabIndex);
        }

        @Override
        public void openNews(String currentItem, NewsModel subReason, int instantUpdateTabIndex, String docid) {
            ToastUtil.show(AppContextHolder.getContext(), R.string.complaint_success);
            if (getContext() != null && newsAdapter != null) {
                newsAdapter.removeItem(instantUpdateTabIndex);
                if (NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance()) && newsAdapter.canLoadMore()) {
                    // 后台是否还有数据
                    if (loadMoreState.isLastPosition()) {
                        loadMoreState.incrementMaxRefreshTimes(); // 系数自增
                    }
                    newsAdapter.onItemClick(null);
                }

                if (presenter != null) {
                    // Reported even when no reload was started, as long as the fragment is still
                    // attached and the adapter exists.
                    presenter.reportFeedbackToInfoFeeds(currentItem, subReason, docid,
                            getOrCreateFeedbackPageInfo());
                }
            }
        }

        @Override
        public void route(String tabIndex, String url) {
            ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
            getSearchManager().jumpToResultTab(CategoryUtils.findCategoryByTabKey(tabIndex), url, "news");
        }
    };

    /**
     * Created once and reused, always with the same page and tab keys, so every feedback report
     * from this fragment shares one object.
     */
    public final FeedbackPageInfo getOrCreateFeedbackPageInfo() {
        if (feedbackPageInfo == null) {
            feedbackPageInfo = new FeedbackPageInfo();
            feedbackPageInfo.setPageKey("dockerButtonSearch-searchChannelRecommendation");
            feedbackPageInfo.setTabKey("searchChannelRecommendation");
        }
        return feedbackPageInfo;
    }

    /**
     * Expects the hierarchy TabChannelFragment, then MasksRecommendFragment, then this fragment;
     * any other nesting logs and returns null, so callers must check the result.
     */
    public final TabChannelFragment getTabChannelFragment() {
        if (!(getParentFragment() instanceof MasksRecommendFragment)) {
            SearchLog.error("FixedNewsFragment", "getTabChannelFragment parentFragment is not MasksRecommendFragment");
            return null;
        }
        if (!(getParentFragment().getParentFragment() instanceof TabChannelFragment)) {
            SearchLog.error("FixedNewsFragment", "getTabChannelFragment parentFragment.getParentFragment() is not TabChannelFragment");
            return null;
        }
        return (TabChannelFragment) getParentFragment().getParentFragment();
    }

    /**
     * Swipe is allowed before paging state exists and afterwards only when the last refresh step
     * was 1, the success code; step 0 while loading or 2 after failure blocks it.
     */
    @Override
    public boolean isSwipeEnabled() {
        if (loadMoreState == null) {
            return true;
        }
        return loadMoreState.getRefreshStep() == 1;
    }

    /**
     * The loading flag stops duplicate requests while one is in flight. A request also needs
     * either the more button bound or footer type 1, and afterwards the footer is redrawn at once
     * with step 0, which shows the more button.
     */
    public final void loadMore() {
        if (loadMoreState.isShowLoading()) {
            SearchLog.info("FixedNewsFragment", "loadMore isLoadMore return");
            return;
        }

        boolean bindMoreButton = loadMoreState.bindMoreButton();
        if (!bindMoreButton && loadMoreState.resolveFooterType() != 1) {
            return;
        }

        presenter.loadFixedNews(loadMoreState);
        loadMoreState.setShowLoading(true);
        loadPage(0, false);
    }

    /**
     * With delay false the footer updates at once. With delay true the update runs 500 ms later
     * and also redraws the footer type; onLoadMoreFailed uses this form with step 2.
     */
    public final void loadPage(int method, boolean delay) {
        if (!delay) {
            refreshLoadMoreStatus(method);
            return;
        }
        newsList.postDelayed(() -> {
            refreshLoadMoreStatus(method);
            updateFooter(true);
        }, 500L);
    }

    /**
     * Posted to newsList so the load starts after the pending layout pass, center-cropped into
     * bannerImage, with a callback that holds this fragment.
     */
    public final void loadBannerImage() {
        newsList.post(() -> {
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
            ImageViewCallback viewCallback = new ImageViewCallback(this);
            HwSearchApp.getInstance().getEngineConfig().loadWithOptionsAndCallback(bannerImage, imageUrl, requestOptions, viewCallback);
        });
    }

    @Override
    public void onLoadMoreSuccess(TopicCard topicCard, Map<String, List<INativeAd>> adMap) {
        SearchLog.debug("FixedNewsFragment", "loadMoreContentSuccess");

        // A null card is handled as the end of the feed: loading stops, the counter is set to the
        // maximum request count, and the footer shows the success state.
        if (topicCard == null) {
            SearchLog.error("FixedNewsFragment", "loadMoreContentSuccess topicCard is null");
            loadMoreState.setShowLoading(false);
            loadMoreState.setVerticalPadding(loadMoreState.getMaxRefreshTimes()); // 系数等于最大可请求次数
            refreshLoadMoreStatus(1);
            updateFooter(true);
            return;
        }

        List<TextAction> textList = topicCard.getTextList();
        // A page shorter than the per-refresh count also ends paging. For example, with 10 items
        // per refresh and 7 returned the counter jumps to the maximum, while 10 returned only
        // advances the position by one.
        if (textList.size() < loadMoreState.getItemCountPerRefresh()) {
            SearchLog.info("FixedNewsFragment", "loadMoreContentSuccess server data size is less");
            loadMoreState.setVerticalPadding(loadMoreState.getMaxRefreshTimes());
        } else {
            loadMoreState.incrementPosition();
        }
        baseCard.getTextList().addAll(textList);

        loadMoreState.setShowLoading(false);
        List<TextAction> actionList = FixedNewsManager.buildActionList(topicCard);
        // The footer type is set without notifying the adapter here, because loadMoreContent
        // updates the adapter right after.
        updateFooter(false);
        refreshLoadMoreStatus(1);
        newsAdapter.loadMoreContent(actionList, adMap);

        // Delayed so that the new rows are attached and laid out before the visible children are
        // measured for exposure.
        newsList.postDelayed(this::reportNewsExpose, 500L);
    }

    /**
     * Footer type 2 at the last position, 0 when the refresh type is 1, otherwise 1. The adapter
     * is notified only when show is true.
     */
    public final void updateFooter(boolean show) {
        if (loadMoreState.isLastPosition()) {
            loadMoreState.setFooterType(2);
        } else if (loadMoreState.getRefreshType() == 1) {
            loadMoreState.setFooterType(0);
        } else {
            loadMoreState.setFooterType(1);
        }
        if (newsAdapter != null && show) {
            newsAdapter.notifyItemChanged(newsAdapter.getItemCount());
            SearchLog.debug("FixedNewsFragment", "notifyDataSetChanged setAdapterFooterType");
        }
    }

    /**
     * A click on the load-more view pins the list to the bottom, and any other click view unpins
     * it and hides the footer. When visible and the refresh type is 1, the first call loads local
     * data and later calls load more once the list center rises above mid-screen.
     */
    @Override
    public void onTabVisibility(boolean visible, View clickView) {
        super.onTabVisibility(visible, clickView);
        reachBottom = visible;
        SearchLog.debug("FixedNewsFragment", "isReachBottom" + visible);

        if (clickView != null) {
            if (clickView.getId() == R.id.view_load_more_fixed_news) {
                //点击加载更多按钮
                if (loadMoreState != null && !loadMoreState.isFixNewsListInBottom()) {
                    loadMoreState.setFixNewsListInBottom(true);
                    updateFooter(true);
                }
            } else {
                if (loadMoreState != null && loadMoreState.isFixNewsListInBottom()) {
                    loadMoreState.setFixNewsListInBottom(false);
                    footerLayout.setVisibility(View.GONE);
                    updateFooter(true);
                }
            }
        }

        if (!visible) {
            return;
        }
        if (newsAdapter == null || loadMoreState.getRefreshType() != 1) {
            return;
        }
        // Position 0 means no page has been shown yet, so local data is loaded first and the
        // position advances past it.
        boolean isFirstVideo = loadMoreState.getPosition() == 0;
        if (isFirstVideo) {
            newsAdapter.loadLocalData();
            loadMoreState.incrementPosition();
        } else if (isViewAboveScreenMiddle(newsList)) {
            // 判断当前上拉刷新时是否有网络
            if (!NetworkStatusChangedManager.getInstance().isConnected() && loadMoreState.getRefreshStep() == 2) {  //有网络时直接加载更多
                SearchLog.info("FixedNewsFragment", "loadMore Network is not Available return");
                return;
            }
            loadMore();
        }
    }

    /**
     * The banner is hidden first, so a card without a head image, with another source, or with an
     * empty url leaves it hidden. The ratio is applied before the source check.
     */
    public final void bindHeadImage(TopicCard topicCard) {
        ImgAction bannerAction = topicCard.getHeadImg();
        bannerLayout.setVisibility(View.GONE);
        if (bannerAction == null) {
            return;
        }
        imageSource = bannerAction.getSource();
        updateBannerRatio();

        if (!"2".equals(imageSource) && !"0".equals(imageSource)) {
            return;
        }

        String bannerUrl = bannerAction.getImageUrl();
        if (!TextUtils.isEmpty(bannerUrl)) {
            bindBannerCard(topicCard);
        }
    }

    /**
     * Height is left to the constraint and derived from the full width. For example, with a width
     * of 1080 px, source "2" gives 1:0.16667, about 180 px high, and any other non-empty source
     * gives 1:0.40476, about 437 px.
     */
    public final void updateBannerRatio() {
        if (TextUtils.isEmpty(imageSource)) {
            SearchLog.info("FixedNewsFragment", "img source is empty");
            return;
        }
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams bannerParams = (ConstraintLayout.LayoutParams) layoutParams;
        String ratio = "2".equals(imageSource) ? "1:0.16667" : "1:0.40476";
        bannerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        bannerParams.dimensionRatio = ratio;
        bannerImage.setLayoutParams(bannerParams);
    }

    /**
     * Preloads the image url, shows the banner layout and loads the image, with the search
     * background color behind it until the image arrives.
     */
    public final void bindBannerCard(TopicCard topicCard) {
        ImgAction bannerAction = topicCard.getHeadImg();
        imageUrl = bannerAction.getImageUrl();
        bannerLayout.setVisibility(View.VISIBLE);
        HwSearchApp.getInstance().getEngineConfig().preload2(imageUrl);
        loadBannerImage();
        bannerImage.setBackgroundColor(UiUtil.getSearchBackgroundColor());

        // The login requirement is read once at bind time, and its negation is passed to
        // handleAction on every click. Clicks are reported with the banner section and position
        // -1.
        final boolean headImgNeedLogin = ActionChecker.needLogin(bannerAction.getActionInfo());
        bannerImage.setOnClickListener(v -> {
            String actionUrl = ActionChecker.getActionUrl(bannerAction.getActionInfo());
            new ActionChecker().handleAction(bannerAction.getActionInfo(), actionUrl, !headImgNeedLogin, newsActionListener);
            String docId = ActionLinkUtil.getActionLink(bannerAction.getActionInfo());
            presenter.reportCardClick(Channel.BANNER.getSection(), -1, topicCard, docId);
        });
    }

    /**
     * Uses the localized title and falls back to the first entry when no localized text is found;
     * an empty list hides the whole title row.
     */
    public final void bindTitle(List<NameConfig> titleList) {
        if (DeviceUtil5.isEmpty(titleList)) {
            titleLayout.setVisibility(View.GONE);
            SearchLog.error("FixedNewsFragment", "bindTitleData titleList is empty return");
        } else {
            String title = NameConfigUtils.getLocalizedText(titleList);
            if (TextUtils.isEmpty(title)) {
                title = NameConfigUtils.getFirstText(titleList);
            }
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * An empty text list hides both the list and the empty layout and leaves the adapter
     * untouched.
     */
    public final void bindNewsList(TopicCard topicCard, Map<String, List<INativeAd>> adMap) {
        if (DeviceUtil5.isEmpty(topicCard.getTextList())) {
            newsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            SearchLog.error("FixedNewsFragment", "bindNewsData textList is empty return");
            return;
        }
        // Vertical scrolling is turned off, so scrolling is left to an enclosing view such as the
        // HomeScrollView that refreshLoadMoreStatus scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newsList.setLayoutManager(linearLayoutManager);

        // 最大加载数据在这里处理
        if (newsAdapter != null) {
            newsAdapter.setMaxCount(topicCard.getTextListDefaultNumber());
            loadMoreState.setTopicCard(currentCard);
        }

        // Adapter data is replaced only when the card has an id. The top padding is shown only
        // when the banner is hidden and the title is shown, which is why onRefreshSuccess binds
        // those two first.
        if (!TextUtils.isEmpty(topicCard.getCardId())) {
            TabChannelFragment parentFragment = getTabChannelFragment();
            newsAdapter.setShowTopPadding(bannerLayout.getVisibility() == View.GONE && titleLayout.getVisibility() == View.VISIBLE);

            boolean contentHasHi =  parentFragment != null && parentFragment.hasHeadlinesChannel();
            newsAdapter.updateDataSource(topicCard.addAdPositionToNewsList(), adMap, topicCard, contentHasHi);
            newsAdapter.setAdapterListener(loginAction);
            newsAdapter.setLoadMoreListener(this);
        }

        emptyLayout.setVisibility(View.VISIBLE);
        newsList.setVisibility(View.VISIBLE);

        // The flow id comes from the parent's "content_key" argument and is later reported as the
        // "tab" value of each exposure.
        final Fragment parent = getParentFragment();
        if (parent instanceof MasksRecommendFragment) {
            Bundle bundle = parent.getArguments();
            final String flowId = bundle.getString("content_key");
            newsAdapter.setFlowId(flowId);
            newsAdapter.setExposureListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.observeEvents();
        // Registered under a fixed tag and removed under the same tag in onDestroyView.
        NetworkStatusChangedManager.getInstance().addListener("FixedNewsFragment", this);
    }

    /**
     * loadMoreState must be created before the adapter, because the adapter receives it in its
     * constructor. The footer starts hidden and sends its clicks to onClick.
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        loadMoreState = new FixedNewsManager();
        bannerContainer = rootView.findViewById(R.id.container_banner_fixed);
        bannerContainer.setBackgroundResource(UiUtil.getDefaultIconResId());
        titleView = rootView.findViewById(R.id.tv_title_fixed_news);
        titleLayout = rootView.findViewById(R.id.ll_title_fixed);
        bannerImage = rootView.findViewById(R.id.iv_tab_card_head);
        bannerLayout = rootView.findViewById(R.id.cl_banner_card);
        emptyLayout = rootView.findViewById(R.id.fl_fixed_empty);
        newsList = rootView.findViewById(R.id.rv_fixed_news);
        footerLayout = rootView.findViewById(R.id.layout_footer_fixed_news);

        HwProgressBar progressBar = rootView.findViewById(R.id.greeting_footer_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        TextView button = rootView.findViewById(R.id.tv_load_more_fixed_news);
        button.setText(R.string.refresh);
        footerLayout.setVisibility(View.GONE);
        footerLayout.setOnClickListener(this);

        newsAdapter = new FixedNewsAdapter(pendingRefreshSetter, newsActionListener,
            relatedClickListener, loadMoreState);

        newsList.setAdapter(newsAdapter);
    }

    /**
     * Observation is restarted on each data change, but only once a presenter exists.
     */
    @Override
    public <D> void onDataChanged(D data) {
        super.onDataChanged(data);
        if (presenter != null) {
            presenter.observeEvents();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach on the same application-wide
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).unregisterReceiver(addRecommendReceiver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter addIntentFilter = new IntentFilter("action_fixed_news_check_add_recommend");
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).registerReceiver(addRecommendReceiver, addIntentFilter);
    }

    @Override
    public FixedNewsFragmentPresenter createPresenter() {
        return new FixedNewsFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fixed_news;
    }

    /**
     * Both card fields point to the same card, so later pages appended to baseCard start from this
     * card's list. Exposure is reported after 500 ms, once the rows are laid out.
     */
    @Override
    public void onRefreshSuccess(TopicCard topicCard, Map<String, List<INativeAd>> adMap) {
        SearchLog.debug("FixedNewsFragment", "refreshContent");
        currentCard = topicCard;
        baseCard = topicCard;
        loadMoreState.setTopicCard(currentCard);
        bindTitle(topicCard.getTitleList());
        bindHeadImage(topicCard);
        bindNewsList(topicCard, adMap);
        newsList.postDelayed(this::reportNewsExpose, 500L);
        presenter.setChannelInfo(null, -1);
    }

    /**
     * Called by the adapter through setLoadMoreListener and starts a page load directly.
     */
    @Override
    public void onReady() {
        loadMore();
    }

    /**
     * A footer click resets the footer type to 0, redraws it and then starts a load.
     */
    @Override
    public void onClick(View v) {
        loadMoreState.setFooterType(0);
        if (newsAdapter != null) {
            newsAdapter.notifyItemChanged(newsAdapter.getItemCount());
            SearchLog.debug("FixedNewsFragment", "notifyDataSetChanged setAdapterFooterType");
        }
        loadMore();
    }

    @Override
    public ModuleInfo getModuleInfo() {
        ModuleInfo moduleInfo = HomeModules.createFixedNewsModule();
        // The reported position is the host position at the time of the call, so it follows the
        // card if it moves.
        moduleInfo.setPos(String.valueOf(getHostPosition()));
        return moduleInfo;
    }

    /**
     * Clearing the loading flag first lets a later retry pass loadMore's guard; the delayed step 2
     * then shows the failure text.
     */
    @Override
    public void onLoadMoreFailed(int code) {
        loadMoreState.setShowLoading(false);
        loadPage(2, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newsAdapter != null) {
            newsAdapter.refresh();
            SearchLog.debug("FixedNewsFragment", "notifyDataSetChanged onConfigurationChanged");
        }
    }

    /**
     * Showing the fragment reports exposure again; hiding it clears the recorded ids unless a
     * complaint set pendingRefresh, so those ids are not reported twice.
     */
    @Override
    public void onUserVisibleChanged(boolean isShown) {
        super.onUserVisibleChanged(isShown);
        this.isShown = isShown;

        if (isShown) {
            pendingRefresh = false;
            reportNewsExpose();
        } else if (!pendingRefresh) {
            ExposureRecorder.clear();
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // isShown starts true, so the first lazy load also reports exposure.
        if (isShown) {
            reportNewsExpose();
        }
    }

    /**
     * Walks the attached children and uses each one's module_signal tag as a doc id. A row is
     * reported only if baseCard has a matching item, its center is in the visible area and its id
     * is new. Every visible id goes into the recorder, repeats included.
     */
    public final void reportNewsExpose() {
        if (newsList == null) {
            SearchLog.error("FixedNewsFragment", "reportNewsExpose, mRvNews is null");
            return;
        }
        final int size = newsList.getChildCount();
        final List<TextAction> exposedActions = new ArrayList<>(10);
        final List<String> exposedIds = new ArrayList<>(4);
        int first = -1;

        for (int i = 0; i < size; i++) {
            View view = newsList.getChildAt(i);
            Object data = view.getTag(R.id.module_signal);
            if (!(data instanceof String)) {
                SearchLog.error("FixedNewsFragment", "reportNewsExpose, data is invalid");
                continue;
            }
            final String id = (String) data;
            final TextAction action = findTextActionByDocId(id);
            if (action == null) {
                SearchLog.info("FixedNewsFragment", "reportNewsExpose, textAction is null");
                continue;
            }

            final boolean exposed = UiUtil.isCenterWithinVisibleArea(view, newsList, getSearchManager().getNavigationParams(), getDockManager());
            if (!exposed) {
                continue;
            }

            exposedIds.add(id);
            // For example, with children 0 to 3 where child 0 is already recorded, children 1 and
            // 2 are new and visible and child 3 is off-center, the recorder gets ids 0, 1 and 2,
            // two rows are reported, and the start position is 1.
            if (isRepeatedExposure(id)) {
                SearchLog.info("FixedNewsFragment", "reportNewsExpose, id is repeat");
                continue;
            }
            if (first == -1) {
                first = i;
            }

            final LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
            map.put("id", id);
            map.put("source", "0");
            map.put("style", String.valueOf(FixedNewsManager.getItemType(action)));
            // This is the child index among attached views, not the adapter position, so it counts
            // from the first row on screen.
            map.put("position", String.valueOf(i));
            map.put("design", "0");
            map.put("page", "0");

            final Fragment fragment = getParentFragment();
            if (fragment instanceof MasksRecommendFragment) {
                map.put("tab", newsAdapter.getFlowId());
            }
            final String title = NameConfigUtils.getLocalizedText(action.getTitle());
            map.put("title", title);
            ActionLinkUtil.putActionStrings(action.getActionInfo(), map, "url", "jump");
            map.put("docid", action.getDocId());
            map.put("ctype", action.getCtype());
            map.put("data_ts", action.getTime());
            final String siteName = NameConfigUtils.getLocalizedText(action.getSource());
            map.put("site_name", siteName);
            presenter.reportExtraParams(map);
            exposedActions.add(action);
        }
        ExposureRecorder.addExposedIds(exposedIds);

        if (CollectionUtils2.isEmpty2(exposedActions)) {
            return;
        }
        // Copied into a final local so the task created below can capture it.
        final int startPosition = first;
        ThreadPoolManager.getInstance().submitIoTask(
                new ExposureTask("onExposure") {
                    @Override
                    public void execute() {
                        // The task runs later on an IO thread and does nothing if no card has been
                        // bound by then.
                        if (currentCard == null) {
                            return;
                        }
                        NewsUtil.reportRecommendActions(exposedActions, startPosition);
                    }
                }
        );
    }

    /**
     * Does a linear search by doc id over baseCard's list, so items added by later pages are found
     * too; an empty id returns null.
     */
    public final TextAction findTextActionByDocId(String docId) {
        if (TextUtils.isEmpty(docId)) {
            return null;
        }
        for (TextAction newsAction : baseCard.getTextList()) {
            if (docId.equals(newsAction.getDocId())) {
                return newsAction;
            }
        }
        return null;
    }

    public final void openHeadlines() {
        TabChannelFragment parentFragment = getTabChannelFragment();
        if (parentFragment == null) {
            return;
        }

        parentFragment.scrollToChannel("searchChannelHeadlines");
    }

    /**
     * Compares the view's vertical center on screen with half the display height. For example, a
     * top of 900 and a height of 400 give a center of 1100, which is below 1200 on a 2400 px
     * display, so the result is true.
     */
    public final boolean isViewAboveScreenMiddle(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewCenter = location[1] + (view.getHeight() / 2);
        return viewCenter < view.getResources().getDisplayMetrics().heightPixels / 2;
    }

    /**
     * Empty ids count as repeats, so they are never reported; any other id is checked by a linear
     * scan of the recorded list.
     */
    public final boolean isRepeatedExposure(String id) {
        if (TextUtils.isEmpty(id)) {
            SearchLog.error("FixedNewsFragment", "isRepeatData id is null");
            return true;
        }
        List<String> temp = ExposureRecorder.getExposedIds();
        for (String itemId : temp) {
            if (id.equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result 1 means success, 2 failure and 0 loading, as passed by loadMore. It does nothing
     * while the list is hidden. The footer is hidden only on success when the refresh type is 0 or
     * paging is at its last position.
     */
    public final void refreshLoadMoreStatus(int result) {
        if (newsList.getVisibility() != View.VISIBLE) {
            SearchLog.error("FixedNewsFragment", "refreshLoadMoreStatus mFixedNewsAdapter is null or size == 0 return");
            return;
        }
        loadMoreState.setRefreshStep(result);
        SearchLog.debug("FixedNewsFragment", "onEvent " + result);
        boolean isLoadMoreSuccess = result == 1;
        boolean isClickLoadMore = loadMoreState.getRefreshType() == 0;
        boolean isLastLoadMore = loadMoreState.isLastPosition();
        SearchLog.debug("FixedNewsFragment", "refreshLoadMoreStatus isLastLoadMore = " + isLastLoadMore +
            ",isClickLoadMore = " + isClickLoadMore + ",isSuccess = " + isLoadMoreSuccess);
        if (isLoadMoreSuccess && (isClickLoadMore || isLastLoadMore)) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
        if (isLoadMoreSuccess) {
            // Layout of the parent is requested 100 ms later so it picks up the footer's new
            // visibility.
            footerLayout.postDelayed(() -> ((ViewGroup) footerLayout.getParent()).requestLayout(), 100L);
        } else {
            if (result == 2) {
                footerLayout.findViewById(R.id.btn_load_more_fixed_news).setVisibility(View.GONE);
                footerLayout.findViewById(R.id.tv_load_fail_fixed_news).setVisibility(View.VISIBLE);
            } else {
                footerLayout.findViewById(R.id.btn_load_more_fixed_news).setVisibility(View.VISIBLE);
                footerLayout.findViewById(R.id.tv_load_fail_fixed_news).setVisibility(View.GONE);
                ((ViewGroup) footerLayout.getParent()).requestLayout();
            }
            // After 10 ms, and only while reachBottom is set and the refresh type is 0, the
            // nearest HomeScrollView is scrolled by the footer height so the footer comes into
            // view.
            boolean finalIsClickLoadMore = isClickLoadMore;
            footerLayout.postDelayed(() -> {
                if (!reachBottom) {
                    return;
                }
                if (!finalIsClickLoadMore) {
                    return;
                }

                // 最多向上查找5层父布局
                ViewParent p = bannerContainer.getParent();
                // i starts at 5 and is decremented before each step, so the first parent and at
                // most four more ancestors are checked, five levels in total.
                int i = 5;
                while (!(p instanceof HomeScrollView) && --i > 0) {
                    p = p.getParent();
                }

                if (p instanceof HomeScrollView) {
                    HomeScrollView scrollView = (HomeScrollView) p;
                    scrollView.scrollBy(0, footerLayout.getHeight());
                }
            }, 10);
        }
    }

    /**
     * Acts only when the network becomes available, the adapter shows a placeholder and no load is
     * running. It raises the page limit if paging had stopped at its last position, then restarts
     * loading the same way openNews does.
     */
    @Override
    public void onNetworkChanged(boolean isAvailable, int networkType) {
        // 网络恢复加载更多
        if (newsAdapter == null || loadMoreState == null) {
            return;
        }
        if (!isAvailable) {
            return;
        }
        boolean haveNoMore = newsAdapter.hasPlaceholder();
        if (haveNoMore && !loadMoreState.isShowLoading()) {
            if (loadMoreState.isLastPosition()) {
                loadMoreState.incrementMaxRefreshTimes();
            }
            newsAdapter.onItemClick(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onViewCreated, so network events stop once the view is
        // gone.
        NetworkStatusChangedManager.getInstance().removeListener("FixedNewsFragment", this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the presenter's channel info as the fragment is destroyed, the same reset done
        // after each refresh.
        if (presenter != null) {
            presenter.setChannelInfo(null, -1);
        }
    }
}
