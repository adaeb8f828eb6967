/*
 * Keeps a pending layout request from staying stuck in the ancestors of this RecyclerView. When
 * requestLayout finds that the parent still reports a pending layout request, it posts mResetTask
 * for 200 ms later. That task climbs the parent chain and, in each ancestor that still reports a
 * pending request, clears bit 0x1000 of mPrivateFlags by reflection, or, when
 * LayoutFixUtil.shouldLayoutDirectly() is true, lays each View at its current bounds instead. It
 * then requests layout again. mResetPending makes sure only one task is queued at a time.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import unnamed.HiSearchLog;
import unnamed.LayoutFixUtil;

/**
 * fix recyclerView
 */
public class FixedRecyclerView extends RecyclerView {
    /**
     * True means no reset task is queued. requestLayout sets it false when it posts mResetTask,
     * and resetLayout and onDetachedFromWindow set it back to true.
     */
    public boolean mResetPending = true;

    /**
     * One shared Runnable instance, so that removeCallbacks in onDetachedFromWindow cancels
     * exactly the task that requestLayout posted.
     */
    public final Runnable mResetTask = this::resetLayout;

    /**
     * FixedRecyclerView
     *
     * @param context context
     */
    public FixedRecyclerView(Context context) {
        super(context);
    }

    /**
     * FixedRecyclerView
     *
     * @param context context
     * @param attrs attrs
     */
    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * FixedRecyclerView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on the UI thread after the delay. If the parent is missing, is not a View, or no longer
     * has a layout request, it only asks for layout again. Otherwise it clears each ancestor
     * upward and asks for layout only if none of them failed.
     */
    public final void resetLayout() {
        boolean resetFlag = true;
        ViewParent parent = getParent();
        if (parent == null || !parent.isLayoutRequested() || !(parent instanceof View)) {
            // mResetPending is still false at this point, so this requestLayout call cannot post a
            // second task.
            requestLayout();
            mResetPending = true;
            return;
        }
        HiSearchLog.logInfo(
            "FixedRecyclerView", "reset task start, view class:%s, id:%s", parent.getClass().getSimpleName(),
            ((View) parent).getId());
        // Stops at the first ancestor with no pending request, or above the root, where getParent
        // returns null.
        while (parent != null && parent.isLayoutRequested()) {
            resetFlag = clearPrivateFlags(parent);
            if (!resetFlag) {
                HiSearchLog.logInfo("FixedRecyclerView", "reset task failed, class:%s", parent.getClass().getSimpleName());
                break;
            }
            parent = parent.getParent();
        }
        if (resetFlag) {
            HiSearchLog.logInfo("FixedRecyclerView", "reset task success, start request");
            requestLayout();
        }
        // The gate is re-armed only after the requestLayout calls above, so the layout this task
        // triggers does not immediately schedule another task.
        mResetPending = true;
    }

    /**
     * Returns false only when the field cannot be found or read. For Views the field is looked up
     * on View.class, because getDeclaredField does not see inherited fields; any other ViewParent
     * is looked up on its own class. Example: flags 0x1003 become 0x0003.
     */
    public boolean clearPrivateFlags(Object object) {
        if (LayoutFixUtil.shouldLayoutDirectly() && object instanceof View) {
            View view = (View) object;
            // Laying out at the unchanged left, top, right and bottom runs the pending layout pass
            // without moving the view, so no reflection is needed.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return true;
        }

        try {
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
        HiSearchLog.logInfo("FixedRecyclerView", "reset, name:%s, ", object);
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the queued task so it does not run on a detached hierarchy, and re-arms the gate
        // so the view can schedule again after it is reattached.
        this.removeCallbacks(mResetTask);
        mResetPending = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void requestLayout() {
        // The super call comes first so that the request has reached the parent before
        // parent.isLayoutRequested() is checked below.
        super.requestLayout();
        ViewParent parent = getParent();
        // Only one task can be queued: the flag is cleared here and stays false until resetLayout
        // or detaching sets it back.
        if (mResetPending && parent != null && parent.isLayoutRequested()) {
            mResetPending = false;
            this.postDelayed(mResetTask, 200L);
        }
    }
}
