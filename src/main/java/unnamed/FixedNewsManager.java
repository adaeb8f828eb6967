/*
 * Drives a news card that shows its items in stages ("refreshes") and builds the card's row list.
 * position3 counts the stages shown so far. getMaxRefreshTimes works out the stage limit from
 * topicCard2 on first use and caches it, so setTopicCard must come before that first call. Later
 * card changes do not alter the limit; only incrementMaxRefreshTimes does. bindMoreButton,
 * isLastPosition and resolveFooterType compare the count with the limit. The static helpers map
 * display styles to view types and merge ad placeholders into the text items.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.AdPosition;
import com.huawei.search.model.server.AdPositionIds;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 固定新闻管理
 *
 */
public class FixedNewsManager {
    /**
     * 当前刷新次数
     */
    public int position3;

    /**
     * 总的刷新次数
     */
    public int maxRefreshTimes = -1;

    /**
     * 刷新段数
     */
    public int refreshStep = 1;

    /**
     * 是否显示更多
     */
    public boolean showMore;

    /**
     * 新闻列表是否固定在底部
     */
    public boolean fixNewsListInBottom;

    /**
     * Source of the refresh count, items per refresh and refresh type. When it is null, each of
     * these falls back to its default.
     */
    public TopicCard topicCard2;

    /**
     * footerType 的类型
     */
    public int footerType = 0;
    public boolean showLoading = false;

    public void incrementPosition() {
        position3++;
    }

    public void setVerticalPadding(int position3) {
        this.position3 = position3;
    }

    public void setTopicCard(TopicCard topicCard) {
        this.topicCard2 = topicCard;
    }

    /**
     * Maps an ad creative type to a list item type. Each pair of codes that differ by 100 maps to
     * the same item type. Ads whose type is not listed are dropped by addAdAction.
     */
    public static final SparseArray<Integer> creativeTypeMap = new SparseArray<>();

    static {
        // 广告创意类型 -> 列表项类型
        creativeTypeMap.put(2, 3);
        creativeTypeMap.put(102, 3);
        creativeTypeMap.put(7, 4);
        creativeTypeMap.put(107, 4);
        creativeTypeMap.put(3, 5);
        creativeTypeMap.put(103, 5);
        creativeTypeMap.put(8, 6);
        creativeTypeMap.put(108, 6);
        creativeTypeMap.put(6, 7);
        creativeTypeMap.put(106, 7);
    }

    /**
     * Only type-0 actions get a specific view. Example: display style "1" with ctype "video_live"
     * gives "8", and any other ctype gives "5". Style "2" always gives "6". Other types, empty
     * styles and unknown styles give "0".
     */
    public static String getItemType(TextAction textAction) {
        String viewType = "0";
        switch (textAction.getType()) {
            case 0:
                String displayType = textAction.getDisplayStyle();
                if (TextUtils.isEmpty(displayType)) {
                    HiSearchLog.logErrorMessage("FixedNewsManager", "getItemType displayType == null return");
                    return viewType;
                }
                boolean isVideo = setTab(textAction.getCtype());
                HiSearchLog.logVerbose("FixedNewsManager", "getItemType displayType = " + displayType + ",isVideo = "
                        + isVideo);
                switch (displayType) {
                    case "0":
                        viewType = isVideo ? "9" : "0";
                        break;
                    case "1":
                        viewType = isVideo ? "8" : "5";
                        break;
                    case "2":
                        viewType = "6";
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return viewType;
    }

    public static boolean setTab(String tabSource) {
        // True only for exactly "video_live"; null or empty input gives false.
        return !TextUtils.isEmpty(tabSource) && tabSource.equals("video_live");
    }

    /**
     * buildActionList
     */
    public static List<TextAction> buildActionList(TopicCard topicCard) {
        // Returns a new list: the card's text items in their order, with one ad placeholder of
        // type 1 inserted at each ad's 1-based position. A null card gives an empty list.
        List<TextAction> actionList = new ArrayList<>();
        if (topicCard == null) {
            return actionList;
        }
        if (!CollectionUtils2.isEmpty2(topicCard.getTextList())) {
            actionList.addAll(topicCard.getTextList());
        }
        AdPositionIds adPositionIds = topicCard.getAdPositions();
        if (adPositionIds != null && !CollectionUtils2.isEmpty2(adPositionIds.getAdPositionList())) {
            List<AdPosition> adPositionList = adPositionIds.getAdPositionList();
            // 让数据顺序由小到大
            Collections.sort(
                    adPositionList,
                    (adPosition1, adPosition2) -> adPosition1.getAdPosition() - adPosition2.getAdPosition());
            for (AdPosition adPosition : adPositionList) {
                TextAction textAction = new TextAction();
                textAction.setType(1);
                textAction.setAdId(adPosition.getAdId());
                int index = adPosition.getAdPosition() - 1;
                // A position of 0 or less, or one beyond the current size plus one, is appended at
                // the end. Index equal to size is already an append.
                if (index < 0 || index > actionList.size()) {
                    index = actionList.size();
                }
                actionList.add(index, textAction);
            }
        }
        return actionList;
    }

    public void addAdAction(List<TextAction> actionList, Map<String, List<INativeAd>> adMap, TextAction textAction) {
        // The action is appended only when its ad id maps to a non-empty list whose first ad is
        // non-null and has a known creative type. In every other case the list is left unchanged.
        if (TextUtils.isEmpty(textAction.getAdId()) || CollectionUtils2.isEmpty(adMap)) {
            return;
        }
        List<INativeAd> nativeImageAdList = adMap.get(textAction.getAdId());
        if (CollectionUtils2.isEmpty2(nativeImageAdList)) {
            return;
        }
        INativeAd nativeAd = nativeImageAdList.get(0);
        if (nativeAd == null) {
            return;
        }
        if (CollectionUtils2.isEmpty(creativeTypeMap)) {
            return;
        }
        // indexOfKey is checked first because SparseArray.get returns null for a missing key,
        // which would fail to unbox into the int item type.
        if (creativeTypeMap.indexOfKey(nativeAd.getCreativeType()) >= 0) {
            textAction.setItemType(creativeTypeMap.get(nativeAd.getCreativeType()));
            textAction.setNativeAd(nativeAd);
            actionList.add(textAction);
        }
    }

    /*设置新闻列表是否固定在底部*/
    public void setFixNewsListInBottom(boolean isShowNewsListInBottom) {
        HiSearchLog.logVerbose("FixedNewsManager", "setFixNewsListInBottom fixNewsListInBottom = " + isShowNewsListInBottom);
        this.fixNewsListInBottom = isShowNewsListInBottom;
    }

    /*设置底部显示类型*/
    public void setFooterType(int footerType) {
        HiSearchLog.logVerbose("FixedNewsManager", "setFooterType footerType = " + footerType);
        this.footerType = footerType;
    }

    /*设置是否显示加载*/
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /*是否还未到最后一刷*/
    public boolean bindMoreButton() {
        // True while fewer stages have been shown than the limit, which is when the "more" control
        // still has something to load.
        return position3 < getMaxRefreshTimes();
    }

    /*获取当前处于第几刷*/
    public int getPosition() {
        return position3;
    }

    public void setRefreshStep(int refreshStep) {
        this.refreshStep = refreshStep;
    }

    public void setShowMore(boolean isShowMore) {
        HiSearchLog.logVerbose("FixedNewsManager", "setShowMore isShowMore = " + isShowMore);
        this.showMore = isShowMore;
    }

    /*计算总的刷新次数*/
    public final int adjustSourceLayout() {
        if (Utilities.isOverseas()) {
            return 1;
        }
        if (topicCard2 == null) {
            return 1;
        }
        int refreshCount = topicCard2.getRefreshCount();
        if (refreshCount == 0) {
            return 1;
        }
        return Math.min(refreshCount, calcMaxRefreshCount());
    }

    /*根据每段item数量，确定最大可切分的段数*/
    public final int calcMaxRefreshCount() {
        int itemCountPerRefresh = getItemCountPerRefresh();
        // A per-refresh size of 0 is treated as 20, which prevents division by zero. Example: 30
        // items per refresh allows 100/30 = 3 stages.
        if (itemCountPerRefresh == 0) {
            itemCountPerRefresh = 20;
        }
        return 100 / itemCountPerRefresh;
    }

    public int resolveFooterType() {
        // On the final stage the footer depends only on showMore (2 or 0). Before that, the value
        // from setFooterType is used.
        if (isLastPosition()) {
            return getShowMoreFooterType();
        }
        return footerType;
    }

    /*每段刷新显示的Item数量*/
    public int getItemCountPerRefresh() {
        if (topicCard2 != null) {
            return topicCard2.getItemCountPerRefresh();
        }
        return 20;
    }

    /*刷新段数*/
    public int getRefreshStep() {
        return refreshStep;
    }

    public int getRefreshType() {
        // The card's own refresh type applies only when not overseas, when the list is fixed at
        // the bottom, and when a card is set. Every other case gives 0.
        if (Utilities.isOverseas()) {
            return 0;
        }
        if (fixNewsListInBottom) {
            if (topicCard2 != null) {
                return topicCard2.getRefreshType();
            }
        } else {
            return 0;
        }
        return 0;
    }

    public int getMaxRefreshTimes() {
        // -1 marks the limit as not yet computed, so the card is read only once.
        if (maxRefreshTimes == -1) {
            maxRefreshTimes = adjustSourceLayout();
        }
        return maxRefreshTimes;
    }

    public void incrementMaxRefreshTimes() {
        // If this is called before the first getMaxRefreshTimes, the -1 marker becomes 0 and the
        // lazy computation will no longer run.
        maxRefreshTimes++;
    }

    public boolean isFixNewsListInBottom() {
        return fixNewsListInBottom;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public final int getShowMoreFooterType() {
        if (showMore) {
            return 2;
        } else {
            return 0;
        }
    }

    /*是否已经到最后一刷*/
    public boolean isLastPosition() {
        // This uses exact equality, so a count that has passed the limit is not reported as the
        // last stage.
        return position3 == getMaxRefreshTimes();
    }

}
