/*
 * Shows a news suggestion through the email item view's binding, with its own layout, sizes and
 * spacing, no query highlighting and a font-scale-limited context. bindWithPadding sets equal
 * start and end padding before binding.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchEmailItemView;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil5;
import unnamed.SuggestionClickListener;

public class SuggBestNewsItemView extends SearchEmailItemView {
    public SuggBestNewsItemView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    public boolean shouldHighlight() {
        return false;
    }

    @Override
    public Context getUsedContext() {
        return UiUtil.applyFontScaleLimit(getContext());
    }

    public void bindWithPadding(String query, Suggestion sugg, int newPadding,
        SuggestionClickListener clickListener) {
        padding = newPadding;
        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());
        bind(query, sugg, clickListener);
    }

    @Override
    public int getHeightAndWidth() {
        // 46 dp converted to pixels for the current display.
        return DeviceUtil5.dp2px(getContext(), 46);
    }

    @Override
    public int getPaddingVertical() {
        // These spacing values are returned as raw numbers, unlike the height, which is converted
        // from dp.
        return 9;
    }

    @Override
    public int getPaddingMarginEnd() {
        return 13;
    }

    @Override
    public int getPaddingStartOther() {
        return 9;
    }

    @Override
    public int getDividerMarginStart() {
        // Read from a dimension resource as a pixel size.
        return UiUtil.getDimensionPixelSizeSafe(2131166464);
    }

    @Override
    public int getLayoutId() {
        return 2131558783;
    }
}
