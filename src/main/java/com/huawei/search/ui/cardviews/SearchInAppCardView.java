/*
 * Builds a card that lists in-app search suggestions in a content column above a bottom title row.
 * bindCardData is the entry point. It stores the item factory, picks the background, clears old
 * rows, sets padding and title, then goes through bindSuggestions and addSuggestionViews, which
 * create one row per suggestion with addSuggestionView, fix dividers and the bottom margin, and
 * report an exposure event. dispatchTouchEvent uses needDealCardAnim and the isPressed flag to
 * scale the card down on press, and playCardUpAnimation restores it. tabName, positionInListView
 * and isLocalSearch are copied onto each row only when the row is built.
 */
package com.huawei.search.ui.cardviews;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.ui.views.item.SearchUninstallView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwclickanimation.anim.HwClickAnimationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppSuggestionItem;
import unnamed.CollectionUtils2;
import unnamed.CategoryUtils;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.SearchReporter;
import unnamed.StringUtils;
import unnamed.Utilities;

/**
 * 应用内搜索view
 */
public class SearchInAppCardView extends CardView implements View.OnClickListener {
    private static final String TAG = "SearchInAppCardView";

    /**
     * 应用内搜索 cardview Extension
     */
    private static final String SEARCH_EXTENSION = "search_in";

    /**
     * Column with one child per added suggestion row. It is looked up in init and emptied by
     * resetCardContent and addSuggestionViews.
     */
    public LinearLayout cardContentLayout;

    /**
     * Bottom title row. While it is visible, touches inside it never start the press animation.
     */
    public RelativeLayout cardBottomLayout;

    /**
     * Current press or release scale animation. It is cancelled before a new one starts, so the
     * down and up animations never overlap.
     */
    public AnimatorSet animator;

    /**
     * Set when a down animation starts and cleared by the release animation. While true,
     * dispatchTouchEvent keeps handling the gesture even after it leaves the animated area.
     */
    public boolean isPressed = false;

    /**
     * Row factory supplied by bindCardData. While it is null, addSuggestionView adds nothing and
     * returns -1.
     */
    public CardContentView cardContentView;

    /**
     * Stays -1 until bindCardData copies the card's list position.
     */
    public int positionInListView = -1;

    public String tabName;

    /**
     * Refreshed from the card info in bindSuggestions and copied onto each row by
     * bindItemAttributes.
     */
    public boolean isLocalSearch = false;

    public SearchInAppCardView(Context context) {
        this(context, null);
    }

    public SearchInAppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchInAppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init calls the overridable getLayoutId while the object is still being constructed, so a
        // subclass override runs before that subclass's own fields are initialised.
        init(context);
    }

    /**
     * Returns 0 when the content layout is missing. Otherwise it returns the child count.
     */
    private int getCardCount() {
        if (cardContentLayout == null) {
            return 0;
        }
        return cardContentLayout.getChildCount();
    }

    /**
     * Returns an empty string when the category region is null or blank; setTitleText then leaves
     * the previous title in place. Otherwise the region is formatted into search_in_str2.
     */
    private String getSearchInAppCardTitle() {
        String category = CategoryUtils.getCategoryRegion();
        String searchInText = "";
        if (StringUtils.isNullOrBlankText(category)) {
            return searchInText;
        }

        searchInText = getResources().getString(R.string.search_in_str2,category);
        return searchInText;
    }

    /**
     * Hides the first row's divider unless that row is an app row, and hides the last row's
     * divider only when that row is an app row. For example, with [contact, app, app], the contact
     * row at index 0 and the app row at index 2 lose their dividers. A single app row at index 0
     * loses its divider through the last-row rule.
     */
    private void setItemDividerVisibility(ArrayList<View> itemViews) {
        if (DeviceUtil5.isEmpty(itemViews)) {
            return;
        }

        int itemViewSize = itemViews.size();
        for (int itemIndex = 0; itemIndex < itemViewSize; itemIndex++) {
            View itemView = itemViews.get(itemIndex);
            if (itemIndex == 0
                    && itemView instanceof SearchBaseItemView
                    && !(itemView instanceof SearchAppItemView)) {
                SearchBaseItemView sbi = (SearchBaseItemView) itemView;
                sbi.hideDivider();
            }
            if (itemView instanceof SearchAppItemView && itemIndex == itemViewSize - 1) {
                SearchBaseItemView sbi = (SearchBaseItemView) itemView;
                sbi.hideDivider();
            }
        }
    }

    /**
     * 设置 cardview 标题
     *
     * @param title title.
     */
    private void setTitleText(String title) {
        // An empty or null title keeps the old text, so a reused card can still show an earlier
        // region.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // 更新 title
        TextView titleTV = cardBottomLayout.findViewById(R.id.tv_search_in_title);
        titleTV.setText(title);
    }

    /**
     * Returns itemIndex when an item view was added, and -1 otherwise.
     */
    public final int addSuggestionView(String packageName, Suggestion suggestion,
            SearchCardInfo cardInfo, ArrayList<View> itemViews, int itemIndex) {
        if (cardContentView == null) {
            return -1;
        }

        // createCardItemView may return null. bindItemInfo and bindItemAttributes ignore anything
        // that is not a SearchBaseItemView, and addViewToCardContent ignores null, so a null row
        // adds nothing and the method returns -1.
        View itemView = cardContentView.createCardItemView(packageName, suggestion);
        //绑定uninstall、recover页面数据和控制实例锁
        bindItemInfo(itemView, cardInfo);
        //给suggestion添加listposition
        if (suggestion != null) {
            // Stores this card's list row on the suggestion itself.
            suggestion.setListViewItem(positionInListView);
        }
        bindItemAttributes(packageName, itemIndex, itemView);
        addViewToCardContent(itemViews, itemView);
        return itemView != null ? itemIndex : -1;
    }

    /**
     * Cancels any running animation and starts the release animation. NoClassDefFoundError is
     * caught in case the HwClickAnimationUtils class is absent at runtime. If creating or starting
     * the animation throws, isPressed keeps its old value.
     */
    public void playCardUpAnimation() {
        try {
            if (animator != null) {
                animator.cancel();
            }
            animator = HwClickAnimationUtils.getActionUpAnimation(this, 1);
            animator.start();
            isPressed = false;
        } catch (NoClassDefFoundError e) {
            HiSearchLog.logErrorMessage(TAG, "m:cardScaleUp NoClassDefFoundError");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "HwClickAnimationUtils getActionUpAnimation failed");
        }
    }

    public final void init(Context context) {
        // Zeroes elevation, inflates the layout from getLayoutId into this card, and looks up both
        // layouts before resetCardContent. resetCardContent dereferences both, so the layout must
        // contain rl_search_in_bottom and ll_card_content.
        setCardElevation(0f);
        // inflate card title view and imagview text view
        inflate(context, getLayoutId(), this);
        cardBottomLayout = findViewById(R.id.rl_search_in_bottom);
        cardContentLayout = findViewById(R.id.ll_card_content);
        resetCardContent();
    }

    /**
     * 创建cardview 布局id
     * @return layout id
     */
    public int getLayoutId() {
        return R.layout.layout_search_suggestions_card;
    }

    /**
     * 设置 view 的高度
     *
     * @param view the view which is set height
     * @param height The height you want to the view
     */
    public final void setViewHeight(final View view, final int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // When the view has no layout params yet, new ones are created with MATCH_PARENT width;
        // otherwise only the height changes.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 给item绑定关联信息
     *
     * @param itemView view
     * @param cardInfo 卡片实体
     */
    public final void bindItemInfo(View itemView, SearchCardInfo cardInfo) {
        if (itemView instanceof SearchBaseItemView) {
            SearchBaseItemView itemViewCast = (SearchBaseItemView) itemView;
            itemViewCast.setTabName(tabName);
            itemViewCast.setSearchCardInfo(cardInfo);
        }
    }

    /**
     * 绑定建议列表
     *
     * @param cardInfo searchCardInfo
     */
    public final void bindSuggestions(SearchCardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        // Refreshed before any row is created, because bindItemAttributes copies it onto each row.
        isLocalSearch = cardInfo.isLocalSearch();
        List<Suggestion> suggestions = cardInfo.getSuggestionList();
        // 如果数据为空（无建议时候会出现），直接不显示即可
        if (DeviceUtil5.isEmpty(suggestions)) {
            return;
        }
        // Passing the list size as the limit makes every suggestion eligible for a row.
        addSuggestionViews(cardInfo, suggestions, suggestions.size());
    }

    /**
     * 绑定cardview data.
     * @param cardInfo 卡片实体
     * @param cardView 卡片view
     */
    public void bindCardData(SearchCardInfo cardInfo, CardContentView cardView) {
        if (cardInfo == null || cardView == null) {
            HiSearchLog.logErrorMessage(TAG, "bind data null");
            return;
        }
        // Must be stored first: updateBackground reads its card config, and addSuggestionView
        // needs it to create rows.
        this.cardContentView = cardView;
        this.cardContentView.setTabInfo(String.valueOf(cardInfo.getSrcid()), cardInfo.isLocalSearch(), cardInfo.getPositionInListView());
        updateBackground();

        // Set before rows are built, because addSuggestionView and bindItemAttributes copy it onto
        // suggestions and rows.
        positionInListView = cardInfo.getPositionInListView();

        List<Suggestion> suggestions = cardInfo.getSuggestionList();
        // 如果数据为空（无建议时候会出现），直接不显示即可
        if (DeviceUtil5.isEmpty(suggestions)) {
            // The previously bound items are cleared before returning when the new card has no
            // suggestions.
            resetCardContent();
            return;
        }

        // Clearing before setting the title and adding rows keeps a reused card from showing rows
        // from an earlier binding.
        resetCardContent();
        updatePadding();
        // 设置 title 的内容
        setTitleText(getSearchInAppCardTitle());
        //bind view
        bindSuggestions(cardInfo);
    }

    /**
     * 设置主卡片的view
     * @param cardInfo 实体
     * @param suggestions 实体list
     * @param cardTotalNum 卡片个数
     */
    public final void addSuggestionViews(SearchCardInfo cardInfo, List<Suggestion> suggestions, int cardTotalNum) {
        // Empties the column again, so calling this method on its own also replaces the existing
        // rows.
        cardContentLayout.removeAllViews();

        // Holds only the views actually added, in order. The divider rules use it and it is
        // discarded at the end.
        ArrayList<View> itemViews = new ArrayList<>(10);
        int suggestionSize = suggestions.size();

        String packageName = cardInfo.getPackageName();
        int lastAddItemIndex = -1;
        // Stops at the smaller of cardTotalNum and the list size. For example, cardTotalNum 5 with
        // 3 suggestions builds indexes 0 to 2.
        for (int suggestionIndex = 0; suggestionIndex < cardTotalNum && suggestionIndex < suggestionSize
            && suggestionIndex < suggestions.size(); suggestionIndex++) {
            Suggestion suggestion = suggestions.get(suggestionIndex);
            if (suggestion != null) {
                // Each suggestion records its index inside this card.
                suggestion.setCusCardViewItem(suggestionIndex);
            }
            // Keeps only the result of the last call. It is -1 when the final suggestion produced
            // no row, even if earlier ones did, and that value drives the bottom margin.
            lastAddItemIndex = addSuggestionView(
                    packageName, suggestion, cardInfo, itemViews, suggestionIndex);
        }

        setItemDividerVisibility(itemViews);
        // True gives a bottom margin of 0; false gives divider_dp.
        updateBottomMargin(lastAddItemIndex != -1);
        itemViews.clear();
        //上报热词热词区域的模块曝光统计
        reportHotWordExposure(cardInfo);
    }

    /**
     * 给item绑定关联信息
     *
     * @param packageName 包名
     * @param itemIndex item的位置
     * @param itemView view
     */
    public final void bindItemAttributes(String packageName, int itemIndex, View itemView) {
        // Views that are not SearchBaseItemView, including null, get no attributes.
        if (itemView instanceof SearchBaseItemView) {
            SearchBaseItemView sbi = (SearchBaseItemView) itemView;
            sbi.setPositionInListView(positionInListView);
            sbi.setPackageName(packageName);
            sbi.setPositionInCusCardView(itemIndex);
            sbi.setIsLocalSearch(isLocalSearch);
        }
    }

    /**
     * add view to card content layout.
     *
     * @param itemViews cardview 里面的item
     * @param itemView item view.
     */
    public final void addViewToCardContent(ArrayList<View> itemViews, View itemView) {
        if (itemView == null) {
            return;
        }
        cardContentLayout.addView(itemView);
        itemViews.add(itemView);
    }

    public final void updateBottomMargin(boolean isItems) {
        // The cast assumes the column sits in a LinearLayout. If it has no params, MATCH_PARENT by
        // WRAP_CONTENT params are created.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardContentLayout
                .getLayoutParams();
        lp = lp == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : lp;
        lp.bottomMargin = isItems ? 0 : getResources()
                .getDimensionPixelSize(R.dimen.divider_dp);
        cardContentLayout.setLayoutParams(lp);
    }

    /**
     * 是否需要触发动画
     *
     * @param ev 触摸事件
     * return true表示需要触发动画效果
     */
    public final boolean needDealCardAnim(MotionEvent ev) {
        // Checks run in a fixed order. A touch in the visible bottom row returns false, as does a
        // missing column or an empty column. Then rows are scanned from the first.
        if (cardBottomLayout != null
                && cardBottomLayout.getVisibility() == View.VISIBLE
                && isEventInView(ev, cardBottomLayout)) {
            // 点击到"应用内搜索"区域
            HiSearchLog.logInfo(TAG, "needDealCardAnim clickedCardBottomFl");
            return false;
        }
        if (cardContentLayout == null) {
            HiSearchLog.logErrorMessage(TAG, "needDealCardAnim cardContentLl");
            return false;
        }
        int childCount = cardContentLayout.getChildCount();
        if (childCount == 0) {
            // suggestion is empty
            return false;
        }
        // 有建议列表
        int childIndex = 0;
        while (childIndex < childCount) {
            View childView = cardContentLayout.getChildAt(childIndex);
            // 点击到suggestion的非按钮区域
            if (isClickedExcludeIcons(ev, childView)) {
                return true;
            } else if (childView instanceof SearchUninstallView && isEventInView(ev, childView)) {
                // 点击到卸载应用支持应用区域
                return false;
            }
            childIndex++;
        }
        // 最后一个子元素检测
        View lastChild = cardContentLayout.getChildAt(childCount - 1);
        // 点击到“更多在线应用”的非按钮区域
        if (lastChild instanceof SearchMoreOnLineItemView) {
            SearchMoreOnLineItemView searchMoreOnLineView = (SearchMoreOnLineItemView) lastChild;
            if (isEventInView(ev, searchMoreOnLineView)
                    && !isEventInView(ev, searchMoreOnLineView.findViewById(R.id.iv_arrow))) {
                return false;
            }
        }
        // 点击区域
        if (isEventInView(ev, cardContentLayout)) {
            HiSearchLog.logInfo(TAG, "m:needDealCardAnim clickedCardContentLl");
            return true;
        }
        return false;
    }

    /**
     * 点击到按钮区域
     *
     * @param ev Touch Event object.
     * @param view View object.
     * @return true表示点击到按钮区域
     */
    public final boolean isClickedExcludeIcons(MotionEvent ev, View view) {
        // Checks four optional icons in a fixed order. findViewById returns null for an icon the
        // row lacks, and isEventInView treats null as a miss.
        if (view == null) {
            return false;
        }

        // 定位图标区域
        if (isEventInView(ev, (ImageView)view.findViewById(R.id.iv_location_app))) {
            HiSearchLog.logInfo(TAG, "m:isClickedExcludeIcons clicked locationApp");
            return true;
        }
        if (isEventInView(ev, view.findViewById(R.id.search_contact_call_img))) {
            HiSearchLog.logInfo(TAG, "m:isClickedExcludeIcons clicked call");
            return true;
        }

        if (isEventInView(ev, view.findViewById(R.id.search_contact_message_img))) {
            HiSearchLog.logInfo(TAG, "m:isClickedExcludeIcons clicked sendmessage");
            return true;
        }

        if (isEventInView(ev, view.findViewById(R.id.btn_blue))) {
            HiSearchLog.logInfo(TAG, "m:isClickedExcludeIcons clicked recover");
            return true;
        }

        return false;
    }

    public final void updatePadding() {
        // Applies search_top_padding to the left and right of both the bottom row and the column.
        // This happens only when the device check allows it and both views exist.
        if (!DeviceUtil5.shouldUpdatePadding()) {
            return;
        }
        if (cardBottomLayout == null) {
            return;
        }
        RelativeLayout rlayout = cardBottomLayout.findViewById(R.id.main_card_bottom_layout);
        if (rlayout == null || cardContentLayout == null) {
            return;
        }
        rlayout.setPadding(getLeftRightPadding(), 0, getLeftRightPadding(), 0);
        cardContentLayout.setPadding(getLeftRightPadding(), 0, getLeftRightPadding(), 0);
    }

    /**
     * 上报热词热词区域的模块曝光统计
     * @param cardInfo 卡片实体
     */
    public final void reportHotWordExposure(SearchCardInfo cardInfo) {
        List<Suggestion> suggestionArrayList  = cardInfo.getSuggestionList();
        if (suggestionArrayList  == null || suggestionArrayList.size() == 0) {
            return;
        }
        List<Map<String, String>> hotLists = new ArrayList<>();

        // sub is the 1-based index in the full list, so a skipped null leaves a gap. With [a,
        // null, b], b gets sub 3.
        for (int ii = 0; ii < suggestionArrayList.size(); ii++) {
            Map<String, String> map = new LinkedHashMap<>(16);
            Suggestion suggestion = suggestionArrayList.get(ii);
            if (suggestion == null) {
                continue;
            }
            map.put("module_type", "searchresult");
            map.put("ct", SEARCH_EXTENSION);
            // pos is the suggestion's card position plus 1.
            map.put("pos", String.valueOf(suggestion.getCardPosition() + 1));
            map.put("sub", String.valueOf(ii + 1));
            map.put("source", "ag");
            //这里是推荐应用类型
            map.put("recalltype", "app");
            // Only app suggestions get cid, target_id and text. Other types are sent with only the
            // common keys.
            if (suggestion instanceof AppSuggestionItem) {
                AppSuggestionItem appItem = (AppSuggestionItem) suggestion;
                map.put("cid", appItem.getPackageName());
                map.put("target_id", appItem.getPackageName());
                String text = suggestion.getSuggestionText1();
                String appCardTitle = HwSearchApp.getInstance().getResources().getString(2131821556, text);
                map.put("text", appCardTitle);
            }
            hotLists.add(map);
        }

        // Can only be empty here when every suggestion was null.
        if (CollectionUtils2.isEmpty2(hotLists)) {
            HiSearchLog.logVerbose(TAG, "reportHotWordExposure hotLists is empty");
            return;
        }

        LinkedHashMap<String, String> extra = new LinkedHashMap<>(16);
        extra.put("page_name", "page_searchresults");
        extra.put("action_type", "show");
        extra.put("content_list", GsonUtil.toJsonOptional(hotLists).get());
        extra.put("channel", "all");
        extra.put("search_id", SearchReporter.getInstance().getSearchId());
        //把原关键字回传
        extra.put("query", CategoryUtils.getCategoryRegion());
        SearchReporter.getInstance().reportEvent("action_module_view", extra);
    }


    /**
     * Compares the event's raw screen coordinates, cast to int, with the view's on-screen position
     * and measured size. All edges are exclusive. For example, a view at (100, 200) sized 50 by 40
     * accepts x 101 to 149 and y 201 to 239, so a raw x of 100.7 truncates to 100 and misses.
     */
    public final boolean isEventInView(MotionEvent ev, View view) {
        if (ev == null) {
            HiSearchLog.logErrorMessage(TAG, "motionEvent null");
            return false;
        }
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        return y > top && y < bottom && x > left && x < right;
    }

    /**
     * 重置卡片内容
     */
    public final void resetCardContent() {
        // Both layouts must already be looked up. The bottom row is made visible again and the
        // column height returns to WRAP_CONTENT.
        cardContentLayout.removeAllViews();
        cardBottomLayout.setVisibility(View.VISIBLE);
        setViewHeight(cardContentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events outside the animated areas pass straight through unless a press is in progress.
        // Once a down sets isPressed, later events of the gesture reach the switch even if they
        // leave the area.
        if (!needDealCardAnim(ev) && !isPressed) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                try {
                    HiSearchLog.logInfo(TAG, "start down anim");
                    if (animator != null) {
                        animator.cancel();
                    }
                    // A card with exactly one row scales to 0.97; any other count scales to 0.95.
                    animator = getCardCount() == 1 ? HwClickAnimationUtils.getActionDownAnimation(
                            this, 1, 0.97f)
                            : HwClickAnimationUtils.getActionDownAnimation(this, 1, 0.95f);
                    animator.start();
                    isPressed = true;
                } catch (NoClassDefFoundError e) {
                    HiSearchLog.logErrorMessage(TAG, "HwClickAnimationUtils not found 2");
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG, "HwClickAnimationUtils getActionDownAnimation failed");
                }

                break;
            // Cancel and up both play the release animation and clear isPressed.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                playCardUpAnimation();
                break;
            default:
                break;
        }
        // The event always reaches the children after animation handling, so row clicks keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int interval = 500;
        // When Utilities.isFastDoubleClick with a 500 ms interval reports a fast repeat, the click
        // is ignored.
        if (Utilities.isFastDoubleClick(interval)) {
            return;
        }
        playCardUpAnimation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtil5.shouldResetHeight()) {
            resetContentHeight();
        }
    }

    public final void resetLayoutHeight() {
        // Reuses the card's existing layout params, so this must run after the parent has assigned
        // them.
        ViewGroup.LayoutParams lp2 = getLayoutParams();
        lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp2);
    }

    public final void resetContentHeight() {
        if (cardContentLayout == null) {
            return;
        }
        // updateBottomMargin(false) restores the divider_dp margin. Then the column and the card
        // both return to WRAP_CONTENT height.
        updateBottomMargin(false);
        ViewGroup.LayoutParams lp1 = cardContentLayout.getLayoutParams();
        lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cardContentLayout.setLayoutParams(lp1);
        resetLayoutHeight();
    }

    public void updateBackground() {
        // Uses the with-line selector only when the factory has a card config whose isWithLine is
        // true; otherwise it uses the UiUtil default resource. cardContentView must be set before
        // this call.
        int resId = cardContentView.getCardConfig() != null && cardContentView.getCardConfig().isWithLine()
                ? R.drawable.search_card_whole_layout_bg_with_line_selector : UiUtil.getDefaultIconResId();
        this.setBackground(getResources().getDrawable(resId));
    }

    public int getLeftRightPadding() {
        return UiUtil.getDimensionPixelSizeSafe(R.dimen.search_top_padding);
    }

    public void setTabName(String tabName) {
        // Affects only rows bound afterwards through bindItemInfo; existing rows keep the old
        // name.
        this.tabName = tabName;
    }
}
