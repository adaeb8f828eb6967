/*
 * Shows one channel's news feed as a recycler list, either embedded in a host page or as a
 * full-height "more" page, and handles paging, card removal after feedback and delayed exposure
 * reporting. onCreateView only inflates a stub and reads the arguments. The first onResume calls
 * init, which inflates the real layout, picks the list view for the mode, wires view models and
 * listeners, and then shows the cards passed in or starts a refresh. Fetches go through
 * NewsBoxViewModel, whose results come back through onCardsUpdated, onLoadFailed and onLoadEmpty.
 * These callbacks keep currentPage and lastPage in step and clear docId after a success. A single
 * loadDisposable holds the pending exposure timer and is cancelled on pause and when the view is
 * destroyed.
 */
package unnamed;

import com.huawei.search.ui.views.SearchResultRecyclerView.SpaceItemDecoration;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.NewsFeedTopicCardLayout;
import com.huawei.search.feed.model.response.AuthorInfo;
import com.huawei.search.feed.model.response.ExploreAdCard;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.LinkParam;
import com.huawei.search.feed.model.response.NewsBoxSimilarMediaCard;
import com.huawei.search.feed.model.response.OriCpInfo;
import com.huawei.search.feed.view.LoadMoreFooter;
import com.huawei.search.feed.view.NewsBoxLinearLayoutManager;
import com.huawei.search.net.grs.grsclients.clients.NewsFeedGrsClient;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.lifecycle.ViewModelProvider;

/**
 * 下拉资讯页
 */
public class NewsBoxFragment extends LazyLoadFragment implements NewsBoxViewModel.NewsBoxListener,
        NewsFeedbackMenu.NewsFeedbackListener, FeedCardActions.FeedStatusListener, ContentCallback,
        ActionBarController.ActionBarListener, CallbackHandler {
    /**
     * Log tag used by every log call in this class and by the static isViewVisible helper.
     */
    public static final String TAG = NewsBoxFragment.class.getSimpleName();

    /**
     * Created in setupViewModels during init, so it stays null until the first successful init;
     * callers that dereference it directly depend on init having run.
     */
    NewsBoxViewModel newsViewModel;
    ExploreFeedback adsFeedbackViewModel;
    NewsFeedbackMenu feedbackViewModel;
    BadContentReporter badContentViewModel;
    LoadingController loadingController;
    LoadMoreView newsListView;
    FeedAdapter adapter;

    /**
     * The value that counts is the one set last in setupViewModels, and getVisibleItems reads it
     * to find exposed positions.
     */
    RecyclerView.LayoutManager layoutManager;

    /**
     * Page size string from the arguments or setData, passed to every fetch and to keepTopCards.
     */
    String pageSize;
    /**
     * Document id from the arguments; sent with fetches until the first successful load, when
     * onCardsUpdated resets it to an empty string.
     */
    String docId = "";
    /**
     * Page the next fetch asks for; load actions set it to lastPage + 1 before fetching, and a
     * "refresh" through loadJson resets it to 1.
     */
    int currentPage = 1;
    /**
     * Last page confirmed by a successful load. onCardsUpdated copies currentPage here, and
     * onLoadFailed copies it back to currentPage so a failed page is asked for again next time.
     */
    int lastPage = 1;
    NewsFeedTopicCardLayout topCardLayout;
    /**
     * Updated in onVisibilityChanged; isShowing also needs a container to be found for the view.
     */
    boolean isVisibleToUser = false;

    /**
     * Cards given through setData before init; init shows them directly in more-page mode instead
     * of fetching.
     */
    private List<ExploreCard> cards;
    private boolean isMorePage = false;
    private int cardPosition;
    private String layoutType;

    /**
     * Returned by the custom layout manager's canScrollVertically. It is true only in more-page
     * mode, so the embedded list never scrolls vertically by itself.
     */
    private boolean canScroll = false;
    /**
     * Set by setData after init; the one-shot layout listener scrolls a more-page list back to
     * position 0 and clears it.
     */
    private boolean needScrollToTop = false;
    /**
     * Set at the end of init. It stops a second init and makes setData push cards straight to the
     * view model instead of storing them.
     */
    private boolean initialized = false;
    /**
     * With lastNewsPosition, saved in onSaveInstanceState and read by handleScreenChange.
     */
    private boolean layoutModeChanged;
    private int lastNewsPosition;
    /**
     * Handle of the pending 500 ms exposure timer, shared by scheduleExposeReport, onPause and
     * releaseResources.
     */
    private Disposable loadDisposable;
    private FrameBindingBase inflatedBinding;
    private FeedViewBinding binding;
    /**
     * Last callback from onCardActionReceived; removeCardWithIndex only removes a top card when
     * one has been stored.
     */
    private FeedbackCallback feedbackCallback;

    /**
     * 判断view在指定方向上是否有一半以上可见
     *
     * @param view        待判断的view
     * @param orientation 1: 纵向, 0: 横向
     * @return 是否可见
     */
    public static boolean isViewVisible(View view, int orientation) {
        // The first getGlobalVisibleRect call only gates entry, because it returns false when no
        // part of the view is on screen. The second call fills the rect that is measured.
        if (view != null && view.getVisibility() == View.VISIBLE && view.isShown()
                && view.getGlobalVisibleRect(new Rect())) {
            Rect rect = new Rect();
            boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
            // The visible part must be strictly more than half the measured size. For a view
            // measured 300 px tall, 200 visible px passes (200 > 150), but exactly 150 fails.
            // Because orientation must equal 1 or 0, any other value makes both checks false.
            boolean isVerticalVisible = orientation == 1 && rect.height() > view.getMeasuredHeight() / 2;
            boolean isHorizontalVisible = orientation == 0 && rect.width() > view.getMeasuredWidth() / 2;
            return globalVisibleRect && (isHorizontalVisible || isVerticalVisible);
        }
        HiSearchLog.logVerbose(TAG, "getViewVisibleState view is null", new Object[0]);
        return false;
    }

    /**
     * Full reload: loadJson resets currentPage to 1 for the "refresh" mode.
     */
    public void refresh() {
        loadJson("refresh");
    }

    public void setTopCardLayout(NewsFeedTopicCardLayout topCardLayout) {
        this.topCardLayout = topCardLayout;
    }

    /**
     * Wires the item click, the load-more and refresh buttons, and the bottom load listener.
     * Called once from bindAll during init, after setupViewModels has created newsViewModel and
     * the list view.
     */
    private void bindListeners() {
        newsViewModel.setOnItemClickListener(new ExploreCardForwarder(new ExploreCardListener() {
            @Override
            public void onItemClick(int position, ExploreCard card, int from, int to) {
                // The click is reported before the null check, so a null card is still reported
                // and only then skipped.
                newsViewModel.reportCardClick(position, card, newsViewModel.getCardPosition());
                if (card == null) {
                    HiSearchLog.logErrorMessage(TAG, "[NEWSBOX]ExploreCard is null");
                    return;
                }
                // Only cards that carry related queries are passed to onCardShow.
                List<String> keywords = card.getRelatedQuery();
                if (keywords != null && !keywords.isEmpty()) {
                    newsViewModel.onCardShow(card);
                }
                DiscoveryDislikeManager.getInstance().onVisibilityChanged(true);
                NewsReportEvent newsEvent = buildNewsEvent(card);
                newsEvent.setPosition(String.valueOf(position));
                ClickJumpUtils.jump(getActivity(), newsEvent, null);
            }
        }));
        binding.viewState.loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that follows too quickly, so one gesture cannot start two
                // page fetches.
                if (Utilities.isFastDoubleClick()) {
                    return;
                }
                reportLoadMoreClick();
                // Asks for the page after the last one that loaded; lastPage 2 gives currentPage
                // 3. If the fetch fails, onLoadFailed moves currentPage back to 2.
                currentPage = lastPage + 1;
                ((RecyclerView) newsListView).removeView(newsListView.getFootView());
                // The footer is removed before the loading state is shown.
                newsListView.showLoading();
                newsViewModel.fetchHotTrends(docId, currentPage, pageSize,
                        "slideup", true, false);
            }
        });
        // Uses the "refresh" mode but still asks for the next page (lastPage + 1) and not page 1,
        // unlike loadJson("refresh").
        binding.viewState.refreshButton.setOnClickListener(v -> {
            reportRefreshClick();
            currentPage = lastPage + 1;
            newsListView.showLoading();
            newsViewModel.fetchHotTrends(docId, currentPage, pageSize,
                    "refresh", true, false);
            // Only the embedded feed refreshes the top card's text list; the more page has none to
            // refresh.
            if (!isMorePage && topCardLayout != null) {
                topCardLayout.getNewsFeedTopicCardView().refreshTextList();
            }

        });
        // Scroll-triggered paging, stopped early when the news endpoint has no resolved URL so no
        // fetch is made without a base address.
        newsListView.setLoadingListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (TextUtils.isEmpty(NewsFeedGrsClient.getInstance().getGrsUrl())) {
                    HiSearchLog.logErrorMessage(TAG, "newsfeed load more error, newsUrlPrefix is null");
                    return;
                }
                reportLoadMoreClick();
                // Same paging rule as the button: lastPage + 1, put back by onLoadFailed on
                // failure.
                currentPage = lastPage + 1;
                newsListView.showLoading();
                HiSearchLog.logInfo(TAG, "[NewsBox] slideup refresh", new Object[0]);
                newsViewModel.fetchHotTrends(docId, currentPage, pageSize,
                        "slideup", true, false);
            }
        });
    }

    /**
     * Visible only while the latest visibility callback said visible and ViewHelper finds a
     * container for the root view.
     */
    public boolean isShowing() {
        return isVisibleToUser && ViewHelper.findContainer(getView()) != null;
    }

    /**
     * The two report helpers send the same analytics event and differ only in action_id ("more" or
     * "refresh").
     */
    private void reportLoadMoreClick() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(16);
        linkedHashMap.put("page_name", "page_home");
        linkedHashMap.put("action_type", "click");
        linkedHashMap.put("action_id", "more");
        linkedHashMap.put("module_type", "infoflow");
        ReporterManager.getInstance().reportToHiAnalyEvent("action_module_function", linkedHashMap);
    }

    private void reportRefreshClick() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(16);
        linkedHashMap.put("page_name", "page_home");
        linkedHashMap.put("action_type", "click");
        linkedHashMap.put("action_id", "refresh");
        linkedHashMap.put("module_type", "infoflow");
        ReporterManager.getInstance().reportToHiAnalyEvent("action_module_function", linkedHashMap);
    }

    /**
     * 无网络的时候  刷新页面
     */
    private void refreshWithoutNetwork() {
        // Used when loadJson finds no network. With an empty list it first tries the cached
        // subscribed cards and otherwise shows the error page. With cards already shown it only
        // shows the network tip and sets the shared flag that handleNoNetwork checks later.
        if (adapter != null && adapter.getCardCount() == 0) {
            List<ExploreCard> localCardList = newsViewModel.getSubscribedCards();
            if (localCardList != null && !localCardList.isEmpty()) {
                HiSearchLog.logInfo(TAG, "[NewsBox] refreshWithoutNetWork has Cache Data", new Object[0]);
                // Same fetch as a normal load, with the final flag true, as loadJson passes; the
                // cached cards are only used to decide that this fetch is worth making.
                newsViewModel.fetchHotTrends(docId, currentPage, pageSize,
                        "refresh", true, true);
            } else {
                if (topCardLayout != null) {
                    HiSearchLog.logInfo(TAG, "[NewsBox] refreshWithoutNetWork hideNewsFeedCard", new Object[0]);
                    topCardLayout.getNewsFeedTopicCardView().hideCard();
                }
                loadingController.showErrorPage(1);
            }
        } else {
            loadingController.showNetworkTip(true);
            SharedState.setEnabled(true);
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Removes every listener this fragment registered on the view model and cancels a pending
        // exposure timer. It runs from onDestroyView so no callback reaches a destroyed view.
        if (newsViewModel != null) {
            newsViewModel.clearListener();
            newsViewModel.clearOnItemClickListener();
            newsViewModel.clearActionBarListener();
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    /**
     * 延迟500ms后上报可见卡片的曝光
     */
    public void scheduleExposeReport() {
        // Debounce: cancelling the earlier timer means only the last call within 500 ms reports.
        // Scroll-idle, layout and visibility events can then fire in bursts with a single report.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // The timer emits on the main scheduler, so reportExpose reads views and layout positions
        // on the UI thread.
        Observable.timer(500L, TimeUnit.MILLISECONDS, HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the handle right away so a later call, onPause or
                        // releaseResources can cancel this timer before it fires.
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        reportExpose();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the single tick the timer completes; disposing here marks the
                        // handle as done so later checks skip it.
                        if (loadDisposable != null && !loadDisposable.isDisposed()) {
                            loadDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * 首页Feed topic show事件上报
     */
    public void reportFeedTopicShow() {
        // The card exposure is always scheduled, even when there is no top card to report.
        scheduleExposeReport();
        if (topCardLayout == null) {
            return;
        }
        ReportBuilder builder = ReportBuilder.create();
        builder.setTag(TopicCardManager.styleToName(topCardLayout.getNewsFeedTopicCardView().getStyle()));
        builder.setCode(topCardLayout.getNewsFeedTopicCardView().getPosition());
        builder.setName(topCardLayout.getNewsFeedTopicCardView().getCardId());
        builder.setChannel(JSON.toJSONString(topCardLayout.getNewsFeedTopicCardView().getReportContentList()));
        ReportApi componentFactory = ComponentFactory.createSecondaryFactory();
        componentFactory.reportCardExposure(builder);
    }

    /**
     * 上报当前可见卡片的曝光
     */
    public void reportExpose() {
        // Reports the first and last visible positions as one range. If visible items are [2, 3,
        // 5], the range 2..5 is sent and position 4 is included even though it failed the
        // visibility test.
        if (adapter != null) {
            List<Integer> expCardList = getVisibleItems();
            int size = expCardList.size();
            if (size > 0) {
                int start = expCardList.get(0);
                int end = expCardList.get(size - 1);
                HiSearchLog.logInfo(TAG, "[NewsBox] reportNewsFeedExpose reportType = SHOW ("
                        + start + "," + end + ")", new Object[0]);
                adapter.reportExposure(start, end, "show", newsViewModel.getCardPosition());
            }
        }
    }

    /**
     * Runs from onResume when offline. The error page appears only when the list and the cached
     * subscribed cards are both empty. Otherwise the tip is shown only if refreshWithoutNetwork or
     * onDismissed turned the shared flag on earlier.
     */
    private void handleNoNetwork() {
        // 首页无缓存数据时显示异常页
        if (adapter != null && adapter.getCardCount() == 0
                && (newsViewModel.getSubscribedCards() == null || newsViewModel.getSubscribedCards().isEmpty())) {
            loadingController.showNetworkTip(false);
            loadingController.showErrorPage(1);
        } else if (SharedState.isEnabled()) {
            loadingController.showNetworkTip(true);
        }
    }

    private void showPrivacyStatement() {
        HiSearchLog.logInfo(TAG, "[NewsBox] showPrivacyStatement", new Object[0]);
        // Country is upper-cased with the English locale, so the URL gets the same casing on every
        // device locale.
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        String language = Utilities.getLanguageCode();
        String officialWebsite = HwSearchApp.getInstance().getString(R.string.hw_global_discover_personality_recommend_impel,
                country, language);
        Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), officialWebsite);
    }

    private void initLayoutManager() {
        // A layout type of "1" picks a two-column staggered grid, and anything else a linear list.
        // setupViewModels later replaces this manager with its own LinearLayoutManager.
        if ("1".equals(layoutType)) {
            layoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            ((RecyclerView) newsListView).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            ((StaggeredGridLayoutManager) layoutManager).setOrientation(StaggeredGridLayoutManager.VERTICAL);
            ((StaggeredGridLayoutManager) layoutManager)
                    .setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        } else {
            layoutManager = new NewsBoxLinearLayoutManager(HwSearchApp.getInstance().getApplicationContext());
        }
        ((RecyclerView) newsListView).setItemAnimator(null);
    }

    /**
     * Copies the card, its link parameters and its source and author details into the event that
     * ClickJumpUtils uses to open the item. The nested source and author objects are also stored
     * as Gson JSON strings.
     */
    private NewsReportEvent buildNewsEvent(ExploreCard card) {
        NewsReportEvent event = new NewsReportEvent();
        event.setNewsId(card.getNewsId());
        event.setCpId(card.getCpId());
        event.setLinkType(card.getLinkType());
        event.setNewsUrl(card.getNewsUrl());
        LinkParam linkParam = card.getLinkParam();
        if (linkParam != null) {
            event.setQuery(linkParam.getQuery());
            event.setChannel(linkParam.getChannel());
            event.setDeepLink(linkParam.getDeepLink());
            event.setPackageName(linkParam.getPackageName());
            event.setPath(linkParam.getPath());
            event.setVisibleTopBar(linkParam.isVisibleTopBar());
            event.setIsVisual(linkParam.getIsVisual());
            event.setHasSearchBar(linkParam.getHasSearchBar());
            event.setTitle(linkParam.getTitle());
        }
        event.setPageName("news_box");
        // Link type "channel" marks the jump as from_inner; every other link type is
        // from_flow_box.
        event.setFromType("channel".equals(event.getLinkType())
                ? "from_inner" : "from_flow_box");
        event.setEntryType(1);
        event.setChannelCode(channelCode);
        event.setTemplate(String.valueOf(card.getTemplate()));
        // 新闻标题
        event.setTitle(card.getNewsTitle());
        // 第一张新闻图片url
        if (card.getPics() != null && !card.getPics().isEmpty()) {
            event.setImageUrl(card.getPics().get(0));
        }

        event.setVideoUrl(card.getVideoUrl());
        event.setSource(card.getSource());
        event.setNewsType(card.getNewsType());
        // Gson is created only to serialise the two optional info objects below; when both are
        // null it is unused.
        Gson gson = new Gson();
        OriCpInfo oriCpInfo = card.getOriCpInfo();
        if (oriCpInfo != null) {
            event.setOriCpId(oriCpInfo.getOriCpId());
            event.setOriCpName(oriCpInfo.getOriCpName());
            event.setOriCpLogo(oriCpInfo.getOriCpLogo());
            event.setOriCpInfo(gson.toJson(oriCpInfo));
        }
        AuthorInfo authorInfo = card.getAuthorInfo();
        if (authorInfo != null) {
            event.setAuthorName(authorInfo.getAuthorName());
            event.setAuthorAvatar(authorInfo.getAuthorAvatar());
            event.setAuthorInfo(gson.toJson(authorInfo));
        }
        event.setVideoDuration(card.getVideoDuration());
        event.setAlgorithm(card.getAlgorithm());
        event.setVideoFileSize(card.getVideoFileSize());
        event.setIconOfSource(card.getIconOfSource());
        return event;
    }

    @Override
    public void onSubmitError(int errorCode, String keyword) {
        // do nothing.
    }

    @Override
    public void onReportBad(int position, final CardHolder holder) {
        // Cards without unlike reasons are removed at once with no dialog. Otherwise the dislike
        // dialog is shown and removal waits for its onRemove callback.
        final ExploreCard card = holder.getCard();
        if (null == card) {
            return;
        }
        final List<String> unlikeReason = card.getUnlikeReason();
        if (unlikeReason == null || unlikeReason.isEmpty()) {
            adapter.removeCard(position);
            return;
        }
        // The reporter view model is scoped to this fragment and created lazily on first use.
        if (badContentViewModel == null) {
            badContentViewModel = new ViewModelProvider(this).get(BadContentReporter.class);
        }
        // The listener is replaced on each report, so only the latest dialog's card is removed.
        // The callback's position argument shadows the outer one.
        badContentViewModel.setOnBadContentListener(new BadContentReporter.OnBadContentListener() {
            @Override
            public void onRemove(int position) {
                // Top cards are removed through the feedback callback using their top index;
                // others are removed from the adapter.
                if (holder.isTopCard()) {
                    removeCardWithIndex(card, holder.getPosition(), holder.getTopIndex());
                } else {
                    removeCardAt(card, position);
                }
                TopicCardManager.getInstance().deleteNewsFeedItem(card.getNewsId());
                // A single item left in the list counts as empty and triggers a refetch through
                // the refresh button's handler.
                if (newsListView.getItemCount() == 1) {
                    binding.viewState.refreshButton.performClick();
                }
            }
        });
        if (getActivity() != null) {
            DiscoveryDislikeManager.getInstance()
                    .showDislikeDialog(getActivity(), badContentViewModel, position, card, channelCode);
        }
    }

    @Override
    public void onFeedbackStatus(int status, boolean isFeedback, int resultType) {
        // do nothing.
    }

    @Override
    public void onFeedback(int position, boolean isMoreOperation, CardHolder holder) {
        // Removal happens first, then the top-card cache entry is deleted, then feedback is sent
        // with code "8" and the card template. The popup is closed last because its card no longer
        // exists.
        ExploreCard card = holder.getCard();
        if (null == card) {
            return;
        }
        // Same top-card and list-card split as in onReportBad.
        if (holder.isTopCard()) {
            removeCardWithIndex(card, holder.getPosition(), holder.getTopIndex());
        } else {
            removeCardAt(card, holder.getPosition());
        }
        TopicCardManager.getInstance().deleteNewsFeedItem(card.getNewsId());
        if (newsListView.getItemCount() == 1) {
            binding.viewState.refreshButton.performClick();
        }
        ExploreNetworkManager.sendFeedback(card, channelCode,
                "8", String.valueOf(card.getTemplate()));
        // 卡片被删除，关闭弹出框
        DiscoveryDislikeManager.getInstance().dismissPopup();
    }

    @Override
    public void onCardActionReceived(View view, final CardHolder holder, FeedbackCallback callback) {
        // The callback is stored before any early return, so a later removeCardWithIndex uses it
        // even if this click was ignored.
        feedbackCallback = callback;
        HiSearchLog.logInfo(TAG, "onFeedbackClicked", new Object[0]);
        ExploreCard card = holder.getCard();
        if (null == card || getActivity() == null) {
            return;
        }
        // Stops a quick second tap from opening a second menu over the first.
        if (Utilities.isFastDoubleClick()) {
            return;
        }
        // These three templates get the popup menu that works directly with newsViewModel. All
        // other templates get the more-operation dialog backed by the fragment-scoped feedback
        // menu.
        if (card.getTemplate() == 10016
                || card.getTemplate() == 10017
                || card.getTemplate() == 20006) {
            DiscoveryDislikeManager.getInstance().showPopupMenu(getActivity(), view, newsViewModel, holder);
        } else {
            // Created once per fragment; the listener and channel keyword are set again on every
            // click.
            if (feedbackViewModel == null) {
                feedbackViewModel = new ViewModelProvider(this).get(NewsFeedbackMenu.class);
            }
            feedbackViewModel.setOnNewsFeedbackListener(this);
            feedbackViewModel.onKeyword(newsViewModel.getChannelType(channelCode));
            DiscoveryDislikeManager.getInstance().showMoreOperationDialog(getActivity(), view, feedbackViewModel, holder);
        }
    }

    /**
     * Removes the card, and also the similar-media card that may follow it when the card has a
     * source id and the account has a user id.
     */
    private void removeCardAt(ExploreCard card, int position) {
        // The following card is removed before the card itself, so position still points at the
        // tapped card when adapter.removeCard(position) runs.
        if (!TextUtils.isEmpty(card.getSourceId()) && !TextUtils.isEmpty(HuaweiAccount.getUserId())) {
            // 删除相邻下一个 相似媒体卡片
            removeSimilarNextCard(card, position);
        }
        if (adapter != null) {
            adapter.removeCard(position);
        }
    }

    /**
     * 通知callback, 移除指定index的卡片
     *
     * @param card          卡片对象
     * @param position      卡片在数据list中的索引
     * @param topListSize   交给callback移除的索引
     */
    private void removeCardWithIndex(ExploreCard card, int position, int topListSize) {
        // Without a stored feedback callback nothing is removed, not even the similar-media card
        // after it.
        if (feedbackCallback != null) {
            if (!TextUtils.isEmpty(card.getSourceId()) && !TextUtils.isEmpty(HuaweiAccount.getUserId())) {
                // 删除相邻下一个 相似媒体卡片
                removeSimilarNextCard(card, position);
            }
            feedbackCallback.onCardRemoved(topListSize);
        }
    }

    @Override
    public void onLikeStateChanged(LikeState state, CardHolder holder) {
        // do nothing.
    }

    public void setData(List<ExploreCard> paramCards, String pageSizeParam, String channelCodeParam, int id,
                        boolean isMorePageParam) {
        // Before init this only stores the values; init then uses cards in more-page mode. After
        // init the cards go to the view model at once, and the next layout scrolls a more-page
        // list to the top.
        this.cards = paramCards;
        this.pageSize = pageSizeParam;
        this.channelCode = channelCodeParam;
        this.cardPosition = id;
        this.isMorePage = isMorePageParam;
        // still being initialized? delay until we're ready.
        if (initialized) {
            // Read by the one-shot layout listener that the cards observer attaches in more-page
            // mode.
            needScrollToTop = true;
            newsViewModel.setCards(paramCards);
        }
    }

    @Override
    public void onCardsUpdated(boolean toRefresh, List<ExploreCard> paramCards,
                               boolean isFirstPage, boolean isEmptyCard, boolean isBlowup) {
        // Success path for a fetch. It confirms the page, clears the empty state, applies the
        // cards by mode, and schedules exposure after the next layout. isFirstPage is not read
        // here.
        HiSearchLog.logInfo(TAG, "[NewsBox] loadDataSuccess mIsMorePage: "
                + isMorePage, new Object[0]);

        // 置空docId
        if (!TextUtils.isEmpty(docId)) {
            // docId only goes with the first successful load; later pages and refreshes send an
            // empty id.
            docId = "";
        }
        // Confirms the requested page; the next load asks for currentPage + 1.
        lastPage = currentPage;
        newsListView.setDataIsEmpty(false);
        // A non-refresh load replaces the cards. On refresh, the more-page list appends after its
        // current cards, and the main feed posts the cards on the event bus.
        if (!toRefresh) {
            newsViewModel.setCards(paramCards);
        } else {
            if (isMorePage) {
                adapter.loadMoreArticles(adapter.getItemCount(), paramCards);
            } else {
                postLoadedCards(paramCards);
            }
        }
        ((RecyclerView) newsListView).setVisibility(View.VISIBLE);

        // Exposure is skipped only when the result was empty and not marked as blow-up.
        if (!isEmptyCard || isBlowup) {
            setupLayoutListener(true);
        }
    }

    private void setupLayoutListener(boolean isFirstPage) {
        // Adds a one-shot listener: on the first layout change after it is added, it schedules
        // exposure and removes itself, so each load gives exactly one report.
        if (isFirstPage) {
            ((RecyclerView) newsListView).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The scroll to the top waits until layout so the new cards are in the adapter
                    // before scrolling.
                    if (isMorePage && needScrollToTop) {
                        ((RecyclerView) newsListView).scrollToPosition(0);
                        needScrollToTop = false;
                    }
                    // Scheduled after layout so getVisibleItems measures the new item views and
                    // not the old ones.
                    scheduleExposeReport();
                    ((RecyclerView) newsListView).removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * 删除相邻下一个 相似媒体卡片
     */
    private void removeSimilarNextCard(ExploreCard card, int position) {
        // A similar-media card belongs to a news card when its newsIdTag equals that card's
        // newsId. Deleting news "a" at position 4 also removes the card at 5 if it is tagged "a".
        int nextCardPosition = position + 1;
        ExploreCard nextCard = adapter.getCard(nextCardPosition);
        if (nextCard instanceof NewsBoxSimilarMediaCard) {
            NewsBoxSimilarMediaCard similarMediaCard = (NewsBoxSimilarMediaCard) nextCard;
            if (TextUtils.equals(card.getNewsId(), similarMediaCard.getNewsIdTag())) {
                adapter.removeCard(nextCardPosition);
            }
        } else {
            HiSearchLog.logInfo(TAG, "next card is not similar media card, next card pos = "
                    + nextCardPosition, new Object[0]);
        }
    }

    @Override
    public void onScrollTo(final int position) {
        // Close button on a card. Ads show their close keywords and news cards show their unlike
        // reasons. With nothing to list, the card is removed at once.
        if (getActivity() == null) {
            return;
        }
        // 快速点击直接return;
        if (Utilities.isFastDoubleClick()) {
            return;
        }
        // An ad card's close reasons come from its native ad; any other card uses its own unlike
        // reason lists.
        ExploreCard card = adapter.getCard(position);
        if (card instanceof ExploreAdCard) {
            // 广告卡片，弹出关闭原因列表
            INativeAd nativeAd = ((ExploreAdCard) card).getNativeAd();
            // An ad card without a native ad has nothing to report, so it is only removed.
            if (nativeAd == null) {
                adapter.removeCard(position);
                return;
            }
            // Ads with no close keywords are removed at once without a dialog.
            List<String> keywords = nativeAd.getAdCloseKeyWords();
            if (keywords == null || keywords.size() == 0) {
                adapter.removeCard(position);
                // 删除最后一条，触发刷新
                if (newsListView.getItemCount() == 1) {
                    binding.viewState.refreshButton.performClick();
                }
                return;
            }
            // Created lazily. If the news branch below created it first, this branch reuses the
            // activity-scoped instance.
            if (adsFeedbackViewModel == null) {
                adsFeedbackViewModel = new ViewModelProvider(this).get(ExploreFeedback.class);
            }
            adsFeedbackViewModel.setOnAdsFeedbackListener(new ExploreFeedback.AdsFeedbackListener() {
                @Override
                public void onAdsFeedback(int position, int index) {
                    HiSearchLog.logInfo(
                            TAG, "[NewsBox] ads feedback position: " + position + " -- index: " + index,
                            new Object[0]);
                    // Only the keyword at the chosen index is passed to onAdClose, as a one-item
                    // list.
                    List<String> adCloseKeyWords = new ArrayList<>();
                    adCloseKeyWords.add(nativeAd.getAdCloseKeyWords().get(index));
                    if (getActivity() != null) {
                        nativeAd.onAdClose(getActivity(), adCloseKeyWords);
                    }
                    adapter.removeCard(position);
                    if (newsListView.getItemCount() == 1) {
                        binding.viewState.refreshButton.performClick();
                    }
                }
            });
            DiscoveryDislikeManager.getInstance().showListDialog(getActivity(),
                    adsFeedbackViewModel, nativeAd.getAdCloseKeyWords(), position);
        } else {
            // 新闻卡片，点击后叉号弹窗
            final List<String> unlikeReasonCodes = card.getUnlikeReasonCode();
            List<String> unlikeReason = card.getUnlikeReason();
            if (unlikeReason == null || unlikeReason.isEmpty()) {
                adapter.removeCard(position);
                // 删除最后一条，触发刷新
                if (newsListView.getItemCount() == 1) {
                    binding.viewState.refreshButton.performClick();
                }
                return;
            }
            // Scoped to the activity when created here. Whichever branch runs first decides the
            // scope of the instance both branches then share.
            if (adsFeedbackViewModel == null && getActivity() != null) {
                adsFeedbackViewModel = new ViewModelProvider(getActivity()).get(ExploreFeedback.class);
            }
            adsFeedbackViewModel.setOnAdsFeedbackListener(new ExploreFeedback.AdsFeedbackListener() {
                @Override
                public void onAdsFeedback(int pos, int index) {
                    HiSearchLog.logInfo(
                            TAG, "[NewsBox] news ads feedback position: " + pos + " -- index: " + index,
                            new Object[0]);
                    // Reports the reason code at the same index as the chosen reason text, so the
                    // two lists are read as parallel.
                    adsFeedbackViewModel.reportBadContent(card, channelCode, unlikeReasonCodes.get(index));
                    adapter.removeCard(pos);
                    // 删除最后一条，触发刷新
                    if (newsListView.getItemCount() == 1) {
                        binding.viewState.refreshButton.performClick();
                    }
                }
            });
            DiscoveryDislikeManager.getInstance().showListDialog(getActivity(),
                    adsFeedbackViewModel, unlikeReason, position);
        }
    }

    @Override
    public void onLoadFailed(boolean toRefresh, boolean isFirstPage) {
        // Rolls currentPage back to the last confirmed page and ends the footer loading state. The
        // "more" hint or the hidden top card only applies when the list is empty or this was the
        // first page.
        HiSearchLog.logInfo(TAG, "[NewsBox] loadFailed: "
                + isMorePage, new Object[0]);
        // Undoes the lastPage + 1 step, so the next attempt asks for the same page again.
        currentPage = lastPage;
        // A single item in the list counts as no real cards, the same as a failed first page.
        if (isFirstPage || newsListView.getItemCount() == 1) {
            if (isMorePage) {
                showViewMore();
            } else if (topCardLayout != null) {
                HiSearchLog.logInfo(TAG, "[NewsBox] loadFailed hideNewsFeedCard", new Object[0]);
                topCardLayout.getNewsFeedTopicCardView().hideCard();
            }
        }
        if (toRefresh) {
            newsListView.finishLoadMore();
        } else {
            newsListView.finishLoadMore();
            // After a non-refresh failure, keepTopCards is still called with the page size.
            newsViewModel.keepTopCards(pageSize);
        }
    }

    @Override
    public void onLoadEmpty(boolean toRefresh, boolean isFirstPage) {
        // On a refresh nothing new came back: the page rolls back and the list is marked empty.
        // Otherwise the top cards are kept and paging starts again from page 1.
        HiSearchLog.logInfo(TAG, "[NewsBox] loadNoMoreData", new Object[0]);
        // isFirstPage is not read in this callback.
        if (toRefresh) {
            currentPage = lastPage;
            newsListView.setDataIsEmpty(true);
        } else {
            if (newsListView.getItemCount() == 1) {
                if (isMorePage) {
                    showViewMore();
                } else if (topCardLayout != null) {
                    HiSearchLog.logInfo(TAG, "[NewsBox] loadNoMoreData hideNewsFeedCard", new Object[0]);
                    topCardLayout.getNewsFeedTopicCardView().hideCard();
                }
            }
            newsListView.finishLoadMore();
            newsViewModel.keepTopCards(pageSize);
            // Both counters go back to 1, so the next load-more asks for page 2.
            currentPage = 1;
            lastPage = 1;
        }
    }

    @Override
    public void onDismissed() {
        // The toast is shown only while attached to an activity, but the network tip is shown
        // whenever the controller exists.
        if (getActivity() != null) {
            ToastUtil.showToast(HwSearchApp.getInstance(),
                    ResourceUtils.getString2(R.string.card_disabled_criterion));
        }
        if (loadingController != null) {
            loadingController.showNetworkTip(true);
        }
    }

    @Override
    public void onItemVisible(int hiddenCount) {
        // do nothing.
    }

    @Override
    public void onLoadMoreRequested(int position) {
        // Info action on a card: ads with a native ad open their why-this-ad page. Every other
        // case, including an ad card without one, opens the privacy statement URL.
        if (getActivity() == null) {
            return;
        }
        if (Utilities.isFastDoubleClick()) {
            return;
        }
        ExploreCard card = adapter.getCard(position);
        if (card instanceof ExploreAdCard) {
            IAd nativeAd = ((ExploreAdCard) card).getNativeAd();
            // The why-this-ad page is opened with the application context, not the activity.
            if (nativeAd != null) {
                HiSearchLog.logInfo(TAG, "[NewsBox] gotoWhyThisAdPage", new Object[0]);
                nativeAd.gotoWhyThisAdPage(HwSearchApp.getInstance());
                return;
            }
        }
        // 显示隐私条款
        showPrivacyStatement();
    }

    @Override
    public void onItemHidden(int visibleCount) {
        // do nothing.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebinds all cards so the item views pick up resources for the new configuration; this
        // happens only once init has created the binding.
        super.onConfigurationChanged(newConfig);
        if (binding != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Exposure reporting after the change only runs when the current tab id is "5".
        if ("5".equals(ServiceRegistry.getLogModule().getCurrentTab())) {
            reportFeedTopicShow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the stub is inflated here; the feed layout is inflated into its frame by init on
        // the first resume.
        super.onCreateView(inflater, container, savedInstanceState);
        inflatedBinding = (FrameBindingBase) DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.fragment_stub, container, false);
        // Reset before reading the arguments, so a missing "more" argument means the embedded
        // mode.
        isMorePage = false;
        if (getArguments() != null) {
            channelCode = getArguments().getString("channelCode");
            channelName = getArguments().getString("channelName");
            layoutType = getArguments().getString("layout_type");
            docId = getArguments().getString("docId");
            pageSize = getArguments().getString("pageSize");
            isMorePage = getArguments().getBoolean("more");
            cardPosition = getArguments().getInt("cardPosition");
        }
        HiSearchLog.logInfo(TAG, "[NewsBox] newsFragment onCreateView, channelId = " + channelCode, new Object[0]);
        return inflatedBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // 解除注册
        CallbackRegistry.getInstance().register(channelCode, null);

        // Both are set in init, so before init there are no listeners to detach.
        if (binding != null && newsListView != null) {
            newsListView.clearLoadMoreListener();
            binding.viewState.viewAllText.setOnClickListener(null);
            binding.viewState.refreshButton.setOnClickListener(null);
            newsListView.getLoadFooterView().setOnClickListener(null);
        }
        // releaseResources runs after the superclass call; it only clears view-model listeners and
        // the timer handle.
        super.onDestroyView();
        releaseResources();
        HiSearchLog.logVerbose(TAG, "[NEWSBOX] newsFragment onDestroyView, channelId = " + channelCode, new Object[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending exposure timer is cancelled so nothing is reported while paused.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // Before init there is no adapter state to pause.
        if (!initialized) {
            return;
        }
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A more page in child mode only shows the "more" hint and never initialises or loads.
        if (isMorePage && ChildModeUtil.isChildMode()) {
            showViewMore();
            return;
        }
        // Lazy setup: the first resume builds the view and starts the first load.
        if (!initialized) {
            init();
        }
        System.currentTimeMillis();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.onResume();
        }
        setPausedState(true);
        DiscoveryDislikeManager.getInstance().setReason(channelCode);
        DiscoveryDislikeManager.getInstance().onVisibilityChanged(false);
        // Offline: the no-network state is shown and shouldLoad is cleared, so the next online
        // resume goes through the normal refresh check.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            handleNoNetwork();
            shouldLoad = false;
            return;
        }
        // Turns off the shared flag that lets handleNoNetwork show the network tip.
        SharedState.setEnabled(false);

        // When shouldLoad is set, this resume clears it and returns without refreshing or calling
        // handleScreenChange.
        if (shouldLoad) {
            shouldLoad = false;
            return;
        } else {
            // Refreshes only when the adapter has no cards, so returning to a filled list keeps
            // its cards and scroll position.
            if (adapter != null && adapter.getCardCount() == 0) {
                refresh();
            }
        }
        handleScreenChange();
        HiSearchLog.logVerbose(TAG, "[NEWSBOX] query news data, channelId = " + channelCode, new Object[0]);
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceBundle) {
        super.onSaveInstanceState(saveInstanceBundle);
        HiSearchLog.logInfo(TAG, "[NEWSBOX] onSaveInstanceState", new Object[0]);
        // Any throwable while writing the bundle is logged and ignored, so saving state cannot
        // break the lifecycle call.
        try {
            if (saveInstanceBundle != null) {
                // Saves the two values handleScreenChange reads.
                saveInstanceBundle.putBoolean("layoutModeChanged", layoutModeChanged);
                saveInstanceBundle.putInt("lastNewsPosition", lastNewsPosition);
            }
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG,
                    "onSaveInstanceState throwable");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void postLoadedCards(List<ExploreCard> cards) {
        // Sends the loaded cards with message id 140. The list carries pageSize in its keyword
        // field, the channel code in its title field, and the view model's card position.
        CardList cardList = new CardList();
        cardList.setCards(cards);
        // pageSize goes into the keyword field as it stands.
        cardList.setKeyword(pageSize);
        cardList.setTitle(channelCode);
        cardList.setPosition(newsViewModel.getCardPosition());
        RxEventBus.getInstance().post(MessageEvent.of(140, cardList));
    }

    /**
     * 展示子页面底部的查看更多图标
     */
    public void showViewMore() {
        // The "more" hint event (id 139) is posted only when the shared preference flag is true;
        // it defaults to false.
        if (SharedPrefsUtil.getBoolean("com.huawei.search", "isShowViewMore", false)) {
            RxEventBus.getInstance()
                    .post(MessageEvent.of(139, Boolean.valueOf(true)));
        }
    }

    /**
     * 更新屏幕显示,重新设置布局
     */
    public void handleScreenChange() {
        // Does nothing unless the layout mode flag is set; it clears the flag so the work runs
        // once.
        if (!layoutModeChanged) {
            return;
        }
        HiSearchLog.logInfo(TAG, "screen changed", new Object[0]);
        layoutModeChanged = false;
        // The header card is removed before scrolling, and the target is one less than the saved
        // position; a saved 5 scrolls to 4.
        newsViewModel.removeHeaderCard();
        ((RecyclerView) newsListView).scrollToPosition(lastNewsPosition - 1);
    }

    public void loadJson(String loadModel) {
        HiSearchLog.logInfo(TAG, "[NEWSBOX] loadJson start", new Object[0]);
        // Offline loads go to refreshWithoutNetwork instead of fetching. A detached fragment skips
        // the network check and fetches.
        if (null != getActivity() && !NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
            refreshWithoutNetwork();
            return;
        }
        // The empty list is hidden so only the loading view shows; onCardsUpdated makes it visible
        // again.
        if (adapter != null && adapter.getCardCount() == 0) {
            ((RecyclerView) newsListView).setVisibility(View.GONE);
        }

        loadingController.showLoading();
        // Only "refresh" restarts at page 1; other modes fetch currentPage as it stands.
        if ("refresh".equals(loadModel)) {
            currentPage = 1;
        }
        newsViewModel.fetchHotTrends(docId, currentPage, pageSize,
                loadModel, true, true);
    }

    public MasksRecommendFragment findParentNewsFragment() {
        // Walks up the parent fragment chain and returns the nearest MasksRecommendFragment, or
        // null when none is found before the top.
        Fragment fragment = getParentFragment();

        while (fragment != null && !(fragment instanceof MasksRecommendFragment)) {
            fragment = fragment.getParentFragment();
        }
        if (fragment != null) {
            return ((MasksRecommendFragment) fragment);
        } else {
            return null;
        }
    }

    public RecyclerView getRecyclerView() {
        if (binding != null) {
            return binding.recyclerView;
        }
        return null;
    }

    /**
     * 返回前台可见item的position
     *
     * @return 可见item的position
     */
    public List<Integer> getVisibleItems() {
        // Returns positions whose views pass isViewVisible vertically, in ascending order.
        // Managers that are not linear give an empty list, and an exception returns the positions
        // collected so far.
        List<Integer> visibleCards = new ArrayList<>();
        try {
            // setupViewModels installs a LinearLayoutManager subclass, so this check passes once
            // init has run.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // findFirstVisibleItemPosition returns -1 when nothing is shown; clamping to 0
                // with end -1 leaves the loop empty.
                int start = Math.max(linearLayoutManager.findFirstVisibleItemPosition(), 0);
                int end = linearLayoutManager.findLastVisibleItemPosition();

                for (int position = start; position <= end; position++) {
                    // The more page looks views up by adapter position; the embedded list uses
                    // position as an index among the attached children.
                    View view = isMorePage ? linearLayoutManager.findViewByPosition(position)
                            : linearLayoutManager.getChildAt(position);
                    boolean isVisible = isViewVisible(view, Configuration.ORIENTATION_PORTRAIT);
                    if (isVisible) {
                        visibleCards.add(position);
                    }
                }
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox] getVisibleItems exception");
        }
        return visibleCards;
    }

    /**
     * 初始化adapter
     *
     */
    public void init() {
        HiSearchLog.logInfo(TAG, "[NewsBox] init start", new Object[0]);
        // Guarded so repeated resumes or calls do not inflate the layout twice or register
        // listeners again.
        if (initialized) {
            HiSearchLog.logWarn(TAG, "already inited, abort init");
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            HiSearchLog.logErrorMessage(TAG, "init failed. activity is null.");
            return;
        }
        // The feed layout is inflated into the stub's frame and attached by hand, because
        // onCreateView only returned the stub root.
        binding = (FeedViewBinding) DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_news, inflatedBinding.frameLayout, false);
        inflatedBinding.frameLayout.addView(binding.getRoot());
        // More-page mode uses the second list at full height with vertical scrolling on, and hides
        // the header root and the view-all and refresh controls.
        if (isMorePage) {
            newsListView = binding.moreRecyclerView;
            binding.rootLayout.setVisibility(View.GONE);
            ViewGroup recyclerView = (RecyclerView) newsListView;
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // Read by the custom layout manager in setupViewModels, so it must be set before that
            // manager is created.
            canScroll = true;
            binding.viewState.viewAllText.setVisibility(View.GONE);
            binding.viewState.refreshButton.setVisibility(View.GONE);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(layoutParams);
        } else {
            // Embedded mode uses the main list, hides the more list, and shows a channel title
            // only when a name was passed.
            newsListView = binding.recyclerView;
            binding.moreRecyclerView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(channelName)) {
                binding.textView.setVisibility(View.GONE);
            } else {
                binding.textView.setVisibility(View.VISIBLE);
                binding.textView.setText(channelName);
            }
            String viewAllContent = binding.viewState.viewAllText.getText().toString();
            // Only the exact text "View more" is upper-cased; text in any other language stays as
            // it is.
            if (viewAllContent.equals("View more")) {
                viewAllContent = viewAllContent.toUpperCase(Locale.ENGLISH);
            }
            binding.viewState.viewAllText.setText(viewAllContent);
        }
        // Must run before bindAll, which uses newsViewModel, adapter and the list set up there.
        setupViewModels();

        bindAll();

        // 使用传入的卡片数据更新Adapter
        if (isMorePage && cards != null && !cards.isEmpty()) {
            newsViewModel.setCards(cards);
        } else {
            refresh();
        }
        HiSearchLog.logVerbose(TAG,
                "[NEWSBOX] query cached news data, channelId = " + channelCode, new Object[0]);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        ((RecyclerView) newsListView).addItemDecoration(itemDecoration);
        // Set last, so a failed early return above lets a later resume try again.
        initialized = true;
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Stored for isShowing; only becoming visible triggers the topic and exposure reports.
        isVisibleToUser = visible;
        HiSearchLog.logInfo(TAG, "[NewsBox] onVisibilityChanged: " + visible, new Object[0]);
        if (visible) {
            reportFeedTopicShow();
        }
    }

    private void setupViewModels() {
        // The footer is set before the adapter is attached to the list.
        newsListView.setFootView(new LoadMoreFooter(getActivity()));
        // The loading controller is scoped to the activity, while the news view model is scoped to
        // this fragment.
        loadingController = new ViewModelProvider(getActivity()).get(LoadingController.class);
        newsViewModel = new ViewModelProvider(this).get(NewsBoxViewModel.class);
        newsViewModel.setListener(this);
        newsViewModel.setActionBarListener(this);
        newsViewModel.setChannel(channelCode, channelName);
        newsViewModel.setTopicCardLayout(topCardLayout);
        newsViewModel.setCachedPosition(cardPosition);
        newsViewModel.setHasFixedPosition(isMorePage);
        // initLayoutManager still sets the item animator to null and the grid's scroll mode, but
        // the manager it builds is replaced by the next assignment.
        initLayoutManager();
        // Vertical scrolling follows canScroll, so only the more page scrolls on its own.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An exception during child layout is logged and swallowed, so that layout pass
                // lays out nothing instead of crashing the app.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG, "[NewsBox] onLayoutChildren error:" + e.getMessage());
                }
            }
        };
        ((RecyclerView) newsListView).setLayoutManager(layoutManager);
        ((RecyclerView) newsListView).setNestedScrollingEnabled(false);
        // The adapter gets the fragment's view model, which is how card actions reach the
        // listeners set on it.
        adapter = new FeedAdapter(newsViewModel, channelCode);
        adapter.setChannel(channelName);

        ((RecyclerView) newsListView).setAdapter(adapter);

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed;
        // every card list replaces the adapter contents.
        newsViewModel.getCardsLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<ExploreCard>>() {
            @Override
            public void onChanged(List<ExploreCard> exploreCards) {
                HiSearchLog.logInfo(TAG, "Data refresh: " + exploreCards.size(), new Object[0]);
                if (adapter != null) {
                    adapter.setCards(exploreCards);
                }
                // Embedded mode schedules exposure from onCardsUpdated instead; here only the more
                // page adds the layout listener.
                if (isMorePage) {
                    setupLayoutListener(true);
                }
            }
        });
        newsViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String state) {
                // An empty error string is ignored, so clearing the error does not change the
                // page.
                if (TextUtils.isEmpty(state)) {
                    return;
                }
                // Matches the string exactly as spelled; any other error clears the cards and
                // shows error page 2.
                if ("service_not_suppport".equals(state)) {
                    loadingController.showErrorPage(3);
                } else {
                    // show loading error
                    newsViewModel.setCards(null);
                    if (loadingController != null) {
                        loadingController.showErrorPage(2);
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindAll() {
        // Listeners come first; the channel registration is removed again in onDestroyView by
        // registering null.
        bindListeners();
        setupScrollListeners();
        // 注册回调
        CallbackRegistry.getInstance().register(channelCode, this);
    }

    private void setupScrollListeners() {
        // Tapping the footer runs the same next-page fetch as load-more, without the double-tap
        // guard or the analytics event.
        newsListView.getLoadFooterView().setOnClickListener(v -> {
            currentPage = lastPage + 1;
            newsListView.showLoading();
            newsViewModel
                    .fetchHotTrends(docId, currentPage, pageSize, "slideup", true, false);
        });
        ((RecyclerView) newsListView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 列表滑动时，隐藏键盘
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UiUtil.hideKeyboard(getContext(), recyclerView);
                }
                // Exposure is checked each time scrolling stops; the 500 ms debounce merges quick
                // stop-and-go flings into one report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleExposeReport();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
