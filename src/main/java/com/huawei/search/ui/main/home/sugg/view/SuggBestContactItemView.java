/*
 * Shows a contact as a suggestion row without query highlighting, using its own layout and a
 * context whose font scaling is limited. bindWithPadding sets equal start and end padding and
 * keeps top and bottom. It then delegates to ContactItemView's four-argument bind, with null as
 * the third argument.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.ContactItemView;
import com.huawei.search.utils.UiUtil;

import unnamed.SuggestionClickListener;

public class SuggBestContactItemView extends ContactItemView {
    public SuggBestContactItemView(Context context) {
        this(context, null);
    }

    public SuggBestContactItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggBestContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggBestContactItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every constructor chain ends here, so the background is always cleared.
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
        bind(query, sugg, null, clickListener);
    }

    @Override
    public int getLayoutId() {
        return 2131558782;
    }
}
