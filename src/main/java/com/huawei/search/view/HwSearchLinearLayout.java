/*
 * LinearLayout that turns vertical finger drags and flings into nested scroll events for its
 * parents through a NestedScrollingChildHelper. onTouchEvent opens a nested scroll on down. Each
 * mostly vertical move is offered to the parent first, then the part this view's scrollY range
 * could take is computed and the rest is dispatched. On up, the velocity goes to fling, which
 * starts a Scroller. computeScroll turns each Scroller frame into the same pre-scroll and scroll
 * dispatches and ends the nested scroll once the Scroller stops. Touch steps use type 0 and fling
 * steps use type 1, and both paths share the int arrays.
 */
package com.huawei.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.NestedScrollSupport;
import unnamed.Logger;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class HwSearchLinearLayout extends LinearLayout implements NestedScrollSupport {
    /**
     * Obtained lazily on the first touch event and cleared after up or cancel, so the next gesture
     * starts fresh.
     */
    public VelocityTracker velocityTracker;

    public Scroller scroller;

    /**
     * lastTouchX and lastTouchY hold the previous event position for move deltas; lastTouchY is
     * also corrected by how far nested parents moved this view in the window.
     */
    public int lastTouchX;

    public int lastTouchY;

    /**
     * lastFlingX and lastFlingY hold the Scroller position at the previous frame, so each frame
     * dispatches only the change since then.
     */
    public int lastFlingX;

    public int lastFlingY;

    public NestedScrollingChildHelper nestedHelper;

    /**
     * Both values are scaled from ViewConfiguration: the maximum caps the computed velocity, and
     * below the minimum vertical speed fling does nothing.
     */
    public int maxFlingVelocity;

    public int minFlingVelocity;

    /**
     * Out array for the distance the parent consumed; the touch and fling paths both reuse it, and
     * it is zeroed before each fling frame.
     */
    public final int[] scrollConsumed;

    /**
     * Out array for how far this view moved in the window during the last dispatch.
     */
    public final int[] scrollOffset;

    /**
     * Running sum of window movement in the current gesture; each event copy is shifted by it, so
     * velocity is tracked in coordinates that stay stable while the view moves.
     */
    public final int[] nestedOffset;

    public HwSearchLinearLayout(Context context) {
        super(context);
        this.scrollConsumed = new int[2];
        this.scrollOffset = new int[2];
        this.nestedOffset = new int[2];
        initView();
    }

    public HwSearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollConsumed = new int[2];
        this.scrollOffset = new int[2];
        this.nestedOffset = new int[2];
        initView();
    }

    public HwSearchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scrollConsumed = new int[2];
        this.scrollOffset = new int[2];
        this.nestedOffset = new int[2];
        initView();
    }

    public void initView() {
        nestedHelper = new NestedScrollingChildHelper(this);
        scroller = new Scroller(getContext());
        // The helper must be enabled, otherwise its start and dispatch calls return false and no
        // parent sees any step.
        setNestedScrollingEnabled(true);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    public void endNestedScroll(int type) {
        nestedHelper.stopNestedScroll(type);
    }

    public boolean dispatchNestedScrollDelta(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetLocationInWindow, int type) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetLocationInWindow, type);
    }

    public boolean dispatchNestedPreScrollDelta(int dx, int dy, int[] consumed, int[] offsetLocationInWindow, int type) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetLocationInWindow, type);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        Logger.info("HwSearchLinearLayout", "onTouchEvent: ", new Object[0]);
        Logger.info("HwSearchLinearLayout", "onTouchEvent: event.getPointerCount(): " + event.getPointerCount(), new Object[0]);
        int action = event.getAction();
        // A new gesture starts with no accumulated window offset.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffset[1] = 0;
            nestedOffset[0] = 0;
        }
        // The copy is shifted so the original event stays untouched, and it is recycled on every
        // return path below.
        MotionEvent copyEvent = MotionEvent.obtain(event);
        copyEvent.offsetLocation(nestedOffset[0], nestedOffset[1]);
        Logger.info("HwSearchLinearLayout", "onTouchEvent: action: " + action, new Object[0]);
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                endNestedScroll(0);
                if (velocityTracker != null) {
                    velocityTracker.addMovement(copyEvent);
                    // A unit of 1000 gives pixels per second, capped at maxFlingVelocity; the
                    // signs are flipped so a finger moving up yields a positive velocity, matching
                    // the sign of dy below.
                    velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
                    int velocityX = -((int) velocityTracker.getXVelocity());
                    int velocityY = -((int) velocityTracker.getYVelocity());
                    velocityTracker.clear();
                    fling(velocityX, velocityY);
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;
                int absDx = Math.abs(dx);
                int absDy = Math.abs(dy);
                // A mostly horizontal move is only tracked and never dispatched; a tie goes to the
                // vertical branch.
                if (absDx > absDy) {
                    velocityTracker.addMovement(copyEvent);
                    lastTouchX = x;
                    lastTouchY = y;
                } else {
                    // The parent gets the first claim on dy, and whatever it consumes is removed
                    // before this view's share is worked out.
                    if (dispatchNestedPreScrollDelta(0, dy, scrollConsumed, scrollOffset, 0)) {
                        dy -= scrollConsumed[1];
                        nestedOffset[0] = nestedOffset[0] + scrollOffset[0];
                        nestedOffset[1] = nestedOffset[1] + scrollOffset[1];
                    }
                    int y2 = y - scrollOffset[1];
                    lastTouchX = x;
                    lastTouchY = y2;
                    // If the parent took the whole step, nothing is left to dispatch, so the
                    // method returns early after tracking the move.
                    if (dy == 0) {
                        velocityTracker.addMovement(copyEvent);
                        copyEvent.recycle();
                        return true;
                    }
                    int oldY = getScrollY();
                    int newScrollY = oldY + dy;
                    // scrollY cannot go below 0, so a downward drag at the top is passed on as
                    // unconsumed. Example: scrollY 10 and dy -30 give target 0, consumeY -10 and
                    // unConsumeY -20.
                    int clampedTargetScrollY = Math.max(0, newScrollY);
                    int consumeY = clampedTargetScrollY - oldY;
                    int unConsumeY = dy - consumeY;
                    if (dispatchNestedScrollDelta(0, consumeY, 0, unConsumeY, scrollOffset, 0)) {
                        // The parent may move this view during the dispatch, so lastTouchY is
                        // shifted to keep the next delta in the same frame of reference.
                        lastTouchY -= scrollOffset[1];
                        nestedOffset[0] = nestedOffset[0] + scrollOffset[0];
                        nestedOffset[1] = nestedOffset[1] + scrollOffset[1];
                    }
                    velocityTracker.addMovement(copyEvent);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                endNestedScroll(0);
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
            }
        } else {
            // A down event resets tracking, stops any running fling so the finger catches it, and
            // opens a touch-type nested scroll with axes 2.
            velocityTracker.addMovement(copyEvent);
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
            stopFling();
            beginNestedScroll(2, 0);
        }
        copyEvent.recycle();
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean beginNestedScroll(int axes, int type) {
        return nestedHelper.startNestedScroll(axes, type);
    }

    public void fling(int vx, int vy) {
        Logger.info("HwSearchLinearLayout", "fling vy:" + vy + ",minV:" + minFlingVelocity, new Object[0]);
        // Only the vertical speed is checked, so a fling with slow vertical speed is dropped
        // however fast it moves sideways.
        if (Math.abs(vy) < minFlingVelocity) {
            return;
        }
        beginNestedScroll(2, 1);
        lastFlingX = getScrollX();
        lastFlingY = getScrollY();
        // Bounds are unlimited in both directions, so the Scroller stops only when its own
        // deceleration ends.
        scroller.fling(getScrollX(), getScrollY(), vx, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Requests the next animation frame, which runs computeScroll.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // The change since the previous frame. Example: a Scroller at 140 after 100 gives 40
            // to dispatch.
            int unconsumedX = x - lastFlingX;
            int unconsumedY = y - lastFlingY;
            lastFlingX = x;
            lastFlingY = y;
            scrollConsumed[1] = 0;
            scrollConsumed[0] = 0;
            // The offset arrays are null here because fling frames have no touch coordinates to
            // correct.
            if (dispatchNestedPreScrollDelta(unconsumedX, unconsumedY, scrollConsumed, null, 1)) {
                unconsumedY -= scrollConsumed[1];
            }
            int oldY = getScrollY();
            int newScrollY = oldY + unconsumedY;
            int clampedTargetScrollY = Math.max(0, newScrollY);
            int consumeY = clampedTargetScrollY - oldY;
            int unConsumedY = unconsumedY - consumeY;
            // Uses the same clamp at 0 as the touch path; the return value of this dispatch is not
            // used.
            dispatchNestedScrollDelta(0, consumeY, 0, unConsumedY, null, 1);
            // Frames keep being requested until computeScrollOffset returns false.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Once the Scroller has stopped, this ends the non-touch nested scroll that fling
            // opened.
            endNestedScroll(1);
        }
    }

    public void stopFling() {
        Scroller scroller2 = scroller;
        // Only a running fling is aborted; a finished Scroller is left as it is.
        if (scroller2 != null && !scroller2.isFinished()) {
            scroller.abortAnimation();
        }
    }
}
