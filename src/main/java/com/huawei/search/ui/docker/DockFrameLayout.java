/*
 * A FrameLayout that hands every touch event to a TouchGestureHelper built for this view. It does
 * this before normal dispatch, so the helper sees each event even when a child consumes it. All
 * three constructors create the helper.
 */
package com.huawei.search.ui.docker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.TouchGestureHelper;

public class DockFrameLayout extends FrameLayout {
    public TouchGestureHelper touchHelper;

    public DockFrameLayout(Context context) {
        super(context);
        initTouchHelper();
    }

    public DockFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initTouchHelper();
    }

    public DockFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initTouchHelper();
    }

    /**
     * Called from every constructor, so touchHelper is set before any event can arrive.
     */
    public final void initTouchHelper() {
        this.touchHelper = new TouchGestureHelper(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Dispatch still goes through super. The returned result is the framework's.
        this.touchHelper.handleTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
