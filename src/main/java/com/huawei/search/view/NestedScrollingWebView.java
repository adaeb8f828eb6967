/*
 * A WebView that acts as a nested-scrolling child. Single-finger vertical drags are offered to the
 * parent through dispatchNestedPreScroll, and the rest is reported through dispatchNestedScroll.
 * When the finger lifts, flingScroll starts a Scroller fling, and computeScroll drives it frame by
 * frame through the same nested calls as non-touch scroll type 1. On each move, the velocity
 * decides whether the gesture is horizontal; that result goes to DirectionListener, and horizontal
 * moves skip nested dispatch. A bus event with code 137 updates dialogShowing, and while it is
 * true, moves with a negative vertical delta are not offered to the parent. When
 * ChannelInfoProvider.isSpecialChannel() is true or webViewType is 1, flings are blocked or
 * aborted near the bottom of the content.
 */
package com.huawei.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.widget.Scroller;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.H5SearchResultView;

import java.util.Optional;

import unnamed.ChannelInfoProvider;
import unnamed.DisplayUtils;
import unnamed.HandlerSchedulers;
import unnamed.HiSearchLog;
import unnamed.RxEventBus;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MessageEvent;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * NestedScrollingWebView
 */
public class NestedScrollingWebView extends CustomWebView implements NestedScrollingChild2 {

    /**
     * A reusable output array that receives how much the parent consumed in a pre-scroll. Index 1
     * holds the y part.
     */
    public final int[] consumedOffset = new int[2];

    /**
     * Filled by the nested helper with how far this view moved in its window during a dispatch.
     */
    public final int[] offsetInWindow = new int[2];

    /**
     * The running sum of window offsets since ACTION_DOWN. It is added to event copies so the
     * velocity tracker sees positions in a frame that does not shift as the parent moves this
     * view.
     */
    public final int[] scrollOffset = new int[2];
    public NestedScrollingChildHelper nestedHelper;

    /**
     * Obtained lazily in onTouchEvent and recycled in destroy.
     */
    public VelocityTracker velocityTracker;

    /**
     * The y of the previous touch, adjusted for window shifts, used to compute each move's
     * vertical delta.
     */
    public int lastTouchY;

    public int lastTouchX;

    public Scroller scroller;

    /**
     * Scroller positions from the previous frame. computeScroll subtracts them to get the
     * per-frame deltas, and flingScroll seeds them with the current scroll position.
     */
    public int lastScrollY;

    public int lastScrollX;

    /**
     * flingScroll drops any fling whose vertical speed is below this value.
     */
    public int minFlingVelocity;

    /**
     * The upper limit passed to computeCurrentVelocity.
     */
    public int maxFlingVelocity;

    public Disposable subscription;

    /**
     * Set on every move from comparing velocities. flingScroll reads it to choose the fling axis.
     */
    public boolean horizontalScroll = false;

    /**
     * Recomputed on every vertical move. It also decides whether flings and computeScroll dispatch
     * nested events.
     */
    public boolean nestedScrollAllowed = true;

    /**
     * Read from attribute index 0, with a default of 0. The value 1 turns on the bottom-of-content
     * fling limits.
     */
    public int webViewType;

    public DirectionListener listener;

    public boolean dialogShowing = false;

    /**
     * Set to true on ACTION_DOWN and read through isDown.
     */
    public boolean down = false;

    /**
     * NestedScrollingWebView
     *
     * @param context context
     */
    public NestedScrollingWebView(Context context) {
        super(context);
        // With no AttributeSet, webViewType comes from theme defaults or falls back to 0.
        readAttributes(null);
        // init creates nestedHelper, and every nested-scrolling override here dereferences it, so
        // init must run before any of them.
        init();
    }

    /**
     * NestedScrollingWebView
     *
     * @param context context
     * @param attrs   attrs
     */
    public NestedScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        init();
    }

    /**
     * NestedScrollingWebView
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public NestedScrollingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        init();
    }

    /**
     * stopNestedScroll
     *
     * @param type type
     */
    @Override
    public void stopNestedScroll(int type) {
        nestedHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedHelper.hasNestedScrollingParent(type);
    }

    public final void readAttributes(AttributeSet attrs) {
        // The TypedArray is recycled right after the single read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WebViewType);
        webViewType = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    /**
     * onBusEvent
     *
     * @param busEvent busEvent
     */
    public final void onBusEvent(MessageEvent busEvent) {
        // Only events with this code are handled, and their value is cast to Bundle, so any event
        // with code 137 must carry a Bundle.
        final int WS_EVENT = 137;
        if (busEvent.getCode() == WS_EVENT) {
            final Bundle data = (Bundle) busEvent.getValue();
            // A missing key reads as false.
            dialogShowing = data.getBoolean("isShowDialogInWeb");
        }
    }

    /**
     * startNestedScroll
     *
     * @param axes axes
     * @param type type
     * @return boolean
     */
    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedHelper.startNestedScroll(axes, type);
    }

    /**
     * dispatchNestedScroll
     *
     * @param dxConsumed    dxConsumed
     * @param dyConsumed    dyConsumed
     * @param dxUnconsumed  dxUnconsumed
     * @param dyUnconsumed  dyUnconsumed
     * @param offsetInWindow offsetInWindow
     * @param type          type
     * @return boolean
     */
    @Override
    public boolean dispatchNestedScroll(
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed,
        int[] offsetInWindow,
        int type) {
        return nestedHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * dispatchNestedPreScroll
     *
     * @param dx            dx
     * @param dy            dy
     * @param consumed      consumed
     * @param offsetInWindow offsetInWindow
     * @param type          type
     * @return boolean
     */
    @Override
    public boolean dispatchNestedPreScroll(
        int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * disposeSubscription
     */
    public void disposeSubscription() {
        // Disposes at most once; a null or already disposed subscription is skipped.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * init
     */
    public void init() {
        // Force dark is applied during construction, so a later change to night mode is not picked
        // up by this instance.
        applyForceDark();

        nestedHelper = new NestedScrollingChildHelper(this);
        scroller = new Scroller(getContext());

        // This must follow the creation of nestedHelper, because the override delegates to it.
        setNestedScrollingEnabled(true);

        final ViewConfiguration sf = ViewConfiguration.get(getContext());
        minFlingVelocity = sf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = sf.getScaledMaximumFlingVelocity();

        setRequestDisallowIntercept(true);
        subscribeEvents();
    }

    /**
     * Example: the scroller moves from y 260 to 300, giving dy 40. If the parent consumes 15, dy
     * becomes 25, and with scrollY 10 the new y is 35, so 25 is consumed and 0 is unconsumed. If
     * scrollY is 0 and dy is -30, the new y is 0, so 0 is consumed and -30 goes back to the
     * parent. Only the top edge is clamped here.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int cx = scroller.getCurrX();
            int cy = scroller.getCurrY();
            int dx = cx - lastScrollX;
            int dy = cy - lastScrollY;

            lastScrollX = cx;
            lastScrollY = cy;

            // Both entries are cleared so that values from the previous frame are not subtracted
            // again.
            consumedOffset[0] = consumedOffset[1] = 0;
            if (nestedScrollAllowed && dispatchNestedPreScroll(dx, dy, consumedOffset, null, 1)) {
                dx -= consumedOffset[0];
                dy -= consumedOffset[1];
            }
            int oldY = getScrollY();
            int newY = Math.max(0, oldY + dy);
            int dyConsumed = newY - oldY;
            int dyUnconsumed = dy - dyConsumed;
            scrollBy(dx, dyConsumed);
            if (nestedScrollAllowed) {
                dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null, 1);
            }
            // Frames keep being requested until the scroller finishes. Then the else branch ends
            // the non-touch nested scroll.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            stopNestedScroll(1);
        }
    }

    /**
     * 是否处于按下状态
     *
     * @return boolean
     */
    public boolean isDown() {
        return down;
    }

    /**
     * 重写destroy，先执行destroy，再调用dispose取消订阅
     */
    @Override
    public void destroy() {
        super.destroy();
        disposeSubscription();
        // Set to null after recycling, so a later touch would obtain a new tracker instead of
        // using a recycled one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final void subscribeEvents() {
        // The null check keeps repeated calls from adding a second subscriber. destroy disposes
        // the subscription.
        if (subscription == null) {
            subscription =
                RxEventBus.getInstance()
                    .ofType(MessageEvent.class)
                    .subscribeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(this::onBusEvent);
        }
    }

    /**
     * applyForceDark
     */
    public void applyForceDark() {
        WebSettings webSetting = getSettings();
        // setForceDark exists from API 29 onward. On older versions the WebView settings are left
        // as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (UiUtil.isNightMode(getContext()) && !ChannelInfoProvider.isSpecialChannel()) {
                HiSearchLog.logInfo("NestedScrollingWebView", "force dark on");
                webSetting.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                HiSearchLog.logInfo("NestedScrollingWebView", "force dark off");
                webSetting.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            HiSearchLog.logInfo("NestedScrollingWebView", "<Q, does not support dark mode");
        }
    }

    @Override
    public void flingScroll(int vx, int vy) {
        // Any fling with |vy| below the minimum is dropped, even when vx is large.
        if (Math.abs(vy) < minFlingVelocity) {
            return;
        }
        if (nestedScrollAllowed) {
            // The axis with the larger speed wins, unless the last move was horizontal. The other
            // component is zeroed so the scroller moves along one axis. When nested scrolling is
            // not allowed, both components are kept.
            if (Math.abs(vx) <= Math.abs(vy) && !horizontalScroll) {
                startNestedScroll(SCROLL_AXIS_VERTICAL, 1);
                vx = 0;
            } else {
                startNestedScroll(SCROLL_AXIS_HORIZONTAL, 1);
                vy = 0;
            }
        }
        lastScrollX = getScrollX();
        lastScrollY = getScrollY();
        int preY = getScrollY();
        // getContentHeight is in CSS pixels, and the density converts it to screen pixels.
        // Example: 2000 × 3.0 = 6000 px.
        int webContentHeight =
            (int) (getContentHeight() * getResources().getDisplayMetrics().density);
        int navHeight = DisplayUtils.getNavBarHeight();
        if ((ChannelInfoProvider.isSpecialChannel() || webViewType == 1) && vy > 0) {
            // fling向下，且页面已到底部，禁止fling效果
            int webViewBottomLimit = DisplayUtils.dpToPx(HwSearchApp.getInstance(), 10.0F);
            // Example: content 6000, preY 5800 and nav bar 150 leave 50 px. At density 3, 10 dp is
            // 30 px, so 50 > 30 and the fling goes ahead. With 20 px left, it would be dropped.
            if ((webContentHeight - (preY + navHeight)) <= webViewBottomLimit) {
                return;
            }
        }

        // The bounds are unlimited. The top is clamped in computeScroll, and onScrollChanged
        // aborts at the bottom for the limited types.
        scroller.fling(
            getScrollX(),
            getScrollY(),
            vx,
            vy,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final void stopFling() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Content height times the scale gives on-screen pixels. Once the visible bottom, height +
        // scrollY, reaches it, the running fling is stopped.
        int newContentHeight = (int) (getContentHeight() * getScale());
        int newRealHeight = getHeight();
        int newScrollY = getScrollY();
        if ((ChannelInfoProvider.isSpecialChannel() || webViewType == 1)
            && newContentHeight <= newRealHeight + newScrollY) {
            scroller.abortAnimation();
            HiSearchLog.logInfo("NestedScrollingWebView", "onScrollChanged abortAnimation");
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // While the search bar is hidden, pointer changes and moves go straight to the WebView
        // without nested dispatch. Down, up and cancel still take the path below.
        if (H5SearchResultView.searchBarHidden
            && (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
            || ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP
            || ev.getActionMasked() == MotionEvent.ACTION_MOVE)) {
            return super.onTouchEvent(ev);
        }
        int pointerCount = ev.getPointerCount();
        // A multi-finger event is consumed here and not passed to the WebView.
        if (pointerCount > 1) {
            return true;
        }
        // Only single-pointer events reach this point, so getAction equals the masked action.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset[0] = scrollOffset[1] = 0;
        }
        // The shifted copy is fed only to the velocity tracker. It is recycled at the end or on
        // the early return below.
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(scrollOffset[0], scrollOffset[1]);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setDown(true);
                velocityTracker.addMovement(event);
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                stopFling();
                startNestedScroll(SCROLL_AXIS_VERTICAL, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // dx holds the vertical delta. It is positive when the finger moves up, which
                // scrolls the content down.
                int dx = lastTouchY - y;

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = -(int) velocityTracker.getXVelocity();
                int vy = -(int) velocityTracker.getYVelocity();
                horizontalScroll = Math.abs(vx) > Math.abs(vy);
                Optional.ofNullable(listener).ifPresent(dl -> dl.onDirectionChanged(horizontalScroll));
                // A horizontal move only updates the last touch point and skips nested dispatch.
                // The WebView still receives the event at the end.
                if (horizontalScroll) {
                    lastTouchX = x;
                    lastTouchY = y;
                    break;
                }

                // Nested dispatch is turned off while a dialog shows and dx is negative. This
                // value also controls the following fling.
                nestedScrollAllowed = !(dx < 0 && dialogShowing);
                offsetInWindow[0] = offsetInWindow[1] = 0;
                if (nestedScrollAllowed && dispatchNestedPreScroll(0, dx, consumedOffset, offsetInWindow, 0)) {
                    dx -= consumedOffset[1];
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }

                lastTouchX = x;
                // The parent may have moved this view during the pre-scroll, and the next event's
                // local y includes that shift. Subtracting the offset keeps the next delta equal
                // to the real finger movement.
                lastTouchY = y - offsetInWindow[1];
                // The parent consumed the whole move, so this returns without calling super, and
                // the WebView does not scroll its content for this event.
                if (dx == 0) {
                    velocityTracker.addMovement(event);
                    event.recycle();
                    return true;
                }

                // Example: oldY 20 with dx -50 gives newY 0, so -20 is consumed and -30 is
                // unconsumed and offered to the parent. These values are only reported. The
                // WebView's own scroll comes from super.onTouchEvent.
                int oldY = getScrollY();
                int newY = Math.max(0, oldY + dx);
                int dyConsumed = newY - oldY;
                int dyUnconsumed = dx - dyConsumed;

                if (nestedScrollAllowed && dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow, 0)) {
                    lastTouchY -= offsetInWindow[1];
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }

                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
                // The touch nested scroll ends first. The velocity is negated so that a positive
                // value means the content scrolls down, and flingScroll then starts a non-touch
                // nested scroll.
                stopNestedScroll(0);
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int velocityX = -(int) velocityTracker.getXVelocity();
                    final int velocityY = -(int) velocityTracker.getYVelocity();
                    velocityTracker.clear();
                    Optional.ofNullable(listener).ifPresent(dl -> dl.onDirectionChanged(horizontalScroll));
                    flingScroll(velocityX, velocityY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll(0);
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                break;
            default:
                break;
        }
        event.recycle();
        // The WebView always receives the original event without the shift, except on the early
        // returns above.
        return super.onTouchEvent(ev);
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setListener(DirectionListener listener) {
        this.listener = listener;
    }

    /**
     * setNestedScrollingEnabled
     *
     * @param enabled enabled
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Called on every move before the horizontal branch and again on release, with the latest
     * horizontalScroll value.
     */
    public interface DirectionListener {
        void onDirectionChanged(boolean horizontal);
    }
}
