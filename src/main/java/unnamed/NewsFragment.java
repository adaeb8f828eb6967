/*
 * A tab fragment that shows a news feed in a pull-to-refresh, load-more list and sends the user's
 * actions to a NewsPresenter. Creation arguments go into a Bundle in newInstance and are read back
 * in onViewReady, which hands the request parameter to the presenter. Becoming visible triggers
 * the first load, or a refresh once the refresh interval has passed. The presenter's results come
 * back through showCachedNews, showRefreshedNews, appendNews and onLoadFinished, which switch
 * between the placeholder container and the list. Scrolling, data changes and layout passes all
 * feed reportExposure, which compares what is visible now with the IDs the adapter stored last
 * time. A headline recommendation card can also be inserted into the list on resume, at a URL and
 * position the presenter recorded when a news item was clicked.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.ui.views.recycleview.CustomizeRecyclerView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tab fragment(domain info flow) for show domain news.
 *
 */
public class NewsFragment extends BaseTabFragment<NewsPresenter>
    implements NewsListView {
    private static final String TAG = "NewsFragment";
    private static final String KEY_REFRESH_INTERVAL = "refresh_interval";
    /**
     * Default refresh interval of 600,000, used when the argument is missing or zero.
     * refreshIfStale compares it with a difference of System.currentTimeMillis values, so it acts
     * as ten minutes.
     */
    private static final int REFRESH_INTERVAL = 600 * 1000;
    public CustomizeRecyclerView recyclerView;
    public NewsAdapter newsAdapter;
    /**
     * Cleared after the first visible entry, so later entries go through refreshIfStale and not a
     * full reload.
     */
    public boolean firstLoad = true;
    public ExposureHelper exposureHelper;
    public long refreshIntervalSeconds;
    /**
     * While true, hiding the fragment keeps the adapter's exposed IDs; becoming visible resets it
     * to false.
     */
    public boolean keepExposedIds = false;
    /**
     * Built lazily by getPageInfo and reused for every dislike report.
     */
    public FeedbackPageInfo pageInfo;
    /**
     * Built lazily by getSourcePageInfo for short video launches; it sets a source page key, not a
     * page key.
     */
    public FeedbackPageInfo sourcePageInfo;

    /**
     * Creates a news fragment.
     *
     * @param requestParam send request parameter value.
     * @param refreshInterval refresh interval.
     * @param typeKey tab type key word.
     * @return NewsFragment.
     */
    public static NewsFragment newInstance(String requestParam, String typeKey,
        int refreshInterval) {
        HiSearchLog.logInfo(TAG, "newInstance");
        // onViewReady reads these arguments back, so the keys here must match the ones it reads.
        Bundle args = new Bundle();
        args.putString("content_req_param", requestParam);
        args.putInt(KEY_REFRESH_INTERVAL, refreshInterval);
        args.putString("content_key", typeKey);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scrollToTop(boolean isRefresh) {
        super.scrollToTop(isRefresh);
        // Every view-facing callback checks recyclerView because it is only assigned in initView.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadStateChanged(boolean canLoading) {
        if (recyclerView == null) {
            return;
        }
        // Turning loading on also starts a refresh right away; turning it off only disables it.
        if (canLoading) {
            recyclerView.setLoadingOrRefreshEnabled(true);
            startRefresh();
        } else {
            recyclerView.setLoadingOrRefreshEnabled(false);
        }
    }

    @Override
    public void onPreloadChanged(boolean preload) {
        if (contentContainer != null && contentContainer.getVisibility() == View.VISIBLE) {
            // Container is visible, do not change view's visibility.
            return;
        }
        if (recyclerView != null) {
            // Preloading shows the list early while the placeholder container is hidden; otherwise
            // the list stays laid out but invisible.
            recyclerView.setVisibility(preload ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onNetworkChanged(boolean isAvailable) {
        if (recyclerView != null) {
            recyclerView.setLoadingOrRefreshEnabled(isAvailable);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        // Returns the list, not the contentContainer field that initView uses for the placeholder.
        return recyclerView;
    }

    @Override
    public void showLoadingState() {
        super.showLoadingState();
        // The base class draws the loading state first; then the presenter fetches fresh data.
        presenter.refresh();
    }

    @Override
    public void onPostLoad() {
        startRefresh();
    }

    @Override
    public void refreshPlaceHolder() {
        super.refreshPlaceHolder();
        startRefresh();
    }

    /**
     * get layout id.
     *
     * @return layout id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_tab;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The placeholder container starts GONE and only appears through showEmpty or the
        // empty-list error path.
        contentContainer = view.findViewById(R.id.content_container);
        attachPlaceHolder(contentContainer, 2131820773);
        contentContainer.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.news_recycler_view);
        // Runs before the adapter is created, so the layout manager, footer and refresh listener
        // exist when the adapter is attached.
        setupRecyclerView();
        newsAdapter = new NewsAdapter();
        newsAdapter.setOnNewsClickListener(newsClickListener);
        newsAdapter.setRelatedRecommendClickListener(relatedClickListener);
        recyclerView.setAdapter(newsAdapter);
        // Must come after newsAdapter is assigned, because the helper binds both the list and the
        // adapter.
        initExposureHelper();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            HiSearchLog.logErrorMessage(TAG, "onViewCreated error, bundle is null");
            return;
        }
        if (recyclerView != null) {
            // Refresh times are stored per tab, keyed by contentKey.
            recyclerView.setRefreshTimeKeyName(contentKey);
        }
        refreshIntervalSeconds = args.getInt(KEY_REFRESH_INTERVAL, REFRESH_INTERVAL);
        // A zero interval falls back to the default, e.g. newInstance(..., 0) gives 600,000.
        if (refreshIntervalSeconds == 0) {
            refreshIntervalSeconds = REFRESH_INTERVAL;
        }
        String requestParameter = args.getString("content_req_param");
        presenter.parseParams(requestParameter);
    }

    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (!isVisibleToUser) {
            // Clearing the IDs lets every visible item be reported again the next time the tab is
            // shown.
            if (!keepExposedIds) {
                newsAdapter.clearExposedIds();
            }
        } else {
            keepExposedIds = false;
            if (firstLoad) {
                // First entry, show loading and load news.
                showEmpty();
                loadData();
                // Set even when loadData returns early, so the first-entry path runs only once.
                firstLoad = false;
            } else {
                refreshIfStale();
            }
        }
    }

    public void loadData() {
        // Only loads while the fragment is visible to the user.
        if (!isUserVisible) {
            return;
        }
        presenter.reload();
    }

    @Override
    public void onLoadFinished(boolean isRefresh, int errorCode) {
        // A refresh failure is shown in the header and a load-more failure in the footer; the
        // error page appears only if the adapter has no items.
        handleRefreshError(errorCode);
        if (isRefresh) {
            recyclerView.refreshFailed(getString(R.string.reload_failed));
        } else {
            recyclerView.loadMoreFailed(getString(R.string.server_not_response));
        }
        if (newsAdapter != null && newsAdapter.getItemCount() == 0) {
            contentContainer.setVisibility(View.VISIBLE);
            showErrorState();
        }

        // Ends the refreshing state that onRefresh set in refreshLoadMoreListener.
        exposureHelper.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Hides the list and shows the placeholder in its loading state.
        recyclerView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        showPlaceHolderLoading();
    }

    @Override
    public void appendNews(List<NewsModel> newsModels) {
        contentContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // setNews is called here, so the list is set to newsModels, not appended to.
        newsAdapter.setNews(newsModels);
        // The 100 ms delay lets the new rows lay out before exposure is checked.
        ViewUtils2.runOnMainThreadDelayed(() ->  exposureHelper.checkExposure(), 100);
    }

    @Override
    public void showCachedNews(List<NewsModel> newsModels) {
        exposureHelper.setRefreshing(false);
        // Goes to the error path only when the cache is empty and nothing is already shown; this
        // passes error code 1000 as a refresh failure.
        if (CollectionUtils2.isEmpty(newsModels) && newsAdapter.getItemCount() == 0) {
            // show error page when no cache and loading failed.
            onLoadFinished(true, 1000);
            return;
        }
        contentContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.scrollToPosition(0);
        // With an empty result but items already shown, the old items stay and the user gets a
        // no-more-news toast.
        if (CollectionUtils2.isEmpty(newsModels)) {
            recyclerView.refreshCompleted(getString(R.string.toast_no_more_news));
            presenter.onRefreshEmpty();
        } else {
            hideNoNetworkLayout();
            newsAdapter.setNews(newsModels);
            // Show refresh result to user.
            int newsSize = newsModels.size();
            // The plural string takes the count twice, once to choose the form and once as the
            // format argument, e.g. 5 news items gives the plural form with 5.
            recyclerView.refreshCompleted(getResources().getQuantityString(R.plurals.toast_result_count,
                newsSize, newsSize));
            ViewUtils2.runOnMainThreadDelayed(() ->  exposureHelper.checkExposure(), 100);
        }
    }

    @Override
    public void showRefreshedNews(List<NewsModel> newsModels) {
        // Adds to the end of the adapter; an empty list adds nothing and shows the end-reached
        // text in the footer.
        newsAdapter.appendNews(newsModels);
        // If there is no more news, show <end has reached> text in the end tip.
        if (CollectionUtils2.isEmpty(newsModels)) {
            recyclerView.loadMoreFailed(getResources().getString(R.string.headline_is_end));
        } else {
            recyclerView.loadMoreCompleted(getResources().getString(R.string.toast_news_prompt));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newsAdapter != null) {
            // Rebinds every row so layouts pick up the new configuration's resources.
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.release();
        }
        if (presenter != null) {
            // Clearing the stored URL and position stops refreshHeadlineCard from inserting a card
            // later.
            presenter.setTabPosition(null, -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from a detail page, when the presenter may hold the URL recorded in
        // handleNewsClick.
        refreshHeadlineCard();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The footer style depends on isNeedRefresh and on night mode at setup time.
        recyclerView.initLoadFooter(!isNeedRefresh(), UiUtil.isNightMode(context));
        recyclerView.setOnCallBackListener(refreshLoadMoreListener);
        int cornerPx = UiUtil.getDimensionPixelSizeSafe(R.dimen.card_corner_vm);
        recyclerView.setOutlineProvider(new RoundOutlineProvider(cornerPx));
        recyclerView.setClipToOutline(true);
        // Loading starts enabled only if the network is up; onNetworkChanged updates it later.
        recyclerView.setLoadingOrRefreshEnabled(NetworkUtils.isNetworkAvailable(context));
    }

    public final void handleNewsClick(NewsModel newsModel, int redirectType) {
        // Recommend cards are handled by relatedClickListener, so they are ignored here.
        if (newsModel instanceof RecommendCardBean || presenter == null) {
            HiSearchLog.logErrorMessage(TAG, "onClickAction newsModel is null or is "
                + "RelatedRecommendModel");
            return;
        }
        // The click report marks "1" when isNeedRefresh is true and "0" otherwise.
        String newsClickIsFromCache = isNeedRefresh() ? "1" : "0";
        presenter.reportNewsClick(newsModel, redirectType, contentKey, newsClickIsFromCache);
        String url = null;
        boolean isSuccess = false;
        // Chooses the target by URL type: 0 uses the H5 link, 1 uses the app link or falls back to
        // detailUrl2, and 2 tries to launch the apk link at once.
        switch (newsModel.getUrlType()) {
            case 0:
                url = newsModel.getJumpInfoH5();
                break;
            case 1:
                url = newsModel.getJumpInfoApp();
                if (TextUtils.isEmpty(url)) {
                    url = newsModel.getDetailUrl2();
                }
                break;
            case 2:
                url = newsModel.getJumpInfoApk();
                isSuccess = Open3rdUtil.openActivityByUri(getContext(), url);
                break;
            default:
                break;
        }
        if (isSuccess) {
            HiSearchLog.logInfo(TAG, "onClickAction isSuccess");
        } else {
            // Any type that did not launch falls back to the news URL if no link was found, e.g.
            // type 1 with empty app and detail links uses getNewsUrl.
            url = TextUtils.isEmpty(url) ? newsModel.getNewsUrl() : url;
            if (TextUtils.isEmpty(url)) {
                HiSearchLog.logInfo(TAG, "onClickAction url is null");
            } else {
                // News type 3 opens the short video page; every other type opens the H5 detail.
                if (newsModel.getNewsType() == 3) {
                    String flowId = "";
                    // A flow ID is read from shared preferences only under the dockerButtonVideo
                    // parent tab; otherwise it stays empty.
                    if ("dockerButtonVideo".equals(parentTabType)) {
                        flowId = SharedPrefsUtil.getString("newsStyleConfig",
                                "sp_docker_flow_id_key", "1860");
                    }
                    VideoUtils.startShortVideoPage(getContext(), newsModel, "news", flowId,
                            getSourcePageInfo());
                } else {
                    String realUrl = newsModel.buildFinalJumpUrl();
                    // Records the final URL and redirectType so that refreshHeadlineCard can find
                    // the clicked item on resume.
                    presenter.setTabPosition(realUrl, redirectType);
                    Open3rdUtil.openH5Detail(context, newsModel, realUrl, redirectType,
                        getChannelType());
                }
            }
        }
    }

    public final void refreshHeadlineCard() {
        if (presenter == null) {
            return;
        }
        String targetUrl = presenter.getTab();
        int targetPosition = presenter.getPosition();
        // Goes on only if a URL and a non-negative position are stored and the adapter item at
        // that position still matches the URL.
        if (TextUtils.isEmpty(targetUrl) || targetPosition < 0 || newsAdapter == null
            || !newsAdapter.matchesJumpUrl(targetPosition, targetUrl)) {
            return;
        }
        RecommendCardBean card = ServiceRegistry.getTimerModule().getRelatedRecommendCard(
            targetUrl, SearchChannel.SEARCH_CHANNEL_HEADLINES.getChannelKey());
        if (card == null) {
            return;
        }
        // The stored state is cleared before inserting, so each click inserts at most once, even
        // if the insert fails.
        presenter.setTabPosition(null, -1);
        if (!newsAdapter.insertNews(targetPosition, card)) {
            return;
        }
        // The adapter's getAdPosition value is passed to both reports as the word count argument.
        int wordCount = newsAdapter.getAdPosition();
        // The first tab means the search page is not in front of the home page.
        boolean isFirstTab = getHomeController() == null || !getHomeController().isSearchPageShowing();
        // When insert recommend card to news list, trigger exposed to report.
        presenter.reportChannelHeadlines(isFirstTab, targetUrl, wordCount, card.getCardType());
        // When insert recommend card to news list, trigger display to report.
        presenter.reportChannelHeadlinesWithWords(isFirstTab, targetUrl, wordCount,
            card.getCardType(), card.getWords());
    }

    public final void refreshIfStale() {
        long lastTime = presenter.getLastRefreshTime();
        // A last refresh time of zero means no refresh has happened yet, so the full loading
        // placeholder is shown.
        if (lastTime == 0L) {
            showEmpty();
            presenter.refresh();
            return;
        }
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener on its first call makes exposure reporting run
                        // once, after the next layout.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        reportExposure();
                    }
                });
        }
        // E.g. lastTime 1,000,000 and now 1,700,000 gives 700,000, which is at least 600,000, so a
        // refresh starts.
        if (System.currentTimeMillis() - lastTime >= refreshIntervalSeconds) {
            startRefresh();
        }
    }

    public final void startRefresh() {
        // Needs recyclerView, which initView sets.
        recyclerView.refresh();
    }

    public final void reportExposure() {
        if (recyclerView == null || presenter == null || newsAdapter == null) {
            return;
        }

        // Only visible items whose centre lies in the visible area are counted. An item is
        // reported only if it was not in the last set, e.g. last {a, b} and now a and c reports
        // only c and stores {a, c}.
        List<String> lastExposedIds = newsAdapter.getExposedIds();
        List<String> currentExposedIds = new ArrayList<>(4);
        // The loop index is the child index within the list, and it is passed to reportNewsShow as
        // the position.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            boolean isCardShown = UiUtil.isViewShown(view);
            if (!isCardShown) {
                continue;
            }
            Object tag = view.getTag(R.id.tag_news);
            if (!(tag instanceof NewsModel)) {
                continue;
            }

            NewsModel newsModel = (NewsModel) tag;
            if (UiUtil.isCenterWithinVisibleArea(view, recyclerView, getSearchManager().getNavigationParams(),
                getDockManager())) {
                currentExposedIds.add(newsModel.getNewsId());
                // Report only items that were not exposed last time.
                if (lastExposedIds.stream().filter(Objects::nonNull)
                    .noneMatch(x -> x.equals(newsModel.getNewsId()))) {
                    presenter.reportNewsShow(contentKey, "1", ActionLinkUtil.getCurrentPageCode(), newsModel, i);
                }
            }
        }
        // When the RecyclerView pulled up or down again, ExposedIds may not be lost.
        newsAdapter.setExposedIds(currentExposedIds);
    }

    public final NewsClickListener newsClickListener = new NewsClickListener() {
        @Override
        public void onDataChanged() {
            if (recyclerView != null) {
                // Posting defers the report until the adapter's change has been laid out.
                recyclerView.post(() -> reportExposure());
            }
        }

        @Override
        public void onNewsClick(NewsModel newsModel, int redirectType) {
            handleNewsClick(newsModel, redirectType);
        }

        @Override
        public void onDislike(String content, NewsModel newsModel, int position, String from) {
            // The toast appears before the null checks, so the user sees it even if nothing is
            // removed.
            ToastUtil.showToast(AppContextHolder.getContext(), R.string.dislike_toast);
            if (presenter == null || newsAdapter == null || getContext() == null) {
                return;
            }
            newsAdapter.removeNews(presenter.getFlowId(), position);
            // If too few items remain, load more.
            if (newsAdapter.getItemCount() < 12) {
                presenter.loadMore();
            }
            presenter.reportFeedbackToInfoFeeds(content, newsModel, from, getPageInfo());
        }
    };

    public final WordCallback relatedClickListener = (content, position, type, from, narrow) -> {
        ReporterManager.getInstance().setSearchInfo(contentKey, "",
            "page_home");
        // The query comes from narrow, not from content; content is used only in the report.
        String newContent = narrow.getQuery();
        getSearchManager().jumpWithQuery(newContent, "related_recommend");
        ServiceRegistry.getQueryRecorder().record(newContent, "related_recommend");
        boolean isFirstTab = getHomeController() == null || !getHomeController().isSearchPageShowing();
        presenter.reportChannelHeadlinesWithWord(isFirstTab, content, position, from, type, narrow);
    };

    public final OnRefreshLoadMoreListener refreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore() {
            presenter.loadMore();
        }

        @Override
        public void onRefresh() {
            presenter.refresh();
            // Marks the exposure helper as refreshing until onLoadFinished or showCachedNews
            // clears it.
            exposureHelper.setRefreshing(true);
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The parent tab type is read again each time a drag starts.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                readParentTabType();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step; reportExposure limits duplicates by comparing with the
            // stored IDs.
            reportExposure();
        }
    };

    public final void initExposureHelper() {
        exposureHelper = new ExposureHelper();
        exposureHelper.bindRecyclerView(recyclerView);
        exposureHelper.bindAdapter(newsAdapter);
    }

    public final FeedbackPageInfo getPageInfo() {
        if (pageInfo == null) {
            pageInfo = new FeedbackPageInfo();
            // The key joins the app page name and the tab key with a hyphen, e.g. X and sports
            // give X-sports.
            String pageKey = ConfigRepository.getAppPageName() + "-" + contentKey;
            pageInfo.setPageKey(pageKey);
            pageInfo.setTabKey(contentKey);
        }
        return pageInfo;
    }

    public final FeedbackPageInfo getSourcePageInfo() {
        if (sourcePageInfo == null) {
            sourcePageInfo = new FeedbackPageInfo();
            String pageKey = ConfigRepository.getAppPageName() + "-" + contentKey;
            // Same key as getPageInfo, but stored as the source page key for the short video page.
            sourcePageInfo.setSourcePageKey(pageKey);
            sourcePageInfo.setTabKey(contentKey);
        }
        return sourcePageInfo;
    }
}
