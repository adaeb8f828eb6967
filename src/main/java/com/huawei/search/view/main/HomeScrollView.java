/*
 * Scroll container for the home page that watches touch gestures and reports drags, reaching the
 * bottom and pull-down closes to its listeners. dispatchTouchEvent records where each touch starts
 * and sends mostly vertical moves to handleTouchMove. On release it reports the finish and resets
 * state if needPullBack is set. onInterceptTouchEvent takes a gesture from children only after 60
 * px of vertical travel, and disableScroll stops both scrolling and interception. The first child,
 * taken in onFinishInflate, is the content whose size, margin and translation the checks use.
 */
package com.huawei.search.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.Keep;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.handler.SlidingHandler;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil5;
import unnamed.EventDispatcher;
import unnamed.FloatingIconUtil;
import unnamed.HiSearchLog;
import unnamed.KeyboardUtil;

public class HomeScrollView extends ScrollView {
    /**
     * Bounds of the content view, copied after each layout.
     */
    public final Rect contentRect = new Rect();

    public boolean atBottom = false;

    public boolean atTop = false;

    public boolean needPullBack = false;

    /**
     * True once the current move has gone more than 60 px vertically from the last down or up y;
     * cleared on each intercept call and passed to onScrollFinished.
     */
    public boolean isVerticalDrag = false;

    /**
     * Snapshots taken at touch down. handleTouchMove treats a gesture as a pull-down only if it
     * started at the bottom and not with atTopBeforeTouch set.
     */
    public boolean atBottomBeforeTouch = false;

    public boolean atTopBeforeTouch = false;

    public boolean isFinish = false;

    public boolean scrollEnabled = true;

    public float interceptStartY = 0.0F;

    public float touchStartY = 0.0F;

    public float touchStartX = 0.0F;

    /**
     * Reference y for measuring a move; handleTouchMove moves it with the finger only while the
     * content is at neither edge.
     */
    public float lastTouchY;

    /**
     * The content's bottom margin, read at each touch down and subtracted in isScrolledToBottom.
     */
    public int bottomOffset = 0;

    public View contentView;

    public ScrollMoveListener scrollMoveListener;

    public OnPullDownListener pullDownListener;

    public OnScrollMoveListener onScrollMoveListener;

    public SlidingHandler slidingHandler;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View getHistoryView() {
        return this.contentView.findViewById(R.id.rl_search_history);
    }

    /**
     * Starts a gesture: clears isFinish, sets the move reference and snapshots the edge state.
     * atTopBeforeTouch takes the result of KeyboardUtil.hideKeyBoardWithResult, so that call runs
     * on every touch down. The cast holds because ScrollView, a FrameLayout, gives its child
     * FrameLayout.LayoutParams.
     */
    public final void onTouchDown(MotionEvent event) {
        this.isFinish = false;
        this.lastTouchY = event.getY();
        this.atBottomBeforeTouch = this.isAtBottomOfContent();
        this.atTopBeforeTouch = KeyboardUtil.hideKeyBoardWithResult(this);
        if (this.contentView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
            this. bottomOffset = params.bottomMargin;
        }
    }

    /**
     * true hides the floating icon view; false pauses the icon's animation.
     */
    public void setAnimating(boolean isAnimating) {
        if (isAnimating) {
            FloatingIconUtil.getInstance().hideIconView();
        } else {
            FloatingIconUtil.getInstance().pauseIconAnimation();
        }
    }

    public final boolean isAtTop() {
        return this.contentView != null ?
            (this.getScrollY() == 0) : false;
    }

    public final void handleTouchMove(MotionEvent event) {
        if (this.contentView != null && this.contentRect != null) {
            float touchY = event.getY();
            // 移动距离超过阈值时通知开始拖动
            if (!this.isVerticalDrag && this.scrollMoveListener != null && Math.abs(touchY -
                this.lastTouchY) > (float)UiUtil.getDimensionPixelSizeSafe(3)) {
                this.scrollMoveListener.onDragStart();
            }
            // 判断是否到底
            this.atBottom = this.isScrolledToBottom();
            this.atTop = this.isAtTop();
            // While the content is between edges the reference follows the finger, so start and
            // move come out as 0. Once an edge is reached the reference freezes and start grows
            // with the finger's travel.
            if (!this.atBottom && !this.atTop) {
                this.lastTouchY = event.getY();
            }
            touchY = event.getY();
            // 和离开view之前的那一刻view最后的滑动位置进行对比
            int start = (int)(this.lastTouchY - touchY);
            // 0.5f为阻尼系数
            int move = (int)((float)start * 0.5F);
            // Example: reference pinned at 500 and finger at 200 gives start 300 and, with the 0.5
            // damping, move 150. If the touch also began at the bottom, start is at least 100 dp
            // in pixels and no special display mode is on, the listeners get onPullDownTriggered
            // and onClose; any other case sets needPullBack.
            boolean isPullDown = move > 0 && !this.atTopBeforeTouch && this.atBottomBeforeTouch
                && Math.abs(start) >= DeviceUtil5.dipToPx(this.contentView.getContext(), 100);
            if (isPullDown && !DeviceUtil5.isSpecialDisplayMode()) {
                if (this.scrollMoveListener != null) {
                    this.scrollMoveListener.onPullDownTriggered();
                }
                if (this.pullDownListener != null) {
                    this.pullDownListener.onClose();
                }
            } else {
                this.needPullBack = true;
            }

            // Any nonzero move notifies onScrollMove and reports onScrollBottom(true). A zero move
            // clears needPullBack, so a release between edges does no reset.
            if (move != 0 && this.onScrollMoveListener != null) {
                this.onScrollMoveListener.onScrollMove();
            }
            if (move == 0) {
                this.needPullBack = false;
            } else if (this.scrollMoveListener != null) {
                this.scrollMoveListener.onScrollBottom(true);
            }

        }
    }

    /**
     * Example: content 2000 px tall, view 1200, scrollY 900, bottom padding 50 and bottomOffset 50
     * gives 2000 <= 2000, so the content is at the bottom. Returns false without content.
     */
    public final boolean isScrolledToBottom() {
        return this.contentView == null ?
            false : this.contentView.getHeight() <= this.getHeight() + this.getScrollY() -
            this.getPaddingBottom() - this.bottomOffset;
    }

    /**
     * Compares the visible bottom with the full scroll range, without the padding and margin
     * adjustment that isScrolledToBottom makes.
     */
    @SuppressLint({"RestrictedApi"})
    public final boolean isAtBottomOfContent() {
        return this.getScrollY() + this.getHeight() >= this.computeVerticalScrollRange();
    }

    /**
     * Gives the same answer for both directions, so while disabled the view reports it can scroll
     * neither way.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollEnabled;
    }

    /** Scrolling is off while a popup over the page is shown. */
    public void enableScroll() {
        scrollEnabled = true;
    }

    public void disableScroll() {
        scrollEnabled = false;
    }

    /**
     * Clears the edge flags and needPullBack; atTopBeforeTouch is left as is for the next touch
     * down to overwrite.
     */
    public final void resetTouchState() {
        if (this.contentView != null && this.contentRect != null) {
            this.needPullBack = false;
            this.atBottom = false;
            this.atTop = false;
            this.atBottomBeforeTouch = false;
        }
    }

    /**
     * Runs before children see the event, so the gesture bookkeeping happens even when a child
     * handles the touch; every path still passes the event on to ScrollView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int touch = event.getAction();
        switch(touch) {
            case MotionEvent.ACTION_DOWN:
                // Message 200 on down and 300 on up go to the sliding handler, which exists only
                // after setOnScrollMoveListener(ScrollMoveListener) has been called.
                if (this.slidingHandler != null) {
                    this.slidingHandler.sendMessage(this.slidingHandler.obtainMessage(200));
                }

                this.touchStartY = event.getY();
                this.touchStartX = event.getX();
                this.onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                if (this.slidingHandler != null) {
                    this.slidingHandler.sendMessage(this.slidingHandler.obtainMessage(300));
                }

                // Reports the finish only when a listener from setOnScrollMoveListener is set.
                if (this.scrollMoveListener != null) {
                    this.scrollMoveListener.onScrollFinished(this.isFinish, this.isVerticalDrag);
                }
                // Without needPullBack the event falls through to the common super call at the
                // end.
                if (!this.needPullBack) {
                    break;
                }

                this.resetTouchState();
                if (this.scrollMoveListener != null) {
                    this.scrollMoveListener.onReset();
                }

                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();
                float mValueY = Math.abs(moveY - this.touchStartY);
                float mValueX = Math.abs(moveX - this.touchStartX);
                // Mostly horizontal moves skip handleTouchMove, so only vertical drags count
                // toward the edge and pull-down checks.
                if (mValueX > mValueY) {
                    return super.dispatchTouchEvent(event);
                }

                if (mValueY > 10.0F) {
                    ;
                }

                this.handleTouchMove(event);
            }

        return super.dispatchTouchEvent(event);
    }

    public void resetTranslation() {
        if (this.contentView != null) {
            this.contentView.setTranslationY(0.0F);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.getChildCount() > 0) {
            // The first child becomes the content for every measurement here. With no children
            // contentView stays null, and the checks return false or do nothing.
            this.contentView = this.getChildAt(0);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Cleared first so the result reflects only the current event; with scrolling disabled it
        // returns false and children keep the touches.
        this.isVerticalDrag = false;
        if (!scrollEnabled) {
            return false;
        }
        int action = event.getAction();
        try {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                this.interceptStartY = event.getY();
            }

            if (action == MotionEvent.ACTION_MOVE) {
                float yDistance = Math.abs(event.getY() - this.interceptStartY);
                this.isVerticalDrag = yDistance > 60.0F;

            }

            // The event is also fed to ScrollView.onTouchEvent so its own drag tracking sees
            // events that are not intercepted. An IllegalArgumentException from it is logged and
            // dropped.
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("HomeScrollView", "onInterceptTouchEvent IllegalArgumentException");
        }

        return this.isVerticalDrag;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.contentRect != null && this.contentView != null) {
            this.contentView.getMeasuredHeight();
            super.onLayout(changed, left, top, right, bottom);
            // After the normal layout, the content's final bounds are copied into contentRect.
            this.contentRect.set(this.contentView.getLeft(), this.contentView.getTop(),
                this.contentView.getRight(), this.contentView.getBottom());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int measuredHeight = this.getMeasuredHeight();
        // 由t判断是否滑动到底
        boolean isBottom = t + measuredHeight >= this.getChildAt(0).getMeasuredHeight();
        if (isBottom) {
            HiSearchLog.logInfo("HomeScrollView", "onScrollChanged BOTTOM SCROLL");
        }

        if (this.scrollMoveListener != null) {
            this.scrollMoveListener.onScrollBottom(isBottom);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new width is passed to EventDispatcher on every size change.
        EventDispatcher.getInstance().dispatch(w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ScrollView still processes the event, but false is returned whatever it decided; an
        // IllegalArgumentException is logged as in onInterceptTouchEvent.
        try {
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("HomeScrollView", "onTouchEvent IllegalArgumentException");
        }
        return false;
    }

    @Keep
    public void setChildTranslation(float translationY) {
        if (this.contentView != null) {
            this.contentView.setTranslationY(translationY);
        }

    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public void setNeedPullBack(boolean needPullBack) {
        this.needPullBack = needPullBack;
    }

    /**
     * Also creates a new SlidingHandler for this listener, replacing any earlier one; the other
     * overload only sets the per-move listener.
     */
    public void setOnScrollMoveListener(ScrollMoveListener scrollMoveListener) {
        this.scrollMoveListener = scrollMoveListener;
        this.slidingHandler = new SlidingHandler(this, this.scrollMoveListener);
    }

    @Keep
    public void setScrollVertical(int value) {
        this.scrollTo(0, value);
    }

    public void setOnPullEventListener(OnPullDownListener listener) {
        this.pullDownListener = listener;
    }

    public void setOnScrollMoveListener(OnScrollMoveListener listener) {
        this.onScrollMoveListener = listener;
    }

    public void scrollToTop() {
        scrollTo(0, 0);
    }

    /** Told when a pull-down past the threshold asks to close the page. */
    public interface OnPullDownListener {
        void onClose();
    }

    /** Told on every move of a drag that scrolls the content. */
    public interface OnScrollMoveListener {
        void onScrollMove();
    }

    /**
     * Gesture callbacks: drag start after a small move, a pull-down past the threshold, reset on
     * release when pull-back is pending, bottom reached or left, and the finish state with whether
     * the drag was vertical.
     */
    public interface ScrollMoveListener {
        void onDragStart();

        void onPullDownTriggered();

        void onReset();

        void onScrollBottom(boolean isBottom);

        void onScrollFinished(boolean isFinish, boolean isVerticalDrag);
    }
}
