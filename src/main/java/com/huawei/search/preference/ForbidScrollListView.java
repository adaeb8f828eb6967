/*
 * ListView whose own touch handling is switched off, so the list itself neither scrolls nor
 * handles item clicks by touch, and unconsumed events go back up to its parents.
 */
package com.huawei.search.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ForbidScrollListView extends ListView {
    public ForbidScrollListView(Context context) {
        super(context);
    }

    public ForbidScrollListView(Context context,
                                AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ForbidScrollListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super skips AbsListView's scroll and click handling and
        // reports the event as not consumed.
        return false;
    }
}
