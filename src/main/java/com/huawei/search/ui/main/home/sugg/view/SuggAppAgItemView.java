/*
 * App suggestion row that adds a badge and RecommendInfo data to SuggAppItemView. bindAgData binds
 * the card through the parent first. When the card has recommend info, it then replaces the title
 * and icon with that info and shows the badge only for info types 1 and 2. The card and the
 * vertical index stored at bind time drive click reporting in onClick.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.search.R;
import com.huawei.search.model.server.RecommendInfo;

import unnamed.ClickType2;
import unnamed.ItemClickListener2;
import unnamed.SuggCard;
import unnamed.SuggReportUtil;
import unnamed.ThumbnailLoader;

/**
 * 卡片推荐应用view
 *
 */
public class SuggAppAgItemView extends SuggAppItemView {
    /**
     * 角标
     */
    public ImageView badgeView;

    /**
     * Vertical index from bindAgData; getPosition returns it and onClick sends it with the click
     * report.
     */
    public int position;

    public SuggCard suggCardBean;

    public SuggAppAgItemView(Context context) {
        super(context);
    }

    /**
     * 精确图标位置
     *
     * @return 位置
     */
    public int getPosition() {
        return position;
    }

    @Override
    public void initViews() {
        super.initViews();
        badgeView = findViewById(R.id.badge);
    }

    @Override
    public boolean shouldSkipBinding() {
        // Returns true, while the parent SuggAppItemView returns false.
        return true;
    }

    /**
     * 描述：绑定view数据源
     *
     * @param suggCard        suggCard
     * @param horizontalPadding 水平内边距
     * @param itemClickListener        点击回调接口
     * @param verticalIndex   垂直位置
     */
    public void bindAgData(SuggCard suggCard, int horizontalPadding, ItemClickListener2 itemClickListener, int verticalIndex) {
        suggCardBean = suggCard;
        this.horizontalPadding = horizontalPadding;
        position = verticalIndex;
        // Takes the first suggestion, so the card's suggestion list must hold at least one entry
        // or get(0) throws.
        bind(suggCard.getPackageName(), suggCard.getSuggestionList().get(0), itemClickListener);
        updateIconSpacing();
        setDividerStartMargin(getDividerStartMargin());
        RecommendInfo info = suggCard.getRecommendInfo();
        // Without recommend info the parent's binding stands, and the badge is hidden so a reused
        // row does not keep an old badge.
        if (info == null) {
            if (badgeView != null) {
                badgeView.setVisibility(GONE);
            }
            return;
        }
        titleText.setText(info.getName());
        ThumbnailLoader.loadThumbnail(appIcon, info.getPictureUrl(), info.getPackageName());
        if (badgeView == null) {
            return;
        }
        int type = info.getType();
        // For example, type 1 or 2 shows the badge, while type 0 or 3 hides it.
        boolean shouldShowBadge = type == 1 || type == 2;
        if (shouldShowBadge) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public SuggCard getSuggCardBean() {
        return suggCardBean;
    }

    @Override
    public void onClick(View view) {
        // Without recommend info the click falls back to the parent. With it, the click is
        // reported with the stored index and passed on as a sub-item click only to an
        // ItemClickListener2.
        if (suggCardBean == null || suggCardBean.getRecommendInfo() == null) {
            super.onClick(view);
            return;
        }
        SuggReportUtil.reportAppClick(suggCardBean.getRecommendInfo(), position);
        if (clickListener instanceof ItemClickListener2) {
            ((ItemClickListener2)clickListener).onItemClick(this, ClickType2.TYPE_CLICK_SUB_ITEM);
        }
    }
}
