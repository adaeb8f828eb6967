/*
 * Turns a server topic card into a news-feed fragment shown inside the home tab. bindCard reads
 * the channel, page size and title from the card. When the native card data is non-empty, it calls
 * bindNewsFragment, which first refreshes ad slots when the saved slot time is stale. It then
 * creates a NewsBoxFragment and commits it into R.id.main_tab_news through the parent
 * MasksRecommendView's FragmentManager, or refreshes the fragment it already has. The owning
 * layout is shared by all steps: its parent chooses the fragment host, it is handed to the
 * fragment, and its Y position is the scroll target for scrollToCard.
 */
package com.huawei.search.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.search.R;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.view.main.HomeScrollView;
import com.huawei.search.view.main.TopicCardView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import unnamed.AdsManager;
import unnamed.Logger2;
import unnamed.MasksRecommendFragment;
import unnamed.NameConfigUtils;
import unnamed.NewsBoxAdsManager;
import unnamed.NewsBoxFragment;
import unnamed.ReporterManager;
import unnamed.RotatorCardHelper;
import unnamed.SharedPrefsUtil;
import unnamed.TimeUtil;
import unnamed.TopicCardManager;

/**
 * 资讯卡片的View
 *
 */
@SuppressLint("ViewConstructor")
public class NewsFeedTopicCardView extends TopicCardView {

    /**
     * This is the NewsFeedTopicCardLayout that created this view. The fragment host lookup and the
     * scroll target are both taken from it, not from this view.
     */
    public NewsFeedTopicCardLayout layout;
    /**
     * This stays null until bindNewsFragment runs. After clearNewsFragment sets it back to null,
     * the next bind creates and commits a new fragment instead of refreshing.
     */
    public NewsBoxFragment newsFragment = null;

    /**
     * NewsFeedTopicCardView构造方法
     *
     * @param context  Context
     * @param topicCard TopicCard
     * @param layout NewsFeedTopicCardLayout
     */
    public NewsFeedTopicCardView(Context context, TopicCard topicCard, NewsFeedTopicCardLayout layout) {
        super(context);
        // The style and card are stored in inherited fields, which reportExposure later reads
        // through mStyle and the superclass getters.
        this.mStyle = topicCard.getStyle();
        this.mTopicCard = topicCard;
        this.layout = layout;
        this.mRotatorCardHelper = new RotatorCardHelper(this);
    }

    @Override
    public void bindCard(TopicCard topicCard) {
        // toString is called directly, so getNativeCardData must not return null here.
        String newsFeedData = topicCard.getNativeCardData().toString();
        String cardPosition = topicCard.getPosition();
        String name = resolveTitle(topicCard.getTitleList());
        // Channel defaults to "topnews" and page size to "10"; each is replaced only when exts and
        // its channel id or page size value are non-null.
        String channelCode = "topnews";
        if (topicCard.getExts() != null && topicCard.getExts().getNativeCardChannelId() != null) {
            channelCode = topicCard.getExts().getNativeCardChannelId();
        }
        String pageSize = "10";
        if (topicCard.getExts() != null && topicCard.getExts().getNativeCardPageSize() != null) {
            pageSize = topicCard.getExts().getNativeCardPageSize();
        }

        // An empty native data string means no fragment is created or refreshed.
        if (!TextUtils.isEmpty(newsFeedData)) {
            bindNewsFragment(name, cardPosition, channelCode, pageSize);
        }
    }

    /**
     * 加载新闻Fragment
     *
     * @param name 名称
     * @param cardPosition 卡片所在的位置
     * @param channelCode 新闻栏目code
     * @param pageSize 加载数据上限
     */
    public final void bindNewsFragment(String name, String cardPosition, String channelCode, String pageSize) {
        Logger2.logInfo("NewsFeedTopicCardView",
                "bindNewsFeedData postDelayed: " + (newsFragment == null), new Object[0]);
        try {
            NewsBoxAdsManager.getInstance().loadAdsFromSp();
            // A missing key reads as 0, and the check below treats 0 as "never saved".
            long saveTime = SharedPrefsUtil.getLong("AdsCardInfo", "AdSlotsSaveTimeKey", 0L);
            // 半小时以上就取最新的
            if (saveTime == 0
                    || isExpired("AdsCardInfo", "AdSlotsSaveTimeKey", 30 * 60 * 1000L)) {
                // Slots are refreshed when the saved time is 0 or older than 30 * 60 * 1000 =
                // 1,800,000 ms. For example, slots saved 20 minutes ago are kept, and slots saved
                // 40 minutes ago are refreshed.
                AdsManager.getInstance().refreshAdSlots(getContext(), null);
            }
            // The first bind builds the fragment. Every later bind on the same view only calls
            // refresh.
            if (newsFragment == null) {
                newsFragment = createNewsFragment(name, cardPosition, channelCode, pageSize);
                // 添加新闻流卡片Fragment
                ViewParent parent = layout.getParent();
                // The fragment is committed only when the layout's direct parent is a
                // MasksRecommendView with a non-null FragmentManager. Either way, the new fragment
                // stays stored in newsFragment.
                if (parent instanceof MasksRecommendView) {
                    FragmentManager fragmentManager = ((MasksRecommendView) parent).getFragmentManager();
                    if (fragmentManager != null) {
                        // replace removes any fragment already in the main_tab_news container
                        // before adding this one.
                        fragmentManager.beginTransaction().replace(R.id.main_tab_news, newsFragment).commit();
                    }
                }
            } else {
                newsFragment.refresh();
            }
        } catch (Exception e) {
            // Failures from ad loading or the fragment transaction are logged here and not
            // rethrown to bindCard.
            Logger2.logErrorMessage("NewsFeedTopicCardView",
                    "newsFragment bindNewsFeedData error: " + e.getMessage());
        }
    }

    /**
     * When the key is absent, the stored time defaults to now, so both times passed to
     * isIntervalExceeded are equal. This is why bindNewsFragment tests saveTime == 0 on its own.
     */
    public final boolean isExpired(String sharedName, String saveTimeKey, long cacheTime) {
        long nowTime = System.currentTimeMillis();
        return TimeUtil.isIntervalExceeded(nowTime, SharedPrefsUtil.getLong(sharedName, saveTimeKey, nowTime),
                cacheTime);
    }

    /**
     * 创建资讯流Fragment
     *
     * @param name 名称
     * @param cardPosition 位置
     * @param channelCode 新闻栏目code
     * @param pageSize 加载数据上限
     * @return NewsBoxFragment
     */
    public NewsBoxFragment createNewsFragment(String name, String cardPosition, String channelCode, String pageSize) {
        Logger2.logInfo("NewsFeedTopicCardView",
                "[NewsBox] createNewsFragment cardPosition:" + cardPosition, new Object[0]);

        NewsBoxFragment fragment = new NewsBoxFragment();
        // The fragment keeps a reference to the owning layout, not to this view.
        fragment.setTopCardLayout(layout);
        Bundle args = new Bundle();
        args.putString("channelCode", channelCode);
        args.putString("channelName", name);
        args.putString("pageSize", pageSize);
        args.putString("docId", "");
        args.putString("layout_type", "0");
        try {
            // A null or empty position becomes 0, and "3" becomes 3. A non-numeric value throws,
            // the throw is logged, and the cardPosition key is left out of args.
            int combineCardPosition = !TextUtils.isEmpty(cardPosition) ? Integer.parseInt(cardPosition) : 0;
            args.putInt("cardPosition", combineCardPosition);
        } catch (NumberFormatException e) {
            Logger2.logErrorMessage("NewsFeedTopicCardView", "cardPosition parseInt error!");
        }
        args.putString("newsData", "");
        args.putBoolean("more", false);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void reportAgExposure(boolean isVisible) {
        super.reportAgExposure(isVisible);
        // Only a log line is added to the superclass behaviour.
        Logger2.logInfo("NewsFeedTopicCardView", "[NewsBox] onVisibilityChanged: " + isVisible, new Object[0]);
    }

    public final String resolveTitle(List<NameConfig> nameConfigList) {
        String title = NameConfigUtils.getLocalizedText(nameConfigList);

        // The localized text is preferred. When it is empty, the first configured text is used.
        return TextUtils.isEmpty(title) ? NameConfigUtils.getFirstText(nameConfigList) : title;
    }

    /**
     * 获取新闻栏目列表
     *
     * @return 新闻栏目列表
     */
    public RecyclerView getNewsFeedRecycleView() {
        // This returns null until a fragment has been created.
        return newsFragment != null ? newsFragment.getRecyclerView() : null;
    }

    /**
     * 获取资讯流Fragment
     *
     * @return 资讯流Fragment
     */
    public NewsBoxFragment getNewsFragment() {
        return newsFragment;
    }

    /**
     * 上报数据曝光
     */
    @Override
    public void reportExposure(View view) {
        // Nothing is reported before the fragment exists.
        if (newsFragment == null) {
            return;
        }
        // The card-level exposure is sent only while the fragment is showing. The fragment's own
        // reportExpose below runs in both cases.
        if (newsFragment.isShowing()) {
            // A LinkedHashMap keeps the report keys in insertion order, and 16 is only its initial
            // capacity.
            LinkedHashMap<String, String> reportOtherMap = new LinkedHashMap<>(16);
            reportOtherMap.put("section", TopicCardManager.styleToName(mStyle));
            reportOtherMap.put("card_position", String.valueOf(getPosition()));
            reportOtherMap.put("cardId", getCardId());
            reportOtherMap.put("trace_id", TopicCardManager.getInstance().getTraceId());
            // The content list is serialized to a JSON string with fastjson and stored under
            // content_list.
            Optional.of(JSON.toJSONString(getReportContentList()))
                    .ifPresent(contentList -> reportOtherMap.put("content_list", contentList));
            ReporterManager.getInstance().reportCardExposure(reportOtherMap);
        }

        // 上报广告等新闻流卡片的数据
        newsFragment.reportExpose();
    }

    /**
     * 清除存储的NewsBoxFragment数据
     */
    public void clearNewsFragment() {
        // Only the reference is dropped. The fragment committed to the FragmentManager is not
        // removed here.
        newsFragment = null;
    }

    /**
     * 影藏资讯卡片
     */
    public void hideCard() {
        Logger2.logInfo("NewsFeedTopicCardView",
                "[NewsBox]:newsFeed data is empty or error,this card is hidden!", new Object[0]);
        // The bottom margin is set to 0 only when the layout params support margins.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = 0;
        }

        setVisibility(GONE);
        // findParentNewsFragment is called without a null check, so hideCard expects the fragment
        // to have been created.
        MasksRecommendFragment parentFragment = newsFragment.findParentNewsFragment();
        // 清除NewsFeed数据
        TopicCardManager.getInstance().clearNewsFeedCard();
        if (parentFragment != null) {
            Logger2.logInfo("NewsFeedTopicCardView", "[NewsBox] removeNewsFeedTopicCard", new Object[0]);
            parentFragment.refreshMasks();
        }
    }

    /**
     * 滚动到资讯卡片位置
     */
    public void scrollToCard() {
        // 向上查找外层的HomeScrollView
        ViewParent nestedScrollView = layout.getParent();
        // The loop walks up the parents until it reaches a HomeScrollView, or ends at null when no
        // ancestor is one.
        while (nestedScrollView != null) {
            if (nestedScrollView instanceof HomeScrollView) {
                break;
            }
            nestedScrollView = nestedScrollView.getParent();
        }

        if (nestedScrollView != null) {
            // getY is the layout's position within its own parent, truncated to an int, and it is
            // used as the scroll offset.
            int scrollToY = (int) layout.getY();
            ((HomeScrollView) nestedScrollView).smoothScrollTo(0, scrollToY);
        }
    }
}
