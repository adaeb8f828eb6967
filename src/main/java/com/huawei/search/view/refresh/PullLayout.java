/*
 * Turns vertical drags into scrolling of this layout itself: a negative scrollY reveals the header
 * above the content and a positive one the footer below. onTouchEvent moves the layout and
 * classifies the pull as before or after its threshold. On release it animates back to 0 or onto
 * the header or footer, and scrollAnimationListener turns the after-threshold states into
 * refreshing or loading more when the animation ends. updateState fires the pullListener callbacks
 * and keeps refreshing and loadingMore from both being true. finishRefreshSuccess and
 * finishRefreshFailed scroll back to 0 after 500 ms.
 */
package com.huawei.search.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PageActionListener;
import unnamed.RefreshState;
import unnamed.ViewUtils2;

public class PullLayout extends InterceptLayout {

    /**
     * Must be set through setOnPullListener before any state change that calls it.
     */
    public PageActionListener pullListener;

    public RefreshState state = RefreshState.DEFAULT;

    /**
     * refreshing and loadingMore mark which operation is running; updateState cancels one when the
     * other starts.
     */
    public boolean refreshing = false;

    public boolean loadingMore = false;

    public PullLayout(Context context) {
        super(context);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A positive dy, from a finger moving down, lowers scrollY and reveals the header. Example: dy
     * 40 at ratio 0.5 scrolls by -20.
     */
    public final void pullScrollBy(int dy, float ratio) {
        // Change the slide rate dynamically
        scrollBy(0, (int) (-dy * ratio));
    }

    /**
     * Shared by every scroll animation. Ending while a pull is past its threshold switches to the
     * running state, and the callback fires only when that operation is not already marked
     * running.
     */
    public final AnimatorListenerAdapter scrollAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            switch (state) {
                case DOWN_AFTER:
                    state = RefreshState.REFRESHING;
                    if (!refreshing){
                        updateState(RefreshState.REFRESHING);
                    }
                    break;
                case UP_AFTER:
                    state = RefreshState.LOADING_MORE;
                    if (!loadingMore){
                        updateState(RefreshState.LOADING_MORE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Animates scrollY from currentYValue to dstY over 300 ms, resizing the header and redrawing
     * on each frame; the caller's listener is added after the shared one.
     */
    public final void smoothScrollTo(int currentYValue, int dstY, AnimatorListenerAdapter l) {
        ValueAnimator scrollAnimator = ValueAnimator.ofInt(currentYValue, dstY);
        scrollAnimator.setDuration(300).start();
        scrollAnimator.addUpdateListener(animation -> {
            scrollTo(0, (int) animation.getAnimatedValue());
            updateHeaderHeight();
            postInvalidate();
        });

        scrollAnimator.addListener(scrollAnimationListener);
        if (l != null) {
            scrollAnimator.addListener(l);
        }
    }

    public final void smoothScrollTo(int currentYValue, int dstY) {
        smoothScrollTo(currentYValue, dstY, null);
    }

    public void scrollToTopWithListener(AnimatorListenerAdapter l) {
        int scrollY = getScrollY();
        smoothScrollTo(scrollY, 0, l);
    }

    /**
     * Callbacks and flags depend on the ordinal of refreshState, so reordering the RefreshState
     * constants changes which branch runs.
     */
    public final void updateState(RefreshState refreshState) {
        state = refreshState;
        // the cases are positions in the declaration order of RefreshState
        switch (refreshState.ordinal()) {
            case 1:
                pullListener.onPullDownStart();
                break;
            // Starting a refresh first cancels a running load-more. The recursive call fires the
            // cancel callback, and state is then set back to refreshState.
            case 3:
                if (loadingMore) {
                    loadingMore = false;
                    updateState(RefreshState.LOAD_MORE_CANCEL);
                    state = refreshState;
                }
                refreshing = true;
                pullListener.onRefresh();
                break;
            // These two ordinals end a refresh and only clear the flag; no callback fires.
            case 4:
            case 5:
                refreshing = false;
                break;
            case 6:
                pullListener.onRefreshCancel();
                break;
            case 7:
                pullListener.onPullUpStart();
                break;
            // Mirrors the refresh start: a running refresh is cancelled first, then loadingMore is
            // set and onLoadMore fires.
            case 9:
                if (refreshing) {
                    refreshing = false;
                    updateState(RefreshState.REFRESH_CANCEL);
                    state = refreshState;
                }
                loadingMore = true;
                pullListener.onLoadMore();
                break;
            case 10:
            case 11:
                loadingMore = false;
                break;
            case 12:
                pullListener.onLoadMoreCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Goes straight to the loading state without scrolling the footer into view.
     */
    public void startLoadMore() {
        updateState(RefreshState.LOADING_MORE);
    }

    /**
     * The state is set to DOWN_AFTER first. When the header animation ends,
     * scrollAnimationListener moves it to REFRESHING and fires onRefresh.
     */
    public void startRefresh() {
        updateState(RefreshState.DOWN_AFTER);
        showHeader();
    }

    public final void showHeader() {
        if (null == headerChild) {
            return;
        }

        // headerHeight comes from the parent layout, and the measured header height is used while
        // it is not known. The scroll always starts from 0, not from the current offset.
        if (headerHeight <= 0) {
            headerHeight = headerChild.getMeasuredHeight();
        }

        int scrollY = -headerHeight;
        if (scrollY < 0) {
            smoothScrollTo(0, scrollY);
        }
    }

    /**
     * The pull distance is -scrollY clamped to headerHeight. The progress bar alpha is that
     * distance over headerHeight, and the header's height becomes that distance. Example:
     * headerHeight 120 and scrollY -60 give alpha 0.5 and height 60; scrollY -200 clamps to 120
     * with alpha 1. Nothing happens while scrollY is 0 or positive.
     */
    public final void updateHeaderHeight() {
        int scrollY = getScrollY();
        int lastPullDist = -scrollY;

        // Solve the sliding abnormality
        if (headerHeight <= 0 || lastPullDist <= 0) {
            return;
        }
        lastPullDist = Math.min(lastPullDist, headerHeight);

        // The pull progress
        float pullRate = (float) lastPullDist / headerHeight;
        if (headerChild instanceof HeaderView) {
            HeaderView headerView = (HeaderView) headerChild;

            if (lastPullDist <= headerHeight) {
                // ProgressBar visible
                View pb = headerView.getHwProgressBar();
                ViewUtils2.setViewAlpha(pullRate, pb);
            }

            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = lastPullDist;
            headerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Setting the result state clears refreshing, and the layout scrolls back to 0 on the main
     * thread 500 ms later.
     */
    public void finishRefreshFailed() {
        updateState(RefreshState.REFRESH_FAIL);
        ViewUtils2.runOnMainThreadDelayed(scrollBackRunnable, 500L);
    }

    public void finishRefreshSuccess() {
        updateState(RefreshState.REFRESH_SUCCESS);
        ViewUtils2.runOnMainThreadDelayed(scrollBackRunnable, 500L);
    }

    public final Runnable scrollBackRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToTop();
        }
    };

    public void scrollToTop() {
        int scrollY = getScrollY() ;
        smoothScrollTo(scrollY, 0);
    }

    /**
     * The target offset is footerOffset plus the footer's measured height, the same value
     * onTouchEvent uses as the load-more threshold.
     */
    public final void scrollToFooter() {
        int scrollY = getScrollY() ;

        if (null == footerChild) {
            return;
        }

        int footerPadding = footerOffset + footerChild.getMeasuredHeight();
        smoothScrollTo(scrollY, footerPadding);
    }

    public final void scrollToHeader() {
        int scrollY = getScrollY();

        if (null == headerChild) {
            return;
        }
        // Scrolls until the whole measured header shows.
        int headerPadding = -headerChild.getMeasuredHeight();
        smoothScrollTo(scrollY, headerPadding);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshEnabled) {
            return super.onTouchEvent(event);
        }
        int curY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // downY is reset to curY after every move, so dy is the step since the previous
                // event, not since touch-down.
                int dy = curY - downY;
                if (getScrollY() < 0) { // View has been downslide
                    if (headerChild != null && isAtTop()) { // Down slide the scroll
                        // Downward pulls move at half the finger speed, and the state becomes
                        // DOWN_AFTER once the pulled distance exceeds headerHeight. Example: with
                        // headerHeight 120, scrollY -121 gives DOWN_AFTER and -120 gives
                        // DOWN_BEFORE.
                        pullScrollBy(dy, 0.5f);
                        updateHeaderHeight();
                        updateState(Math.abs(getScrollY()) > headerHeight ? RefreshState.DOWN_AFTER : RefreshState.DOWN_BEFORE);
                    }
                } else if (getScrollY() == 0) { // View initial position
                    if (isAtTop()) { // Down slide the scroll
                        // At rest, a 1 px nudge moves scrollY off 0: to -1 at the top, or to +1 at
                        // the bottom when the footer is visible. The next move then takes the
                        // header or footer branch.
                        pullScrollBy(1, 1f);
                    } else if (isAtBottom()) { // Upward slide to the scroll
                        if (footerChild != null && footerChild.getVisibility() != GONE) {
                            pullScrollBy(-1, 1f);
                        }
                    }
                } else { // Has been up slide
                    // Upward pulls follow the finger at full speed and reach UP_AFTER once scrollY
                    // is at least footerOffset plus the footer height.
                    if (footerChild != null && footerChild.getVisibility() != GONE && isAtBottom()) { // Upward slide to the scroll
                        // Change the slide rate dynamically
                        pullScrollBy(dy, 1f);

                        int footerPaddingThreshold = footerOffset + footerChild.getMeasuredHeight();
                        updateState(getScrollY() >= footerPaddingThreshold ? RefreshState.UP_AFTER : RefreshState.UP_BEFORE);
                    }
                }
                downY = curY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a pull short of its threshold snaps back to 0, and one past it
                // settles on the header or footer; the end of that animation then starts the
                // refresh or load-more.
                switch (state) {
                    case DOWN_BEFORE:
                    case UP_BEFORE:
                        scrollToTop();
                        break;
                    case DOWN_AFTER:
                        scrollToHeader();
                        break;
                    case UP_AFTER:
                        scrollToFooter();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // lastY is cleared, and while refresh is enabled the event is always consumed.
        lastY = 0;
        postInvalidate();
        return true;
    }

    public void setOnPullListener(PageActionListener listener) {
        pullListener = listener;
    }
}
