/*
 * Suggestion-list news row on SearchNewsItemView that removes its background after construction,
 * answers false to shouldHighlight, inflates a fixed layout resource and uses the context returned
 * by UiUtil.applyFontScaleLimit.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.search.ui.views.item.SearchNewsItemView;
import com.huawei.search.utils.UiUtil;

/**
 * CLass Feature: sugg新闻item
 *
 */
public class SuggNewsItemView extends SearchNewsItemView {
    public SuggNewsItemView(Context context) {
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

    @Override
    public int getLayoutId() {
        return 2131558791;
    }
}
