/*
 * Suggestion-list music row on SearchMusicItemView that clears its background, answers false to
 * shouldHighlight, inflates a fixed layout resource and uses the context returned by
 * UiUtil.applyFontScaleLimit.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.ui.views.item.SearchMusicItemView;
import com.huawei.search.utils.UiUtil;

/**
 * 音乐item view
 *
 */
public class SuggMusicItemView extends SearchMusicItemView {
    /**
     * Shorter constructors pass null attributes and zero style values down to the four-argument
     * one.
     */
    public SuggMusicItemView(Context context) {
        this(context, null);
    }

    public SuggMusicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggMusicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggMusicItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Removes any background set during superclass construction.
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
        return 2131558790;
    }
}
