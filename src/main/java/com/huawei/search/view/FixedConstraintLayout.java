/*
 * A ConstraintLayout that, when it requests layout while its parent already has a layout request
 * pending, posts fixRequestLayout 20 ms later. That task clears bit 0x1000 of mPrivateFlags by
 * reflection on each ancestor that still reports a pending request, walking upward, and then
 * requests layout again. requestPending keeps at most one task queued: it is cleared when the task
 * is posted and set again when the task finishes or the view detaches. onDetachedFromWindow also
 * removes a queued task.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.Field;

import unnamed.HiSearchLog;

/**
 * FixedConstraintLayout
 *
 */
public class FixedConstraintLayout extends ConstraintLayout {
    /**
     * whether the fix task may be scheduled
     */
    public boolean requestPending = true;

    /**
     * fix_request_task
     */
    public final Runnable layoutTask = this::fixRequestLayout;

    public FixedConstraintLayout(Context context) {
        super(context);
    }

    public FixedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * fixRequestLayout
     */
    public final void fixRequestLayout() {
        HiSearchLog.logInfo("FixedPPSNativeView", "fixRequestLayout", FixedConstraintLayout.class.getSimpleName());
        boolean isSuccess = true;
        ViewParent parent = getParent();
        // Nothing is reset when there is no parent, when the parent has no pending request, or
        // when the parent is not a View; the plain requestLayout here posts nothing, because
        // requestPending is still false, and the flag is reopened afterwards.
        if (parent == null || !parent.isLayoutRequested() || !(parent instanceof View)) {
            requestLayout();
            this.requestPending = true;
            return;
        } else {
            View parentView = (View) parent;
            HiSearchLog.logInfo("FixedPPSNativeView", "reset task start, view class:%s, id:%s",
                parent.getClass().getSimpleName(), parentView.getId());
        }
        // Stops at a null parent, at the first ancestor with no pending request, or at the first
        // reset that fails.
        while (parent != null && parent.isLayoutRequested()) {
            isSuccess = resetPrivateFlags(parent);
            if (!isSuccess) {
                HiSearchLog.logInfo("FixedPPSNativeView", "reset task failed, class:%s", parent.getClass().getSimpleName());
                break;
            }
            parent = parent.getParent();
        }

        // Only a walk with no failed reset ends in a new request; requestPending is still false
        // here, so this call does not post another task.
        if (isSuccess) {
            HiSearchLog.logInfo("FixedPPSNativeView", "reset task success, start request");
            this.requestLayout();
        }

        // Reached after both success and failure, so a later requestLayout can schedule the task
        // again.
        requestPending = true;
    }

    /**
     * Clears flag 0x1000 in the object's mPrivateFlags field
     *
     * @param flagObj one object
     * @return boolean
     */
    public boolean resetPrivateFlags(Object flagObj) {
        try {
            // A View's field is declared non-public on View itself; an object without it makes
            // this return false. A non-Integer value returns true without any change.
            Field mPrivateFlags = (flagObj instanceof View ? View.class : flagObj.getClass()).getDeclaredField("mPrivateFlags");
            mPrivateFlags.setAccessible(true);
            Object flags = mPrivateFlags.get(flagObj);
            if (flags instanceof Integer) {
                // Example: flags of 0x1003 become 0x0003; a value without that bit is written back
                // unchanged.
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
        // Removes a queued task so it does not run after detach, and reopens scheduling for the
        // next attach.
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
        // Checked after super.requestLayout; a task is posted only when scheduling is open and the
        // parent also reports a pending request, so repeated calls before it runs post nothing
        // more.
        if (requestPending && parent != null && parent.isLayoutRequested()) {
            requestPending = false;
            postDelayed(layoutTask, 20L);
        }
    }
}
