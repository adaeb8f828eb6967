/*
 * Hosts a collapsible head view as the first child of a vertical layout and resizes it as the user
 * drags down, turning a downward pull into a refresh. While not refreshing, dispatchTouchEvent
 * sees each gesture first and reports its direction and whether it moved vertically.
 * onInterceptTouchEvent takes the gesture from the children after three moves past the touch slop
 * below the down point. onTouchEvent then sizes the head at 30% of the drag and settles it on
 * release. The head height is set directly by setHeadHeight or through the shared heightAnimator,
 * and the refreshing flag decides whether a release holds the head open. Pulling does nothing
 * until setHeadView and setRefreshListener have been called and refreshing is enabled.
 */
package com.huawei.search.ui.main.home.tab.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.search.R;
import com.huawei.search.ui.main.home.bean.MoveStatus;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.HiSearchLog;
import unnamed.ViewUtils2;

/**
 * Vertical layout with a pull-down head view used for refreshing.
 */
public class SwipePullWithInnerSlipView extends LinearLayout {
    private static final String TAG = "SwipePullWithInnerSlipView";
    /**
     * Duration in milliseconds for startRefresh and stopRefresh; release animations in
     * onTouchEvent scale their own durations from the literal 300.
     */
    private static final int TIME_VALUE = 300;

    public View headView;
    /**
     * Natural height measured in setHeadView. It is the height a refresh opens to and the scale
     * for the arrow fade and the release timing.
     */
    public int headHeight;
    /**
     * One animator serves every height animation; animateHeight cancels it and gives it a new
     * range each time.
     */
    public ValueAnimator heightAnimator;

    public RefreshListener refreshListener;

    /**
     * Y of the last move that passed the slop check in dispatchTouchEvent, so direction is
     * measured from that point rather than from the gesture start.
     */
    public float downY;
    public MoveStatus moveStatus = MoveStatus.START;
    /**
     * Set in onInterceptTouchEvent on down and read by onTouchEvent to measure the pull distance.
     */
    public float startY;      // 手指按下的Y值
    /**
     * Y values of moves already more than the slop below startY; interception waits until this
     * holds three entries. Cleared on down, up and cancel.
     */
    public List<Float> moveYList;
    public int touchSlop;// 系统认为开始滑动的最小偏移值
    /**
     * Also set by onTouchEvent once a pull passes the slop, so it is true during the drag itself
     * and not only while the head is held open.
     */
    public boolean refreshing = false;      // 是否在刷新中,true表示在刷新, false表示非刷新状态

    public View arrowView;
    /**
     * Whether the finger has moved vertically since it went down
     */
    public boolean pullTriggered = false;

    /**
     * Set only on down, so pullTriggered compares each move with the down position rather than
     * with the previous move.
     */
    public float lastTouchY = 0;
    public float touchDownY = 0;
    public float touchDownX = 0;
    /**
     * Must be true, together with a head view and a listener, for isPullEnabled.
     */
    public boolean refreshEnabled;

    public interface RefreshListener {
        void onRefreshStart();

        void onHeightChanged(int pullHeight);

        void onRefreshStatusChanged(boolean pullTriggered);

        void onMoveStatusChanged(MoveStatus moveStatus);

        void onRefreshEnd();
    }

    public SwipePullWithInnerSlipView(Context context) {
        this(context, null);
    }

    public SwipePullWithInnerSlipView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipePullWithInnerSlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        moveYList = new ArrayList<>(5);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        // The animator must exist before startRefresh, stopRefresh or any release animation runs.
        initAnimator();
    }

    public void setHeadView(View view) {
        headView = view;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(headView, 0, layoutParams);
        // The head is measured unconstrained so that headHeight is its full content height. It is
        // then collapsed to 0, so it only shows when pulled or refreshing.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headView.measure(widthSpec, heightSpec);
        headHeight = headView.getMeasuredHeight();
        layoutParams.height = 0;
        headView.setLayoutParams(layoutParams);
    }

    public final void initAnimator() {
        // animateHeight replaces this range and this duration before every start.
        heightAnimator = ValueAnimator.ofInt(0, UiUtil.getDimensionPixelSizeSafe(R.dimen.longerAnim));
        heightAnimator.setDuration(TIME_VALUE);
        heightAnimator.addUpdateListener(headHeightUpdater);
        heightAnimator.addListener(animEndListener);
    }

    public final boolean isPullEnabled() {
        return headView != null && refreshListener != null && refreshEnabled;
    }

    public void startRefresh() {
        setRefreshStatus(true);
    }

    public void stopRefresh() {
        setRefreshStatus(false);
    }

    private void setRefreshStatus(boolean status) {
        // Repeating the current state does nothing, so no duplicate callback or animation follows.
        if (refreshing == status) {
            return;
        }
        refreshing = status;

        if (refreshing) {
            if (refreshListener != null) {
                refreshListener.onRefreshStart();
            }
            // When this expansion finishes, refreshing is still true, so animEndListener calls
            // onRefreshEnd. The collapse below ends with refreshing false and does not.
            animateHeight(0, headHeight, TIME_VALUE);
        } else {
            animateHeight(headHeight, 0, TIME_VALUE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no listener, or while refreshing, nothing is tracked. A pending pull is still
        // reported on release, because a pull that set refreshing mid-gesture ends here.
        if (refreshListener == null || refreshing) {
            if (refreshListener != null && pullTriggered && event.getAction() == MotionEvent.ACTION_UP) {
                refreshListener.onRefreshStatusChanged(pullTriggered);
                pullTriggered = false;
            }
            return super.dispatchTouchEvent(event);
        }

        // getAction is compared unmasked, so secondary-pointer events fall through to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float dy = moveY - downY;
                // Moves within the slop of downY pass through without updating it, so drift adds
                // up until it crosses the slop: with a slop of 24 and downY 100, a move to 110 is
                // ignored and a move to 130 counts.
                if (Math.abs(dy) < touchSlop) {
                    return super.dispatchTouchEvent(event);
                }

                // Screen Y grows downward, so a negative dy is an upward move.
                MoveStatus tmpMoveStatus = dy < 0 ? MoveStatus.MOVE_UP : MoveStatus.MOVE_DOWN;

                if (tmpMoveStatus != moveStatus) {
                    refreshListener.onMoveStatusChanged(tmpMoveStatus);
                    moveStatus = tmpMoveStatus;
                }
                downY = moveY;
                // Both branches pass the event on; the call matters only for setting
                // pullTriggered.
                if (filterTouch(event)) {
                    return super.dispatchTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Each gesture restarts from START, and the listener is told so.
                moveStatus = MoveStatus.START;
                downY = event.getY();
                refreshListener.onMoveStatusChanged(moveStatus);
                touchDownY = event.getY();
                touchDownX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                refreshListener.onMoveStatusChanged(MoveStatus.END);
                break;
            case MotionEvent.ACTION_UP:
                // Reports whether this gesture moved vertically, then clears the flag for the next
                // gesture.
                refreshListener.onRefreshStatusChanged(pullTriggered);
                pullTriggered = false;
                break;
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true for a mostly horizontal move; otherwise records whether the finger moved vertically.
     */
    private boolean filterTouch(MotionEvent event) {
        // Both distances are totals from the down point: a move from (0,0) to (40,30) counts as
        // horizontal and leaves pullTriggered unchanged.
        float absY = Math.abs(event.getY() - touchDownY);
        float absX = Math.abs(event.getX() - touchDownX);
        if (absX > absY) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // True whenever the current Y differs at all from the down Y.
            pullTriggered = Math.abs(event.getY() - lastTouchY) > 0;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        HiSearchLog.verbose(TAG, "onInterceptTouchEvent " + ev.getAction() + " -- " + ev.getY());
        if (!isPullEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }

        // While refreshing, every event is taken from the children, so the content below cannot be
        // touched until the refresh stops.
        if (refreshing) {
            return true;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            moveYList.clear();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only downward travel counts: with a slop of 24 and startY 100, moves at 130, 140 and
            // 150 fill the list, and the third returns true. Upward moves add nothing.
            boolean shouldIntercept = (ev.getY() - startY) > touchSlop;
            if (shouldIntercept) {
                moveYList.add(ev.getY());
            }
            return shouldIntercept && moveYList.size() > 2;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            moveYList.clear();
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        HiSearchLog.verbose(TAG, "onTouchEvent " + event.getAction());
        if (!isPullEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            boolean shouldRefresh = (event.getY() - startY) > touchSlop;

            // Setting refreshing here makes onInterceptTouchEvent take later events, and it makes
            // the release step choose between holding and collapsing.
            if (shouldRefresh && !refreshing) {
                refreshing = true;
                refreshListener.onRefreshStart();
            }
            // A 30% resistance: startY 100 and Y 400 give 90. This local shadows the field, hence
            // this.headHeight below.
            int headHeight = (int) ((event.getY() - startY) * 0.3);

            // Clamped to between 0 and twice the natural height; a natural height of 60 caps the
            // head at 120.
            setHeadHeight(Math.max(0, Math.min(headHeight, this.headHeight * 2)));

            if (refreshListener != null) {
                // The listener gets onHeightChanged twice per move: the clamped value from
                // setHeadHeight, then this raw value, which is negative when the finger is above
                // startY.
                refreshListener.onHeightChanged(headHeight);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            moveYList.clear();
            // With a natural height of 0 nothing animates, and refreshing keeps its value.
            if (refreshing && this.headHeight > 0) {
                if (headView.getHeight() >= this.headHeight) {
                    // If it is pulled down to a greater height than headView,
                    // the animation is either shortened and returned directly to headView,
                    // or it is stretched to a certain height and returned to headView
                    long duration = (long) (Math.abs(headView.getHeight() * 1.0F / this.headHeight - 1.0F) * 300);
                    animateHeight(headView.getHeight(), this.headHeight, duration);
                } else {
                    // A pull shorter than the head does not refresh: 30 of 60 collapses in 150 ms.
                    // The listener has had onRefreshStart but gets no onRefreshEnd for this pull.
                    refreshing = false;
                    long duration = (long) (headView.getHeight() * 1.0F / this.headHeight * 300);
                    animateHeight(headView.getHeight(), 0, duration);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public final ValueAnimator.AnimatorUpdateListener headHeightUpdater = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Guards animations run before setHeadView.
            if (headView == null) {
                HiSearchLog.verbose(TAG, "headView is null");
                return;
            }
            final int value = (int) animator.getAnimatedValue();
            LayoutParams layoutParams = (LayoutParams) headView.getLayoutParams();
            layoutParams.height = value;
            headView.setLayoutParams(layoutParams);
            if (refreshListener != null) {
                refreshListener.onHeightChanged(value);
            }
        }
    };

    public AnimatorListenerAdapter animEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Android also calls onAnimationEnd when a running animation is cancelled, so when
            // animateHeight cancels a run while refreshing, this fires too.
            if (refreshing && refreshListener != null) {
                refreshListener.onRefreshEnd();
            }
        }
    };

    public final void animateHeight(int from, int to, long duration) {
        // Cancelling first stops the running animation from writing heights before its range is
        // replaced.
        heightAnimator.cancel();
        heightAnimator.setIntValues(from, to);
        heightAnimator.setDuration(duration);
        heightAnimator.start();
    }

    public final void setHeadHeight(int height) {
        // The arrow's alpha follows how far the head is open: 30 of 60 gives 0.5. At or above full
        // height the alpha is left as it was, and a natural height of 0 skips the division.
        if (headHeight != 0 && height < headHeight) {
            updateArrow((float) height / (float) headHeight);
        }

        // Requires headView; onTouchEvent reaches here only after isPullEnabled has confirmed it.
        LayoutParams layoutParams = (LayoutParams) headView.getLayoutParams();
        layoutParams.height = height;
        headView.setLayoutParams(layoutParams);
        if (refreshListener != null) {
            refreshListener.onHeightChanged(height);
        }
    }

    public final void updateArrow(float ratio) {
        if (arrowView == null) {
            // Looked up on first use and cached for later calls.
            arrowView = headView.findViewById(R.id.arrow_view);
        }
        ViewUtils2.setViewAlpha(ratio, arrowView);
    }

}
