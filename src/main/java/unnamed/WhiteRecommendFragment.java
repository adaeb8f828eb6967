/*
 * Recommendation feed tab that shows news cards from a ChannelRecommendPresenter in a
 * CustomizeRecyclerView backed by WhiteRecommendAdapter. The presenter reports results through the
 * NewsListView3 callbacks (loaded, refreshed, appended, errors), and these update the adapter, the
 * list's refresh and load-more footer, and the ExposureHelper. The listener fields send clicks,
 * dislikes, related-word taps, retries and scrolls back to the presenter. Exposure reporting
 * compares the news ids visible now with the ids the adapter stored on the previous scan, and
 * onResume may insert a related-recommendation card after the item the user opened.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.ui.views.recycleview.CustomizeRecyclerView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.SeadConsentTipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WhiteRecommendFragment extends BaseTabFragment<ChannelRecommendPresenter> implements NewsListView3 {
    private static final String TAG = "WhiteRecommendFragment";

    /**
     * One adapter for the fragment's whole life; initView gives it every listener below.
     */
    public final WhiteRecommendAdapter mAdapter = new WhiteRecommendAdapter();
    /**
     * Handles item clicks, exposure callbacks and dislikes coming from the adapter.
     */
    public final NewsClickListener mOnNewsClickListener = new NewsClickListener() {
        @Override
        public void onNewsClick(NewsModel newsModel, int position) {
            if (newsModel == null) {
                HiSearchLog.logErrorMessage(TAG, "onClick newsModel is null");
            }
            if (!ChildModeUtil.isChildModeOn()) {
                WhiteRecommendFragment.this.onNewsClick(newsModel, position);
                return;
            }
            // With child mode on, the click waits for the parent check. The item opens only when
            // it returns -1; any other result drops the click.
            getResultRegistry().getModel().launchHealthWithCallback(result -> {
                if (result.getResultCode() == -1) {
                    WhiteRecommendFragment.this.onNewsClick(newsModel, position);
                }
            });
        }

        @Override
        public void onExposed() {
            if (mRecyclerView != null) {
                mRecyclerView.post(() -> reportExposedNews());
            }
        }

        @Override
        public void onDislike(String cardId, NewsModel newsModel, int position, String tabKey) {
            ToastUtil.showToast(AppContextHolder.getAppContext(), R.string.feedback_tips);
            if (!(presenter instanceof ChannelRecommendPresenter) || getContext() == null) {
                return;
            }
            ChannelRecommendPresenter channelPresenter = presenter;
            mAdapter.dislikeNews(channelPresenter.getChannelId(), position);
            if (mAdapter.getItemCount() < 12) {
                presenter.loadMoreData();
            }
            presenter.reportFeedbackToInfoFeeds(cardId, newsModel, tabKey, getDockerFeedbackInfo());
        }
    };
    public ExposureHelper mExposureHelper;
    /**
     * Retry from the adapter's error view reloads the refresh data.
     */
    public final RetryListener mRetryListener = () -> {
        if (presenter != null) {
            presenter.loadRefreshData();
        }
    };

    /**
     * Given to the adapter as its exposure listener; it resizes the placeholder for the view
     * passed in.
     */
    public final FeedbackClickListener mFeedbackClickListener = view -> adjustPlaceHolderHeight(view);

    /**
     * A tapped related word becomes a new search from the home page: its query is both the jump
     * text and the click report, and cardIndex is turned into a news index by the adapter before
     * the card-word report.
     */
    public final WordCallback mWordCallback = (cardId, cardIndex, index, tabKey, word) -> {
        ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
        String jumpUrl = word.getQuery();
        getSearchManager().jumpWithQuery(jumpUrl, "related_recommend");
        ServiceRegistry.getEventModule().reportClick(jumpUrl, "related_recommend");
        presenter.reportCardWordClick(cardId, mAdapter.getNewsIndex(cardIndex), tabKey, index, word);
    };
    /**
     * Pull-to-refresh enables exposure checks again even without a presenter; the presenter part
     * notifies the home activity, refreshes the header and reloads.
     */
    public final OnRefreshLoadMoreListener mLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (presenter != null) {
                presenter.loadMoreData();
            }
        }

        @Override
        public void onRefresh() {
            mExposureHelper.setEnabled(true);
            if (presenter != null) {
                notifyHomeActivity(false);
                mAdapter.refreshHeader();
                presenter.reloadData();
            }
        }
    };

    /**
     * Null until initView finds it; several callbacks below check for that.
     */
    public CustomizeRecyclerView mRecyclerView = null;
    public String mContentReqParam = null;
    /**
     * Ten minutes by default (10 * 60 * 1000 = 600000 ms); the "refresh_interval" argument
     * replaces it in onViewReady.
     */
    public long mRefreshInterval = 10 * 60 * 1000;
    public FeedbackPageInfo sourceFeedbackInfo;
    public FeedbackPageInfo dockerFeedbackInfo;

    public int mScrollState = 0;
    /**
     * When true, hiding the tab keeps the stored exposure ids, so items still on screen are not
     * reported again on return; every time the tab becomes visible it is reset to false.
     */
    public boolean isSkipReloadOnNextRecovery = false;
    /**
     * Closing the consent tips re-lays out the list, whatever the user chose.
     */
    public final SeadConsentTipsView.ConsentResultListener mConsentTipsResultListener =
        new SeadConsentTipsView.ConsentResultListener() {
            @Override
            public void onResult(boolean disagree) {
                notifyHomeActivity(false);
                if (mRecyclerView != null) {
                    mRecyclerView.requestLayout();
                }
            }
        };
    public final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mScrollState != newState) {
                mScrollState = newState;
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                readParentTabType();
                mAdapter.refreshVideoFragment();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            reportExposedNews();
        }
    };
    /**
     * Only a new-skin change rebuilds the items; registered in onResume and removed in onPause.
     */
    public final ConfigListener mConfigListener = (isNewSkin, theme) -> {
        if (isNewSkin) {
            mAdapter.rebuildItems();
        }
    };

    public WhiteRecommendFragment() {
    }

    /**
     * Packs the request parameter, content key and refresh interval into arguments that survive
     * fragment recreation.
     */
    public static WhiteRecommendFragment newInstance(String contentReqParam, String name,
                                                     long refreshTimeSpan) {
        Bundle bundle = new Bundle();
        bundle.putString("content_req_param", contentReqParam);
        bundle.putString("content_key", name);
        bundle.putLong("refresh_interval", refreshTimeSpan);
        WhiteRecommendFragment fragment = new WhiteRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadStateChanged(boolean startLoading) {
        if (startLoading) {
            if(!mAdapter.isEmptyPlaceholderShown()){
                onNetworkChanged(true);
            }
            showLoading();
        } else {
            onNetworkChanged(false);
        }
    }

    @Override
    public void onNetworkChanged(boolean refreshable) {
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingOrRefreshEnabled(refreshable);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        return mRecyclerView;
    }

    /**
     * Both this and refreshPlaceHolder go through reloadOrRefresh.
     */
    @Override
    public void onPostLoad() {
        reloadOrRefresh();
    }

    @Override
    public void refreshPlaceHolder() {
        reloadOrRefresh();
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        mAdapter.setOnNewsClickListener(mOnNewsClickListener);
        mAdapter.setFragmentManager(getChildFragmentManager());
        mAdapter.setRetryListener(mRetryListener);
        mAdapter.setExposureListener(mFeedbackClickListener);
        mAdapter.setConsentTipsListener(mConsentTipsResultListener);
        mRecyclerView = view.findViewById(R.id.layout_list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRelatedRecommendClickListener(mWordCallback);
        setupRecyclerView();
        setupLoadingHelper();
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * Feedback and click are reported before any opening is tried, so they are counted even when
     * nothing opens.
     */
    public final void onNewsClick(NewsModel newsModel, int position) {
        if (newsModel == null || newsModel instanceof RecommendCardBean || presenter == null) {
            HiSearchLog.logErrorMessage(TAG, "onClickNews newsModel is null or is RelatedRecommendModel");
            return;
        }
        presenter.reportNewsFeedback(newsModel, position);
        int index = mAdapter.getNewsIndex(position);
        presenter.reportNewsClick(newsModel, index, contentKey);
        boolean result = false;
        String linkUrl = null;
        // Type 0 takes the H5 link, type 1 the app link or else detailUrl2, and type 2 tries the
        // APK URI at once, returning on success.
        switch (newsModel.getUrlType()) {
            case 0:
                // url (H5)
                linkUrl = newsModel.getJumpInfoH5();
                break;
            case 1:
                // 一方APP
                linkUrl = newsModel.getJumpInfoApp();
                if (TextUtils.isEmpty(linkUrl)) {
                    linkUrl = newsModel.getDetailUrl2();
                }

                break;
            case 2:
                // 三方APP
                linkUrl = newsModel.getJumpInfoApk();
                result = Open3rdUtil.openActivityByUri(getContext(), linkUrl);
                break;
            default:
                break;
        }

        if (result) {
            HiSearchLog.logInfo(TAG, "onClickNews isSuccess");
            return;
        }

        // The link, or else the news URL, only decides whether to continue: an item with neither
        // is dropped here.
        String url;
        if (TextUtils.isEmpty(linkUrl)) {
            url = newsModel.getNewsUrl();
        } else {
            url = linkUrl;
        }
        if (TextUtils.isEmpty(url)) {
            HiSearchLog.logErrorMessage(TAG, "onClickNews url is null");
            return;
        }

        // News type 3 opens the short-video page with the source feedback info; everything else
        // opens the H5 detail with buildFinalJumpUrl, and that URL and position are stored for
        // checkPendingSearch on the next resume.
        if (newsModel.getNewsType() == 3) {
            String source = "news";
            VideoUtils.startShortVideoPage(getContext(), newsModel, source, "", getSourceFeedbackInfo());
        } else {
            url = newsModel.buildFinalJumpUrl();
            presenter.setPosition(url, position);
            Open3rdUtil.openH5Detail(getContext(), newsModel, url, index, getChannelType());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        mRecyclerView.loadMoreFailed(StringUtils.getAppString(R.string.load_next_page_fail));
        handleError(throwable);
    }

    @Override
    public void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mRefreshInterval = arguments.getLong("refresh_interval", mRefreshInterval);
        mContentReqParam = arguments.getString("content_req_param");
        if (presenter != null) {
            WhiteRecommendAdapter.setFragmentShown(false);
            presenter.initData(mContentReqParam);
        }
    }

    @Override
    public void onRefreshError(Throwable throwable) {
        if(mAdapter != null && mAdapter.getItemCount() == 0) {
            showErrorState();
        }

        mRecyclerView.refreshFailed(getString(R.string.error));
        handleError(throwable);
        mExposureHelper.setEnabled(false);
    }

    @Override
    public void onLoadError(Throwable throwable) {
        onNetworkChanged(!mAdapter.isEmptyPlaceholderShown());
        mAdapter.showInitFail(throwable);
        disableCollapseScroll();
        handleError(throwable);
    }

    /**
     * Anything but an ApiException, null included, maps to code 1000; e.g. handleError(null) from
     * onNewsRefreshed reports 1000.
     */
    public final void handleError(Throwable throwable) {
        int code = 1000;
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            code = exception.getCode();
        }
        handleRefreshError(code);
    }

    @Override
    public void onNewsLoaded(List<NewsModel> list) {
        mExposureHelper.setEnabled(false);
        mRecyclerView.scrollToPosition(0);
        if (CollectionUtils2.isEmpty2(list)) {
            mRecyclerView.refreshCompleted(getString(R.string.no_refresh_data));
            presenter.clearCache();
        } else {
            hideNoNetworkLayout();
            mAdapter.replaceNews(list);
            int size = list.size();
            mRecyclerView.refreshCompleted(getResources().
                    getQuantityString(R.plurals.refresh_num_feeds, size, size));
            ViewUtils2.runOnMainThreadDelayed(() -> mExposureHelper.checkExposure(), 100L);
        }
    }

    @Override
    public void onNewsRefreshed(List<NewsModel> list) {
        if (mAdapter.isEmptyPlaceholderShown() && CollectionUtils2.isEmpty2(list)) {
            onNetworkChanged(false);
            handleError(null);
        } else {
            onNetworkChanged(true);
            hideNoNetworkLayout();
        }
        mAdapter.showInitSuccess(list);
        enableCollapseScroll();
        ViewUtils2.runOnMainThreadDelayed(() -> mExposureHelper.checkExposure(), 100);
    }

    /**
     * Runs on each resume. A card is fetched only when the presenter's stored jump URL and
     * position still match the adapter item at that position; the position is reset to -1 before
     * inserting, so one click yields at most one insertion.
     */
    public final void checkPendingSearch() {
        if (presenter == null) {
            return;
        }
        String href = presenter.getPageKey();
        int index = presenter.getPosition();
        if (TextUtils.isEmpty(href) || index < 0 || mAdapter == null ||
            !mAdapter.isSameJumpUrl(index, href)) {
            return;
        }
        RecommendCardBean cardBean = ServiceRegistry.getTimerModule()
            .getRelatedRecommendCard(href, SearchChannel.SEARCH_CHANNEL_RECOMMENDATION_WHITE.getChannelKey());
        if (cardBean == null) {
            return;
        }
        // 重置跳转的index和uri
        presenter.setPosition(null, -1);
        // 如果插入相关推荐不成功则直接返回
        if (!mAdapter.insertNews(index, cardBean)) {
            return;
        }
        int relatedPosition = mAdapter.getRelatedPosition();
        presenter.reportCardClick(href, relatedPosition, cardBean.getCardId());
        presenter.reportCardWordsShow(href, relatedPosition, cardBean.getCardId(), cardBean.getWords());
    }

    @Override
    public void onNewsAppended(List<NewsModel> list) {
        onNetworkChanged(true);
        mAdapter.appendNews(list);
        if (CollectionUtils2.isEmpty2(list)) {
            mRecyclerView.loadMoreFailed(getResources().getString(R.string.set_homepage_paramter_no_data_more));
        } else {
            mRecyclerView.loadMoreCompleted(getResources().getString(R.string.load_next_page_success));
        }
    }

    /**
     * With items on screen this starts the pull-refresh animation; with the placeholder shown it
     * asks the presenter to refresh directly and puts the placeholder into its loading state.
     */
    public final void reloadOrRefresh() {
        if (!mAdapter.isEmptyPlaceholderShown()) {
            showLoading();
        } else {
            if (presenter != null) {
                presenter.loadRefreshData();
            }
            mAdapter.showLoading();
        }
    }
    /**
     * Built once with contentKey as it is on the first call, then reused for every later dislike.
     */
    public final FeedbackPageInfo getDockerFeedbackInfo() {
        if (dockerFeedbackInfo == null) {
            dockerFeedbackInfo = new FeedbackPageInfo();
            dockerFeedbackInfo.setTabKey(contentKey);
            dockerFeedbackInfo.setPageKey("dockerButtonSearch-searchChannelRecommendation");
        }
        return dockerFeedbackInfo;
    }
    /**
     * Built once like the docker info, but with a source page key; passed to the short-video page.
     */
    public final FeedbackPageInfo getSourceFeedbackInfo() {
        if (sourceFeedbackInfo == null) {
            sourceFeedbackInfo = new FeedbackPageInfo();
            sourceFeedbackInfo.setTabKey(contentKey);
            sourceFeedbackInfo.setSourcePageKey("dockerButtonSearch-searchChannelRecommendation");
        }
        return sourceFeedbackInfo;
    }

    /**
     * The load footer depends on isNeedRefresh and night mode; the list gets a rounded outline of
     * dimen_12zp and clips to it. Refresh starts disabled until a load result enables it.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager core = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(core);
        mRecyclerView.initLoadFooter(!isNeedRefresh(), UiUtil.isNightMode(context));
        mRecyclerView.setOnCallBackListener(mLoadMoreListener);
        int radius = UiUtil.getDimensionPixelSizeSafe(R.dimen.dimen_12zp);
        mRecyclerView.setOutlineProvider(new RoundOutlineProvider(radius));
        mRecyclerView.setClipToOutline(true);

        onNetworkChanged(false);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (mAdapter != null) {
            mAdapter.notifyRelatedChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnTouchListener(null);
        }
        if (presenter != null) {
            presenter.setPosition(null, -1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HmsAccountLogic.getInstance().removeListener(mConfigListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        HmsAccountLogic.getInstance().addListener(mConfigListener);
        checkPendingSearch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_white;
    }

    /**
     * Same deferred scan as onExposed, used when the tab becomes visible.
     */
    public final void postRefreshExposure() {
        if (mRecyclerView != null) {
            mRecyclerView.post(this::reportExposedNews);
        }
    }

    /**
     * Creates the ExposureHelper and binds it to the list and adapter; mRecyclerView must already
     * be set.
     */
    public final void setupLoadingHelper() {
        mExposureHelper = new ExposureHelper();
        mExposureHelper.bindRecyclerView(mRecyclerView);
        mExposureHelper.bindAdapter(mAdapter);
    }

    public final void showLoading() {
        mRecyclerView.refresh();
    }

    @Override
    public ChannelRecommendPresenter createPresenter() {
        return new ChannelRecommendPresenter();
    }

    /**
     * A child counts when visible, tagged with a NewsModel under exposed_id, and centered within
     * the area left by navigation and dock. Only ids missing from the previous scan are reported,
     * and the stored list is replaced: old [a, b] with b and c visible reports c only and stores
     * [b, c]. An item that scrolls out and back is reported again, and i is the child index, not
     * the adapter position.
     */
    public final void reportExposedNews() {
        if (mRecyclerView == null || presenter == null) {
            return;
        }
        List<String> oldKeywords = mAdapter.getKeywords();
        List<String> newKeywords = new ArrayList<>(4);
        int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mRecyclerView.getChildAt(i);
            if (UiUtil.isViewVisible(child)) {
                Object tag = child.getTag(R.id.exposed_id);
                if (tag instanceof NewsModel) {
                    NewsModel newsModel = (NewsModel) tag;
                    if (!UiUtil.isCenterWithinVisibleArea(child, mRecyclerView, getSearchManager().getNavigationParams(), getDockManager())) {
                        continue;
                    }
                    newKeywords.add(newsModel.getNewsId());
                    boolean isNew = !oldKeywords.stream()
                        .filter(Objects::nonNull)
                        .anyMatch(oldKeyword -> oldKeyword.equals(newsModel.getNewsId()));
                    if (isNew) {
                        presenter.reportNewsShow(newsModel, contentKey, "0", i);
                    }
                }
            }
        }
        mAdapter.setKeywords(newKeywords);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        if (!isVisibleToUser) {
            if (!isSkipReloadOnNextRecovery) {
                mAdapter.clearKeywords();
            }
            return;
        }
        isSkipReloadOnNextRecovery = false;
        if (mAdapter != null) {
            mAdapter.rebuildItems();
        }
        postRefreshExposure();
        if (presenter == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - presenter.getCacheTime() > mRefreshInterval) {
            presenter.loadRefreshData();
        }
        if (mAdapter == null || mAdapter.isEmptyPlaceholderShown()) {
            onNetworkChanged(false);
        }
    }

    /**
     * Passed to the adapter for its retry action.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Receives the view whose placeholder height must be adjusted.
     */
    public interface FeedbackClickListener {
        void onFeedbackClick(View view);
    }
}
