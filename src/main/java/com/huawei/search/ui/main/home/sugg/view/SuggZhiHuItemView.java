package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.ui.views.item.SearchZhiHuItemView;

/**
 * Class SuggZhiHuItemView
 */
public class SuggZhiHuItemView extends SearchZhiHuItemView {
    /**
     * Construction method of SuggZhiHuItemView
     *
     * @param context context
     */
    public SuggZhiHuItemView(Context context) {
        this(context, null);
    }

    /**
     * Construction method of SuggZhiHuItemView
     *
     * @param context adapterContext
     * @param attrs attrs
     */
    public SuggZhiHuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construction method of SuggZhiHuItemView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public SuggZhiHuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Construction method of SuggZhiHuItemView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public SuggZhiHuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Cleared after the super constructor, so any background set there is dropped.
        setBackground(null);
    }

    @Override
    public boolean isSelfInflated() {
        // Returns false where SuggXhsItemView returns true. This class never inflates its own
        // layout.
        return false;
    }

    @Override
    public int getLayoutId() {
        return 2131559010;
    }
}
