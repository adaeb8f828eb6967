/*
 * Variant of SearchMoreOnLineItemView for the suggestion list that drops its background, inflates
 * a fixed layout resource and uses the context returned by UiUtil.applyFontScaleLimit.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.utils.UiUtil;

/**
 * sugg在线更多item
 *
 */
public class SuggMoreOnlineItemView extends SearchMoreOnLineItemView {
    public SuggMoreOnlineItemView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    public int getLayoutId() {
        return 2131558789;
    }

    @Override
    public Context getUsedContext() {
        return UiUtil.applyFontScaleLimit(getContext());
    }
}
