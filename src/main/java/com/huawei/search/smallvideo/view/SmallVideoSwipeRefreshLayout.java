/*
 * Provides a pull-to-refresh container that wraps one content view and slides a full-width header
 * down from above its top edge. Pulls arrive on two paths: raw touches, which are intercepted only
 * while the content can't scroll up, and nested scrolls, whose unconsumed downward scroll builds
 * up in overscrollOffset. Both paths use moveSpinner to place the header while pulling and
 * onPullReleased on release. onPullReleased either animates the header to the refresh position,
 * where the end listener calls refreshListener, or animates it back to its start. Every header
 * move goes through setTargetOffsetTopAndBottom, which keeps currentTargetOffsetTop equal to the
 * header's top, and onLayout places the header at that value.
 */
package com.huawei.search.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.widget.ListViewCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import unnamed.ColorUtils2;
import androidx.core.view.ViewCompat;
import androidx.core.view.NestedScrollingChildHelper;

public class SmallVideoSwipeRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {
    // 拖拽距离系数
    private static final float DRAG_RATE = .5f;
    // 动画时长
    private static final int ANIMATE_TO_TRIGGER_DURATION = 200;

    /**
     * Passed to DecelerateInterpolator; a factor above 1 makes both header animations slow down
     * more sharply near their end.
     */
    private static final int DECELERATE_INTERPOLATION_FACTOR = 2;

    public OnRefreshListener refreshListener;
    /**
     * True from a release past triggerDistance, or setRefreshing(true), until refreshing is turned
     * off; while true, raw touches and new nested scrolls are refused.
     */
    public boolean refreshing = false;
    public int touchSlop;
    /**
     * Y from which pull distance is measured: the down position plus touchSlop, so the header
     * starts from zero instead of jumping by the slop.
     */
    public float dragStartY;
    public boolean isBeingDragged;
    public HeadViewContainer headContainer;

    /**
     * First child other than the header, found lazily by ensureTarget; used for layout and the
     * scroll-up check.
     */
    public View targetView;
    /**
     * True between onNestedScrollAccepted and onStopNestedScroll; blocks the raw touch path so the
     * two pull paths never run together.
     */
    public boolean nestedScrolling;
    /**
     * Scratch arrays reused on every dispatch to this view's own nested-scrolling parent.
     */
    public final int[] parentScrollConsumed = new int[2];
    public final int[] parentOffsetInWindow = new int[2];
    public final NestedScrollingParentHelper nestedScrollingParentHelper;
    public final NestedScrollingChildHelper nestedScrollingChildHelper;

    /**
     * Header travel in pixels for a refresh (64dp); also the default triggerDistance.
     */
    public int refreshOffset;
    /**
     * Header top at rest, minus one header height; reset and the start animation return the header
     * here.
     */
    public int startOffsetTop;
    /**
     * Mirrors the header's current top, so moves are computed as target minus this value.
     */
    public int currentTargetOffsetTop;
    public float initialMotionY;
    /**
     * Header top when an animation began; both animations interpolate from it.
     */
    public int fromOffset;
    /**
     * Pull distance a release must exceed to start a refresh.
     */
    public float triggerDistance = -1;
    /**
     * Whether the end of the refresh animation calls refreshListener; false for programmatic
     * refreshes.
     */
    public boolean notifyOnEnd;
    public final DecelerateInterpolator decelerateInterpolator;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;

    /**
     * Chooses between two refresh-position formulas and, during nested scrolls, hides the header
     * once upward scroll outlasts the pull.
     */
    public boolean useRefreshOffset;
    /**
     * When true, onNestedScroll keeps the header hidden even on a downward overscroll.
     */
    public boolean lastItem;

    /**
     * Child index of the header, recomputed in onMeasure; -1 keeps the default drawing order.
     */
    public int headChildIndex = -1;

    /**
     * Header size: full screen width by 64dp; onMeasure gives the container twice this height.
     */
    public int headWidth;
    public int headHeight;

    public SmallVideoSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SmallVideoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        headWidth = metrics.widthPixels;
        // 64dp in pixels; at density 3 this is 192.
        headHeight = (int) (64 * metrics.density);
        // createHeadView reads headWidth and headHeight, so it must run after they are set.
        createHeadView();
        // Required for getChildDrawingOrder to be called at all.
        setChildrenDrawingOrderEnabled(true);
        refreshOffset = (int) (64 * metrics.density);
        triggerDistance = refreshOffset;
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        // With fromOffset still 0, setAnimationProgress(1) resolves to startOffsetTop and moves
        // the header there, syncing currentTargetOffsetTop as well.
        currentTargetOffsetTop = -headHeight;
        startOffsetTop = currentTargetOffsetTop;
        setAnimationProgress(1);
    }

    /**
     * Draws the header last so it paints over the target, and shifts the other children up by one.
     * Example with childCount 3 and headChildIndex 0: position 0 maps to 1, 1 maps to 2, and 2
     * maps to 0.
     */
    @Override public int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (headChildIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return headChildIndex;
        } else if (drawingPosition >= headChildIndex) {
            return drawingPosition + 1;
        }
        return drawingPosition;
    }

    /**
     * Wraps the inflated header layout in a HeadViewContainer, pinned to the container's bottom at
     * headWidth by headHeight, and adds it as a child that stays hidden until a pull.
     */
    public final void createHeadView() {
        headContainer = new HeadViewContainer(getContext());
        // Inflated with a null root, so the RelativeLayout params below alone decide its size.
        RelativeLayout layout =
            (RelativeLayout) LayoutInflater.from(getContext()).inflate(2131559032, null);
        RelativeLayout.LayoutParams options = new RelativeLayout.LayoutParams(headWidth, headHeight);
        options.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        headContainer.addView(layout, options);
        headContainer.setVisibility(View.GONE);
        addView(headContainer);
    }

    /**
     * Returns the header to rest so a reattached view doesn't resume mid-pull.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Stops any animation, hides the header and moves it back to startOffsetTop; e.g. top 60 with
     * start -192 gives an offset of -252.
     */
    public final void reset() {
        headContainer.clearAnimation();
        headContainer.setVisibility(View.GONE);
        int offset = startOffsetTop - currentTargetOffsetTop;
        setTargetOffsetTopAndBottom(offset);
        currentTargetOffsetTop = headContainer.getTop();
    }

    /**
     * Moves the header by a relative offset and re-reads its top. bringToFront reorders the
     * children, which is why onMeasure looks up headChildIndex again.
     */
    private void setTargetOffsetTopAndBottom(int offset) {
        headContainer.bringToFront();
        ViewCompat.offsetTopAndBottom(headContainer, offset);
        currentTargetOffsetTop = headContainer.getTop();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // canChildScrollUp dereferences targetView, so the target must be found first.
        ensureTarget();
        final int action = event.getActionMasked();
        // Pulling is refused when disabled, when the content can still scroll toward the top,
        // while refreshing, or during a nested scroll.
        boolean canTouch = isEnabled() && !canChildScrollUp() && !refreshing && !nestedScrolling;
        if (!canTouch) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Puts the header back at its start in case an earlier gesture left it elsewhere.
                setTargetOffsetTopAndBottom(startOffsetTop - headContainer.getTop());
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                initialMotionY = event.getY(pointerIndex);
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }

                final int pointerIndex1 = event.findPointerIndex(activePointerId);
                if (pointerIndex1 < 0) {
                    return false;
                }

                final float y = event.getY(pointerIndex1);
                startDragIfNeeded(y);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = -1;
                break;

            // Keeps tracking a remaining finger when the tracked one lifts.
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
            default:
                break;
        }

        // Returning true hands the rest of the gesture to onTouchEvent.
        return isBeingDragged;
    }

    /**
     * Starts a drag only for downward movement beyond touchSlop, and only once per gesture.
     * Example: initialMotionY 500 and slop 24; y 530 starts the drag with dragStartY 524.
     */
    public final void startDragIfNeeded(float y) {
        if (y - initialMotionY > touchSlop && !isBeingDragged) {
            dragStartY = initialMotionY + touchSlop;
            isBeingDragged = true;
        }
    }

    /**
     * If the lifted pointer is the tracked one, tracking moves to index 1 when it was index 0,
     * otherwise to index 0.
     */
    public final void onSecondaryPointerUp(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * Turns pointer movement into header position; the pull is (y - dragStartY) * DRAG_RATE, so
     * the header moves half as far as the finger. Example: dragStartY 524 and y 724 give a pull of
     * 100.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!isEnabled() || canChildScrollUp() || refreshing || nestedScrolling) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex1 = event.findPointerIndex(activePointerId);
                if (pointerIndex1 < 0) {
                    return false;
                }
                final float y = event.getY(pointerIndex1);
                startDragIfNeeded(y);
                if (isBeingDragged) {
                    float overscrollTop = (y - dragStartY) * DRAG_RATE;
                    if (overscrollTop > 0) {
                        moveSpinner(overscrollTop);
                    } else {
                        return false;
                    }
                }
                break;
            }
            // The newest finger becomes the tracked pointer; dragStartY is kept.
            case MotionEvent.ACTION_POINTER_DOWN:
                int index = event.getActionIndex();
                if (index < 0) {
                    return false;
                }
                activePointerId = event.getPointerId(index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
            // On lift, the final pull decides between refresh and return; tracking ends and false
            // is returned either way.
            case MotionEvent.ACTION_UP: {
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                if (isBeingDragged) {
                    final float y = event.getY(pointerIndex);
                    final float overscrollTop = (y - dragStartY) * DRAG_RATE;
                    isBeingDragged = false;
                    onPullReleased(overscrollTop);
                }
                activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * Example with triggerDistance 192: a pull of 200 starts a refresh with listener notification,
     * while 150 animates the header from its current top back to start, and the end listener then
     * resets it.
     */
    public final void onPullReleased(float overscrollTop) {
        if (overscrollTop > triggerDistance) {
            setRefreshingState(true, true);
        } else {
            refreshing = false;
            animateToStart(currentTargetOffsetTop, animationEndListener);
        }
    }

    /**
     * Acts only when the state changes. Turning on records whether the end should notify and
     * animates to the refresh position; turning off only clears the flag.
     */
    public final void setRefreshingState(boolean refresh, final boolean notify) {
        if (refreshing != refresh) {
            notifyOnEnd = notify;
            ensureTarget();
            refreshing = refresh;
            if (refreshing) {
                animateToPosition(currentTargetOffsetTop, animationEndListener);
            }
        }
    }

    /**
     * Restarts the shared refresh animation from the given top; the listener is set before
     * startAnimation so HeadViewContainer forwards this animation's callbacks to it.
     */
    public final void animateToPosition(int from, Animation.AnimationListener listener) {
        fromOffset = from;
        animateToRefreshPosition.reset();
        animateToRefreshPosition.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        animateToRefreshPosition.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            headContainer.setAnimationListener(listener);
        }
        headContainer.clearAnimation();
        headContainer.startAnimation(animateToRefreshPosition);
    }

    /**
     * Same pattern as animateToPosition, driving animateToStartPosition from the given top back to
     * startOffsetTop.
     */
    public final void animateToStart(int from, Animation.AnimationListener listener) {
        fromOffset = from;
        animateToStartPosition.reset();
        animateToStartPosition.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        animateToStartPosition.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            headContainer.setAnimationListener(listener);
        }
        headContainer.clearAnimation();
        headContainer.startAnimation(animateToStartPosition);
    }

    /**
     * Maps a pull distance to a header top. Up to triggerDistance the header follows linearly, up
     * to slingshotDist; past it a tension curve adds at most one more slingshotDist, reached once
     * the excess is twice slingshotDist.
     */
    public final void moveSpinner(float overscrollTop) {
        float factor = Math.min(1, Math.abs(overscrollTop / triggerDistance));
        float extraOs = Math.abs(overscrollTop) - triggerDistance;
        // Full-pull travel: customTargetHeight when positive, otherwise based on refreshOffset.
        float slingshotDist = customTargetHeight > 0 ? customTargetHeight :
                (useRefreshOffset ? refreshOffset - startOffsetTop : refreshOffset);
        float tensionSlingshotPercent = Math.max(0, Math.min(extraOs, slingshotDist * 2) / slingshotDist);
        // The excess ratio t (0 to 2) is quartered to 0 to 0.5, then (t - t^2) * 2 rises from 0 to
        // 0.5 with a shrinking slope, so extra pull moves the header less and less.
        float tensionPercent = (float) ((tensionSlingshotPercent /= 4) - Math.pow(tensionSlingshotPercent, 2)) * 2f;
        float extraMove = slingshotDist * tensionPercent * 2;
        // Example with every distance 192 and start -192: pull 96 gives top -96; pull 384 gives
        // excess ratio 1, tension 0.375, extra 144 and top 144.
        int targetY = startOffsetTop + (int) ((slingshotDist * factor) + extraMove);

        if (headContainer.getVisibility() != View.VISIBLE) {
            headContainer.setVisibility(View.VISIBLE);
        }
        setTargetOffsetTopAndBottom(targetY - currentTargetOffsetTop);
    }

    /**
     * Places the header between fromOffset (progress 0) and startOffsetTop (progress 1); e.g. from
     * 100 to start -192 at 0.5 gives top -46.
     */
    public final void setAnimationProgress(float progress) {
        int targetTop = fromOffset + (int) ((startOffsetTop - fromOffset) * progress);
        int offset = targetTop - headContainer.getTop();
        setTargetOffsetTopAndBottom(offset);
    }

    /**
     * Caches the first non-header child and keeps it on later calls; with only the header present,
     * targetView stays null.
     */
    public final void ensureTarget() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(headContainer)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * Measures the target to fill the padded area exactly and the header at headWidth by twice
     * headHeight, then records the header's child index. With no target, nothing is measured and
     * headChildIndex keeps its last value.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetView == null) {
            ensureTarget();
        }
        if (targetView == null) {
            return;
        }

        targetView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY
                )
        );

        headContainer.measure(MeasureSpec.makeMeasureSpec(headWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2 * headHeight, MeasureSpec.EXACTLY));

        headChildIndex = -1;
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == headContainer) {
                headChildIndex = index;
                break;
            }
        }
    }

    /**
     * The header is centred horizontally with its top at currentTargetOffsetTop, so a relayout
     * keeps it where the last move put it.
     */
    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            ensureTarget();
        }
        if (targetView == null) {
            return;
        }
        View child = targetView;
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        int headViewWidth = headContainer.getMeasuredWidth();
        int headViewHeight = headContainer.getMeasuredHeight();
        headContainer.layout(width / 2 - headViewWidth / 2, currentTargetOffsetTop,
            width / 2 + headViewWidth / 2, currentTargetOffsetTop + headViewHeight);
    }

    /**
     * ListView goes through ListViewCompat, other views through canScrollVertically; -1 means
     * toward the top. targetView must be non-null here.
     */
    public boolean canChildScrollUp() {
        if (targetView instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) targetView, -1);
        }
        return targetView.canScrollVertically(-1);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Disabling also returns the header to rest.
     */
    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            reset();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Turning on jumps the header straight to the refresh position, with no animation and no
     * listener call; e.g. refreshOffset 192 and start -192 give endTarget 0. Turning off goes
     * through setRefreshingState, which only clears the flag.
     */
    public void setRefreshing(boolean refresh) {
        headContainer.setVisibility(View.GONE);
        if (refresh && !refreshing) {
            refreshing = true;
            int endTarget = !useRefreshOffset
                    ? refreshOffset + startOffsetTop
                    : refreshOffset;
            setTargetOffsetTopAndBottom(endTarget - currentTargetOffsetTop);
            notifyOnEnd = false;
        } else {
            setRefreshingState(refresh, false);
        }
    }

    /**
     * Runs when a header animation ends. While refreshing it fires onRefresh if notifyOnEnd is set
     * and syncs currentTargetOffsetTop; otherwise the animation was a return to start, and reset
     * hides the header.
     */
    public Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
            if (refreshing) {
                if (notifyOnEnd) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                currentTargetOffsetTop = headContainer.getTop();
            } else {
                reset();
            }
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
    };

    public final Animation animateToRefreshPosition = new Animation() {
        @Override public void applyTransformation(float interpolatedTime, Transformation t) {
            // Refresh top is refreshOffset minus |startOffsetTop|, or refreshOffset itself with
            // useRefreshOffset. Example: from -50 toward 0 at time 0.5 gives -25.
            int offset = !useRefreshOffset ? refreshOffset - Math.abs(startOffsetTop) : refreshOffset;
            int targetTop = fromOffset + (int) ((offset - fromOffset) * interpolatedTime);
            int offsetTarget = targetTop - headContainer.getTop();
            setTargetOffsetTopAndBottom(offsetTarget);
        }
    };

    public final Animation animateToStartPosition = new Animation() {
        @Override public void applyTransformation(float interpolatedTime, Transformation t) {
            setAnimationProgress(interpolatedTime);
        }
    };

    /**
     * The request is passed up only when the target is absent or nested-scrolling enabled;
     * otherwise it is dropped and this layout can still intercept pulls.
     */
    @Override public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (targetView == null || ViewCompat.isNestedScrollingEnabled(targetView)) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    // NestedScrollingParent

    @Override public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only vertical nested scrolls, and none while refreshing or disabled.
        return isEnabled() && !refreshing && ((axes & View.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // Also starts a nested scroll with this view's own parent and zeroes the collected pull.
        startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
        overscrollOffset = 0;
        nestedScrolling = true;
    }

    /**
     * Pull collected from unconsumed nested scroll toward the top; raw pixels, not scaled by
     * DRAG_RATE.
     */
    public float overscrollOffset;

    /**
     * Scrolling back up during a pull (dy > 0) is consumed up to overscrollOffset, shrinking the
     * pull. Example: pull 30 and dy 50 consume 30 and end at 0; dy 10 consumes 10 and leaves 20.
     * The rest goes to this view's parent.
     */
    @Override public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && overscrollOffset > 0) {
            if (dy > overscrollOffset) {
                consumed[1] = (int) overscrollOffset;
                overscrollOffset = 0;
            } else {
                overscrollOffset -= dy;
                consumed[1] = dy;
            }
            moveSpinner(overscrollOffset);
        }

        // With useRefreshOffset, the header hides once the pull is used up and upward scroll
        // remains.
        if (useRefreshOffset && dy > 0 && overscrollOffset == 0 && Math.abs(dy - consumed[1]) > 0) {
            headContainer.setVisibility(View.GONE);
        }

        final int[] parentConsumed = parentScrollConsumed;
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * A pending pull is released as a lifted finger would be, then the nested scroll with the
     * parent ends.
     */
    @Override public void onStopNestedScroll(View target) {
        nestedScrollingParentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        if (overscrollOffset > 0) {
            onPullReleased(overscrollOffset);
            overscrollOffset = 0;
        }
        stopNestedScroll();
    }

    /**
     * Offers the unconsumed scroll to this view's parent first, then treats what remains, adjusted
     * by how far the parent moved this view, as pull while the content is at its top.
     */
    @Override public void onNestedScroll(View target,
                                         int dxConsumed,
                                         int dyConsumed,
                                         int dxUnconsumed,
                                         int dyUnconsumed) {
        dispatchNestedScroll(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                parentOffsetInWindow
        );

        final int dy = dyUnconsumed + parentOffsetInWindow[1];
        // The header shows only for unconsumed scroll toward the top while lastItem is false.
        headContainer.setVisibility((dyUnconsumed < 0 && !lastItem) ? View.VISIBLE : View.GONE);
        if (dy < 0 && !canChildScrollUp()) {
            overscrollOffset += Math.abs(dy);
            moveSpinner(overscrollOffset);
        }
    }

    /**
     * These NestedScrollingChild methods delegate to nestedScrollingChildHelper so scroll can pass
     * on to this view's own parent.
     */
    @Override public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override public void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll();
    }

    @Override public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override public boolean dispatchNestedScroll(int dxConsumed,
                                                  int dyConsumed,
                                                  int dxUnconsumed,
                                                  int dyUnconsumed,
                                                  int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow
        );
    }

    @Override public boolean dispatchNestedPreScroll(int dx,
                                                     int dy,
                                                     int[] consumed,
                                                     int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Flings never drive the pull; they are only forwarded to this view's parent.
     */
    @Override public boolean onNestedPreFling(final View target, final float velocityX,
                                            final float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(final View target, float velocityX, float velocityY,
                                 boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * When positive, replaces the default full-pull travel in moveSpinner.
     */
    public int customTargetHeight;

    /**
     * Container of the pull-down header; forwards its animation callbacks to a listener.
     */
    public static class HeadViewContainer extends RelativeLayout {
        /**
         * Receives the container's animation start and end; set by animateToPosition and
         * animateToStart.
         */
        public Animation.AnimationListener listener;

        public HeadViewContainer(Context context) {
            super(context);
        }

        public void setAnimationListener(Animation.AnimationListener listener1) {
            this.listener = listener1;
        }

        @Override
        public void onAnimationStart() {
            super.onAnimationStart();
            if (listener != null) {
                listener.onAnimationStart(getAnimation());
            }
        }

        @Override
        public void onAnimationEnd() {
            super.onAnimationEnd();
            if (listener != null) {
                listener.onAnimationEnd(getAnimation());
            }
        }
    }

    /**
     * Resolves a color resource, then uses it as the header container's background.
     */
    public void setProgressBackgroundColorSchemeResource(int colorRes) {
        setProgressBackgroundColorSchemeColor(ColorUtils2.getColor(getContext(), colorRes));
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        headContainer.setBackgroundColor(color);
    }

    @Deprecated
    public void setProgressBackgroundColor(int colorRes) {
        setProgressBackgroundColorSchemeResource(colorRes);
    }

    /**
     * Replaces the release threshold; the touch path compares it with the pull after DRAG_RATE,
     * the nested path with raw overscrollOffset.
     */
    public void setDistanceToTriggerSync(int distance) {
        triggerDistance = distance;
    }
}
