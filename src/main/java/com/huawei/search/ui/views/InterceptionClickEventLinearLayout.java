/*
 * A linear layout that consumes every touch it receives.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptionClickEventLinearLayout extends LinearLayout {
    public InterceptionClickEventLinearLayout(Context context) {
        super(context);
    }

    public InterceptionClickEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptionClickEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
