/*
 * Tracks how long result cards on the all tab stay on screen and reports them through
 * ReportNewManager, keeping all of its state in static fields that every caller shares.
 * setCardData stores the card list and the list view. recordVisibleCards stamps a start time for
 * each card title. reportCardTimes later reports each title whose time has run for at least 500 ms
 * and drops it from the map. A separate pause clock, started by updatePauseTime, lets
 * reportPendingCards or reportAll call reportAllCategoryTabList once a pause has lasted 500 ms.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.search.ui.cardviews.LocalMoreCardView;
import com.huawei.search.ui.views.SearchResultRecyclerView;
import com.huawei.search.view.AllTabNestedScrollContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllTabReporter {

    /**
     * Cards in adapter order. recordCardTime indexes this list with the list position, so its
     * order must match the positions walked by recordVisibleCards.
     */
    public static List<SearchCardInfo> cardInfoList = new ArrayList<>(10);

    /**
     * Maps each card title to its exposure start time in epoch millis. Titles are the key, so
     * cards with the same title share one entry.
     */
    public static Map<String, Long> cardTimeMap = new HashMap<>(10);

    /**
     * Maps each card title to the expanded flag set by setExpandState. isExpanded reads it when a
     * card is reported.
     */
    public static Map<String, Boolean> cardExpandMap = new HashMap<>(10);

    public static SearchResultRecyclerView reportRecyclerView;

    public static View topView;

    /**
     * Titles stamped during the latest recordVisibleCards pass. When isForce is set,
     * reportCardTimes skips these titles.
     */
    public static List<String> reportedTitles = new ArrayList<>(5);

    /**
     * Start of the current pause in epoch millis, or 0 when no pause is pending. Only
     * updatePauseTime sets it to a non-zero value; a report or reportAll puts it back to 0.
     */
    public static long pauseStartTime = 0L;

    public static void setCardData(List<SearchCardInfo> dataList, SearchResultRecyclerView recyclerView) {
        // Empty input returns early and leaves the previous list and view in place.
        if (CollectionUtils2.isEmpty2(dataList)) {
            return;
        }
        reportRecyclerView = recyclerView;
        // The contents are replaced rather than the field being reassigned, so the static list
        // object stays the same.
        if (!CollectionUtils2.isEmpty2(cardInfoList)) {
            cardInfoList.clear();
        }
        cardInfoList.addAll(dataList);
    }

    /**
     * setTopView
     *
     * @param view view
     * @param container container
     */
    public static void setTopView(View view, AllTabNestedScrollContainer container) {
        topView = view;
    }

    /**
     * 记录暂停开始时间
     *
     * @param topShown 为true时仅在顶部视图可见时记录
     */
    public static void updatePauseTime(boolean topShown) {
        // Only the first call after a reset starts the clock; later calls keep the earlier start,
        // so the pause is measured from its beginning. When topShown is true, the clock also needs
        // topView to be set and on screen.
        long tmpStartTime = pauseStartTime;
        if (topShown) {
            if (tmpStartTime == 0L && topView != null && isViewVisible(topView)) {
                pauseStartTime = System.currentTimeMillis();
            }
        } else {
            if (tmpStartTime == 0L) {
                pauseStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * setExpandState
     *
     * @param title 卡片标题
     * @param isExpand 记录是否展开更多
     */
    public static void setExpandState(String title, boolean isExpand) {
        if (TextUtils.isEmpty(title)) {
            HiSearchLog.logErrorMessage("AllTabReport", "title is null");
            return;
        }
        cardExpandMap.put(title, isExpand);
    }

    /**
     * 记录当前可见卡片的曝光开始时间
     *
     * @param halfShown 为true时不判断卡片是否半可见
     */
    public static void recordVisibleCards(boolean halfShown) {
        if (reportRecyclerView == null) {
            return;
        }
        int firstPos = reportRecyclerView.getFirstVisiblePosition();
        int endPos = reportRecyclerView.getLastVisiblePosition();
        // A last position of -1, or one past the end, widens the range to count. The loop stops at
        // count - 1 anyway, so count 8 with a last position of -1 checks positions firstPos to 7.
        if (endPos >= reportRecyclerView.getCount() || endPos == -1) {
            endPos = reportRecyclerView.getCount();
        }
        int count = reportRecyclerView.getCount();
        HiSearchLog.logInfo("AllTabReport", "recordTime8090 count: " + count);
        HiSearchLog.logInfo("AllTabReport", "recordTime8090 firstPos: " + firstPos);
        HiSearchLog.logInfo("AllTabReport", "recordTime8090 endPos: " + endPos);
        RecyclerView.LayoutManager manager = reportRecyclerView.getCurLayoutManger();
        if (manager == null) {
            HiSearchLog.logErrorMessage("AllTabReport", "recyclerView manager is null ");
            return;
        }
        // Cleared on each pass so that reportedTitles lists only the cards stamped by this pass.
        if (!CollectionUtils2.isEmpty2(reportedTitles)) {
            reportedTitles.clear();
        }
        for (int index = 0; index < reportRecyclerView.getCount(); index++) {
            // findViewByPosition gives null for a position with no laid-out view. That case falls
            // into the not-a-card branch and is only logged.
            View cardView = manager.findViewByPosition(index);
            if (cardView instanceof CusCardView || cardView instanceof LocalMoreCardView) {
                if (index >= firstPos && index <= endPos) {
                    // 判断是否可见
                    if (isViewHalfVisible(cardView) || halfShown) {
                        HiSearchLog.logInfo("AllTabReport", "recordTime8090 visible index： " + index);
                        // The list position is also used as the index into cardInfoList.
                        recordCardTime(index);
                    } else {
                        HiSearchLog.logInfo("AllTabReport", "8090 this cardView is unVisible: " + index);
                    }
                }
            } else {
                HiSearchLog.logErrorMessage("AllTabReport", "this cardView is not cusCardView index: " + index);
            }
        }
    }

    /**
     * getExpandState
     *
     * @param title title
     * @return isExpanded
     */
    public static boolean isExpanded(String title) {
        // A missing or empty title, or a title never set, gives false.
        if (!TextUtils.isEmpty(title) && !CollectionUtils2.isEmpty(cardExpandMap) && cardExpandMap.containsKey(title)) {
            return cardExpandMap.get(title);
        }
        return false;
    }

    /**
     * 上报暂停期间记录的卡片并重置暂停开始时间
     */
    public static void reportAll() {
        // pauseStartTime is cleared here even when reportPendingCards returned without reporting,
        // so the next pause starts fresh.
        reportPendingCards(new TitledItem(), false);
        pauseStartTime = 0L;
    }

    /**
     * 暂停超过500ms时上报
     *
     * @param item item
     * @param itemVisible 为true时顶部视图可见则不上报
     */
    public static void reportPendingCards(TitledItem item, boolean itemVisible) {
        // Returns early when no pause is pending, when under 500 ms have passed, when there is no
        // topView, or when itemVisible is true and topView is on screen. Because && binds tighter
        // than ||, the last test is a single case. Example: a pause started at 1000 and checked at
        // 1400 gives 400 and returns; checked at 1600, it reports and clears the start.
        if (pauseStartTime == 0 || System.currentTimeMillis() - pauseStartTime < 500
            || topView == null || itemVisible && isViewVisible(topView)) {
            return;
        }
        ReportNewManager.getInstance().reportAllCategoryTabList(item);
        pauseStartTime = 0L;
    }

    /**
     * Runs the task, then reports the cards held during the pause.
     */
    public static void reportExposure(ExposureTask task, boolean itemVisible) {
        // The task runs before the check, so reportPendingCards sees any state the task changed.
        task.run();
        reportPendingCards(new TitledItem(), itemVisible);
    }

    /**
     * 清除缓存数据
     */
    public static void reset() {
        if (!CollectionUtils2.isEmpty2(cardInfoList)) {
            cardInfoList.clear();
        }
        clearExpandStates();
        reportRecyclerView = null;
        if (!CollectionUtils2.isEmpty2(reportedTitles)) {
            reportedTitles.clear();
        }
    }

    /**
     * When isForce is true, titles stamped in the latest visible pass are skipped, which leaves
     * cards still on screen for a later call.
     */
    public static void reportCardTimes(boolean isForce) {
        if (CollectionUtils2.isEmpty2(cardInfoList) || CollectionUtils2.isEmpty(cardTimeMap)) {
            HiSearchLog.logErrorMessage("AllTabReport", "mCardInfoList or mCardTimeMap is null");
            return;
        }
        List<String> titles = new ArrayList<>(10);
        for (SearchCardInfo searchCardInfo : cardInfoList) {
            if (searchCardInfo == null) {
                continue;
            }
            String title = getCardTitle(searchCardInfo);
            if (!cardTimeMap.containsKey(title)) {
                continue;
            }
            Long timeDifference = cardTimeMap.get(title);
            // A title that is present with a null time is set to 0 and is not reported this round.
            if (timeDifference == null) {
                cardTimeMap.put(title, 0L);
                continue;
            }
            // 曝光时间500ms以内，不上报
            if ((isForce && reportedTitles.contains(title)) || System.currentTimeMillis() - timeDifference < 500) {
                continue;
            }
            // 时间置0
            cardTimeMap.put(title, 0L);
            boolean isExpanded = isExpanded(title);
            HiSearchLog.logErrorMessage("AllTabReport", "title: " + title + " isExpend: " + isExpanded);
            ReportNewManager.getInstance().reportSearchResult(searchCardInfo, isExpanded, 1, "all");
            titles.add(title);
        }
        // Reported titles are removed after the loop, so a card reports again only after
        // recordCardTime stamps it anew.
        for (String title : titles) {
            removeCardTime(title);
        }
    }

    public static void recordCardTime(int pos) {
        // pos must lie in 0 to size - 1 of cardInfoList; -1 and out-of-range positions are logged
        // and ignored.
        if (CollectionUtils2.isEmpty2(cardInfoList) || pos == -1 || pos >= cardInfoList.size()) {
            HiSearchLog.logErrorMessage("AllTabReport", "current card data is null or pos is error");
            return;
        }
        SearchCardInfo cardInfo = cardInfoList.get(pos);
        if (cardInfo == null) {
            HiSearchLog.logErrorMessage("AllTabReport", "current card data is null");
            return;
        }
        String title = getCardTitle(cardInfo);
        if (TextUtils.isEmpty(title)) {
            HiSearchLog.logErrorMessage("AllTabReport", "title is null");
            return;
        }
        // Each call overwrites the title's start time, so a card stamped again restarts its 500 ms
        // window. reportedTitles is a list and can hold the same title more than once.
        HiSearchLog.logInfo("AllTabReport", "current card title: " + title);
        // 记录已曝光的卡片
        reportedTitles.add(title);
        // 记录卡片曝光开始时间
        cardTimeMap.put(title, System.currentTimeMillis());
    }

    private static String getCardTitle(SearchCardInfo cardInfo) {
        // Falls back to the package name when the title is empty, so such cards are keyed by their
        // package name.
        return TextUtils.isEmpty(cardInfo.getTitle()) ? cardInfo.getPackageName() : cardInfo.getTitle();
    }

    public static void removeCardTime(String title) {
        if (!CollectionUtils2.isEmpty(cardTimeMap) && cardTimeMap.containsKey(title)) {
            cardTimeMap.remove(title);
        }
    }

    public static void clearExpandStates() {
        if (!CollectionUtils2.isEmpty(cardExpandMap)) {
            cardExpandMap.clear();
        }
    }

    public static boolean isViewVisible(View view) {
        if (view == null) {
            HiSearchLog.logErrorMessage("AllTabReport", "getViewVisibleState view is null");
            return false;
        }
        boolean isShown = false;
        // Gives true only when getGlobalVisibleRect reports some on-screen part and the visible
        // rect has a positive height.
        if (view.getGlobalVisibleRect(new Rect())) {
            Rect rect = new Rect();
            isShown = view.getGlobalVisibleRect(rect);
            if (rect.height() > 0) {
                isShown = isShown & true;
            } else {
                isShown = isShown & false;
            }
        } else {
            HiSearchLog.logErrorMessage("AllTabReport", "getGlobalVisibleRect view is false");
        }
        return isShown;
    }

    public static boolean isViewHalfVisible(View view) {
        if (view == null) {
            HiSearchLog.logErrorMessage("AllTabReport", "getViewVisibleState view is null");
            return false;
        }
        boolean isShown = false;
        if (view.getGlobalVisibleRect(new Rect())) {
            Rect rect = new Rect();
            isShown = view.getGlobalVisibleRect(rect);
            // Uses integer division: a measured height of 300 needs more than 150 px visible, so
            // 151 passes and 150 fails.
            if (rect.height() > view.getMeasuredHeight() / 2) {
                isShown = isShown & true;
            } else {
                isShown = isShown & false;
            }
        } else {
            HiSearchLog.logErrorMessage("AllTabReport", "getGlobalVisibleRect view is false");
        }
        return isShown;
    }
}
