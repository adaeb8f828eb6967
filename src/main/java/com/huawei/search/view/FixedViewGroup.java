/*
 * A ViewGroup that works around layout requests that stay stuck in its ancestors. When
 * requestLayout sees that the parent still has a pending layout request, it posts mResetTask to
 * run 20 ms later. That task walks up the parent chain, clears bit 0x1000 of mPrivateFlags in each
 * ancestor that still reports a pending request, and then requests layout again. mResetPending
 * allows at most one queued task. ViewFixUtil.isLayoutFixDisabled() turns off both the scheduling
 * in requestLayout and the task removal on detach. cancelPendingReset(false) removes a queued task
 * and lets a new one be scheduled.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Field;

import unnamed.HiSearchLog;
import unnamed.ViewFixUtil;

/**
 * fix ViewGroup
 */
public class FixedViewGroup extends ViewGroup {
    /**
     * True means no task is queued. requestLayout sets it false when posting, and resetLayout and
     * cancelPendingReset(false) set it back to true.
     */
    public boolean mResetPending = true;

    /**
     * One shared Runnable instance, so removeCallbacks can find and remove the posted task.
     */
    public final Runnable mResetTask = this::resetLayout;

    /**
     * FixedViewGroup
     *
     * @param context context
     */
    public FixedViewGroup(Context context) {
        super(context);
    }

    /**
     * FixedViewGroup
     *
     * @param context context
     * @param attrs attrs
     */
    public FixedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * FixedViewGroup
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public FixedViewGroup(
        Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty on purpose: this class never positions its children, so a subclass that holds children
     * must lay them out itself.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * If the parent is a View with a pending request, it clears each ancestor upward, stopping at
     * the first ancestor whose flag cannot be cleared, and asks for layout again only when every
     * clear succeeded. In any other case it just asks for layout again.
     */
    public final void resetLayout() {
        ViewParent parent = getParent();
        boolean resetFlag = true;
        if (parent instanceof View && parent.isLayoutRequested()) {
            HiSearchLog.logInfo(
                "FixedViewGroup", "reset task start, view class:%s, id:%s", parent.getClass().getSimpleName(),
                ((View) parent).getId());
            // Ends at the first ancestor with no pending request, or above the root, where
            // getParent returns null.
            while (parent != null && parent.isLayoutRequested()) {
                resetFlag = clearPrivateFlags(parent);
                if (!resetFlag) {
                    HiSearchLog.logInfo("FixedViewGroup", "reset task failed, class:%s", parent.getClass().getSimpleName());
                    break;
                }
                parent = parent.getParent();
            }
            if (resetFlag) {
                HiSearchLog.logInfo("FixedViewGroup", "reset task success, start request");
                requestLayout();
            }
            // Re-armed after the requestLayout call above, which ran while the flag was still
            // false and so did not post another task.
            mResetPending = true;
        } else {
            requestLayout();
            mResetPending = true;
        }
    }

    /**
     * cancelPendingReset
     *
     * @param status status
     */
    public void cancelPendingReset(boolean status) {
        // Passing true does nothing. Passing false removes any queued task and re-arms the gate.
        if (status) {
            return;
        }
        mResetPending = true;
        this.removeCallbacks(mResetTask);
    }

    /**
     * clearPrivateFlags
     *
     * @param object object
     * @return boolean
     */
    public boolean clearPrivateFlags(Object object) {
        try {
            // View instances are looked up on View.class because getDeclaredField ignores
            // inherited fields. Example: a value of 0x1005 becomes 0x0005. A field that is not an
            // Integer is left unchanged, and the method still returns true.
            Field field = (object instanceof View ? View.class : object.getClass()).getDeclaredField("mPrivateFlags");
            field.setAccessible(true);
            Object value = field.get(object);
            if (value instanceof Integer) {
                // clear the force-layout bit (0x1000)
                field.set(object, (Integer) value & ~(1 << 12));
            }
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            return false;
        }
        HiSearchLog.logInfo("FixedViewGroup", "reset, name:%s, ", object);
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // The queued task is removed only while the fix is enabled. mResetPending is not changed
        // here.
        if (!ViewFixUtil.isLayoutFixDisabled()) {
            this.removeCallbacks(mResetTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // When the fix is disabled, this behaves like a plain ViewGroup.requestLayout.
        if (ViewFixUtil.isLayoutFixDisabled()) {
            return;
        }
        ViewParent parent = getParent();
        // parent.isLayoutRequested() is read after super.requestLayout has run. The 20 ms delay
        // lets the current layout request settle before ancestors are cleared.
        if (mResetPending && parent != null && parent.isLayoutRequested()) {
            mResetPending = false;
            this.postDelayed(mResetTask, 20L);
        }
    }
}
