/*
 * A pager that takes horizontal drags away from its parent, can ignore move events when scrolling
 * is disabled, and works around ancestors left in a layout-requested state. When requestLayout
 * finds the parent still requesting layout, it schedules resetParentFlags for 20 ms later; that
 * task walks up the ancestors, clears bit 0x1000 of each one's mPrivateFlags by reflection while
 * they still report a pending layout, then requests layout again. resetReady allows only one
 * scheduled task at a time and is rearmed when the task ends or the view detaches.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import java.lang.reflect.Field;
import java.util.Optional;

import unnamed.HiSearchLog;

public class BannerCustomViewPager extends HwViewPager {

    public int lastTouchX;

    public int lastTouchY;

    public boolean scrollEnabled = true;

    public boolean resetReady = true;

    public final Runnable resetRunnable = this::resetParentFlags;

    public BannerCustomViewPager(Context context) {
        super(context);
    }

    public BannerCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerCustomViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清除view里PFLAG_FORCE_LAYOUT标志位
     *
     * @param view View
     * @return true，成功；false，失败
     */
    public boolean clearPrivateFlags(Object view) {
        try {
            // getDeclaredField only sees fields declared on the exact class, so View instances
            // look the field up on View itself; other parents use their own class. Returns false
            // if the field is missing or cannot be read or written.
            Field privateFlag = (view instanceof View ? View.class : view.getClass())
                .getDeclaredField("mPrivateFlags");
            privateFlag.setAccessible(true);
            Object privateFlags = privateFlag.get(view);
            if (privateFlags instanceof Integer) {
                // E.g. flags 0x1003 become 0x0003; other bits are kept.
                privateFlag.set(view, ~0x00001000 & (int) privateFlags);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
        HiSearchLog.logInfo("FixedPPSNativeView", "reset, name:%s, ", view);
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(resetRunnable);
        resetReady = true;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that is wider than tall claims the gesture; e.g. down at (100,100) and
                // move to (130,110): 30 > 10, so the parent may not intercept and the pager takes
                // over.
                if (Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY)) {
                    Optional.ofNullable(getParent())
                        .ifPresent(parent -> parent.requestDisallowInterceptTouchEvent(true));
                    return true;
                }
                break;
            default:
                break;
        }
        // Down, up, vertical and equal moves let the parent intercept again and leave the decision
        // to the pager itself.
        Optional.ofNullable(getParent())
            .ifPresent(parent -> parent.requestDisallowInterceptTouchEvent(false));
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves are dropped, so down and up still reach the pager while scrolling is
        // disabled.
        if (!scrollEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        ViewParent parent = getParent();
        // A parent that still requests layout right after this call has not settled, so the reset
        // is scheduled; resetReady stops repeated requests from stacking tasks.
        if (resetReady && parent != null && parent.isLayoutRequested()) {
            resetReady = false;
            postDelayed(resetRunnable, 20L);
        }
    }

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    public final void resetParentFlags() {
        final ViewParent parent = getParent();
        boolean status = true;
        // With nothing to clear, it just requests layout and rearms.
        if (parent == null || !parent.isLayoutRequested() || !(parent instanceof View)) {
            requestLayout();
            resetReady = true;
            return;
        }
        HiSearchLog.logInfo("FixedPPSNativeView", "reset task start, view class:%s, id:%s",
            parent.getClass().getSimpleName(), ((View) parent).getId());
        ViewParent tmpParent = parent;
        // Stops at the first ancestor that no longer requests layout, or at the first one whose
        // flag could not be cleared.
        while (tmpParent != null && tmpParent.isLayoutRequested()) {
            status = clearPrivateFlags(tmpParent);
            if (!status) {
                HiSearchLog.logInfo("FixedPPSNativeView", "reset task failed, class:%s",
                    tmpParent.getClass().getSimpleName());
                break;
            }
            tmpParent = tmpParent.getParent();
        }
        // requestLayout runs while resetReady is still false, so this call does not schedule
        // another reset; rearming only afterwards prevents a loop.
        if (status) {
            HiSearchLog.logInfo("FixedPPSNativeView", "reset task success, start request");
            requestLayout();
        }
        resetReady = true;
    }
}
