/*
 * A pager that claims horizontal drags for itself, so that a vertically scrolling parent does not
 * take them. It records the finger-down point on ACTION_DOWN and compares each move against it. On
 * a mostly horizontal move it tells the parent not to intercept and intercepts the event itself.
 * Every other event releases the parent and falls through to HwViewPager's own interception.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import java.util.Optional;

/**
 * ViewPager that takes horizontal swipes away from its parent
 */
public class CustomViewPager extends HwViewPager {
    @SuppressWarnings("checkStyle:VisibilityModifier")
    public int downY;
    @SuppressWarnings("checkStyle:VisibilityModifier")
    public int downX;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        int x = (int) ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // Horizontal sliding: keep the parent from intercepting and take the event
                if ((float) Math.abs(x - downX) > Math.abs(y - downY)) {
                    Optional.ofNullable(getParent())
                            .ifPresent(parent -> parent.requestDisallowInterceptTouchEvent(true));
                    return true;
                }
                break;
            default:
        }

        // Reached on down, up, cancel and mostly vertical moves, so the parent can intercept again
        // once the finger stops moving sideways.
        Optional.ofNullable(getParent())
                .ifPresent(parent -> parent.requestDisallowInterceptTouchEvent(false));
        return super.onInterceptTouchEvent(ev);
    }
}
