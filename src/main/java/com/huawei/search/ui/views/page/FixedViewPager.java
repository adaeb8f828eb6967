/*
 * Extends HwViewPager so that touch paging happens only after setCanScrollable(true), mouse-wheel
 * scrolling can be swallowed, and every page change jumps without animation. The scrollable flag
 * gates both touch entry points, and both catch IllegalArgumentException from the pager's touch
 * handling, logging it and reporting the event as unhandled.
 */
package com.huawei.search.ui.views.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 * Custom ViewPager
 */
public class FixedViewPager extends HwViewPager {
    /**
     * Defaults to false, so touch paging stays off until setCanScrollable(true) is called.
     */
    public boolean scrollable;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // When the device check disables mouse scrolling, scroll actions from pointer-class
        // sources such as a mouse wheel are consumed by returning true so the pager never pages on
        // them; other generic events still reach the superclass.
        if (!DeviceUtil5.isMouseScrollDisabled()) {
            return super.onGenericMotionEvent(event);
        }
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    return true;
                default:
                    break;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without asking the superclass leaves the whole gesture to the children
        // while paging is off.
        boolean result = false;
        if (scrollable) {
            try {
                result = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                HiSearchLog.logErrorMessage("FixedViewPager","The bug of multi-touch happened.");
            }
        }
        return result;
    }

    /**
     * onTouchEvent
     *
     * @param event   event
     * @return super.onTouchEvent(ev)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        if (!scrollable) {
            return res;
        }

        try {
            res = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("FixedViewPager", "The bug of multi-touch happened.");
        }
        return res;
    }

    /**
     * setCanScrollable
     * @param canScrollable canScrollable
     */
    public void setCanScrollable(boolean canScrollable) {
        this.scrollable = canScrollable;
    }

    /**
     * 切换页面，不使用平滑滚动
     *
     * @param item index
     */
    @Override
    public void setCurrentItem(int item) {
        // Forwards with smoothScroll false so the pager jumps straight to item.
        super.setCurrentItem(item,false);
    }

    /**
     * 切换页面，不使用平滑滚动
     *
     * @param item index
     * @param smoothScroll isSmoothScroll
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll argument is ignored, so every page change is immediate.
        super.setCurrentItem(item,false);
    }
}
