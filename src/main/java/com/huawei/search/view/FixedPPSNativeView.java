/*
 * A PPSNativeView that repairs stuck layout requests. When requestLayout runs while the parent
 * already has a pending layout request, fixRequestLayout is posted 20 ms later. The task clears
 * bit 0x1000 of mPrivateFlags by reflection on each ancestor still reporting a pending request,
 * walking upward, and then requests layout again if no reset failed. requestPending allows at most
 * one queued task: it is cleared when the task is posted and restored when the task ends or the
 * view detaches.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.huawei.openalliance.ad.views.PPSNativeView;

import java.lang.reflect.Field;

import unnamed.HiSearchLog;

/**
 * FixedPPSNativeView
 *
 */
public class FixedPPSNativeView extends PPSNativeView {
    /**
     * whether the fix task may be scheduled
     */
    public boolean requestPending = true;

    /**
     * fix_request_task
     */
    public final Runnable layoutTask = this::fixRequestLayout;

    public FixedPPSNativeView(Context context) {
        super(context);
    }

    public FixedPPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPPSNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears flag 0x1000 in the object's mPrivateFlags field
     *
     * @param flagObj one object
     * @return boolean
     */
    public boolean resetPrivateFlags(Object flagObj) {
        try {
            // A View's field is declared non-public on View itself. Without it this returns false
            // and the ancestor walk stops.
            Field mPrivateFlags = (flagObj instanceof View ? View.class : flagObj.getClass()).getDeclaredField("mPrivateFlags");
            mPrivateFlags.setAccessible(true);
            Object flags = mPrivateFlags.get(flagObj);
            // Only an Integer value is masked. Example: 0x1001 becomes 0x0001.
            if (flags instanceof Integer) {
                int mask = 0x00001000;
                int val = (Integer) flags & ~mask;
                mPrivateFlags.set(flagObj, val);
            }
        } catch (NoSuchFieldException | IllegalAccessException ne) {
            return false;
        }
        HiSearchLog.logInfo("FixedPPSNativeView", "reset, name:%s, ", flagObj);
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // A queued task is removed so it cannot run after detach, and scheduling is reopened for
        // the next attach.
        removeCallbacks(layoutTask);
        requestPending = true;
        super.onDetachedFromWindow();
    }

    /**
     * requestLayout
     */
    @Override
    public void requestLayout() {
        super.requestLayout();

        ViewParent parent = getParent();
        // Repeated requests before the task runs post nothing more, because requestPending is
        // already false.
        if (requestPending && parent != null && parent.isLayoutRequested()) {
            requestPending = false;
            postDelayed(layoutTask, 20L);
        }
    }

    public final void fixRequestLayout() {
        boolean isSuccess = true;
        ViewParent parent = getParent();
        // Without a View parent that has a pending request there is nothing to reset;
        // requestLayout here posts nothing, since requestPending is still false.
        if (parent == null || !parent.isLayoutRequested() || !(parent instanceof View)) {
            requestLayout();
            this.requestPending = true;
            return;
        } else {
            View parentView = (View) parent;
            HiSearchLog.logInfo("FixedPPSNativeView",
                "reset task start, view class:%s, id:%s",
                parent.getClass().getSimpleName(), parentView.getId());
        }
        // Stops at a null parent, at the first ancestor without a pending request, or at the first
        // failed reset, which also skips the final requestLayout.
        while (parent != null && parent.isLayoutRequested()) {
            isSuccess = resetPrivateFlags(parent);
            if (!isSuccess) {
                HiSearchLog.logInfo("FixedPPSNativeView",
                    "reset task failed, class:%s", parent.getClass().getSimpleName());
                break;
            }
            parent = parent.getParent();
        }

        if (isSuccess) {
            HiSearchLog.logInfo("FixedPPSNativeView", "reset task success, start request");
            this.requestLayout();
        }

        // Reached after success or failure, so a later requestLayout can schedule the task again.
        requestPending = true;
    }
}
