/*
 * An email row for the suggestion card. It drops the background, turns off highlighting and caps
 * font scaling through the context it uses. It supplies its own layout and fixed sizes: a 46 dp
 * height-and-width value, a divider start margin from resources, and raw paddings of 13 and 9.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.views.item.SearchEmailItemView;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil5;

public class SuggEmailItemView extends SearchEmailItemView {

    public SuggEmailItemView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    public Context getUsedContext() {
        return UiUtil.applyFontScaleLimit(getContext());
    }

    @Override
    public boolean shouldHighlight() {
        return false;
    }

    @Override
    public int getDividerMarginStart() {
        return UiUtil.getDimensionPixelSizeSafe(R.dimen.dimen_4_11_dp);
    }

    @Override
    public int getHeightAndWidth() {
        return DeviceUtil5.dp2px(getContext(), 46);
    }

    @Override
    public int getPaddingMarginEnd() {
        // Returned as a raw int, with no dp conversion here, unlike getHeightAndWidth.
        return 13;
    }

    @Override
    public int getPaddingStartOther() {
        return 9;
    }

    @Override
    public int getPaddingVertical() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sugg_search_email_item_view;
    }
}
