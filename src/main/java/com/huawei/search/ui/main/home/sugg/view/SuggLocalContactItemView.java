/*
 * Suggestion-list contact row built on ContactItemView: it clears its background, answers false to
 * shouldHighlight, inflates a fixed layout resource and uses the context returned by
 * UiUtil.applyFontScaleLimit.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.ui.views.item.ContactItemView;
import com.huawei.search.utils.UiUtil;

/**
 * CLass Feature: sugg联系人item
 *
 */
public class SuggLocalContactItemView extends ContactItemView {
    /**
     * Each shorter constructor forwards to the next with null attributes and zero style values,
     * ending at the four-argument one.
     */
    public SuggLocalContactItemView(Context context) {
        this(context, null);
    }

    public SuggLocalContactItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggLocalContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggLocalContactItemView(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Clears whatever background the superclass constructor or style applied.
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
        return 2131558784;
    }
}
