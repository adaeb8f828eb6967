/*
 * A suggestion-panel variant of the in-app online row that turns off the inherited background. The
 * four-argument constructor clears the background after the parent is built, and
 * isBackgroundEnabled reports false. The shorter constructors chain into it with null attributes
 * and zero style values.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.ui.views.item.InAppOnlineItemView;

/**
 * 联想面板 app 在线
 *
 */
public class SuggInAppOnlineItemView extends InAppOnlineItemView {
    public SuggInAppOnlineItemView(Context context) {
        this(context, null);
    }

    public SuggInAppOnlineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggInAppOnlineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggInAppOnlineItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackground(null);
    }

    @Override
    public boolean isBackgroundEnabled() {
        return false;
    }
}
