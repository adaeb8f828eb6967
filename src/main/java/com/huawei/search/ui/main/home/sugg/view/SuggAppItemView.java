/*
 * App or site suggestion row built on SearchAppItemView. Its overrides choose the recommend
 * layouts and arrow drawables, turn off highlighting and link updates, limit font scaling, and
 * decide when the expand icon shows. bindData stores the horizontal padding, resets the
 * PredictSuggestedMapping provider, binds the card's package and first suggestion, then updates
 * icon spacing and the divider margin.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.search.R;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.utils.UiUtil;

import java.util.Optional;

import unnamed.BitmapCodec;
import unnamed.DeviceUtil5;
import unnamed.ItemClickListener2;
import unnamed.PredictSuggestedMapping;
import unnamed.SuggCard;
import unnamed.Utilities;

/**
 * 描述：
 * 推荐应用/站点view
 *
 * <p>
 */
public class SuggAppItemView extends SearchAppItemView {
    public SuggAppItemView(Context context) {
        super(context);
        // The row draws no background of its own.
        setBackground(null);
    }

    @Override
    public int getDeepLinkItemView() {
        return R.layout.deep_link_view_search;
    }

    @Override
    public boolean shouldHighlight() {
        return false;
    }

    @Override
    public boolean shouldUpdateLinks() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recommend_app_item_view;
    }

    @Override
    public int getArrowDrawableRes(boolean expanded) {
        // Up arrow when expanded, down arrow otherwise.
        return expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
    }

    @Override
    public boolean shouldSkipBinding() {
        return false;
    }

    @Override
    public int getViewPaddingStart() {
        return 13;
    }

    @Override
    public int getDividerStartMargin() {
        return UiUtil.getDimensionPixelSizeSafe(R.dimen.app_suggested_item_divider_margin_start);
    }

    @Override
    public Context getUsedContext() {
        return UiUtil.applyFontScaleLimit(getContext());
    }

    @Override
    public void updateExpandIcon() {
        if (expandIcon == null) {
            return;
        }

        // The icon is hidden when the user setting reads 4, when DeviceUtil5 reports expansion
        // disabled, or in multi-window mode while isEmui1001Above is false; otherwise it shows the
        // open-third icon.
        boolean isPc = (Utilities.getUserSettingInt(getContext()) == 4);
        boolean isInFreeform = UiUtil.isMultiWindowActive() && !Utilities.isEmui1001Above();
        if (isPc || DeviceUtil5.isExpandDisabled() || isInFreeform) {
            expandIcon.setVisibility(GONE);
            return;
        }

        expandIcon.setVisibility(VISIBLE);
        expandIcon.setImageResource(R.drawable.ic_open_third);
    }

    @Override
    public Optional<Drawable> loadShortcutIcon(int res) {
        // The shortcut icon is tinted using the fixed resource id given as the third argument; the
        // Optional may be empty.
        return BitmapCodec.getTintedDrawable(getContext(), res, 2131101144);
    }

    /**
     * 描述：
     *
     * @param suggCard           suggCard
     * @param horizontalPadding  水平内边距
     * @param itemClickListener 点击回调接口
     */
    public void bindData(SuggCard suggCard, int horizontalPadding, ItemClickListener2 itemClickListener) {
        this.horizontalPadding = horizontalPadding;
        // The mapping provider is set to null before every bind.
        PredictSuggestedMapping.setMappingProvider(null);
        // The suggestion list must hold at least one entry, or get(0) throws.
        bind(suggCard.getPackageName(), suggCard.getSuggestionList().get(0), itemClickListener);
        updateIconSpacing();
        setDividerStartMargin(getDividerStartMargin());
    }
}
