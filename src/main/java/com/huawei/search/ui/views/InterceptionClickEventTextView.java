/*
 * A text view that consumes every touch it receives.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class InterceptionClickEventTextView extends HwTextView {
    public InterceptionClickEventTextView(Context context) {
        super(context);
    }

    public InterceptionClickEventTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptionClickEventTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true without calling super claims the gesture, so View's click handling never runs
     * and the parent's onTouchEvent does not get it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
