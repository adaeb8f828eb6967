/*
 * Makes a web view scroll through its own touch handling so it can work with an enclosing
 * NestScrollableContainer through the nested-scrolling protocol. A touch-down resets state and
 * starts a vertical nested scroll. Each move past the touch slop first offers its delta to the
 * parent, and the page scrolls only if the parent took none of it. Release starts a Scroller fling
 * that computeScroll steps frame by frame, and the remaining velocity goes to the parent when a
 * downward fling runs out of content. The overridden scrollTo clamps to the content range and
 * moves the page only while the parent is at its top. A WebStatusCallback that reports loading or
 * native-scroll mode overrides all of this.
 */
package com.huawei.weblibrary.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import unnamed.WebStatusCallback;
import unnamed.WebViewLog;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;

public class NestScrollableWebView extends CustomWebView implements NestedScrollingChild, NestedScrollingParent {
    private static final String TAG = "NestScrollableWebView";

    public WebStatusCallback webStatusCallback;

    /**
     * Created eagerly, nulled on detach and recreated lazily by getNestedScrollingChildHelper, so
     * the nested-scrolling methods go through that getter rather than this field.
     */
    public NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);

    /**
     * scroller used to calculate fling scroll.
     */
    public Scroller scroller;

    /**
     * velocityTracker track user touch velocity.
     */
    public VelocityTracker velocityTracker;

    /**
     * Maximum velocity allowed for fling scrolling.
     */
    public int maxFlingVelocity;

    /**
     * save last event rawY.
     */
    public int lastY;

    /**
     * Save touch event start y location.
     */
    public int downY;

    /**
     * touch slop distance.
     */
    public final int touchSlop;

    /**
     * Display density.
     */
    public final float density;

    public NestScrollableWebView(Context context) {
        this(context, null);
    }

    public NestScrollableWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // If nested scrolling is not enabled, the helper's start and dispatch calls report no
        // parent, and every drag and fling stays inside the web view.
        getNestedScrollingChildHelper().setNestedScrollingEnabled(true);

        scroller = new Scroller(getContext(), new LinearInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Scaled values are in pixels for this display, matching the raw event coordinates they
        // are compared with.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        setHapticFeedbackEnabled(false);
        // The disabled listener reports a long click as handled only after a drag has been
        // consumed in the gesture.
        setLongClickEnabled(false);
    }

    /**
     * When false, the loading and native-scroll checks of WebStatusCallback are skipped
     * everywhere, and updateContentHeight accepts growth without asking whether loading finished.
     */
    public boolean webStatusEnabled = true;

    /**
     * Set by startActionMode and cleared on the next touch-down; while set, drags are not turned
     * into scrolling and moves go to the base WebView.
     */
    public volatile boolean inActionMode = false;

    private NestedScrollingChildHelper getNestedScrollingChildHelper() {
        if (nestedScrollingHelper == null) {
            nestedScrollingHelper = new NestedScrollingChildHelper(this);
        }
        return nestedScrollingHelper;
    }

    /**
     * Reused output buffer for dispatchNestedPreScroll; index 1 holds the vertical distance the
     * parent consumed.
     */
    public final int[] scrollConsumedOffsets = new int[2];

    /**
     * Scrolls opposite to the finger: a finger moving up 20 px gives dy = -20, offered to the
     * parent as +20. The web view scrolls itself only when no parent accepted the pre-scroll or
     * the parent consumed nothing vertically. If the parent consumed only part of it, the web view
     * still does not move in this step.
     */
    public final void scrollContentBy(int dy) {
        boolean canChainScroll = dispatchNestedPreScroll(0, -dy, scrollConsumedOffsets, null);

        if (!canChainScroll || scrollConsumedOffsets[1] == 0) {
            scrollBy(0, -dy);
        }
    }

    /**
     * True once a release has started a fling; computeScroll then applies the content-height check
     * and the hand-off to the parent.
     */
    public boolean flinging;

    /**
     * Limits dispatchNestedFling to at most one call per fling; reset on each touch-down.
     */
    public boolean nestedFlingStarted;

    /**
     * Bypasses the clamping and parent-at-top check of the overridden scrollTo.
     */
    public void scrollToRaw(int x, int y) {
        super.scrollTo(x, y);
    }

    public ActionMode actionMode;

    /**
     * Must run on ACTION_DOWN before any move. It stops a running fling, clears velocity samples
     * and recomputes maxScrollY, which the overridden scrollTo uses as its upper bound for the
     * rest of the gesture.
     */
    public final void onTouchDown(MotionEvent event) {
        if (inActionMode) {
            inActionMode = false;
            if (actionMode != null) {
                actionMode.finish();
            }
        }

        // Dropping the cache to 0 lets the next getWebViewContentHeight take the current height
        // even if the page shrank, since updateContentHeight otherwise accepts only growth.
        cachedContentHeight = 0;

        scrollConsumed = false;
        lastY = (int) event.getRawY();
        downY = lastY;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        resetVelocityTracker();
        nestedFlingStarted = false;
        flinging = false;

        // With content 6000 px and a view of 2000 px this is 4000. A negative result, for content
        // shorter than the view, ends up clamping every scroll to 0.
        maxScrollY = getWebViewContentHeight() - getHeight();

        startNestedScroll(View.SCROLL_AXIS_VERTICAL);

        // The base WebView still receives the down event, so its own tap and press handling
        // starts.
        super.onTouchEvent(event);
    }

    public int cachedContentHeight;

    /**
     * Refreshes the cache under the non-forced rules of updateContentHeight, so the value can lag
     * behind the page while it is loading.
     */
    public int getWebViewContentHeight() {
        updateContentHeight(false);
        return cachedContentHeight;
    }

    /**
     * Without force the cached height only grows, and only while a status callback reports the page is not loading.
     *
     * @param force whether to take the current content height unconditionally
     */
    public void updateContentHeight(boolean force) {
        if (!webStatusEnabled) {
            // getContentHeight is in CSS pixels, and multiplying by density converts it to screen
            // pixels, e.g. 2000 * 3.0 = 6000.
            int newContentHeight = (int) (getContentHeight() * density);
            if (force || newContentHeight > cachedContentHeight) {
                cachedContentHeight = newContentHeight;
            }
            return;
        }

        int newContentHeight = (int) (getContentHeight() * density);
        if (!force) {
            if (newContentHeight <= cachedContentHeight) {
                return;
            }
            // Without a callback to confirm that loading has finished, growth is ignored; only a
            // forced update changes the cache then.
            if (webStatusCallback == null || webStatusCallback.isLoading()) {
                return;
            }
        }
        cachedContentHeight = newContentHeight;
    }

    /**
     * Last y actually applied through the overridden scrollTo; restoreScroll returns the page to
     * it.
     */
    public int savedScrollY;
    public int maxScrollY;


    public NestScrollableContainer parentContainer;

    /**
     * Walks up the parent chain and caches the first NestScrollableContainer. If none is found the
     * cache stays null, so later calls walk again.
     */
    public final void findParentContainer() {
        if (parentContainer != null) {
            return;
        }

        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof NestScrollableContainer) {
                parentContainer = (NestScrollableContainer) parent;
                break;
            }

            parent = parent.getParent();
        }
    }

    public void restoreScroll() {
        int currentScrollY = getScrollY();
        if (currentScrollY != savedScrollY) {
            scrollTo(0, savedScrollY);
        }
    }

    /**
     * Goes through super.scrollTo, so neither the maxScrollY clamp nor the parent-at-top check
     * applies.
     */
    public void scrollToBottom() {
        super.scrollTo(0, getWebViewContentHeight() - getHeight());
    }

    /**
     * Velocity is in pixels per second, capped at maxFlingVelocity. It is negated because a finger
     * moving up, which has negative velocity, must scroll the content down. No fling starts while
     * the parent is scrolled away from its top.
     */
    public void onTouchUp(MotionEvent event) {
        if (canFlingOnRelease() && isParentAtTop()) {
            if (velocityTracker != null) {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int yVelocity = (int) (-velocityTracker.getYVelocity());
                recycleVelocityTracker();
                flinging = true;
                flingScroll(0, yVelocity);
            }
        }

        // The base WebView gets the up event only when no drag was consumed, so a plain tap still
        // reaches the page.
        if (!scrollConsumed) {
            super.onTouchEvent(event);
        }
        // Ends the nested scroll opened on touch-down; this also runs for ACTION_CANCEL.
        stopNestedScroll();
    }

    public void setLongClickEnabled(boolean isLongClickEnabled) {
        // Returning true marks a long click as handled, which stops the view's default long-press
        // handling. With the disabled variant, that happens only for a press that turned into
        // scrolling.
        setOnLongClickListener(isLongClickEnabled ? v -> true : v -> scrollConsumed);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleVelocityTracker();
        // stopFling must run before the scroller is dropped. The scroller is rebuilt in
        // onAttachedToWindow and the helper lazily in its getter.
        stopFling();
        scroller = null;
        nestedScrollingHelper = null;
        parentContainer = null;
    }


    public boolean scrollConsumed;

    /**
     * Returning true keeps touches from the web view's child views while loading or in
     * native-scroll mode; a collapsed view never intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!webStatusEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        if (webStatusCallback != null) {
            if (webStatusCallback.isLoading()) {
                return true;
            }

            if (webStatusCallback.isNativeScroll()) {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            }
        }

        if (collapsed) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading, every event is swallowed. In native-scroll mode, events go straight to
        // the base WebView and the custom drag and fling logic is skipped.
        if (webStatusEnabled && webStatusCallback != null) {
            if (webStatusCallback.isLoading()) {
                WebViewLog.error(TAG, "onTouchEvent webView is loading");
                return true;
            }

            if (webStatusCallback.isNativeScroll()) {
                super.onTouchEvent(event);
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                int newY = (int) event.getRawY();
                int deltaY = newY - lastY;
                lastY = newY;
                // Scrolling starts only once the finger is more than touchSlop from downY, but
                // lastY follows every move. Example with touchSlop 24 and down at 500: a move to
                // 490 only updates lastY, then a move to 470 scrolls by -20.
                if (Math.abs(downY - newY) > touchSlop) {
                    if (!inActionMode) {
                        scrollContentBy(deltaY);
                        scrollConsumed = true;
                        // Long click is turned off while dragging and turned back on in action
                        // mode.
                        setLongClickable(false);
                        return true;
                    } else {
                        scrollConsumed = false;
                        setLongClickable(true);
                    }
                }
                // Until a drag has been consumed in this gesture, moves go to the base WebView and
                // return false.
                if (!scrollConsumed) {
                    super.onTouchEvent(event);
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            default:
                break;
        }

        return true;
    }

    public void stopFling() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * False when the content is no taller than the view. For example, content 6000, view 2000 and
     * scrollY 4000 give false, which lets the fling hand-off in computeScroll fire.
     */
    public boolean canScrollDownInContent() {
        int contentHeight = getWebViewContentHeight() - getHeight();
        if (contentHeight <= 0) {
            return false;
        }

        return getScrollY() < contentHeight;
    }

    /**
     * Override point; here release always may fling, subject to isParentAtTop in onTouchUp.
     */
    public boolean canFlingOnRelease() {
        return true;
    }

    /**
     * In native-scroll mode y is applied as given. Otherwise y is clamped to [0, maxScrollY], with
     * a maxScrollY of 0 turning off the upper bound, e.g. maxScrollY 4000 maps 4500 to 4000 and
     * -30 to 0. The scroll is dropped, not deferred, while the parent is away from its top.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (webStatusEnabled && webStatusCallback != null && webStatusCallback.isNativeScroll()) {
            savedScrollY = y;
            super.scrollTo(x, y);
            return;
        }

        if (maxScrollY != 0 && y > maxScrollY) {
            y = maxScrollY;
        }

        if (y < 0) {
            y = 0;
        }

        if (isParentAtTop()) {
            savedScrollY = y;
            super.scrollTo(x, y);
        }
    }

    /**
     * Determine whether parent Scrollview is scrolling to top.
     */
    public boolean isParentAtTop() {
        if (parentContainer == null) {
            findParentContainer();
        }

        // With no container found, the view behaves as if the parent were at its top.
        return parentContainer == null || parentContainer.getScrollY() == 0;
    }

    /**
     * Unlike isParentAtTop, this does not search for the container and returns false when none is
     * cached; the top test is the container's own isScrollToTop.
     */
    public final boolean isParentScrollToTop() {
        if (parentContainer == null) {
            WebViewLog.error(TAG, "isParentScrollToTop mParentView is null");
            return false;
        }
        return parentContainer.isScrollToTop();
    }

    /**
     * Runs while the scroller is active, and invalidate requests the next frame. A frame where the
     * parent reports being at its top applies nothing and requests no further frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (isParentScrollToTop()) {
                return;
            }
            int scrollY = scroller.getCurrY();
            if (!flinging) {
                scrollTo(0, scrollY);
                invalidate();
            } else {
                // During a fling the content moves only when it is at least as tall as the view.
                if (isContentTallerThanView()) {
                    scrollTo(0, scrollY);
                    invalidate();
                }

                // Hand the remaining fling to the nested scrolling parent once the content end is reached.
                if (!nestedFlingStarted && (scroller.getStartY() < scrollY) && !canScrollDownInContent()) {
                    // Only a downward fling (start y above current y) that has run out of content
                    // qualifies. The parent receives dispatchNestedFling only if it did not claim
                    // the velocity in the pre-fling.
                    if (startNestedScroll(View.SCROLL_AXIS_VERTICAL)) {
                        if (!dispatchNestedPreFling(0f, scroller.getCurrVelocity())) {
                            nestedFlingStarted = true;
                            dispatchNestedFling(0f, scroller.getCurrVelocity(), false);
                        }
                    }
                }
            }
        }
    }

    public final boolean isContentTallerThanView() {
        return getWebViewContentHeight() >= getHeight();
    }

    public void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Called on touch-down so the velocity reflects only the current gesture.
     */
    public final void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Recreates the tracker for moves that arrive after onTouchUp or detach recycled it.
     */
    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Starts from the current scrollY with unbounded y limits, so the overridden scrollTo in
     * computeScroll provides the real bounds. vX is ignored.
     */
    @Override
    public void flingScroll(int vX, int vY) {
        scroller.fling(0, getScrollY(), 0, vY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        invalidate();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Recorded so that the next touch-down finishes this mode.
        inActionMode = true;
        actionMode = super.startActionMode(callback, type);
        return actionMode;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getNestedScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return getNestedScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        getNestedScrollingChildHelper().stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return getNestedScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
         int[] offsetInWindow) {
        return getNestedScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getNestedScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getNestedScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getNestedScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getNestedScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean collapsed = false;

    public void setCollapse(boolean isCollapse) {
        collapsed = isCollapse;
    }

    public void setWebStatusCallback(WebStatusCallback callback) {
        webStatusCallback = callback;
    }
}
