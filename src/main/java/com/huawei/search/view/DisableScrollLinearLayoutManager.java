package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * DisableScrollLinearLayoutManager
 *
 */
public class DisableScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * DisableScrollLinearLayoutManager
     *
     * @param context context
     */
    public DisableScrollLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * DisableScrollLinearLayoutManager
     *
     * @param context  context
     * @param orientation  orientation
     * @param reverseLayout  reverseLayout
     */
    public DisableScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * DisableScrollLinearLayoutManager
     *
     * @param context  context
     * @param attrs  attrs
     * @param defStyleAttr int
     * @param defStyleRes int
     */
    public DisableScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // The RecyclerView never scrolls vertically with this manager, whatever the orientation.
        // Horizontal scrolling follows LinearLayoutManager.
        return false;
    }
}
