/*
 * Holds the card list of one news channel, turns server responses into cards for the UI, and
 * provides helpers for titles, times, pictures and click reporting. A fetch builds a JSON request
 * body on a background executor and hands it to NewsFetchObserver on the main scheduler. The
 * converter that fetchHotTrends supplies then caches the cards, records the channel type, inserts
 * cached native ads at the slot positions the response names and marks subscription state, and
 * dispatchCards picks the listener callback. Some failures fall back to the per-channel card cache
 * through refreshChannelCards. The listener, channel id and name, channelTypeMap and lastNews are
 * shared state, and listener callbacks are dropped while no listener is set.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.NewsFeedTopicCardLayout;
import com.huawei.search.feed.ads.cache.CacheAds;
import com.huawei.search.feed.model.request.ExploreGetNewsBody;
import com.huawei.search.feed.model.request.FeedbackData;
import com.huawei.search.feed.model.response.ExploreAdCard;
import com.huawei.search.feed.model.response.ExploreAds;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.ExploreData;
import com.huawei.search.feed.model.response.ExploreNews;
import com.huawei.search.feed.model.response.ExploreSubscribeData;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model for exploration card
 *
 */
public class NewsBoxViewModel extends AndroidViewModel {
    /**
     * Log tag used by the HiSearchLog calls here and in NewsFetchCallback.
     */
    public static final String TAG = "p51";
    /**
     * Current card list; getCardAt, keepTopCards, removeHeaderCard, onItemClick and isCardNotAd
     * look up positions passed by the UI in this list.
     */
    public MutableLiveData<List<ExploreCard>> cardsLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public ActionBarController actionBarController = new ActionBarController();
    public NewsBoxListener listener;
    public ExploreCardListener onItemClickListener;
    /**
     * Per-channel refresh counter kept by incrementClickCount; values cycle through 1 to 100 and
     * are sent as refreshTimes.
     */
    public Map<String, Integer> clickCountMap = new HashMap<>();
    /**
     * News last taken from the topic card cache in fetchHotTrends; onAdsLoaded converts it again
     * once ads arrive.
     */
    public ExploreNews lastNews;
    /**
     * Set when ads had to wait for the ad slot configuration; onAdsLoaded then requests native ads
     * for page 1.
     */
    public boolean pendingAdFetch = false;
    /**
     * Maps a channel id to a channel type code. refreshChannelCards may overwrite an entry from
     * the cached first card, while the converters only fill an empty entry, so the first server
     * type stays. A "9" entry hides publish times in getPublishTimeText.
     */
    public Map<String, String> channelTypeMap = new HashMap<>();
    public String channelId;
    public String channelName;
    /**
     * When true, getCardPosition reports cachedPosition instead of counting the visible siblings
     * of topicCardLayout.
     */
    public boolean hasFixedPosition;
    public int cachedPosition;
    public NewsFeedTopicCardLayout topicCardLayout;
    /**
     * Forwarded unchanged as the last argument of ExploreCardListener.onItemClick.
     */
    public int feedPosition;

    /**
     * 回调接口，通知ui层新闻相关事务
     */
    public interface NewsBoxListener {
        /**
         * 新闻卡片列表不为空时的回调
         */
        void onCardsUpdated(boolean isTopIndicator, List<ExploreCard> exploreCardList, boolean isRead, boolean hasAdError, boolean isAdRefresh);

        /**
         * 新闻加载空集合的回调
         */
        void onLoadEmpty(boolean beginRefresh, boolean isClick);

        /**
         * 新闻加载失败回调
         */
        void onLoadFailed(boolean beginRefresh, boolean click);

        /**
         * 滚动到指定位置的回调
         * @param position 指定的位置
         */
        void onScrollTo(int position);

        /**
         * 加载更多的回调
         */
        void onLoadMoreRequested(int position);

        /**
         * 订阅状态变更后的回调
         * @param likeState 新的订阅状态
         * @param cardHolder 受影响的卡片
         */
        void onLikeStateChanged(LikeState likeState, CardHolder cardHolder);

        /**
         * 当新闻有操作执行时，做一些对应的逻辑
         * @param view 哪里发起的
         * @param card 操作的新闻
         * @param callback 操作完了返回给ui层的应答
         */
        void onCardActionReceived(View view, CardHolder card, FeedbackCallback callback);

        /**
         * 需要刷新AT时的回调
         * @param pageId 页码
         * @param cmdId 命令id
         */
        void onSubmitError(int pageId, String cmdId);
    }

    /**
     * The card and error LiveData start with no value, so getCardsLiveData().getValue() is null
     * until setCards runs.
     */
    public NewsBoxViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
    }

    /**
     * 把view绘制成bitmap
     * @param view 需要绘制的view
     * @return view的绘制缓存
     */
    public static Bitmap getViewBitmap(View view) {
        // With UNSPECIFIED MeasureSpecs the view measures at the
        // size its content wants. Layout must follow before the drawing cache holds anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laying out at the measured size gives the view the width and height that getHotTitle
        // later uses as drawable bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 设置频道id和channelName
     * @param channelId channelId
     * @param channelName 指定的channelName
     */
    public void setChannel(String channelId, String channelName) {
        // Both values feed later fetches: channelId keys the caches, the click counter and
        // channelTypeMap, and channelName is attached to ad requests and ad cards.
        this.channelId = channelId;
        this.channelName = channelName;
    }

    /**
     * 新的viewmodel设置对应的持有者
     * @param listener 持有者引用
     */
    public void setListener(NewsBoxListener listener) {
        // Every listener call checks for null, so UI updates that arrive after clearListener are
        // dropped.
        this.listener = listener;
    }

    /**
     * 清除当前持有者
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * 获取卡片列表的liveData
     * @return 卡片列表的liveData
     */
    public MutableLiveData<List<ExploreCard>> getCardsLiveData() {
        return cardsLiveData;
    }

    /**
     * 获取错误码的liveData
     * @return 错误码的liveData
     */
    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * 为卡片listView设置
     * @param cards NULL 可以，会给一个空list
     */
    public void setCards(List<ExploreCard> cards) {
        // Null becomes a fresh empty list, so once this has run, readers of the LiveData value can
        // test its size without a null check.
        final List<ExploreCard> feedCards = cards == null ? new ArrayList<>() : cards;
        cardsLiveData.setValue(feedCards);
    }

    /**
     * 从缓存读取channelId中的新闻
     * @param channelId 需要读取的频道
     */
    public void refreshChannelCards(String channelId, boolean isHot) {
        // Without a channel or a listener nothing could be shown, so the cache is not read.
        if (TextUtils.isEmpty(channelId) || listener == null) {
            return;
        }
        List<ExploreCard> cacheList = NewsCardCache.loadCards(channelId);
        ObservableOnSubscribe<Integer> subscribe;
        if (cacheList != null && !cacheList.isEmpty()) {
            ExploreCard sample = cacheList.get(0);
            // The cached first card decides the channel type: template 10000 with a title maps to
            // "100", and 10011 with a title maps to "9". Any other card leaves the map as it is. A
            // "9" entry later hides publish times.
            if (sample.getTemplate() == 10000 && !TextUtils.isEmpty(sample.getNewsTitle())) {
                channelTypeMap.put(channelId, "100");
            } else if (sample.getTemplate() == 10011 && !TextUtils.isEmpty(sample.getNewsTitle())) {
                channelTypeMap.put(channelId, "9");
            }

            subscribe = new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    // The listener is checked again inside the task because it may be cleared
                    // between scheduling and running.
                    if (listener != null) {
                        // isRead is the inverse of isHot; NewsFetchCallback passes true, so cards
                        // shown from the cache after a failed fetch go out with isRead false.
                        listener.onCardsUpdated(false, cacheList, !isHot, false, false);
                    }
                }
            };
        } else {
            subscribe = new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    if (listener != null) {
                        listener.onLoadFailed(false, false);
                    }
                }
            };
        }

        // Both branches run on the scheduler from HandlerSchedulers.getMainScheduler, the same one
        // that requestNewsData observes on.
        Observable.create(subscribe).subscribeOn(HandlerSchedulers.getMainScheduler()).subscribe();
    }

    /**
     * 只保留前count+2张卡片
     * @param count 卡片数量，为空时清空列表
     */
    public void keepTopCards(String count) {
        int size;
        if (!TextUtils.isEmpty(count)) {
            // Keeps count + 2 cards, so "3" keeps the first 5. An empty count gives a size of 0,
            // which turns a non-empty list into an empty one. A count that is not an integer makes
            // parseInt throw NumberFormatException.
            size = Integer.parseInt(count) + 2;
        } else {
            size = 0;
        }
        List<ExploreCard> list = getCardsLiveData().getValue();
        if (list != null && list.size() > 0) {
            // subList is a view over the old list, so the new value shares storage with it; a list
            // no longer than size is set again unchanged.
            setCards(list.size() > size ? list.subList(0, size) : list);
        }
    }

    /**
     * 首张卡片的模板为3时移除它
     */
    public void removeHeaderCard() {
        List<ExploreCard> list = getCardsLiveData().getValue();
        if (list == null || list.size() <= 0) {
            return;
        }
        // Only a template 3 card at index 0 is removed. The list is changed in place and then set
        // again so that observers are notified.
        if (list.get(0).getTemplate() == 3) {
            list.remove(0);
        } else {
            return;
        }
        setCards(list);
    }

    /**
     * 获取指定卡片位置的图片
     * @param pos 卡片位置
     * @param picPos 卡片中图片的位置
     * @return 返回图片链接
     */
    public String getPicUrl(int pos, int picPos) {
        ExploreCard card = getCardAt(pos);
        // Returns "" when the position is out of range or the card has no picture at picPos, for
        // example picPos 2 on a card with two pictures.
        if (card != null && card.getPics() != null && card.getPics().size() > picPos) {
            return card.getPics().get(picPos);
        }

        return "";
    }

    /**
     * 根据position获取对应的ExploreCard
     * @param position 卡片位置
     * @return ExploreCard
     */
    public final ExploreCard getCardAt(int position) {
        // A negative or out-of-range position, or an unset list, gives null rather than throwing.
        if (cardsLiveData.getValue() != null
                && position >= 0
                && position < cardsLiveData.getValue().size()) {
            return cardsLiveData.getValue().get(position);
        }
        return null;
    }

    /**
     * 获取卡片上面的图片数量
     * @return 返回图片数量的可读字符串
     */
    public String getPicCountText(ExploreCard card) {
        // Defaults to "1" when the card or its picture list is missing or empty; three pictures
        // give "3".
        String picCount = "1";
        if (card != null && card.getPics() != null && card.getPics().size() > 0) {
            picCount = String.valueOf(card.getPics().size());
        }
        return picCount;
    }

    /**
     * 获取卡片的第一张图片
     * @return 图片链接，没有时为空字符串
     */
    public String getFirstPicUrl(ExploreCard card) {
        if (card != null && card.getPics() != null && card.getPics().size() > 0) {
            return card.getPics().get(0);
        }
        return "";
    }

    /**
     * 根据状态和模板获取文字颜色
     */
    public int getTextSkinColor(boolean isSelected, boolean useSecondaryColor, int template) {
        // Template 171 uses the secondary color pair even when useSecondaryColor is false; each
        // pair picks its first color when the item is selected.
        if (!useSecondaryColor && template != 171) {
            return androidx.core.content.ContextCompat.getColor(getApplication(), isSelected ? 2131101215 : 2131100989);
        }
        return androidx.core.content.ContextCompat.getColor(getApplication(), isSelected ? 2131101008 : 2131101025);
    }

    /**
     * 加载热点新闻
     * @param cmdId 置顶新闻id
     * @param pageNumber 请求的页数
     * @param count 新闻数量
     * @param channelType 命令id
     * @param needAd 为true时使用话题卡片缓存的新闻
     */
    public void fetchHotTrends(final String cmdId, final int pageNumber, final String count, String channelType, final boolean slideup, final boolean needAd) {
        HiSearchLog.logInfo(TAG, "[NewsBox] fetchHotTrendsData: " + channelId);
        // slideUp comes from channelType, not from the slideup argument; slideup is passed on to
        // requestNewsData unchanged.
        final boolean slideUp = "slideup".equals(channelType);
        boolean isChildRequest = isChildAccount();
        List<ExploreCard> exploreCards = null;
        // Native ads for this page are prefetched only for non-child accounts with a channel, so
        // they may already be in the ad cache when the response is converted.
        if (!isChildRequest && !TextUtils.isEmpty(channelId)) {
            AdsManager.getInstance().fetchNativeAds(channelId, channelName, pageNumber, null);
        }
        System.currentTimeMillis();
        // With needAd the network is skipped: the topic card cache is converted with isCmd true,
        // which starts an ad fetch when no cached ad matches. A cache miss leaves exploreCards
        // null, which is reported as a load failure.
        if (needAd) {
            ExploreNews topicData = TopicCardManager.getInstance().queryCachedNews();
            if (topicData != null) {
                // Saved so that onAdsLoaded can rebuild the cards from the same news once ads
                // arrive.
                lastNews = topicData;
                exploreCards = transformNewsToCards(topicData, Boolean.valueOf(true), true);
            }
            // needAd is passed as isCache, which reaches onLoadFailed and onLoadEmpty as their
            // second flag and onCardsUpdated as its fourth.
            dispatchCardsAndStamp(exploreCards, slideUp, needAd, false);
        } else {
            requestNewsData(cmdId, channelId, pageNumber, count, channelType, slideup, new NewsConverter() {
                @Override
                public List<ExploreCard> convert(ExploreNews exploreNews) {
                    HiSearchLog.logInfo(TAG, "[NewsBox] transToCards");
                    // The raw response cards are cached before ads are inserted, so the channel
                    // cache holds the cards without the ads inserted here.
                    saveNewsCards(channelId, exploreNews);
                    // Type fallback: the server channelType if present, otherwise "100" when
                    // powerby is set, otherwise "999".
                    String channelType = "999";
                    if (TextUtils.isEmpty(exploreNews.getChannelType())) {
                        if (!TextUtils.isEmpty(exploreNews.getPowerby())) {
                            channelType = "100";
                        }
                    } else {
                        channelType = exploreNews.getChannelType();
                    }

                    // Only the first type seen for a channel is stored.
                    if (TextUtils.isEmpty(channelTypeMap.get(channelId))) {
                        channelTypeMap.put(channelId, channelType);
                    }

                    // With isCmd false, a miss in the ad cache does not trigger an ad request
                    // here. With isRead false, an empty response is not replaced by cached cards.
                    List<ExploreCard> cards = loadNewsWithAds(exploreNews, false, false);
                    markSubscriptionState(cards);
                    return cards;
                }

                @Override
                public void onNewsLoaded(List<ExploreCard> cards) {
                    // slideUp serves as isTopIndicator, and the refresh time is recorded after the
                    // UI has been notified.
                    dispatchCards(cards, slideUp, false, false);
                    SharedState.getInstance().recordTime(System.currentTimeMillis());
                }
            });
        }
    }

    /**
     * 把新闻转换为卡片，并记录频道类型和订阅状态
     */
    public List<ExploreCard> transformNewsToCards(ExploreNews exploreNews, Boolean isCmd, boolean isRead) {
        HiSearchLog.logInfo(TAG, "[NewsBox] cacheNews transToCards");
        // Same channel type fallback as the converter in fetchHotTrends: the server type, else
        // "100" if powerby is set, else "999".
        String channelType = TextUtils.isEmpty(exploreNews.getChannelType())
                ? !TextUtils.isEmpty(exploreNews.getPowerby()) ? "100" : "999"
                : exploreNews.getChannelType();
        if (TextUtils.isEmpty(channelTypeMap.get(channelId))) {
            channelTypeMap.put(channelId, channelType);
        }
        List<ExploreCard> cards = loadNewsWithAds(exploreNews, isCmd.booleanValue(), isRead);
        markSubscriptionState(cards);
        return cards;
    }

    /**
     * 根据toSubscribe标记卡片（含子卡片）的订阅状态
     * @param cards 已经从拿到的数据里面解析出来的card
     */
    public final void markSubscriptionState(List<ExploreCard> cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        for (ExploreCard card : cards) {
            // A card with sub cards is treated as a container: only its sub cards are marked, and
            // the card itself is left unchanged.
            List<ExploreCard> subcards = card.getNovdCards();
            if (subcards != null && !subcards.isEmpty()) {
                for (ExploreCard subcard : subcards) {
                    markSubscriptionOf(subcard);
                }
            } else {
                markSubscriptionOf(card);
            }
        }
    }

    /**
     * 根据toSubscribe标记单张卡片的订阅状态
     * @param card 当前正在解析响应的
     */
    public final void markSubscriptionOf(ExploreCard card) {
        HashMap<String, ExploreSubscribeData> subscribeMap = card.getToSubscribe();
        // Only the "1" entry of toSubscribe counts. Its presence makes the card likeable;
        // likeState is set only for the exact string "true" and is not reset to false here.
        if (subscribeMap != null && subscribeMap.containsKey("1")) {
            card.setSupportLiked(true);
            ExploreSubscribeData subscribeData = subscribeMap.get("1");
            if (subscribeData != null && "true".equals(subscribeData.getIsSubscribed())) {
                card.setLikeState(true);
            }
        }
    }

    /**
     * 获取话题卡片缓存新闻中的卡片，并标记订阅状态
     * @return 卡片列表，没有缓存时为null
     */
    public List<ExploreCard> getSubscribedCards() {
        // Unlike markSubscriptionState, this marks top-level cards only and ignores sub cards; a
        // missing cache or missing data gives null.
        ExploreNews news = TopicCardManager.getInstance().queryCachedNews();
        if (news == null || news.getData() == null) {
            return null;
        }
        List<ExploreCard> cardsList = news.getData().getCards();
        if (cardsList != null) {
            for (ExploreCard card : cardsList) {
                HashMap<String, ExploreSubscribeData> subscribeMap = card.getToSubscribe();
                if (subscribeMap != null && subscribeMap.containsKey("1")) {
                    card.setSupportLiked(true);
                    ExploreSubscribeData subscribeData = subscribeMap.get("1");
                    if (subscribeData != null && "true".equals(subscribeData.getIsSubscribed())) {
                        card.setLikeState(true);
                    }
                }
            }
        }

        return cardsList;
    }

    /**
     * 关闭弹窗并滚动到指定位置
     * @param position
     */
    public void onRefreshRequest(int position) {
        // Both refresh and preload close the dislike popup before the listener is told, and the
        // listener call is skipped when none is set.
        DiscoveryDislikeManager.getInstance().dismissPopup();
        notifyScrollTo(position);
    }

    /**
     * 关闭弹窗并通知加载更多
     * @param position 请求的位置
     */
    public void onPreloadRequest(int position) {
        DiscoveryDislikeManager.getInstance().dismissPopup();
        notifyLoadMore(position);
    }

    /**
     * 对外广播滚动到指定位置
     */
    public void notifyScrollTo(int position) {
        // Copying the field to a local means a listener cleared in between cannot cause a null
        // dereference between the check and the call.
        NewsBoxListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onScrollTo(position);
        }
    }

    /**
     * 通知更多新闻的加载
     * @param position
     */
    public void notifyLoadMore(int position) {
        NewsBoxListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onLoadMoreRequested(position);
        }
    }

    /**
     * 广告描述点击
     */
    public void onAdDescriptionClick(int position) {
        // The position is not used; only a log line is written.
        logAdDescriptionClick();
    }

    /**
     * ad description click
     */
    public void logAdDescriptionClick() {
        HiSearchLog.logInfo(TAG, "ad description click");
    }

    /**
     * 设置对应的ActionBarListener
     * @param actionBarListener
     */
    public void setActionBarListener(ActionBarController.ActionBarListener actionBarListener) {
        actionBarController.setListener(actionBarListener);
    }

    /**
     * 给actionBarController控制器重置listener
     */
    public void clearActionBarListener() {
        actionBarController.setListener(null);
    }

    /**
     * 设置卡片点击回调
     *
     * @param listener 点击回调
     */
    public void setOnItemClickListener(ExploreCardListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 清除onItemClickListener的值
     */
    public void clearOnItemClickListener() {
        onItemClickListener = null;
    }

    public void setTopicCardLayout(NewsFeedTopicCardLayout topicCardLayout) {
        this.topicCardLayout = topicCardLayout;
    }

    public void setHasFixedPosition(boolean hasFixedPosition) {
        this.hasFixedPosition = hasFixedPosition;
    }

    public void setCachedPosition(int cachedPosition) {
        this.cachedPosition = cachedPosition;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelType(String channelId) {
        return channelTypeMap.get(channelId);
    }

    /**
     * 卡片所在的位置：固定位置时返回缓存值，否则返回在父布局可见子view中的序号
     * @return 位置，从1开始；未找到时为0
     */
    public int getCardPosition() {
        boolean fixed = hasFixedPosition;
        int position = 0;
        // A fixed position wins even if the card also sits in a MasksRecommendView; cachedPosition
        // is returned unchanged, and it is 0 if never set.
        if (fixed) {
            position = cachedPosition;
        } else {
            FrameLayout layout = topicCardLayout;
            if (layout != null && layout.getParent() instanceof MasksRecommendView) {
                LinearLayout parent = (MasksRecommendView) topicCardLayout.getParent();
                int visibleIndex = 0;
                // Counts only VISIBLE children, starting at 1. Children [visible, gone, this
                // card] give 2. The result is 0 if the card is not among them or the parent is not
                // a MasksRecommendView.
                for (int index = 0; index < parent.getChildCount(); index++) {
                    if (parent.getChildAt(index).getVisibility() == View.VISIBLE) {
                        visibleIndex++;
                        if (parent.getChildAt(index) == topicCardLayout) {
                            return visibleIndex;
                        }
                    }
                }
            }
        }
        return position;
    }

    /**
     * 新闻请求的通用方法
     *
     * @param cmdId         置顶新闻id
     * @param channelId     频道id
     * @param pageNumber    向服务器告诉自己想要的页数
     * @param count         新闻数量
     * @param channelType   命令id
     * @param callback      请求成功后的回调
     */
    public final void requestNewsData(
            String cmdId,
            String channelId,
            int pageNumber,
            String count,
            String channelType,
            boolean slideup,
            NewsConverter callback) {
        boolean slideUp = "slideup".equals(channelType);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Runs on the background executor, and the limited source id is left empty.
                // channelType fills the request's cmdId field, and cmdId becomes the stick doc id
                // on the next line.
                ExploreGetNewsBody body = buildRequestBody(
                        "",
                        channelId,
                        pageNumber,
                        count,
                        channelType,
                        incrementClickCount(channelId));
                body.setStickDocID(cmdId);
                // The JSON body is the only item emitted; NewsFetchObserver starts the network
                // call from it on the main scheduler.
                emitter.onNext(body.toJsonString());
            }
        }).subscribeOn(Dispatchers.getBackgroundExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new NewsFetchObserver(this, slideup, callback, pageNumber, channelType, cmdId, channelId, count, slideUp));
    }

    /**
     * 组装新闻请求体
     */
    public final ExploreGetNewsBody buildRequestBody(String limitedSourceId, String channelId, int pageNumber,
            String newsCount, String cmdId, int refreshTimes) {
        ExploreGetNewsBody body = new ExploreGetNewsBody();
        // A random UUID with its hyphens removed, 32 hex characters, new for each request.
        body.setTransId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        body.setVersion(PackageUtil.getVersionName());
        body.setDeviceId(DeviceUtil3.getDeviceId());
        body.setUserId(HuaweiAccount.getUserId());
        body.setServiceToken("");
        // Language and country of the default locale in lower case, so en-US becomes "en-us".
        body.setLang(Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-"
                + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
        body.setPhoneModel(android.os.Build.MODEL);
        body.setLocale(DeviceUtil.getLocale().toLowerCase(Locale.ENGLISH));
        body.setNet("1");
        body.setSysVer(android.os.Build.VERSION.RELEASE);
        body.setTs(String.valueOf(System.currentTimeMillis()));
        body.setCmdId(cmdId);
        body.setLocation(null);
        // Sent as "true" or "false", taken from the personalized recommendation setting.
        body.setNoPersonal(String.valueOf(new AdvancedStatusStore().supportsPersonalizedReco()));
        body.setLimitedSourceId(limitedSourceId);
        body.setChannelId(channelId);
        body.setNewsCount(newsCount);
        body.setPageNumber(pageNumber);
        body.setRefreshTimes(refreshTimes);
        String timezone = TimeUtil.getTimeZone();
        // A bare "GMT" is sent with an explicit offset, "GMT+00:00"; other values pass through
        // unchanged.
        body.setTimezone("GMT".equals(timezone) ? "GMT+00:00" : timezone);
        body.setAgeGroup(ExploreNetworkManager.getAgeGroup());
        body.setUdid(Utilities.getUdid());
        // The oaid is sent empty while the child-usage check holds; isChildAccount uses the same
        // check to skip ads.
        if (HmsAccountLogic.isChildUsingTime()) {
            body.setOaid("");
        } else {
            body.setOaid(DeviceUtil3.getOaid());
        }
        body.setFrom("News_Hisearch");
        HiSearchLog.logInfo(TAG,
                "[NewsBox] getNewsRequestBody transId: " + body.getTransId() + " ,Locale: " + body.getLocale()
                + " ,language: " + body.getLang());
        return body;
    }

    /**
     * 频道请求次数加1，超过100后从1重新计数
     * @param channelId 频道id
     * @return 本次的请求次数
     */
    public final int incrementClickCount(String channelId) {
        Integer count = clickCountMap.get(channelId);
        // A missing entry, or one that has reached 100, restarts at 0 before 1 is added: absent
        // gives 1, 99 gives 100, and 100 gives 1.
        Integer next = (count == null || count.intValue() == 100 ? Integer.valueOf(0) : count).intValue() + 1;
        clickCountMap.put(channelId, next);
        return next;
    }

    /**
     * 把新闻卡片保存到频道缓存
     *
     * @param channelId    channel
     * @param exploreNews  源数据
     */
    public final void saveNewsCards(String channelId, ExploreNews exploreNews) {
        if (exploreNews == null) {
            return;
        }
        ExploreData data = exploreNews.getData();
        // An empty response does not overwrite the channel's existing cache.
        if (data == null || data.getCards() == null ||  data.getCards().isEmpty()) {
            HiSearchLog.logInfo(TAG, "[NewsBox] ExploreCards size is 0");
            return;
        }

        // The copy matters: cacheCards removes template 205 cards in place, and copying keeps
        // those cards in the response list that is shown.
        List<ExploreCard> exploreCardsZone = new ArrayList<>(exploreNews.getData().getCards());
        HiSearchLog.logInfo(TAG, "[NewsBox] ExploreCards size is " + exploreCardsZone.size());
        cacheCards(channelId, exploreCardsZone);
    }

    /**
     * 读取卡片数据
     *
     * @param exploreNews 最外层数据
     * @param isRead      为true且没有卡片时读取频道缓存
     * @return 卡片列表
     */
    public final List<ExploreCard> extractCards(ExploreNews exploreNews, boolean isRead) {
        if (exploreNews == null || exploreNews.getData() == null) {
            return null;
        }
        List<ExploreCard> cards = exploreNews.getData().getCards();
        // Only an empty or missing card list with isRead true falls back to the channel cache. A
        // null data object returns null, which dispatchCards reports as a failure.
        if (CollectionUtil.isEmpty(cards) && isRead) {
            cards = NewsCardCache.loadCards(channelId);
        }
        if (cards != null) {
            // Every card, cached ones included, gets this response's transId as its reqid, which
            // reportCardClick sends.
            String reqid = exploreNews.getData().getTransId();
            for (ExploreCard card : cards) {
                card.setReqid(reqid);
            }
        }
        return cards;
    }

    /**
     * 普通新闻频道的缓存，模板为205的卡片不缓存
     * @param channel 频道id
     * @param cards
     */
    public final void cacheCards(String channel, List<ExploreCard> cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        // Template 205 cards are dropped from the given list itself before it is serialized; an
        // empty list is not saved.
        cards.removeIf(item -> item.getTemplate() == 205);
        ExploreCardList cardList = new ExploreCardList();
        cardList.setCards(cards);
        NewsCardCache.saveCards(channel, cardList.toJson());
    }

    /**
     * 填充广告到对应的card
     * @param exploreNews 响应的新闻
     * @param isCmd 缓存中没有广告时是否请求广告
     * @param isRead 没有卡片时是否读取频道缓存
     * @return 填充完广告就返回card集合
     */
    public List<ExploreCard> loadNewsWithAds(ExploreNews exploreNews, boolean isCmd, boolean isRead) {
        List<ExploreCard> cards = extractCards(exploreNews, isRead);
        // Ads are considered only when there are news cards, the account is not a child account,
        // and the response lists ad slots.
        if (cards != null && !cards.isEmpty()) {
            List<ExploreAds> adSlots = exploreNews.getAdSlots();
            boolean exist = !isChildAccount() && adSlots != null && !adSlots.isEmpty();
            List<ExploreCard> adCards = null;
            if (exist) {
                adCards = loadCachedAds(adSlots, isCmd);
            }
            if (exist) {
                // adCards is not null here, because loadCacheAdCards returns a new list even when
                // no ad is found.
                HiSearchLog.logInfo(TAG, "[NewsBox] get Ad load completed cards size = " + adCards.size());
                cards = insertAdCards(cards, exploreNews, adCards);
            }
        }
        return cards;
    }

    /**
     * 根据对应的请求response的AdSlots，提取广告id
     * @param adSlots response新闻的数据字段
     * @return 非空的广告id集合
     */
    public final List<String> collectAdIds(List<ExploreAds> adSlots) {
        // Slots with a null or empty adid are skipped, so the id list may be shorter than adSlots.
        List<String> ids = new ArrayList<>();
        for (ExploreAds ads : adSlots) {
            String id = ads.getAdid();
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }

        return ids;
    }

    /**
     * 从缓存读取对应的广告卡片，也有可能是空
     * @param adSlots 请求response的广告位集合
     * @param isCmd 缓存中没有广告时是否请求广告
     * @return 广告卡片集合
     */
    public final List<ExploreCard> loadCachedAds(List<ExploreAds> adSlots, boolean isCmd) {
        List<String> ids = collectAdIds(adSlots);
        // The ad cache is per channel, obtained or created under channelId.
        List<ExploreCard> exploreCards = loadCacheAdCards(ObjectCache2.getOrCreate(channelId), ids, isCmd);
        HiSearchLog.logInfo(TAG, "[NewsBox]getLoadedAd Cache has Ads size = " + exploreCards.size());
        return exploreCards;
    }

    /**
     * 把缓存中的广告转化为对应的ExploreCard
     * @param ads 广告缓存
     * @param isCmd 缓存中没有广告时是否请求广告
     * @return 返回对应的ExploreCard
     */
    public final List<ExploreCard> loadCacheAdCards(AdsCache ads, List<String> ids, boolean isCmd) {
        ArrayList<ExploreCard> exploreCards = new ArrayList<>();
        // takeAds picks cached ads for these ids; a miss with isCmd true starts a fetch that has
        // this view model as its callback target.
        List<CacheAds> ads1 = ads.takeAds(ids);
        if (DeviceUtil.isEmpty(ads1) && isCmd) {
            HiSearchLog.logInfo(TAG, "[NewsBox] firstLoadData take ad is null to fetchNativeAds");
            // Without an ad slot configuration, the slots are loaded first and pendingAdFetch
            // tells onAdsLoaded to request native ads afterwards. Otherwise native ads for page 0
            // are requested at once.
            if (TextUtils.isEmpty(AdsManager.getInstance().getAdSlotsJson())) {
                pendingAdFetch = true;
                AdsManager.getInstance().refreshAdSlots(HwSearchApp.getInstance(), this);
            } else {
                pendingAdFetch = false;
                AdsManager.getInstance().fetchNativeAds(channelId, channelName, 0, this);
            }
        }
        // Cards are built from whatever was taken, even when a fetch was also started.
        convertCacheAds(ads1, exploreCards);
        return exploreCards;
    }

    /**
     * 把缓存的广告转为卡片添加到列表
     */
    public final void convertCacheAds(List<CacheAds> cacheAds, List<ExploreCard> cards) {
        // A null list adds nothing; each ad gets the current channelName before its card is built.
        if (cacheAds == null) {
            return;
        }
        for (CacheAds ads : cacheAds) {
            ExploreAds exploreAds = ads.getExploreAds();
            exploreAds.setChannelName(channelName);
            cards.add(AdsManager.getInstance().buildExploreCard(exploreAds, ads.getPpsAd()));
        }
    }

    /**
     * 广告请求成功后把广告插入新闻并刷新
     */
    public void onAdsLoaded() {
        HiSearchLog.logInfo(TAG, "[NewsBox] firstLoadData request ad success to addAdsAndRefreshArticles start");
        // When pendingAdFetch is set, the earlier step only loaded the slots, so native ads for
        // page 1 are requested now.
        if (pendingAdFetch) {
            AdsManager.getInstance().fetchNativeAds(channelId, channelName, 1, null);
        }
        // lastNews is rebuilt with isCmd false so that no second fetch starts, and it is
        // dispatched with isCache and isAdRefresh true. It relies on lastNews having been saved by
        // fetchHotTrends.
        dispatchCardsAndStamp(transformNewsToCards(lastNews, Boolean.valueOf(false), false), false, true, true);
    }

    /**
     * 插入广告卡片
     * 思路：按位置从大到小找到对应id的ad
     *
     * @param cards             选中卡片
     * @param adCards 对应ad集合
     */
    public final List<ExploreCard> insertAdCards(List<ExploreCard> cards, ExploreNews exploreNews, List<ExploreCard> adCards) {
        if (adCards.size() == 0) {
            HiSearchLog.logInfo(TAG, "[NewsBox]none ready native ad");
        }
        List<ExploreAds> adSlots = exploreNews.getAdSlots();
        if (adSlots == null || adSlots.isEmpty()) {
            HiSearchLog.logInfo(TAG, "[NewsBox] Null Ad list");
            return cards;
        }

        // Slots are sorted in place by descending pos, so later positions are filled first and
        // each pos counts the news cards before it. For slots 2 and 5 in ten news cards, the ad
        // goes in at 5, then the ad at 2 pushes the first ad to index 6, which still has five news
        // cards ahead of it.
        Collections.sort(adSlots, new Comparator<ExploreAds>() {
            @Override
            public int compare(ExploreAds exploreAds, ExploreAds t1) {
                return t1.getPos() - exploreAds.getPos();
            }
        });

        for (ExploreAds ads : adSlots) {
            String adId = ads.getAdid();
            String adTpye = ads.getAdtype();
            int pos = ads.getPos();
            if (adId == null) {
                continue;
            }

            ExploreCard targetAd = null;
            // Only "native" slots are matched; other types are logged and skipped.
            if ("native".equals(adTpye)) {
                for (ExploreCard ad : adCards) {
                    if (ad != null && adId.equals(ad.getAdid())) {
                        targetAd = ad;
                        break;
                    }
                }
            } else {
                HiSearchLog.logWarn(TAG, "insert ad failed. unrecognized adType: " + adTpye);
            }

            // A pos past the end is skipped, and a pos equal to size appends. A used ad is removed
            // from adCards, so a second slot with the same adid cannot place it again.
            if (targetAd != null && pos <= cards.size()) {
                adCards.remove(targetAd);
                cards.add(pos, targetAd);
                HiSearchLog.logInfo(TAG, "[NewsBox]insert pps Ad at: " + pos + " with adId: " + adId);
            }
        }

        return cards;
    }

    /**
     * 根据卡片列表通知ui：null为失败，空为无数据
     */
    public final void dispatchCards(List<ExploreCard> cards, boolean isTopIndicator, boolean isCache, boolean isAdRefresh) {
        NewsBoxListener currentListener = listener;
        if (currentListener == null) {
            return;
        }
        // Null means failure and an empty list means no news. Otherwise the cards go out with
        // isRead false and isCache in the hasAdError position.
        if (cards == null) {
            currentListener.onLoadFailed(isTopIndicator, isCache);
        } else if (cards.size() == 0) {
            listener.onLoadEmpty(isTopIndicator, isCache);
        } else {
            listener.onCardsUpdated(isTopIndicator, cards, false, isCache, isAdRefresh);
        }
    }

    /**
     * 通知ui并记录刷新时间
     */
    public void dispatchCardsAndStamp(List<ExploreCard> cards, boolean isTopIndicator, boolean isCache, boolean isAdRefresh) {
        dispatchCards(cards, isTopIndicator, isCache, isAdRefresh);
        SharedState.getInstance().recordTime(System.currentTimeMillis());
    }

    /**
     * 当前是child账号
     * @return 如果是child账号，就返回true
     */
    public final boolean isChildAccount() {
        if (HmsAccountLogic.isChildUsingTime()) {
            HiSearchLog.logInfo(TAG, "[NewsBox]Current is child account");
            return true;
        }
        return false;
    }

    /**
     * 判断template = card.getTemplate()
     * @param card 选中的卡片
     * @param template 目标template
     * @return
     */
    public boolean isTemplate(ExploreCard card, int template) {
        return template == card.getTemplate();
    }

    /**
     * 始终返回true
     */
    public boolean shouldEnable(ExploreCard card) {
        if (card == null) {
            return true;
        }
        if (card.isSupportLiked() && !TextUtils.isEmpty(card.getSourceId()) && card.getTemplate() != 100
                && card.getTemplate() == 101) {
        }
        return true;
    }

    /**
     * 卡片有图片列表且模板不为0
     */
    public boolean hasPicsAndTemplate(ExploreCard card) {
        return card != null && card.getPics() != null && card.getTemplate() != 0;
    }

    /**
     * 点击动作之后开始上报
     * @param card （首页/发现）的卡片数据
     */
    public void reportCardClick(int pos, ExploreCard card, int cardPos) {
        if (card == null) {
            return;
        }

        // Insertion order is kept, so the report fields go out in the order they are put.
        LinkedHashMap<String, String> reportmap = new LinkedHashMap<>(16);
        reportmap.put("page_name", "page_home");
        reportmap.put("action_type", "click");
        reportmap.put("action_id", ActionType.MESSAGE.toDisplayString());
        reportmap.put("card_pos", String.valueOf(cardPos));
        reportmap.put("pos", String.valueOf(pos));
        reportmap.put("reqid", card.getReqid());
        List<Object> listBean = new ArrayList<>();
        listBean.add(card.getAnalyticsBean());
        // text is a JSON array holding the card's single analytics bean.
        reportmap.put("text", GsonUtil.toJsonOptional(listBean).get());
        ReporterManager.getInstance().reportToHiAnalyEvent("action_module_infoflow", reportmap);
    }

    /**
     * 把卡片操作转交给ui层
     */
    public void handleCardAction(View view, FeedbackCallback callback, CardHolder cardHolder) {
        NewsBoxListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onCardActionReceived(view, cardHolder, callback);
        }
    }

    /**
     * 点赞（订阅）点击
     */
    public void onLikeClick(FragmentActivity activity, View view, CardHolder cardHolder, boolean fromPopup) {
        if (cardHolder == null) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox] onLikeClick itemPopBean is null");
            return;
        }
        ExploreCard card = cardHolder.getCard();
        // Fast repeated clicks are ignored before any other check.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view != null && view.getContext() != null && card != null) {
            // When offline, a toast is shown and the state is not changed.
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtils.showToast(HwSearchApp.getInstance(), ResourceUtils.getString2(2131821350));
                return;
            }
            // Template 8101 cards pass without further checks. Other cards need supportLiked,
            // which markSubscriptionOf sets, and a source id.
            if (8101 != card.getTemplate() && (!card.isSupportLiked() || TextUtils.isEmpty(card.getSourceId()))) {
                return;
            }
            // The listener is told only when personalized recommendation is supported, and it
            // receives the opposite of the current likeState; the card itself is not changed here.
            if (new AdvancedStatusStore().supportsPersonalizedReco()) {
                NewsBoxListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onLikeStateChanged(card.isLikeState() ? LikeState.UNLIKED : LikeState.LIKED, cardHolder);
                }
            }
        }
    }

    public void onCardClick(CardHolder cardHolder) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ExploreCard card = cardHolder.getCard();
        if (listener != null && card != null && !TextUtils.isEmpty(card.getNewsId()) && TextUtils.isEmpty(card.getNewsUrl())) {
        }
    }

    /**
     * 上报卡片点击反馈
     */
    public final void reportClick(ExploreCard card, String requestId) {
        // A null card still sends feedback with action "1" and no card fields.
        FeedbackData data = new FeedbackData();
        if (card != null) {
            data.setCardId(card.getNewsId());
            data.setCpId(card.getCpId());
            data.setNewsTitle(card.getNewsTitle());
            data.setNewsUrl(card.getNewsUrl());
            data.setSource(card.getSource());
            data.setPublishTimeStamp(card.getPublishTimeStamp());
            data.setPics(card.getPics());
        }
        data.setAction("1");
        ExploreNetworkManager.feedbackNews(HwSearchApp.getInstance(), data, requestId,
                new Callbacks.ValueCallback2<ExploreNews>() {
                    @Override
                    public void onValue(ExploreNews news) {
                        // Only code "0000000000" counts as success; either way the result is only
                        // logged.
                        if (news != null && "0000000000".equals(news.getCode())) {
                            HiSearchLog.logInfo(TAG, "report click success");
                        } else {
                            HiSearchLog.logInfo(TAG, "report click failed");
                        }
                    }
                });
    }

    /**
     * 卡片点击，广告卡片不处理
     */
    public void onItemClick(Integer position) {
        HiSearchLog.logInfo(TAG, "onItemClick..." + position);
        // Positions outside the list, or a missing listener, are ignored, and ad cards are not
        // forwarded.
        if (onItemClickListener != null && cardsLiveData.getValue() != null && position.intValue() >= 0
                && position.intValue() < cardsLiveData.getValue().size()) {
            ExploreCard card = cardsLiveData.getValue().get(position);
            if (card instanceof ExploreAdCard) {
                return;
            }
            onItemClickListener.onItemClick(position, card, 5, feedPosition);
            HiSearchLog.logInfo(TAG, "[NewsBox] isSupportPersonalizedReco : "
                    + new AdvancedStatusStore().supportsPersonalizedReco());
            // Click feedback uses channelId as the request id and is sent only when personalized
            // recommendation is supported.
            if (new AdvancedStatusStore().supportsPersonalizedReco()) {
                reportClick(card, channelId);
            }
        }
    }

    /**
     * Same forwarding as onItemClick(Integer), for a card the caller supplies, without the bounds
     * check or the ad card exclusion.
     */
    public void onItemClick(Integer position, ExploreCard card) {
        if (card != null) {
            ExploreCardListener itemClickListener = onItemClickListener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, card, 5, feedPosition);
                if (new AdvancedStatusStore().supportsPersonalizedReco()) {
                    reportClick(card, channelId);
                }
            }
        }
    }

    /**
     * 取卡片上第一个相关搜索词
     * @param card （首页/发现）的卡片数据
     */
    public String getFirstRelatedQuery(ExploreCard card) {
        if (card == null) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox]ExploreCard is null");
            return "";
        }
        List<String>  relatedQuery = card.getRelatedQuery();
        if (relatedQuery == null || relatedQuery.size() < 1) {
            return "";
        }
        return relatedQuery.get(0);
    }

    /**
     * Returns empty when the card or channel is missing, the channel type is "9", or formatting
     * gives nothing. For example, a type "100" channel with showDot true yields "·" followed by
     * the formatted time.
     */
    public String getPublishTimeText(String channelId, ExploreCard card, boolean showDot, boolean useAbsoluteTime) {
        // Check card and channel id first
        if ((card == null || TextUtils.isEmpty(channelId))) {
            return "";
        }

        // Check if ads do not need to show time
        if ("9".equals(channelTypeMap.get(channelId))) {
            HiSearchLog.logWarn(TAG, "getPublishTime Ads do not need show time.");
            return "";
        }

        // Get publish time stamp
        long timeStamp = card.getPublishTimeStamp();

        // Format time according to useAbsoluteTime flag
        String time = useAbsoluteTime ? formatAbsoluteTime(timeStamp) : formatRelativeTime(timeStamp);

        // Check if time is empty
        if (TextUtils.isEmpty(time)) {
            HiSearchLog.logWarn(TAG, "getPublishTime time is empty.");
            return "";
        }

        // Format time with a dot if necessary
        return showDot ? "·" + time : time;
    }

    /**
     * Both formatters compare publishTime with the current time.
     */
    public final String formatRelativeTime(long publishTime) {
        return TimeFormatUtils.getRelativeTime(publishTime, System.currentTimeMillis());
    }

    public final String formatAbsoluteTime(long publishTime) {
        return TimeFormatUtils.getAbsoluteTime(publishTime, System.currentTimeMillis());
    }

    /**
     * 热点卡片的标题前加上热点标签
     */
    public SpannableString getHotTitle(ExploreCard card) {
        // A null card is treated as not hot and gives an empty title.
        boolean isHot = card != null ? card.isHot() : false;
        String title = getTitle(card);
        if (!TextUtils.isEmpty(title) && isHot) {
            try {
                // The hot tag text is put in front of the title, then covered by an image span.
                // The tag layout is drawn to a bitmap that replaces exactly the tag's characters.
                String hotTag = ResourceUtils.getString2(2131821367);
                SpannableString string = new SpannableString(hotTag + title);
                View view;
                if (UiUtil.isDarkMode()) {
                    view = LayoutInflater.from(HwSearchApp.getInstance()).inflate(2131558743, null);
                } else {
                    view = LayoutInflater.from(HwSearchApp.getInstance()).inflate(2131558742, null);
                }
                Bitmap bitmap = getViewBitmap(view);
                Drawable drawable = new BitmapDrawable(bitmap);
                // The inflated layout has no parent, so its size comes from the measure and layout
                // in getViewBitmap; those bounds become the span's size.
                drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                string.setSpan(new HotTagImageSpan(drawable), 0, hotTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return string;
            } catch (Exception e) {
                // Any failure while building the tag falls back to the plain title below.
                HiSearchLog.logErrorMessage(TAG, "getHotTitle exception: " + e.getMessage());
            }
        }
        return new SpannableString(title);
    }

    public String getSource(ExploreCard card) {
        if (card != null && !TextUtils.isEmpty(card.getSource())) {
            // The result is trimmed; a null card or an empty source gives "".
            return card.getSource().trim();
        }
        return "";
    }

    public String getTitle(ExploreCard card) {
        if (card != null && !TextUtils.isEmpty(card.getNewsTitle())) {
            return card.getNewsTitle().trim();
        }
        return "";
    }

    /**
     * 取卡片上第二个相关搜索词
     * @param card （首页/发现）的卡片数据
     */
    public String getSecondRelatedQuery(ExploreCard card) {
        if (card == null) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox]ExploreCard is null");
            return "";
        }
        List<String>  relatedQuery = card.getRelatedQuery();
        if (relatedQuery == null || relatedQuery.size() < 2) {
            return "";
        }
        return relatedQuery.get(1);
    }

    /**
     * 卡片是否至少有两个相关搜索词
     * @param card （首页/发现）的卡片数据
     */
    public boolean hasTwoRelatedQueries(ExploreCard card) {
        if (card == null) {
            HiSearchLog.logInfo(TAG, "[NewsBox]ExploreCard is null");
            return false;
        }
        List<String>  relatedQuery = card.getRelatedQuery();
        if (relatedQuery == null || relatedQuery.size() < 2) {
            return false;
        }
        return true;
    }

    /**
     * 始终返回false
     * @param card （首页/发现）的卡片数据
     */
    public boolean hasRelatedQueries(ExploreCard card) {
        if (card == null) {
            HiSearchLog.logInfo(TAG, "[NewsBox]ExploreCard is null");
            return false;
        }
        List<String>  relatedQuery = card.getRelatedQuery();
        if (relatedQuery != null && relatedQuery.isEmpty()) {
        }
        return false;
    }

    /**
     * 指定位置的卡片是否不是广告
     * @param position
     */
    public boolean isCardNotAd(int position) {
        List<ExploreCard> cardsList = cardsLiveData.getValue();
        if (cardsList == null || cardsList.isEmpty()) {
            return false;
        }
        // An empty list or an index past the end gives false; only ExploreAdCard instances count
        // as ads.
        if (position >= cardsList.size()) {
            return false;
        }

        ExploreCard shortVideo = cardsList.get(position);
        return !(shortVideo instanceof ExploreAdCard);
    }

    public void onCardShow(ExploreCard card) {
        if (card == null) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox]ExploreCard is null");
        }
    }

    public void onCardExposure(ExploreCard card) {
        if (card == null) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox]ExploreCard is null");
        }
    }

    public void onCardDetach(ExploreCard card) {
    }
}
