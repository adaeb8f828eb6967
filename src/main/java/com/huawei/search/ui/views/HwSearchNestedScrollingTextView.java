/*
 * Scrolls the text view's own content vertically by drag and by fling, sharing each step with a
 * nested-scrolling parent. onTouchEvent offers each vertical move to the parent first, scrolls
 * itself by what remains (never above scrollY 0), then passes any leftover to the parent. On
 * release, the tracked velocity starts the Scroller, and computeScroll repeats the same
 * pre-scroll, self-scroll and post-scroll sequence on every animation frame with type 1 instead of
 * 0. init must run before any event, since every path uses the helper and scroller it creates. The
 * three int[2] arrays are buffers reused across calls.
 */
package com.huawei.search.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.Logger;
import unnamed.ViewUtil;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * 支持嵌套滑动的TextView
 */
public class HwSearchNestedScrollingTextView extends HwTextView implements NestedScrollingChild {
    private static final String TAG = "HwSearchNestedScrollingTextView";
    // 惯性滑动的最大速度
    public int maxFlingVelocity;
    // 惯性滑动的最小速度
    public int minFlingVelocity;
    // 最后按下时Y坐标的位置
    public int lastTouchY;
    // 最后按下时X坐标的位置
    public int lastTouchX;
    // 最后惯性滑动时X坐标的位置
    public int lastFlingX;
    // 最后惯性滑动时Y坐标的位置
    public int lastFlingY;
    // 滚动的支持类，通过此类，可以方便获取滚动惯性滑动效果的时间，距离和速度
    public Scroller scroller;
    // 嵌套滑动的帮助类
    public NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Obtained on the first touch event and kept for later gestures; it is cleared on ACTION_UP
     * and ACTION_CANCEL rather than released.
     */
    public VelocityTracker velocityTracker;
    // 嵌套滑动过程中，处理手势偏差所需的偏移
    public final int[] nestedOffset = new int[2];
    // 嵌套滑动过程中的消耗滚动
    public final int[] consumedScroll = new int[2];
    // 嵌套滑动过程中的滚动偏移
    public final int[] scrollOffset = new int[2];

    /**
     * Sum of per-move deltas since the last ACTION_DOWN. ACTION_UP treats more than 10 px on
     * either axis as a drag and then keeps the event from the base class.
     */
    public int totalDeltaY;

    public int totalDeltaX;

    /**
     * Every constructor ends in init, so the helper, scroller and fling limits exist before the
     * first event arrives.
     */
    public HwSearchNestedScrollingTextView(Context context) {
        super(context);
        init();
    }

    public HwSearchNestedScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HwSearchNestedScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 开始惯性滑动
     *
     * @param velocityX 速度
     * @param velocityY 速度
     */
    public void fling(int velocityX, int velocityY) {
        Logger.debug(TAG, "fling vy:" + velocityY + ",minV:" + minFlingVelocity);
        // Only the vertical speed is tested. For example, with a minimum of 150 px/s, a vertical
        // speed of 100 px/s returns without starting anything, however large the horizontal speed
        // is.
        if (Math.abs(velocityY) < minFlingVelocity) {
            return;
        }
        // Type 1 marks a non-touch nested scroll, matching the type that computeScroll dispatches
        // with and stops with.
        startNestedScrollHelper(View.SCROLL_AXIS_VERTICAL, 1);
        // The fling starts from the current scroll position, so the first frame in computeScroll
        // measures its delta from here.
        lastFlingX = getScrollX();
        lastFlingY = getScrollY();
        // 通知scroller开始惯性滑动
        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Requests the next animation frame; drawing that frame makes the framework call
        // computeScroll, which advances the fling.
        ViewUtil.postInvalidateOnAnimation(this);
    }

    /**
     * 将自身滑动后的剩余距离派发给父组件
     *
     * @param dxConsumed x轴已经滑动的距离
     * @param dyConsumed y轴已经滑动的距离
     * @param dxUnconsumed x轴未滑动的距离
     * @param dyUnconsumed y轴未滑动的距离
     * @param offsetInWindow 原点在window的位置
     * @param type      0 为触摸滑动，1 为惯性滑动
     * @return 父组件是否响应了滑动
     */
    public boolean dispatchNestedScrollHelper(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                              int[] offsetInWindow, int type) {
        // Pass-through to the helper; when offsetInWindow is non-null, it receives how far this
        // view moved in the window because the parent scrolled.
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    /**
     * 在滑动事件到达自己之前，派发给父组件
     *
     * @param dx       x轴未滑动的距离
     * @param dy       y轴未滑动的距离
     * @param consumed consumed
     * @param offset   偏移
     * @param type     0 为触摸滑动，1 为惯性滑动
     * @return 父组件是否消耗了滑动
     */
    public boolean dispatchNestedPreScrollHelper(int dx, int dy, int[] consumed, int[] offset, int type) {
        // When this returns true, consumed[1] holds the vertical pixels the parent took, which
        // callers subtract before scrolling themselves.
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offset, type);
    }

    /**
     * 停止嵌套滑动
     *
     * @param type 嵌套滑动的类型
     */
    public void stopNestedScrollHelper(int type) {
        nestedScrollingHelper.stopNestedScroll(type);
    }

    /**
     * 开始嵌套滑动
     * 判断对父布局是否有需要响应嵌套滑动
     *
     * @param axes axes
     * @param type type
     * @return 是否找到响应嵌套滑动的父组件
     */
    public boolean startNestedScrollHelper(int axes, int type) {
        // Returns false when no ancestor accepts the axes or nested scrolling is disabled; the
        // helper's later dispatch calls then report that nothing was handled.
        return nestedScrollingHelper.startNestedScroll(axes, type);
    }

    /**
     * 推进惯性滑动，并把滑动距离派发给父组件
     */
    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the fling has run out or stopFling has aborted
        // it, and the else branch then ends the type-1 nested scroll.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // Scroller positions are absolute, so the movement for one frame is the difference
            // from the previous frame; lastFlingY 100 and currY 130 give dy 30.
            int dx = x - lastFlingX;
            int dy = y - lastFlingY;
            lastFlingX = x;
            lastFlingY = y;
            // 惯性滑动效果到达终点前可能会有未消耗的px，优先让父组件消耗一部分px
            consumedScroll[1] = 0;
            consumedScroll[0] = 0;
            // 获取父组件消耗的像素(“预滚动”)
            if (dispatchNestedPreScrollHelper(dx, dy, consumedScroll, null, 1)) {
                dy -= consumedScroll[1];
            }
            // 计算自身可消耗的距离，剩余部分派发给父组件
            int oldY = getScrollY();
            // Clamped at the top only. With oldY 20 and dy -50, newY is 0, dyConsumed is -20, and
            // the remaining -30 goes to the parent; downward movement has no limit here, so it is
            // consumed in full.
            int newY = Math.max(0, oldY + dy);
            int dyConsumed = newY - oldY;
            int dyUnconsumed = dy - dyConsumed;
            scrollTo(getScrollX(), newY);
            dispatchNestedScrollHelper(0, dyConsumed, 0, dyUnconsumed, null, 1);
            ViewUtil.postInvalidateOnAnimation(this); // Keep on drawing until the animation has finished.
        } else {
            // finish the fling
            stopNestedScrollHelper(1);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // The helper is created before setNestedScrollingEnabled runs, because the override below
        // delegates to it.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        // 初始化scroller，scroller是滑动的支持类，用于获取各种信息
        scroller = new Scroller(getContext());
        // 开启嵌套滑动
        setNestedScrollingEnabled(true);

        // The scaled values follow screen density, so both fling thresholds are in pixels per
        // second for this display.
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * 停止惯性滑动
     */
    public void stopFling() {
        // The null check covers calls made before init. Aborting makes the next
        // computeScrollOffset return false, which ends the fling's nested scroll.
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Works on a copy of each event shifted by nestedOffset, the total distance the parent has
     * moved this view during the gesture, so the velocity tracker sees steady coordinates. The
     * lastTouch fields use the unshifted coordinates instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        Logger.debug(TAG,"onTouchEvent: ");
        // Compared against the plain action constants, so pointer-down and pointer-up events
        // carrying a pointer index fall to the default branch.
        final int actionMasked = e.getAction();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Offsets are reset at the start of each gesture before the copy is shifted, so the
            // down event itself is not shifted.
            nestedOffset[0] = nestedOffset[1] = 0;
        }
        final MotionEvent vtev = MotionEvent.obtain(e);
        vtev.offsetLocation(nestedOffset[0], nestedOffset[1]);
        Logger.debug(TAG,"onTouchEvent: action: " + actionMasked);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                totalDeltaX = totalDeltaY = 0;
                velocityTracker.addMovement(vtev);
                // 记录down的位置，在嵌套滚动中会更改
                lastTouchX = (int) e.getX();
                lastTouchY = (int) e.getY();
                // A new touch stops any running fling so the content halts under the finger, then
                // opens a type-0 nested scroll.
                stopFling();
                startNestedScrollHelper(View.SCROLL_AXIS_VERTICAL, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) e.getX();
                int y = (int) e.getY();
                // Deltas are previous minus current, so moving the finger up (y decreasing) gives
                // a positive deltaY, which increases scrollY.
                int deltaX = lastTouchX - x;
                int deltaY = lastTouchY - y;

                totalDeltaY += deltaY;
                totalDeltaX += deltaX;

                // A mostly horizontal step is tracked but neither scrolled nor offered to the
                // parent; deltaX 8 with deltaY 3 only updates the last positions.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    velocityTracker.addMovement(vtev);
                    lastTouchX = x;
                    lastTouchY = y;
                    break;
                }

                // 滑动前先派发给父组件
                if (dispatchNestedPreScrollHelper(0, deltaY, consumedScroll, scrollOffset, 0)) {
                    // 处理嵌套滚动
                    // 告诉parent我先消费
                    deltaY -= consumedScroll[1];
                    // 记录移动的偏移
                    nestedOffset[0] += scrollOffset[0];
                    nestedOffset[1] += scrollOffset[1];
                }
                // 记录上一次的位置
                lastTouchX = x;
                // Subtracting scrollOffset[1], the distance the parent moved this view in the
                // window, keeps the next delta measured against the screen rather than the moving
                // view.
                lastTouchY = y - scrollOffset[1];
                // 父组件已消耗全部滑动距离
                if (deltaY == 0) {
                    // Returns before super.onTouchEvent, so the base class never handles a move
                    // that the parent took completely.
                    velocityTracker.addMovement(vtev);
                    vtev.recycle();
                    return true;
                }
                int oldY = getScrollY();
                // Same top clamp as in computeScroll: scrollY stays at 0 or above, and any
                // overshoot becomes dyUnconsumed for the parent.
                int newY = Math.max(0, oldY + deltaY);
                int dyConsumed = newY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                // 派发滚动，并获取滚动的偏移
                if (dispatchNestedScrollHelper(0, dyConsumed, 0, dyUnconsumed, scrollOffset, 0)) {
                    // 处理嵌套滚动
                    lastTouchY -= scrollOffset[1];
                    nestedOffset[0] += scrollOffset[0];
                    nestedOffset[1] += scrollOffset[1];
                }
                velocityTracker.addMovement(vtev);
                break;
            }
            case MotionEvent.ACTION_UP: {
                stopNestedScrollHelper(0);
                // 计算手离开屏幕的时的滑动速度，开始惯性滑动效果
                if (velocityTracker != null) {
                    velocityTracker.addMovement(vtev);
                    // Units of 1000 give pixels per second, capped at maxFlingVelocity. The signs
                    // are flipped so that positive velocity has the same sense as deltaY.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = -(int) velocityTracker.getXVelocity();
                    int velocityY = -(int) velocityTracker.getYVelocity();
                    velocityTracker.clear();
                    fling(velocityX, velocityY);
                }
                // A drag longer than 10 px consumes the up event, so the base class never sees it
                // and no click follows; totalDeltaY 12 returns true here.
                if (Math.abs(totalDeltaY) > 10 || Math.abs(totalDeltaX) > 10) {
                    vtev.recycle();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the touch nested scroll and drops the tracked samples without
                // starting a fling.
                stopNestedScrollHelper(0);
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                break;
            default:
                break;
        }
        vtev.recycle();
        // Events not returned early also reach the base text view, so its own touch handling,
        // including click detection, still runs.
        return super.onTouchEvent(e);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Overrides View's implementation so the flag lives in the helper, which checks it on
        // every start and dispatch call.
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }
}
