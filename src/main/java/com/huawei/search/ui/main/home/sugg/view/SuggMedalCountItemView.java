/*
 * A suggestion-panel variant of the medal count row. It clears the inherited background in its
 * four-argument constructor, which the shorter constructors reach with null attributes and zero
 * style values. It also reports the background as disabled and supplies its own layout id through
 * getLayoutId.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.ui.views.item.SearchMedalCountItemView;

import unnamed.SearchItemListener;

/**
 * 联想面板 奖牌数
 *
 */
public class SuggMedalCountItemView extends SearchMedalCountItemView {
    public SuggMedalCountItemView(Context context) {
        this(context, null);
    }

    public SuggMedalCountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggMedalCountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggMedalCountItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackground(null);
    }

    @Override
    public boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 2131558771;
    }

    /**
     * Sets the inherited listener field directly.
     */
    public void setItemClickListener(SearchItemListener listener) {
        // Lets the panel replace the click listener after construction; a null listener is stored
        // as given.
        this.listener = listener;
    }
}
