/*
 * Backs a RecyclerView of news and ad rows for one topic card, plus an optional footer row.
 * updateDataSource builds allItems from server actions and shows at most maxCount of them through
 * items. News items are tagged with the card's request, strategy and flow ids, and ad actions are
 * handed to adDataManager. Clicking the footer either widens items to all of allItems or asks
 * loadMoreListener for another page, which arrives through loadMoreContent. Row removal, ad
 * closing and related-recommend insertion edit items in place and keep adPosition in step.
 * adDataManager holds the footer state that getItemCount, getItemViewType and onBindViewHolder all
 * read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻资讯 列表项
 *
 */
public class FixedNewsAdapter extends RecyclerView.Adapter<PaddingViewHolder> implements
    ClickableViewHolder.ItemClickListener {
    private static final String TAG = "FixedNewsAdapter";

    /**
     * Handed to each FixedNewsFooterHolder when createFooterHolder builds it, so a listener set
     * later does not reach holders that already exist.
     */
    public ActionClickListener adapterListener;

    /**
     * Passed to every news row holder through setTab during binding.
     */
    public String flowId;

    public ComplaintListener complaintListener;

    /**
     * Rows currently shown, not counting the footer. It is either allItems itself or
     * allItems.subList(0, maxCount), so adds and removes made through it also change allItems.
     * Placeholder rows and the related-recommend card are added here directly.
     */
    public List<TextAction> items;

    // 总数据，第一个总数数据时，用items指向该数据源
    public List<TextAction> allItems;

    /**
     * Supplies the request, strategy and flow ids stamped on news items and the fields sent with
     * reports. When it is null, tagging and reporting are skipped.
     */
    public TopicCard topicCard;

    public ClickRouter dataProvider;

    /**
     * Whether the server has more pages. It only affects the footer type when every loaded item
     * already fits within maxCount.
     */
    public boolean hasMore;

    /**
     * When true, row 0 gets topPadding above it in onBindViewHolder.
     */
    public boolean showTopPadding;

    // 当前相关推荐的位置
    public int adPosition = -1;

    /**
     * Called from onItemClick once every item in allItems is on screen. If it is null, the footer
     * click only logs.
     */
    public ReadyListener loadMoreListener;

    /**
     * Number of rows updateDataSource shows before the footer is used. It stays 0 until
     * setMaxCount runs.
     */
    public int maxCount;

    /**
     * Given to each news holder through bindPayload.
     */
    public TabFragment<?> exposureListener;

    public int topPadding;

    public int normalPadding;

    public int footerPadding;

    public WordCallback relatedRecommendListener;

    /**
     * Owns the footer type, refresh type, vertical-padding mode, show-more flag and position
     * counter. It also decides which ad rows processActions adds.
     */
    public FixedNewsManager adDataManager;

    /**
     * The three paddings are read once as pixel sizes, and onBindViewHolder picks among them per
     * row.
     */
    public FixedNewsAdapter(ComplaintListener complaintListener, ClickRouter dataProvider,
        WordCallback relatedRecommendListener, FixedNewsManager adDataManager) {
        this.complaintListener = complaintListener;
        this.adDataManager = adDataManager;
        this.relatedRecommendListener = relatedRecommendListener;
        this.dataProvider = dataProvider;
        this.topPadding = UiUtil.getDimensionPixelSize(2131166437);
        this.normalPadding = UiUtil.getDimensionPixelSize(2131166389);
        this.footerPadding = UiUtil.getDimensionPixelSize(R.dimen.emui_dimens_element_vertical_large);
    }

    /**
     * Rebuilds both lists and the footer state, then redraws. Example with maxCount 6: nine
     * processed actions give items as the first six and footer type 1, or 0 when the refresh type
     * is 1. Four actions give items equal to allItems, with footer 1, or 2 when adDataManager
     * reports its last position, or 0 when hasMore is false or the refresh type is 1.
     */
    public void updateDataSource(List<TextAction> list, Map<String, List<INativeAd>> adsMap, TopicCard topicCard,
        boolean hasMore) {
        // 重置元素 防止越界
        this.adPosition = -1;
        this.topicCard = topicCard;
        this.hasMore = hasMore;
        allItems = new ArrayList<>(10);
        allItems.addAll(processActions(list, adsMap));

        // 列表总是只显示maxCount条数据，其余数据通过相关操作加载， allItems 为所有的数据源，items 为当前显示的数据源
        if (maxCount == topicCard.getTextList().size()) {
            adDataManager.setVerticalPadding(1);
        } else {
            adDataManager.setVerticalPadding(0);
        }
        adDataManager.setShowMore(hasMore);
        // Everything fits, so items is the full list and the footer type depends on hasMore and on
        // the manager's position.
        if (allItems.size() <= maxCount) {
            items = allItems;
            if (adDataManager.getRefreshType() != 1) {
                if (this.hasMore) {

                    if (!adDataManager.isLastPosition()) {
                        adDataManager.setFooterType(1);
                    } else {
                        adDataManager.setFooterType(2);
                    }
                } else {
                    adDataManager.setFooterType(0);
                }
            } else {
                adDataManager.setFooterType(0);
            }
        } else {
            // Only the head of the list shows; the type 1 footer lets onItemClick reveal the rest
            // from allItems without a network request.
            items = allItems.subList(0, maxCount);
            if (adDataManager.getRefreshType() != 1) {
                adDataManager.setFooterType(1);

            } else {
                adDataManager.setFooterType(0);
            }
        }

        refresh();
        HiSearchLog.logVerbose(TAG, "notifyDataSetChanged updateDataSource");

    }

    public void setExposureListener(TabFragment<?> listener) {
        exposureListener = listener;
    }

    public void setLoadMoreListener(ReadyListener listener) {
        this.loadMoreListener = listener;

    }

    /**
     * A numeric string is parsed and anything else falls back to 6. For example, "8" gives 8 and
     * "abc" gives 6.
     */
    public void setMaxCount(String number) {
        this.maxCount = NumberUtils.isNumeric(number)
            ? Integer.parseInt(number) : 6;
    }

    public boolean canLoadMore() {
        // True while fewer than maxCount rows are shown, for example after removals. It is false
        // before any data is set.
        return items != null && items.size() < maxCount;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String id) {
        this.flowId = id;
    }

    /**
     * Reports whether any offline placeholder row (a TextActionItem) is currently in the list.
     */
    public boolean hasPlaceholder() {
        if (items == null) {
            return false;
        }
        Optional<TextAction> result = items.stream()
            .filter((action) -> action instanceof TextActionItem)
            .findAny();
        return result.isPresent();
    }

    /**
     * Appends a new page to items, so updateDataSource must have run first. It then drops
     * placeholders, which only happens once the list holds more than 3 rows.
     */
    public void loadMoreContent(List<TextAction> data, Map<String, List<INativeAd>> adsMap) {
        items.addAll(processActions(data, adsMap));
        removePlaceholders();
        refresh();
        HiSearchLog.logVerbose(TAG, "notifyDataSetChanged loadMoreContent");
    }

    /**
     * Places the related-recommend card just after the row at adPositionTemp, an index into the
     * displayed list, and returns false when nothing changes. Example: no card yet and
     * adPositionTemp 2 gives index 3. A card at 5 with adPositionTemp 2 also gives 3, because
     * removing index 5 does not shift index 2. A card at 3 with adPositionTemp 4 gives 4, because
     * removing the old card shifts the target row up to index 3.
     */
    public boolean insertAd(int adPositionTemp, RelatedRecommendCard card) {
        if (CollectionUtils2.isEmpty2(items)) {
            return false;
        }
        final int resultPos = adPosition == -1 || adPosition > adPositionTemp
            ? adPositionTemp + 1 : adPositionTemp;

        // 位置未变化时不重复插入
        if (resultPos == adPosition) {
            return false;
        }

        // 先移除之前插入的相关推荐
        if (adPosition != -1 && adPosition < items.size()) {
            TextAction item = items.get(adPosition);
            if (item instanceof RelatedRecommendCard) {
                items.remove(adPosition);
            }
        }

        adPosition = resultPos;
        items.add(adPosition, card);
        refresh();
        return true;
    }

    /**
     * Removes one row from both lists. If the related-recommend card sits right after it, the card
     * goes too and adPosition resets to -1. Otherwise adPosition moves down by one when the
     * removed row was before it. Example: with adPosition 4, removing row 3 also drops the card,
     * while removing row 1 leaves adPosition at 3.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        TextAction action = items.get(position);
        items.remove(action);
        allItems.remove(action);
        if (adPosition != -1) {
            if (position + 1 == adPosition) {
                // After the removal, the card that was at position + 1 now sits at position.
                TextAction textAction = items.get(position);
                if (textAction instanceof RelatedRecommendCard) {
                    items.remove(textAction);
                    allItems.remove(textAction);
                    adPosition = -1;
                }
            }
        }
        if (adPosition != -1 && position < adPosition) {
            adPosition--;
        }
        // While offline, each removal that leaves fewer than 3 rows adds one placeholder row,
        // shown with view type 200. For example, removing one of 3 rows leaves 2 rows plus a
        // placeholder.
        if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance()) && items.size() < 3) {
            TextAction placeHolder = new TextActionItem();
            items.add(placeHolder);
        }
        refresh();
    }

    /**
     * Shows every item in allItems instead of the maxCount head and drops placeholders, then
     * reports a MORE event for the topic card.
     */
    public void loadLocalData() {
        items = allItems;
        removePlaceholders();
        refresh();
        HiSearchLog.logVerbose(TAG, "notifyDataSetChanged loadLocalData");
        if (topicCard != null) {
            ReporterManager.getInstance().reportEvent9079(
                Channel.MORE.getSection(), 0, topicCard.getCardId(), topicCard.getPosition(),
                topicCard.getStyle(), null, null, "");
        }
    }

    public void setAdapterListener(ActionClickListener listener) {
        adapterListener = listener;
    }

    /**
     * Compares url with the url of the first ActionInfo of type 3 on the row. It returns false for
     * an empty list or an out-of-range position, and url must not be null.
     */
    public boolean hasActionUrl(int position, String url) {
        if (CollectionUtils2.isEmpty2(items)) {
            return false;
        }
        if (position < 0 || position >= items.size()) {
            return false;
        }
        TextAction action = items.get(position);
        List<ActionInfo> actionInfoList = action.getActionInfo();
        String resultUrl = "";
        for (ActionInfo actionInfo : actionInfoList) {
            if (actionInfo != null && actionInfo.getType() == 3) {
                resultUrl = actionInfo.getUrl();
                break;
            }
        }
        return url.equals(resultUrl);
    }

    public void setShowTopPadding(boolean isOnlyOneTitleCard) {
        this.showTopPadding = isOnlyOneTitleCard;
    }

    /**
     * Only the type 1 footer holder registers this adapter as its listener. If items is still a
     * shorter head of allItems, the click reveals the rest locally; otherwise it hides the footer
     * and asks for a new page.
     */
    @Override
    public void onItemClick(View view) {
        if (items.size() < allItems.size()) {
            loadLocalData();
            adDataManager.incrementPosition();
        } else {
            if (loadMoreListener == null) {
                HiSearchLog.logVerbose(TAG, "loadMoreNews mLoadMoreListener == null return");
                return;
            }
            // The footer is cleared before onReady, so the list redraws without it while the next
            // page loads.
            adDataManager.setFooterType(0);
            notifyItemChanged(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
            loadMoreListener.onReady();
            HiSearchLog.logVerbose(TAG, "notifyDataSetChanged loadMoreNews");
        }
    }

    /**
     * Maps the view types returned by getItemViewType to layouts and holders. Types 1 and 2 are
     * footers, 200 is the placeholder, 3 to 7 and 405 are ad styles, 456, 1001 and 1002 are news
     * styles, and 1003 is the related-recommend card. Any other value gets the default layout.
     */
    @Override
    public PaddingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        PaddingViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 200:
                contentView = layoutInflater.inflate(2131558806, parent, false);
                viewHolder = new TopicCardViewHolder(contentView);
                break;
            case 405:
                contentView = layoutInflater.inflate(2131558799, parent, false);
                viewHolder = new TopicCardAdImageViewHolder(contentView);
                break;
            case 456:
                contentView = layoutInflater.inflate(2131558807, parent, false);
                viewHolder = new TopicCardViewHolder(contentView);
                break;
            case 1:
                contentView = layoutInflater.inflate(2131558804, parent, false);
                // The "footerTag" tag makes onBindViewHolder skip data binding for this row.
                contentView.setTag("footerTag");
                viewHolder = new ClickableViewHolder(contentView);
                ((ClickableViewHolder) viewHolder).setListener(this);
                break;
            case 2:
                viewHolder = createFooterHolder(parent);
                break;
            case 3:
                contentView = layoutInflater.inflate(2131558796, parent, false);
                viewHolder = new TopicCardAdViewHolder(contentView);
                break;
            case 4:
            case 5:
                contentView = layoutInflater.inflate(2131558798, parent, false);
                viewHolder = new TopicCardAdImageViewHolder(contentView);
                break;
            case 6:
                contentView = layoutInflater.inflate(2131558800, parent, false);
                viewHolder = new TopicCardAdThreeViewHolder(contentView);
                break;
            case 7:
                contentView = layoutInflater.inflate(2131558801, parent, false);
                viewHolder = new TopicCardCarouselViewHolder(contentView);
                break;
            case 1001:
                contentView = layoutInflater.inflate(2131558562, parent, false);
                viewHolder = new NewsStyleOneViewHolder(contentView);
                break;
            case 1002:
                contentView = layoutInflater.inflate(2131558563, parent, false);
                viewHolder = new NewsStyleTwoViewHolder(contentView);
                break;
            case 1003:
                contentView = layoutInflater.inflate(2131558849, parent, false);
                viewHolder = new RecommendCardHolder(parent.getContext(), contentView,
                    relatedRecommendListener);
                break;
            default:
                contentView = layoutInflater.inflate(2131558805, parent, false);
                viewHolder = new TopicCardViewHolder(contentView);
                break;
        }
        return viewHolder;
    }

    /**
     * Binds data to a row, then sets padding. Footers return early. Example with six rows and a
     * footer: getItemCount is 7, row 5 gets topPadding as bottom padding, and rows 1 to 4 get
     * normalPadding. Without a footer, getItemCount is 6 and row 5 gets footerPadding instead.
     */
    @Override
    public void onBindViewHolder(PaddingViewHolder viewHolder, int position) {
        if ("footerTag".equals(viewHolder.itemView.getTag())) {
            return;
        }
        if (items != null || position < getItemCount()) {
            TextAction action = items.get(position);
            // 相关推荐和占位项不设置该tag
            if (!(action instanceof RelatedRecommendCard)
                && !(action instanceof TextActionItem)) {
                // The doc id tag goes only on real news and ad rows.
                viewHolder.contentView.setTag(2131363149, action.getDocId());
            }
            if (viewHolder instanceof NewsActionHolder) {
                NewsActionHolder newsActionHolder = (NewsActionHolder) viewHolder;
                newsActionHolder.bindAction(action, position, topicCard);
                newsActionHolder.setExposureSource(dataProvider);
                newsActionHolder.setReloadAfterClick(true);
                newsActionHolder.bindPayload(exposureListener);
                newsActionHolder.setTopicCard(topicCard);
                newsActionHolder.setTab(flowId);
            } else if (viewHolder instanceof NativeAdViewHolder) {
                NativeAdViewHolder adViewHolder = (NativeAdViewHolder) viewHolder;
                // Ad rows get closeAdListener, so closing an ad removes its row through that
                // listener.
                adViewHolder.bindAd(action, position, topicCard, closeAdListener);
                adViewHolder.setComplaintClickListener(complaintListener);
            }

        }
        if (position == 0 && showTopPadding) {
            viewHolder.setTopOrBottomPadding(true, topPadding);
        }
        int padding = normalPadding;
        if (adDataManager.resolveFooterType() == 0) {
            if (position == getItemCount() - 1) {
                padding = footerPadding;
                viewHolder.setTopOrBottomPadding(false, padding);
                return;
            }
        } else {
            if (position == getItemCount() - 2) {
                padding = topPadding;
                viewHolder.setTopOrBottomPadding(false, padding);
                return;
            }
        }
        if (position != 0) {
            viewHolder.setVerticalPadding(padding);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer adds one extra row whenever the manager's resolved footer type is non-zero.
        return (items == null ? 0 : items.size()) + (adDataManager.resolveFooterType()
            == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type value itself, 1 or 2, becomes the view type of the last row.
        if ((position == getItemCount() - 1) && (adDataManager.resolveFooterType()
            != 0)) {
            return adDataManager.resolveFooterType();
        }
        if (items != null || position < getItemCount()) {
            TextAction action = items.get(position);
            if (action instanceof RelatedRecommendCard) {
                return 1003;
            }
            if (action instanceof TextActionItem) {
                return 200;
            }
            // Ad actions use their item type, with 4 and 5 mapped to 405 on wide screens or
            // tablets. News actions use their numeric display style plus 1000, so "2" gives 1002,
            // and "0" gives 456 on wide screens or tablets. A non-numeric style gives 0, which
            // creates the default layout.
            if (action.getType() != 0) {
                int itemType = action.getItemType();
                if ((itemType == 5
                    || itemType == 4)
                    && (DeviceUtil5.isWideScreen()
                    || DeviceUtil5.isTabletMode())) {
                    return 405;
                }
                return itemType;
            } else {
                String displayStyle = action.getDisplayStyle();
                HiSearchLog.logVerbose(TAG,
                    "getItemViewType disPlayType = " + displayStyle + "," + NameConfigUtils.getLocalizedText(
                        action.getTitle()));
                if (!NumberUtils.isNumeric(displayStyle)) {
                    return 0;
                }
                if (Integer.parseInt(displayStyle) == 0
                    && (DeviceUtil5.isWideScreen()
                    || DeviceUtil5.isTabletMode())) {
                    return 456;
                }
                return Integer.parseInt(displayStyle) + 1000;
            }
        }
        return 0;
    }

    /**
     * The footer holder copies topicCard and adapterListener at creation time, and its
     * LinearLayout is tagged so binding skips it.
     */
    public final PaddingViewHolder createFooterHolder(ViewGroup parent) {
        View view = new LinearLayout(parent.getContext());
        view.setTag("footerTag");
        FixedNewsFooterHolder listFooterHolder = new FixedNewsFooterHolder(view);
        listFooterHolder.setTopicCard(topicCard);
        listFooterHolder.setActionClickListener(adapterListener);
        listFooterHolder.setExposureSource(dataProvider);
        listFooterHolder.setReloadAfterClick(true);
        return listFooterHolder;
    }

    /**
     * Returns a new list. Ad actions (type != 0) are passed to adDataManager.addAdAction, which
     * decides what enters the list. News actions are stamped in place with the card's ids, and the
     * flow id is parsed once per call.
     */
    public final List<TextAction> processActions(List<TextAction> data, Map<String, List<INativeAd>> adsMap) {
        List<TextAction> dataList = new ArrayList<>(0);
        String id = parseFlowId();
        for (TextAction action : data) {
            if (action.getType() != 0) {
                adDataManager.addAdAction(dataList, adsMap, action);
                continue;
            }
            if (topicCard != null) {
                action.setRequestId(topicCard.getRequestId());
                action.setStrategyId(topicCard.getStrategyId());
                action.setFlowId(id);
            }

            dataList.add(action);
        }
        return dataList;
    }

    /**
     * Reads the "flowId" key from the card's strategy id, which is parsed as JSON; for example,
     * {"flowId":"f1"} gives "f1". A null card, a null strategy id, bad JSON or a missing key
     * yields an empty string; the last two are logged.
     */
    public final String parseFlowId() {
        if (topicCard == null) {
            return "";
        }
        String strategyId = "";
        try {
            if (topicCard.getStrategyId() != null) {
                JSONObject strategyObj = new JSONObject(
                    topicCard.getStrategyId());
                strategyId = strategyObj.getString("flowId");
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "parseFlowIdFromTopicCard json exception, parse failed");
        }
        return strategyId;
    }

    /**
     * Drops placeholder rows only when more than 3 rows exist, matching the offline rule that adds
     * them below 3. Removal goes through the iterator, since List.remove inside a for-each loop
     * throws ConcurrentModificationException.
     */
    public final void removePlaceholders() {
        if (items != null && items.size() > 3) {
            Iterator<TextAction> iterator = items.iterator();
            while (iterator.hasNext()) {
                TextAction item = iterator.next();
                if (item instanceof TextActionItem) {
                    iterator.remove();
                }
            }
        }
    }

    public void setRelatedRecommendClickListener(WordCallback callback) {
        relatedRecommendListener = callback;
    }

    /**
     * Runs when an ad row is closed. It deletes the ad from TopicCardAdManager's cache and removes
     * the row from both lists, then moves adPosition down if the row was before it. While offline
     * it may add a placeholder, as removeItem does. Finally it redraws and reports a CLOSE event
     * with the row position.
     */
    public final OnViewMovedListener closeAdListener = (view, anchorView, position) -> {
        if (position >= 0 && position < items.size()) {
            TextAction action = items.get(position);
            TopicCardAdManager.getInstance().deleteAdCache(action.getAdId());
            items.remove(action);
            allItems.remove(action);
            if (adPosition != -1 && position < adPosition) {
                adPosition--;
            }
            if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance()) && items.size() < 3) {
                TextAction placehold = new TextActionItem();
                items.add(placehold);
            }
            refresh();
            HiSearchLog.logVerbose(TAG, "notifyDataSetChanged mAdCloseClickListener");
            if (topicCard != null) {
                ReporterManager.getInstance().reportEvent9079(
                    Channel.CLOSE.getSection(), position, topicCard.getCardId(),
                    topicCard.getPosition(), topicCard.getStyle(), null, null, "");
            }
        }
    };
}
