/*
 * A RecyclerView that decides for itself when a move becomes a drag, by measuring the distance
 * from the tracked pointer's start point against touchSlop along the axes its layout manager can
 * scroll. On down and pointer-down events it records the tracked pointer and its start point, and
 * when that pointer lifts it moves tracking to another pointer. It intercepts a move only when the
 * larger part of the movement lies on a scrollable axis and exceeds the slop. touchSlop starts at
 * the default scaled slop, setScrollingTouchSlop keeps it in step, and nested scrolling is turned
 * on at construction.
 */
package com.huawei.search.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.HiSearchLog;

public class SimilarNestedRecyclerView extends RecyclerView {

    /**
     * Distance in pixels that a pointer must move along a scrollable axis before
     * onInterceptTouchEvent starts a drag.
     */
    public int touchSlop;

    /**
     * Current active pointer identifier.
     */
    public int pointerId;

    /**
     * Touch coordinates recorded on the DOWN event
     */
    public int downX;

    public int downY;

    /**
     * Constructor
     * @param context context
     */
    public SimilarNestedRecyclerView(Context context) {
        super(context);
        initTouchSlop();
    }
    /**
     * Constructor
     * @param context will inherit the current context of the View
     * @param attrs attribute of View controls
     */
    public SimilarNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }
    /**
     * Constructor
     * @param context will inherit the current context of the View
     * @param attrs attribute of View controls
     * @param defStyleAttr default format of controls
     */
    public SimilarNestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A layout manager must be set, because its axis flags decide which direction can start a
        // drag.
        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerId = ev.getPointerId(0);
                // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel,
                // e.g. 10.6 becomes 11.
                downX = (int) (ev.getX() + 0.5F);
                downY = (int) (ev.getY() + 0.5F);

                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger takes over tracking, and its point becomes the origin for later
                // moves.
                pointerId = ev.getPointerId(actionIndex);
                downX = (int) (ev.getX(actionIndex) + 0.5F);
                downY = (int) (ev.getY(actionIndex) + 0.5F);

                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE: {
                final int index = ev.findPointerIndex(pointerId);
                // A negative index means the tracked pointer is not in this event, and the move is
                // not intercepted.
                if(index < 0) {
                    HiSearchLog.logErrorMessage("SimilarNestedRecyclerView", "Error processing scroll; pointer index for id "
                            + pointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (ev.getX(index) + 0.5F);
                final int y = (int) (ev.getY(index) + 0.5F);
                int dx = x - downX;
                int dy = y - downY;

                // Once a drag is under way, RecyclerView's own handling decides; the slop test
                // below only controls starting a drag.
                if(getScrollState() != SCROLL_STATE_DRAGGING) {
                    boolean startScroll = false;

                    // The larger part must lie on a scrollable axis: with a slop of 8, dx 20 and
                    // dy 5 start a drag in a horizontal list, while dx 5 and dy 20 do not.
                    if(canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }

                    // super runs only when the slop test passes, and it must agree too, so small
                    // or off-axis moves never reach it.
                    if (!startScroll || !super.onInterceptTouchEvent(ev)) {
                        return false;
                    }
                    //handle touch as drag events
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            }

            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked pointer lifts, another remaining pointer becomes the tracked
                // one, and its position becomes the new origin.
                if (ev.getPointerId(actionIndex) == pointerId) {
                    // Lifting the pointer at index 0 hands tracking to index 1, and lifting any
                    // other index hands it to index 0.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    pointerId = ev.getPointerId(newIndex);
                    downX = (int) (ev.getX(newIndex) + 0.5F);
                    downY = (int) (ev.getY(newIndex) + 0.5F);
                }
                return super.onInterceptTouchEvent(ev);

            default:
                // Up and cancel events have no case of their own, so they are logged here and then
                // passed to RecyclerView.
                HiSearchLog.logInfo("SimilarNestedRecyclerView", "unknown condition", new Object[0]);
                return super.onInterceptTouchEvent(ev);
        }

    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Makes the same slop choice as RecyclerView so the intercept test uses the same distance;
        // an unknown constant leaves touchSlop unchanged before super handles it.
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;

            default:
                HiSearchLog.logInfo("SimilarNestedRecyclerView", "setScrollingTouchSlop(): bad argument constant "
                        + slopConstant + "; using default value", new Object[0]);
        }
        super.setScrollingTouchSlop(slopConstant);
    }

    /**
     * Called from every constructor, so touchSlop holds the default value before any touch
     * arrives.
     */
    public final void initTouchSlop() {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Turns on nested scrolling, so this list reports its scroll distance to nested-scrolling
        // parents.
        setNestedScrollingEnabled(true);
    }
}
