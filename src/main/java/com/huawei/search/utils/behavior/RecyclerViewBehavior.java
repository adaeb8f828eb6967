/*
 * Measures the RecyclerView inside a CoordinatorLayout and takes part in nested scrolling. It
 * declares no dependencies, and its nested-scroll, pre-scroll and dependency-change callbacks only
 * defer to the base Behavior. Its own effects are therefore the measuring rule and stopping
 * scroller when a new touch begins.
 */
package com.huawei.search.utils.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {
    private static final String TAG = "RecyclerViewBehavior";

    /**
     * Created only by the two-argument constructor and null otherwise, hence the null check on
     * touch down.
     */
    public OverScroller scroller;

    public RecyclerViewBehavior() {
    }

    public RecyclerViewBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scroller = new OverScroller(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // No dependencies are declared, so CoordinatorLayout does not call onDependentViewChanged
        // for this child because another view changed.
        return false;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, RecyclerView child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childHeight = child.getLayoutParams().height;
        // For MATCH_PARENT and WRAP_CONTENT, the list is measured EXACTLY at
        // the parent's available height, so moving it up by translation never exposes a gap. A
        // fixed height falls back to default measuring.
        if (childHeight != ViewGroup.LayoutParams.MATCH_PARENT && childHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        } else {
            // Takes the size part of the parent's height spec whatever its mode, so an AT_MOST
            // 1920 spec becomes EXACTLY 1920; CoordinatorLayout's onMeasureChild then subtracts
            // padding, margins and heightUsed from it.
            int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            if (availableHeight < 0) {
                availableHeight = parent.getHeight();
            }

            Logger.debug(TAG, "onMeasureChild availableHeight: " + availableHeight);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY);
            Logger.debug(TAG, "onMeasureChild heightMeasureSpec: " + heightMeasureSpec + " heightUsed " + heightUsed);
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
            // Returning true tells CoordinatorLayout the child has been measured, while the false
            // branch above leaves measuring to the default.
            return true;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull RecyclerView child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Only vertical gestures are accepted, and CoordinatorLayout then forwards them to the
        // callbacks below, which pass them to the base Behavior.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type, consumed);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, RecyclerView child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            // No nested target is known at touch down, so null is passed as the target, and the
            // event's action value is passed as the scroll type.
            onStopNestedScroll(parent, child, null, ev.getAction());
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
