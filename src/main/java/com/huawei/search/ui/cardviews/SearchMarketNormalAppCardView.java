/*
 * Wraps a SearchAppGalleryRecyclerView in a card to show one batch of app market suggestions.
 * Every constructor calls init, which inflates the layout, sets the default background and looks
 * up contentLayout, so bindCardData can be called right after construction. bindCardData stores
 * the list and runs AppTypeChecker. It then looks up the recycler, empties it, binds the
 * suggestions, asks it to show its default item and makes it visible.
 */
package com.huawei.search.ui.cardviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.apps.SearchAppGalleryRecyclerView;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.AppTypeChecker;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 * 应用市场cardview
 */
public class SearchMarketNormalAppCardView extends CardView implements View.OnClickListener {
    private static final String TAG = "SearchLocalAppCardView";

    /**
     * 卡片内容布局
     */
    public LinearLayout contentLayout;

    /**
     * 卡片中的 suggestions 显示
     */
    public SearchAppGalleryRecyclerView recyclerView;

    /**
     * The list from the last bind call. It is stored before the empty check, so it can hold an
     * empty list.
     */
    public List<Suggestion> suggestions;

    public SearchMarketNormalAppCardView(Context context) {
        super(context);
        init(context);
    }

    /**
     * This constructor calls init, so the layout is inflated and contentLayout is set.
     */
    public SearchMarketNormalAppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchMarketNormalAppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 通知 recyclerview 显示默认条目
     */
    public final void notifyRecyclerView() {
        // Does nothing until bindCardData has looked up the recycler.
        if (recyclerView != null) {
            recyclerView.showDefaultItem(this);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void init(Context context) {
        setCardElevation(0f);
        // inflate card title view and imagview text view
        inflate(context, R.layout.layout_search_market_normal_app_list, this);
        // 设置 card 视图背景
        this.setBackground(getResources().getDrawable(UiUtil.getDefaultIconResId()));

        contentLayout = findViewById(R.id.ll_card_content);
    }

    /**
     * 绑定cardview data.
     * @param cardInfo 卡片实体
     * @param suggestions 建议列表
     * @param cardView 卡片view
     */
    public void bindCardData(SearchCardInfo cardInfo, List<Suggestion> suggestions, CardContentView cardView) {
        if (cardInfo == null || cardView == null) {
            HiSearchLog.logErrorMessage(TAG, "bind data null");
            return;
        }
        cardInfo.getPositionInListView();
        this.suggestions = suggestions;
        // An empty list returns before the recycler is looked up. recyclerView then stays as it
        // was, null on a new card.
        if (DeviceUtil5.isEmpty(this.suggestions)) {
            return;
        }

        AppTypeChecker.check(getContext());

        // Looked up again on every bind, from the layout inflated in init.
        recyclerView = findViewById(R.id.recycler_view_local_apps);
        //重置recyclerview的数据，防止重用导致的数据重复显示问题
        recyclerView.removeAllViews();
        recyclerView.bindSuggestions(cardInfo, this.suggestions);
        notifyRecyclerView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the content layout found in init.
     */
    public LinearLayout getCardContentLl() {
        return contentLayout;
    }
}
