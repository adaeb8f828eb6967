/*
 * Presenter for a fixed-news card. It receives topic cards, fetches their ads through the
 * TopicCardAdManager singleton with a 3 s timeout, and passes the card and ads to the view; it
 * also forwards click, title and recommendation events to ReporterManager. Pushed cards reach
 * updateView through observeEvents, and updateView first runs checkRefreshFixedNewsAd and then
 * compares the card against the stored topicCard. Paging runs loadFixedNews, then
 * selectHomeFixedCard, then loadFixedNewsFromCache. These paths share topicCard and shouldRefresh
 * with the ad manager's enabled and cache-updated flags.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FixedNewsFragmentPresenter extends BasePresenter<FixedNewsView> implements FixedNewsContract {

    private final static String TAG = "FixedNewsFragmentPresenter";

    /**
     * Last card accepted by updateView; loadFixedNews does nothing while it is null.
     */
    public TopicCard topicCard;

    /**
     * Holds the channel id passed to setChannelInfo; -1 until that is called.
     */
    public int position = -1;

    public String source;

    /**
     * Written only by checkRefreshFixedNewsAd: true when its last call subscribed to an ad
     * refresh. Read by updateView.
     */
    public boolean shouldRefresh;

    public final CardStore cardStore;

    public FixedNewsFragmentPresenter() {
        // The card store is fetched once at construction; observeEvents subscribes to its card
        // stream.
        cardStore = ServiceRegistry.getDeviceModule();
    }

    public final void checkRefreshFixedNewsAd(TopicCard topicCard) {
        HwSearchApp appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            Logger2.logInfo(TAG, "checkRefreshFixedNewsAd appContext is null");
            return;
        }
        // Reset first so every early return below leaves the flag false.
        shouldRefresh = false;
        long refreshTime = FixedNewsConfig.getFixedNewsAdRefreshTime();
        if (refreshTime == 0) {
            Logger2.logInfo(TAG, "checkRefreshFixedNewsAd not config refreshTime, return");
            return;
        }
        long lastRequestTime = FixedNewsConfig.getLastRequestFixedNewsAdTime();
        if (lastRequestTime == 0) {
            Logger2.logInfo(TAG, "checkRefreshFixedNewsAd lastRequestTime not exist, return");
            return;
        }
        // Elapsed milliseconds since the last ad request. Example: a refresh time of 600000 and a
        // request 200000 ms ago give 200000, which is inside the window, so there is no refresh. A
        // zero or negative difference falls through and counts as due.
        long offTime = System.currentTimeMillis() - lastRequestTime;
        if (offTime < refreshTime && offTime > 0) {
            return;
        }
        Logger2.logInfo(TAG, "Should refresh ppsAd");
        TopicCardAdManager.getInstance().subscribeAdUpdates(topicCard);
        shouldRefresh = true;
    }

    public void setChannelInfo(String chnName, int chnId) {
        this.position = chnId;
        this.source = chnName;
    }

    public void reportCardClick(String pageId, int pageSource, TopicCard topicCard, String redirectUrl) {
        ReporterManager.getInstance().reportCardEvent(pageId, pageSource, topicCard.getCardId(),
                topicCard.getPosition(), topicCard.getStyle(), null, null, redirectUrl);
    }

    public void reportFeedbackToInfoFeeds(String pageId, NewsModel newsModel, String redirectUrl, FeedbackPageInfo feedback) {
        if (TextUtils.isEmpty(pageId) || newsModel == null) {
            Logger2.logErrorMessage(TAG, "reportFeedbackToInfoFeeds reason or newsModel is null");
            return;
        }
        // The redirectUrl argument serves as a type code here: "1" becomes "4", and any other
        // value, null included, becomes "12".
        String type = redirectUrl;
        if ("1".equals(type)) {
            type = "4";
        } else {
            type = "12";
        }
        LinkedHashMap<String, String> paramsMap = ExposureReporter.reportFeedbackToInfoFeeds(pageId, newsModel, type, feedback);
        reportExtraParams(paramsMap);
    }

    @Override
    public void reportTitleClick(String title, int tabIndex) {
        ReporterManager.getInstance().reportTitle(title, tabIndex);
    }

    public void reportExtraParams(LinkedHashMap<String, String> params) {
        ReporterManager reporterManager = ReporterManager.getInstance();
        reporterManager.reportParams(params);
    }

    public void loadFixedNews(FixedNewsManager fixedNewsManager) {
        if (topicCard == null) {
            return;
        }
        String cardId = topicCard.getCardId();
        // Requests one page from the manager's position with its per-refresh item count; results
        // go to selectHomeFixedCard and failures to handleError.
        addSubscription(HttpHelper.getFixedNewsPerPageFromServer(cardId,
                fixedNewsManager.getPosition(), fixedNewsManager.getItemCountPerRefresh())
                .compose(RxUtil.ioToMain())
                .subscribe(this::selectHomeFixedCard, this::handleError));
    }

    public void reportChannelRecommendation(boolean isSpecialChannel, String lastPageId,
                                            int position, String pageId) {
        ClickReportParams clickReportParams = ClickReportParams.createParams(isSpecialChannel);
        clickReportParams.setPageId(lastPageId);
        clickReportParams.setPageSource(pageId);
        ReporterManager.getInstance().reportRecommendation(clickReportParams, position, "searchChannelRecommendation");
    }

    public void reportChannelRecommendationWord(boolean isSpecialChannel, String lastPageId,
                                                int position, String pageId, int clickLocation, DocWord docWord) {
        ClickReportParams clickReportParams = ClickReportParams.createParams(isSpecialChannel);
        clickReportParams.setPageId(lastPageId);
        clickReportParams.setPageSource(pageId);
        ReporterManager.getInstance().reportRecommendationWord(clickReportParams,
                position, clickLocation, "searchChannelRecommendation", docWord);
    }

    public void reportChannelRecommendationList(boolean isSpecialChannel, String lastPageId,
                                                int position, String pageId, List<DocWord> wordList) {
        ClickReportParams clickReportParams = ClickReportParams.createParams(isSpecialChannel);
        clickReportParams.setPageId(lastPageId);
        clickReportParams.setPageSource(pageId);
        ReporterManager.getInstance().reportRecommendationList(clickReportParams, position, wordList);
    }

    public final boolean isSameCard(TopicCard oldCard, TopicCard newCard) {
        if (oldCard == null) {
            return false;
        }
        // Cards are compared by their toString output, so a null old card always counts as
        // changed.
        return oldCard.toString().equals(newCard.toString());
    }

    public void observeEvents() {
        // Each card emitted by the card store is handed to updateView.
        addSubscription(cardStore.observeCards()
                .subscribe(this::updateView));
    }

    /**
     * Waits at most 3 s for ads. A timeout shows the card with null ads; any other error is
     * reported to the view as a load failure.
     */
    public final void loadFixedNewsFromCache(TopicCard card) {
        addSubscription(TopicCardAdManager.getInstance().refreshAdsForCard(card)
                .timeout(3000L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.ioToMain())
                .subscribe(homeCards -> {
                    view.onLoadMoreSuccess(card, homeCards);
                }, e -> {
                    if (e instanceof TimeoutException) {
                        view.onLoadMoreSuccess(card, null);
                    } else {
                        handleError(e);
                    }
                }));
    }

    public final void selectHomeFixedCard(List<TopicCard> list) {
        TopicCard topicCardData = null;
        // A null or empty list still notifies the view, with a null card and null ads.
        if (CollectionUtils2.isEmpty2(list)) {
            view.onLoadMoreSuccess(null, null);
            return;
        }
        // There is no break, so when several cards are marked "1" the last one wins; when none is
        // marked, the card passed on is null.
        for (TopicCard item : list) {
            if ("1".equals(item.getIsHomeFixed())) {
                topicCardData = item;
            }
        }
        loadFixedNewsFromCache(topicCardData);
    }

    public final void updateView(TopicCard topicCard) {
        // When the ad manager is enabled, this call only clears that flag and skips the emission
        // that found it set.
        if (TopicCardAdManager.getInstance().isEnabled()) {
            TopicCardAdManager.getInstance().setEnabled(false);
            return;
        }
        checkRefreshFixedNewsAd(topicCard);
        boolean updated = TopicCardAdManager.getInstance().isCacheUpdated();
        // An unchanged card is skipped unless the ad cache is marked updated. If
        // checkRefreshFixedNewsAd just started an ad refresh, the mark is set so that a later
        // emission of the same card goes through.
        if (isSameCard(this.topicCard, topicCard) && !updated) {
            if (shouldRefresh) {
                TopicCardAdManager.getInstance().setCacheUpdated(true);
            }
            Logger2.logInfo(TAG, "updateView, data not changed");
            return;
        }
        Logger2.logInfo(TAG, "updateView, data changed");
        this.topicCard = topicCard;
        // Any error, a timeout included, still refreshes the view, with null ads. Both paths clear
        // the cache-updated mark, so identical cards are skipped again afterwards.
        addSubscription(TopicCardAdManager.getInstance().loadAdsForCard(this.topicCard, true)
                .timeout(3000L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.ioToMain())
                .subscribe(homeCards -> {
                    view.onRefreshSuccess(this.topicCard, homeCards);
                    TopicCardAdManager.getInstance().setCacheUpdated(false);
                }, e -> {
                    view.onRefreshSuccess(this.topicCard, null);
                    TopicCardAdManager.getInstance().setCacheUpdated(false);
                }));
    }

    public final void handleError(Throwable e) {
        if (e instanceof ApiException) {
            view.onLoadMoreFailed(((ApiException) e).getCode());
        } else {
            // Any throwable other than ApiException is reported with the fixed code 1000.
            view.onLoadMoreFailed(1000);
        }
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }
}
