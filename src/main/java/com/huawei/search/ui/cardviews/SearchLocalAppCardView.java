/*
 * Shows local app suggestions in one SearchAppLocalRecyclerView inside a card. The constructors do
 * not inflate anything, so init must run before bindCardData, which uses recyclerView.
 * bindCardData skips work when the new card's toString matches the last bound card's. Otherwise it
 * hands the suggestions to the recycler, asks it to show its default items, and remembers the
 * card.
 */
package com.huawei.search.ui.cardviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.apps.SearchAppLocalRecyclerView;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 * 本地应用卡片
 */
public class SearchLocalAppCardView extends CardView implements View.OnClickListener {
    private static final String TAG = "SearchLocalAppCardView";

    /**
     * 卡片中的 suggestions 显示
     */
    public SearchAppLocalRecyclerView recyclerView;

    /**
     * 上次绑定的卡片数据
     */
    public SearchCardInfo cardInfo;

    /**
     * Kept only for getPosition and setPosition; binding does not read it.
     */
    public int position;

    public SearchLocalAppCardView(Context context) {
        super(context);
    }

    public SearchLocalAppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLocalAppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 通知 recyclerview 显示默认条目
     */
    public final void notifyRecyclerView() {
        if (recyclerView != null) {
            recyclerView.showDefaultItems(this);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void init(Context context) {
        setCardElevation(0f);
        // inflate card title view and imagview text view
        inflate(context, R.layout.layout_search_local_app_card_recycler_view, this);
        // 设置 card 视图背景
        this.setBackground(getResources().getDrawable(UiUtil.getDefaultIconResId()));

        recyclerView = findViewById(R.id.recycler_view_local_apps);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定cardview data.
     *
     * @param cardInfo 卡片实体
     * @param cardView 卡片view
     */
    public void bindCardData(SearchCardInfo cardInfo, CardContentView cardView) {
        if (cardInfo == null || cardView == null) {
            HiSearchLog.logErrorMessage(TAG, "bind data null");
            return;
        }
        List<Suggestion> suggestions = cardInfo.getSuggestionList();

        // An empty or null list leaves the displayed rows and the remembered card unchanged.
        if (DeviceUtil5.isEmpty(suggestions)) {
            return;
        }

        // 如果两次卡片内容一样，就没有必要再绘制一次
        if (this.cardInfo != null && cardInfo != null
                && TextUtils.equals(this.cardInfo.toString(), cardInfo.toString())) {
            // Cards count as equal when their toString values match, so any field missing from
            // toString cannot trigger a redraw.
            return;
        }

        recyclerView.bindData(cardInfo, suggestions);

        notifyRecyclerView();

        // Stored only after a successful bind, so the next comparison is against what is actually
        // shown.
        this.cardInfo = cardInfo;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }
}
