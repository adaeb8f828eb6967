/*
 * Extends the material bottom sheet behavior so that, on each intercepted touch, an optional
 * interceptor decides whether the sheet can be dragged. The base behavior then handles that same
 * event using the new setting.
 */
package com.huawei.search.feed.basemodule.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import unnamed.Logger2;

/**
 * BottomSheetBehavior whose draggability is decided for each intercepted touch event.
 */
public class CustomDrawBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public static final String TAG = "CustomDrawBottomSheetBehavior";
    /**
     * This field is public and can be replaced at any time. When it is null, the draggable flag is
     * left untouched, so the last decision (or the base default) stays in force.
     */
    public DragInterceptor interceptor;

    public CustomDrawBottomSheetBehavior() {
        super();
    }

    public CustomDrawBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (interceptor != null) {
            // The flag is set before the base call so that the base logic sees the updated
            // draggability for this very event, not the previous one.
            boolean shouldDrag = interceptor.shouldDrag(event);
            setDraggable(shouldDrag);
        }
        Logger2.logInfo(TAG, "onInterceptTouchEvent " + isDraggable(), new Object[0]);
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Decides whether the sheet may be dragged for a given touch event.
     */
    public interface DragInterceptor {
        boolean shouldDrag(MotionEvent event);
    }
}
