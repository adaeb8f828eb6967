/*
 * Wraps one scrollable body view in a frame that lets a drag pull the content past its edges with
 * a damped offset, springs it back on release, and carries a fling that reaches an edge into a
 * nested parent or an over-fling. dispatchTouchEvent is the entry point: a down runs onTouchDown,
 * moves go through routeTouchEvent to the linkage, head or plain handlers, and up or cancel starts
 * the spring back that computeScroll animates. The drag handlers move this layout with scrollTo
 * and cancel or re-send events to the body so it can take the gesture back. The public flags,
 * offsets and last-touch samples are shared state between all these paths.
 */
package com.huawei.uikit.hwoverscrolllayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.uikit.hwoverscrolllayout.utils.HwSpringBackHelper;
import com.huawei.uikit.hwrecyclerview.widget.HwLinearLayoutManager;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * overscroll底层实现类
 */
public class HwOverScrollLayout extends FrameLayout implements NestedScrollingChild2 {
    /**
     * TAG
     */
    public static final String TAG = "HwOverScrollLayout";
    public static final int DEFAULT_OVERSCROLL_MODE = OVER_SCROLL_NEVER;
    public static final boolean DEFAULT_ENABLED = true;
    public static final float DENSITY_BASELINE = 160;

    /**
     * 0：水平方向
     */
    public static final int OVERSCROLL_HORIZONTAL = 0;

    /**
     * 1：竖直方向
     */
    public static final int OVERSCROLL_VERTICAL = 1;

    /**
     * linkageView处于展开状态
     */
    public static final int LINKAGEVIEW_EXPANDED = 0;

    /**
     * linkageView处于展开、折叠之间的状态
     */
    public static final int LINKAGEVIEW_EXPANDING = 1;

    /**
     * linkageView处于折叠状态
     */
    public static final int LINKAGEVIEW_COLLAPSED = 2;
    /**
     * Marker for an unknown RecyclerView orientation; it matches neither OVERSCROLL_HORIZONTAL nor
     * OVERSCROLL_VERTICAL, so both directions would come out false.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * 回弹动画时长
     */
    public static final int SPRING_BACK_DURATION = 250;
    public static final int FLAG_ENABLED = 1;
    /**
     * Same value as View.OVER_SCROLL_NEVER, so a body child given this mode shows no built-in
     * over-scroll effect of its own.
     */
    public static final int OVERSCROLL_MODE_NEVER = 2;

    /**
     * 联动view折叠状态
     */
    public static final int LINKAGE_SCROLL_STATE = 2;
    /**
     * Last touch coordinate seen by the drag handlers; 0 means no sample yet, so the next move
     * only seeds it, which is why pointer changes, a new down and a hand-off back to the body all
     * reset it to 0.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Touch coordinate saved when a synthetic down is sent to the body; on release,
     * updateEventConsumed compares the final position with it to tell which way the finger went.
     */
    public int lastEventX;
    public int lastEventY;
    public int scrollBarWide;
    /**
     * Offset of this layout as applied through scrollTo: negative Y means content pulled down past
     * its top, positive past its bottom, and X works the same way for left and right.
     */
    public int scrollDeltaY;
    public int scrollDeltaX;
    /**
     * Body over-scroll mode saved by setBodyChild and restored when head-with-body scrolling is
     * turned off.
     */
    public int savedBodyOverScrollMode;
    /**
     * Set to the height for a vertical body or the width otherwise, once the scroll direction is
     * detected.
     */
    public float overScrollRange;
    /**
     * Down position, used with the system touch slop by checkDragStart.
     */
    public float downY;
    public float downX;
    /**
     * Set once the finger has moved past the touch slop on the active axis; onTouchDown clears
     * each only when its axis has no leftover offset.
     */
    public boolean verticalDragging;
    public boolean horizontalDragging;
    /**
     * Per-edge over-scroll flags: set when a drag reaches an edge and starts moving the layout,
     * cleared when the offset returns to zero or, after release, when the spring back has
     * finished.
     */
    public boolean leftOverScrolling;
    public boolean rightOverScrolling;
    public boolean topOverScrolling;
    /**
     * True once the zero-offset reset has been sent to the listener; cleared when a drag ends so
     * the next hand-off notifies again.
     */
    public boolean overScrollNotified;
    /**
     * Guards detectScrollDirection so direction and range are computed on the first qualifying
     * down only; nothing in this class sets it back to false.
     */
    public boolean edgesDetected;
    /**
     * Active scroll axis of the body child, chosen by detectScrollDirections; at most one of
     * verticalScroll and horizontalScroll comes out true.
     */
    public boolean verticalScroll;
    public View bodyChild;
    public View headChild;
    public boolean bottomOverScrolling;
    public boolean horizontalScroll;
    /**
     * Set by a down that catches a running offset; the next idle computeScroll consumes it and
     * skips the flag reset that pendingReset would otherwise do.
     */
    public boolean springBackPending;
    /**
     * Set in onTouchDown when an offset remains and cleared by the first drag step.
     */
    public boolean flingStopPending;
    /**
     * When true, dispatchTouchEvent skips every over-scroll step and hands events straight to
     * FrameLayout.
     */
    public boolean disallowIntercept;
    /**
     * Whether the last down fell inside the body child shrunk by bodyChildTouchInsets; moves
     * outside that area go straight to the children and flings outside it are not tracked.
     */
    public boolean touchInBodyChild;
    /**
     * When true, a head child is served by the head or linkage handlers in routeTouchEvent; when
     * false with a head child set, moves pass straight through.
     */
    public boolean headChildScrollWithBody;
    /**
     * Asks computeScroll to clear all four edge flags once both scrollers are idle; set by
     * prepareSpringBack on release.
     */
    public boolean pendingReset;

    /**
     * BodyChild和HeadChild的隐藏与显示是否适配
     * 默认是适配
     */
    public boolean headChildHideAdaptationEnabled = true;
    public HwOnOverScrollListener onOverScrollListener;
    public HwOverScrollCheckListener overScrollCheckListener;
    /**
     * Scroller for the layout offset from startScrollFromCurrent and its relatives; computeScroll
     * reads it only when the spring back is idle.
     */
    public OverScroller overScroller;
    public GestureDetector gestureDetector;
    public FlingRunnable flingRunnable;
    public EdgeAnimator edgeAnimator;
    /**
     * Separate scroller used only as a position and velocity model by FlingRunnable; it never
     * moves this layout.
     */
    public OverScroller flingScroller;
    public HwSpringBackHelper springBackHelper;
    public ViewConfiguration viewConfiguration;
    /**
     * Height at which the head child counts as fully shown: measured by setHeadChild(View) or
     * given by setHeadChild(View, int).
     */
    public int headChildHeight;
    /**
     * Edge a fling heads toward, set in onFling from the sign of the dominant velocity: positive Y
     * velocity maps to TOP and positive X to LEFT.
     */
    public enum FlingStartEdgeDirection {
        /**
         * TOP Flag
         */
        TOP,
        /**
         * BOTTOM Flag
         */
        BOTTOM,
        /**
         * LEFT Flag
         */
        LEFT,
        /**
         * RIGHT Flag
         */
        RIGHT
    }

    /**
     * Checked by dispatchOverFling and startEdgeAnimation so that only a fling moving toward the
     * edge it reached over-flings there.
     */
    public FlingStartEdgeDirection flingStartEdge;

    /**
     * Edge handed to EdgeAnimator; applyOverScroll turns it into the axis and sign of the added
     * scroll.
     */
    public enum OverScrollEdge {
        /**
         * TOP Flag
         */
        TOP,
        /**
         * BOTTOM Flag
         */
        BOTTOM,
        /**
         * LEFT Flag
         */
        LEFT,
        /**
         * RIGHT Flag
         */
        RIGHT
    }

    /**
     * The OverScroll switches gate starting a drag past an edge; the OverFling switches gate
     * carrying a fling past it.
     */
    public boolean topOverFlingEnabled = DEFAULT_ENABLED;
    public boolean bottomOverScrollEnabled = DEFAULT_ENABLED;
    public boolean leftOverScrollEnabled = DEFAULT_ENABLED;
    public boolean rightOverScrollEnabled = DEFAULT_ENABLED;
    public boolean topOverScrollEnabled = DEFAULT_ENABLED; // top 过滚动开关
    public boolean bottomOverFlingEnabled = DEFAULT_ENABLED;
    public boolean leftOverFlingEnabled = DEFAULT_ENABLED;
    public boolean rightOverFlingEnabled = DEFAULT_ENABLED;
    public HwLinkageViewInfoCallBack linkageCallBack;
    public boolean linkageWithSwipeRefresh = false;
    /**
     * Velocity of the first fling after a down, on the active axis; onTouchDown resets it to 0, so
     * later flings in the same gesture keep the first value.
     */
    public float flingVelocity = 0;
    /**
     * Insets in dp; updateTouchInBody converts them to pixels with the display density.
     */
    public Rect bodyChildTouchInsets = new Rect(0, 0, 0, 0);
    /**
     * False after a synthetic down has been handed to the body; on release it decides whether the
     * up is turned into a cancel.
     */
    public boolean eventConsumed = true;

    // nested scroll variables
    public NestedScrollingChildHelper nestedHelper;
    /**
     * Receives the parent's consumed amounts in dispatchNestedFling; zeroed before each
     * pre-scroll.
     */
    public final int[] nestedOffset = new int[2];
    public final int[] nestedOffsetInWindow = new int[2];

    /**
     * Last event seen by dispatchTouchEvent, kept so onVisibilityChanged can repeat the release
     * handling on it.
     */
    public MotionEvent lastMotionEvent;
    /**
     * True only right after an up or cancel was handled; the next event of any kind clears it.
     */
    public boolean pendingEventDispatch = false;

    public HwOverScrollLayout(Context context) {
        this(context, null);
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    /**
     * 按设备类型创建HwOverScrollLayout实例
     *
     * @param context 上下文
     * @return 创建的实例，类型不符时返回null
     */
    public static HwOverScrollLayout instantiate(Context context) {
        Object instance = HwWidgetInstantiator.instantiate(context,
                HwWidgetInstantiator.getDeviceClassName(context, HwOverScrollLayout.class,
                        HwWidgetInstantiator.getCurrentType(context, 1, 1)), HwOverScrollLayout.class);
        if (instance instanceof HwOverScrollLayout) {
            return (HwOverScrollLayout) instance;
        }
        return null;
    }

    /**
     * Static spline tables shared by every instance: populateSpline fills normalized curves once
     * at class load, initTables scales them for one fling, and the last initTables call holds for
     * all layouts.
     */
    public static class SplineFlingMath {
        public static final float MAX_SPLINE_VELOCITY = 2000f;
        public static final float SPLINE_VELOCITY_SCALE = 1000;
        public static final float SPLINE_TENSION = 2f;
        public static final float SPLINE_CURVE_POWER = 3f;
        public static final float SPLINE_PRECISION = 0.00001f;
        public static final float INCHES_PER_METER = 39.37f;
        public static final float PHYSICAL_COEFFICIENT = 0.84f;
        public static final float DENSITY_BASELINE = 160;
        public static final float INFLECTION = 0.78f;
        public static final float DECELERATION_RATE = 0.9f;
        public static final float SPLINE_P1 = 0.35f;
        public static final float SPLINE_P2 = 0.5f;
        public static final float UNIT = 1.0f;
        public static final float SPLINE_Q1 = 0.175f;
        public static final float SPLINE_Q2 = 0.35000002f;
        /**
         * Read once from ViewConfiguration when the class loads.
         */
        public static float SCROLL_FRICTION;
        /**
         * ln(0.78) / ln(0.9), about 2.358; the fling formulas divide by DECELERATION_LOG - 1,
         * about 1.358.
         */
        public static final float DECELERATION_LOG =
                (float) (Math.log(INFLECTION) / Math.log(DECELERATION_RATE));
        public static final int SPLINE_SAMPLE_COUNT = 100;

        /**
         * Normalized curves of 101 points, one for each alpha from 0 to 1 in steps of 0.01.
         */
        public static final float[] SPLINE_X = new float[SPLINE_SAMPLE_COUNT + 1];
        public static final float[] SPLINE_Y = new float[SPLINE_SAMPLE_COUNT + 1];
        /**
         * Tables for the current fling, rebuilt by initTables; its loop writes indices 0 to 99
         * only, so index 100 keeps its initial 0.
         */
        public static final float[] FLING_POSITIONS = new float[SPLINE_SAMPLE_COUNT + 1];
        public static final float[] FLING_VELOCITIES = new float[SPLINE_SAMPLE_COUNT + 1];
        /**
         * Results of the last computation, shared across instances; computeScaledPositions also
         * overwrites flingDuration.
         */
        public static int flingDuration;
        public static int flingDistance;
        public static float PHYSICAL_SCALE;

        static {
            SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
            populateSpline();
        }

        /**
         * Must run before the position and velocity tables are read, since they are filled only by
         * initTables.
         */
        public static void initialize(final Context context, int initialVelocity) {
            initTables(context, initialVelocity);
        }

        public static float[] getPositions() {
            return getPositionTable();
        }

        /**
         * Unlike initialize, this recomputes only the duration and leaves the tables as they are.
         */
        public static float[] getScaledPositions(int initialVelocity) {
            return computeScaledPositions(initialVelocity);
        }

        public static int findNearestIndex(int initialVelocity) {
            return findNearestVelocityIndex(initialVelocity);
        }

        /**
         * 用二分查找预先计算样条曲线的采样点
         */
        private static void populateSpline() {
            // xMin and yMin sit outside the loop and are not reset: alpha only grows, so each new
            // root lies above the previous one and the bisection can start from it.
            float xMin = 0.0f;
            float yMin = 0.0f;
            for (int pointIndex = 0; pointIndex < SPLINE_SAMPLE_COUNT; pointIndex++) {
                float alpha = (float) pointIndex / SPLINE_SAMPLE_COUNT;

                float xMax = 1.0f;
                float x, tx, coef, bezierCoef, cube;
                // Bisection for the parameter x at which the cubic with control points SPLINE_Q1
                // and SPLINE_Q2 equals alpha; it stops once within SPLINE_PRECISION.
                while (true) {
                    x = (xMax - xMin) / 2.0f + xMin;
                    coef = 1.0f - x;
                    bezierCoef = x * 3.0f * coef;
                    cube = x * x * x;
                    tx = (coef * SPLINE_Q1 + x * SPLINE_Q2) * bezierCoef + cube;

                    if (Math.abs(tx - alpha) < SPLINE_PRECISION) {
                        break;
                    }
                    if (tx > alpha) {
                        xMax = x;
                    } else {
                        xMin = x;
                    }
                }
                // Evaluates the second cubic, with control points SPLINE_P2 and 1, at the same
                // parameter, so SPLINE_X maps alpha from one curve onto the other.
                SPLINE_X[pointIndex] = bezierCoef * (coef * SPLINE_P2 + x) + cube;

                float yMax = 1.0f;
                float y, dy;
                // Same approach with the roles swapped: solve the P2 curve for alpha, then
                // evaluate the Q curve at that parameter.
                while (true) {
                    y = (yMax - yMin) / 2.0f + yMin;
                    coef = 1.0f - y;
                    bezierCoef = y * 3.0f * coef;
                    cube = y * y * y;
                    dy = (coef * SPLINE_P2 + y) * bezierCoef + cube;
                    if (Math.abs(dy - alpha) < SPLINE_PRECISION) {
                        break;
                    }
                    if (dy > alpha) {
                        yMax = y;
                    } else {
                        yMin = y;
                    }
                }
                SPLINE_Y[pointIndex] = bezierCoef * (coef * SPLINE_Q1 + y * SPLINE_Q2) + cube;
            }
            // The end points are pinned to exactly 1 rather than solved.
            SPLINE_Y[SPLINE_SAMPLE_COUNT] = 1.0f;
            SPLINE_X[SPLINE_SAMPLE_COUNT] = 1.0f;
        }

        public static void initTables(Context context, int initialVelocity) {
            // Density-dependent scale, e.g. density 3 gives 3 * 160 * 386.0878 * 0.84, about
            // 155,671; with the default friction of 0.015, friction times scale is about 2,335.
            PHYSICAL_SCALE = context.getResources().getDisplayMetrics().density * DENSITY_BASELINE
                    * 386.0878f * PHYSICAL_COEFFICIENT;
            // Example at density 3 and velocity 4000: the log ratio is ln(4000 * 0.35 / 2335),
            // about -0.51, giving a duration near 686 ms and a distance near 960 px.
            flingDuration = computeFlingDuration(initialVelocity);
            flingDistance = computeFlingDistance(initialVelocity);
            // alpha equals i / 100, so the offset term in yPrime is zero and yPrime is just
            // SPLINE_X[i]; xPrime is the slope to the next sample, the step difference times 100.
            for (int i = 0; i < SPLINE_SAMPLE_COUNT; i++) {
                float alpha = (float) i / SPLINE_SAMPLE_COUNT;
                int next = i + 1;
                float xInf = SPLINE_X[i];
                float xPrime = (SPLINE_X[next] - xInf) / ((float) next / SPLINE_SAMPLE_COUNT - alpha);
                float yPrime = xInf + ((float) i / SPLINE_SAMPLE_COUNT - alpha) * xPrime;
                // Position i is SPLINE_X[i] times the distance; velocity i is the slope times
                // distance over duration in ms, times 1000 for per-second units, e.g. slope 1 with
                // 960 px over 686 ms gives about 1,399.
                FLING_POSITIONS[i] = yPrime * flingDistance;
                FLING_VELOCITIES[i] =
                        xPrime * (float) flingDistance / flingDuration * SPLINE_VELOCITY_SCALE;
            }
        }

        public static float[] getPositionTable() {
            return FLING_POSITIONS;
        }

        /**
         * Assumes FLING_VELOCITIES descends with index: the velocity is inserted into a copy
         * sorted high to low, and its neighbours there line up with table indices index - 1 and
         * index. E.g. table 300, 200, 100, 0 and velocity 180 sort to 300, 200, 180, 100, 0 with
         * index 2; 200 is 20 away and 100 is 80 away, so 1 is returned.
         */
        public static int findNearestVelocityIndex(int initialVelocity) {
            List<Float> list = new ArrayList<Float>(FLING_VELOCITIES.length + 1);
            for (float x : FLING_VELOCITIES) {
                list.add(x);
            }
            float velocity = Math.abs(initialVelocity);
            list.add(velocity);
            Collections.sort(list, Collections.<Float>reverseOrder());
            int index = list.indexOf(velocity);
            // The first slot maps to table index 0 and the last slot to the last table index, 100,
            // so the result always falls within the table.
            if (index <= 0) {
                return 0;
            } else if (index >= list.size() - 1) {
                return FLING_VELOCITIES.length - 1;
            } else {
                float deltaA = Math.abs(list.get(index - 1) - velocity);
                float deltaB = Math.abs(list.get(index + 1) - velocity);
                return deltaA < deltaB ? index - 1 : index;
            }
        }

        public static float[] getVelocityTable() {
            return FLING_VELOCITIES;
        }

        /**
         * Natural log of |v| * 0.35 over friction times PHYSICAL_SCALE; a velocity of 0 gives
         * negative infinity, so duration and distance both come out 0.
         */
        public static double computeLogRatio(int initialVelocity) {
            final float friction = SCROLL_FRICTION * PHYSICAL_SCALE;
            return Math
                    .log(Math.abs(initialVelocity) * SPLINE_P1 / friction);
        }

        /**
         * Returns 101 time values in ms, flingDuration * SPLINE_Y[i]; with a 686 ms duration the
         * last entry is 686.
         */
        public static float[] computeScaledPositions(int initialVelocty) {
            flingDuration = computeFlingDuration(initialVelocty);
            final float[] scaledPositions = new float[SPLINE_Y.length];
            for (int i = 0; i < SPLINE_Y.length; i++) {
                scaledPositions[i] = flingDuration * SPLINE_Y[i];
            }
            return scaledPositions;
        }

        /**
         * distance = friction * scale * exp(1.736 * logRatio), since DECELERATION_LOG /
         * (DECELERATION_LOG - 1) is about 1.736; the int cast truncates.
         */
        public static int computeFlingDistance(int initialVelocity) {
            double logRatio = computeLogRatio(initialVelocity);
            return (int) (SCROLL_FRICTION * PHYSICAL_SCALE * Math
                    .exp(DECELERATION_LOG / (DECELERATION_LOG - 1.0) * logRatio));
        }

        /**
         * duration in ms = 1000 * exp(logRatio / 1.358), truncated to int.
         */
        public static int computeFlingDuration(int initialVelocity) {
            double logRatio = computeLogRatio(initialVelocity);
            return (int) (1000.0 * Math
                    .exp(logRatio / (DECELERATION_LOG - 1.0)));
        }
    }

    /**
     * Called by both constructors that take attributes; the one-argument constructor reaches it
     * through them.
     */
    private void initHelpers() {
        viewConfiguration = ViewConfiguration.get(getContext());
        springBackHelper = new HwSpringBackHelper();
        overScroller = new OverScroller(getContext());
        flingRunnable = new FlingRunnable();
        edgeAnimator = new EdgeAnimator();
        flingScroller = new OverScroller(getContext());
        // Keeps any helper already created by setNestedScrollingEnabled rather than replacing it.
        if (nestedHelper == null) {
            nestedHelper = new NestedScrollingChildHelper(this);
        }
    }

    @Override
    public void onFinishInflate() {
        // Picks the body child from the inflated children by type; if several match the last one
        // wins, and the rest are only logged.
        int cycleCount = getChildCount();
        for (int i = 0; i < cycleCount; i++) {
            View view = getChildAt(i);
            if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView
                    || view instanceof ViewPager || view instanceof HorizontalScrollView) {
                this.bodyChild = view;
            } else {
                Log.e(TAG, "invalid view");
            }
        }
        // This path does not save the previous mode in savedBodyOverScrollMode, unlike
        // setBodyChild.
        if (bodyChild != null) {
            bodyChild.setOverScrollMode(OVERSCROLL_MODE_NEVER);
        } else {
            Log.w(TAG,
                    "onFinishInflate: can't find bodyChild, if you need a bodyChild, please add one with method");
        }
        if (headChild == null) {
            Log.w(TAG, "onFinishInflate: if you need a subChild, please add one with method");
        }
        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created on attach rather than in a constructor; until then dispatchTouchEvent skips
        // gesture detection, so onFling cannot fire.
        gestureDetector =
                new GestureDetector(getContext(), new OverScrollGestureListener());
    }

    /**
     * Runs on each redraw: the spring back takes priority over overScroller, each live step moves
     * the layout and schedules another pass, and once both are idle the pending edge-flag reset is
     * applied.
     */
    @Override
    public void computeScroll() {
        if (springBackHelper.computeScrollOffset()) {
            scrollTo(springBackHelper.getCurrX(), springBackHelper.getCurrY());
            postInvalidate();
            if (onOverScrollListener != null) {
                notifyOverScrollFromSpringBack();
            }
        } else if (overScroller.computeScrollOffset()) {
            scrollTo(overScroller.getCurrX(), overScroller.getCurrY());
            postInvalidate();
            if (onOverScrollListener != null) {
                notifyOverScrollFromScroller();
            }
        } else {
            // A down that caught a running offset set this; returning here keeps the edge flags
            // that restoreOverScrollState just rebuilt.
            if (springBackPending) {
                springBackPending = false;
                return;
            }
            if (pendingReset) {
                topOverScrolling = false;
                bottomOverScrolling = false;
                leftOverScrolling = false;
                rightOverScrolling = false;
                pendingReset = false;
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only acts when an offset remains and the last event handled was an up or cancel.
        if (visibility == View.VISIBLE && (getScrollX() != 0 || getScrollY() != 0)
                && pendingEventDispatch) {
            disableTopOverFling();
            prepareSpringBack();
            updateEventConsumed(lastMotionEvent);
            if (!eventConsumed) {
                lastMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
                eventConsumed = true;
            }
            pendingEventDispatch = false;
        }
    }

    /**
     * With swipe-refresh linkage, turns top over-fling off once the linkage view reports it is
     * over-scrolled; enableTopOverFling turns it back on at the next down.
     */
    private void disableTopOverFling() {
        if (!linkageWithSwipeRefresh) {
            return;
        }
        if (linkageCallBack != null && linkageCallBack.isLinkageViewOverScrolled()) {
            setTopOverFlingEnable(false);
        }
    }

    private void enableTopOverFling() {
        if (!linkageWithSwipeRefresh) {
            return;
        }
        // 按下时重新开启顶部fling
        setTopOverFlingEnable(true);
    }

    /**
     * The gesture detector sees every event first; without a body child the event goes straight to
     * FrameLayout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            Log.w(TAG, "dispatchTouchEvent: event is null");
            return false;
        }
        if (!disallowIntercept) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            if (bodyChild == null) {
                return super.dispatchTouchEvent(event);
            }
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            // Saved for onVisibilityChanged; pendingEventDispatch is cleared here and set again
            // only by up or cancel.
            lastMotionEvent = event;
            pendingEventDispatch = false;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    enableTopOverFling();
                    // A down that lands on a live over-scroll offset is consumed here and never
                    // reaches the children; otherwise it goes on to FrameLayout.
                    if (this.onTouchDown(event)) {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // Moves are fully handled by routeTouchEvent, which decides whether and how
                    // the children see them.
                    return routeTouchEvent(event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Release: start the spring back, then if a synthetic down was sent to the
                    // body during this gesture and the direction check leaves eventConsumed false,
                    // the children get a cancel instead of the up.
                    pendingEventDispatch = true;
                    disableTopOverFling();
                    prepareSpringBack();
                    updateEventConsumed(event);
                    if (!eventConsumed) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        eventConsumed = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP: {
                    // A pointer change clears the last-touch samples so the next move re-seeds
                    // them instead of jumping by the distance between fingers.
                    resetTouchDeltas();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only acts while eventConsumed is false. If the finger ended above lastEventY and the body is
     * not at its top, or below it and the body is not at its bottom, the release counts as
     * consumed and passes unchanged; otherwise it stays false and the caller sends a cancel. E.g.
     * lastEventY 500 and a release at 480 check the top edge; an equal position only logs.
     */
    private void updateEventConsumed(MotionEvent event) {
        if (verticalScroll) {
            if (event.getY() - lastEventY < 0) {
                if (!eventConsumed && !isTopEdgeReached()) {
                    eventConsumed = true;
                }
            } else if (event.getY() - lastEventY > 0) {
                if (!eventConsumed && !isBottomEdgeReached()) {
                    eventConsumed = true;
                }
            } else {
                Log.w(TAG, "invalid event");
            }
        }
        if (horizontalScroll) {
            if (event.getX() - lastEventX < 0) {
                if (!eventConsumed && !isLeftEdgeReached()) {
                    eventConsumed = true;
                }
            } else if (event.getX() - lastEventX > 0) {
                if (!eventConsumed && !isRightEdgeReached()) {
                    eventConsumed = true;
                }
            } else {
                Log.e(TAG, "invalid event");
            }
        }
    }

    /**
     * Scrolls this overscroll layout to the given x and y coordinates,
     * and notifies the over scroll listener of the new position.
     *
     * @param x the target X scroll position
     * @param y the target Y scroll position
     */
    private void scrollToAndNotify(int x, int y) {
        scrollTo(x, y);
        // The listener gets getScrollX or getScrollY after the move, for each edge the body
        // currently touches.
        notifyOverScrollFromPosition();
    }

    /**
     * Builds the body's screen rectangle shrunk by the insets, converted from dp with the density
     * (a left inset of 10 at density 3 trims 30 px); in right-to-left layout the left and right
     * insets swap sides. The raw touch point is tested against it.
     */
    private void updateTouchInBody(View child, MotionEvent event) {
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        float displayDensity = getContext().getResources().getDisplayMetrics().density;
        float rawDensity = DENSITY_BASELINE * displayDensity;
        RectF touchRectOffset = new RectF(loc[0] + bodyChildTouchInsets.left * rawDensity / DENSITY_BASELINE,
                loc[1] + bodyChildTouchInsets.top * rawDensity / DENSITY_BASELINE,
                loc[0] + child.getWidth() - bodyChildTouchInsets.right * rawDensity / DENSITY_BASELINE,
                loc[1] + child.getHeight() - bodyChildTouchInsets.bottom * rawDensity / DENSITY_BASELINE);
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            touchRectOffset.set(loc[0] + bodyChildTouchInsets.right * rawDensity / DENSITY_BASELINE,
                    loc[1] + bodyChildTouchInsets.top * rawDensity / DENSITY_BASELINE,
                    loc[0] + child.getWidth() - bodyChildTouchInsets.left * rawDensity / DENSITY_BASELINE,
                    loc[1] + child.getHeight() - bodyChildTouchInsets.bottom * rawDensity / DENSITY_BASELINE);
        }
        touchInBodyChild = touchRectOffset.contains(event.getRawX(), event.getRawY());
    }

    /**
     * This method should be called directly after your main layout was inflated.
     * Assigns body child view.
     *
     * @param child the body view to add
     */
    public void setBodyChild(View child) {
        // Saves the child's own mode before forcing never, so turning off head-with-body scrolling
        // can restore it.
        if (child != null) {
            this.bodyChild = child;
            savedBodyOverScrollMode = this.bodyChild.getOverScrollMode();
            this.bodyChild.setOverScrollMode(OVERSCROLL_MODE_NEVER);
        } else {
            Log.w(TAG, "setBodyChild: you add a null view");
        }
    }

    /**
     * This method should be called directly after your main layout was inflated.
     * Assigns the headView, its height is measured here.
     *
     * @param child the headView to add
     */
    public void setHeadChild(View child) {
        if (child != null) {
            this.headChild = child;
            // measure(0, 0) passes UNSPECIFIED for both sides, so the height is the child's
            // natural height, not one limited by this layout.
            this.headChild.measure(0, 0);
            headChildHeight = headChild.getMeasuredHeight();
        } else {
            Log.w(TAG, "setHeadChild: you add a null view");
        }
    }

    /**
     * This method should be called directly after your main layout was inflated,
     * and specific a headView.
     *
     * @param child the headView to add
     * @param height the visible height of headView
     */
    public void setHeadChild(View child, int height) {
        // Uses the given height as the fully visible height without measuring.
        if (child != null) {
            this.headChild = child;
            headChildHeight = height;
        } else {
            Log.w(TAG, "setHeadChild: you add a null view");
        }
    }

    /**
     * Get the body view tha the overScroll view added
     *
     * @return body view that is added into the overScroll view
     */
    public View getBodyChild() {
        return this.bodyChild;
    }

    /**
     * Get the head view that the overScroll view added
     *
     * @return sub view that is added into the overScroll view
     */
    public View getHeadChild() {
        return this.headChild;
    }

    /**
     * Get the scrollBarWide by user
     *
     * @return scrollBar wide
     */
    @Deprecated
    public int getScrollBarWide() {
        return this.scrollBarWide;
    }

    /**
     * Set the scrollBarWide by user.
     *
     * @param wide the wide for scrollBar
     */
    @Deprecated
    public void setScrollBarWide(int wide) {
        scrollBarWide = wide;
    }

    /**
     * 设置headChild是否通过bodyChild完成滑动，默认是false
     *
     * @param enable if need scroll with body.
     */
    public void setHeadChildScrollWithBodyChildEnable(boolean enable) {
        // Enabling needs a body child because its over-scroll mode changes at once; disabling
        // restores the saved mode when a body exists.
        if (enable && bodyChild == null) {
            Log.e(TAG, "please add a bodyView first!");
            return;
        }
        headChildScrollWithBody = enable;
        if (headChildScrollWithBody) {
            bodyChild.setOverScrollMode(OVERSCROLL_MODE_NEVER);
        } else if (bodyChild != null) {
            bodyChild.setOverScrollMode(savedBodyOverScrollMode);
        }
    }

    /**
     * 获取headChild是否通过bodyChild完成滑动
     *
     * @return if need must scroll nested.
     */
    public boolean getHeadChildScrollWithBodyChildEnable() {
        return headChildScrollWithBody;
    }

    /**
     * 该接口主要用来请求滚动方向
     *
     * @param checkListener the listener for scroll direction
     */
    public void setHwOverScrollCheckListener(HwOverScrollCheckListener checkListener) {
        this.overScrollCheckListener = checkListener;
    }

    /**
     * 获取当前回调类
     *
     * @return 当前回调对象
     */
    public HwOverScrollCheckListener getOverScrollCheckListener() {
        return this.overScrollCheckListener;
    }

    /**
     * Register a callback to be invoked when OverScroll state changes.
     *
     * @param listener the callback that will run
     */
    public void setOnHwOverScrollListener(HwOnOverScrollListener listener) {
        this.onOverScrollListener = listener;
    }

    /**
     * 获取当前回调监听类
     *
     * @return 当前监听对象
     */
    public HwOnOverScrollListener getOnHwOverScrollListener() {
        return this.onOverScrollListener;
    }

    /**
     * 获取bodyChild区域不可触摸的缩进
     *
     * @return (l, t, r, b)对应的left, top, right, bottom
     */
    public Rect getBodyChildTouchInsets() {
        return bodyChildTouchInsets;
    }

    /**
     * 设置内容区域触摸判定的缩进
     *
     * @param insets rect的四个参数l，t，r，b分别对应四边大小
     */
    public void setBodyChildTouchInsets(Rect insets) {
        if (insets != null) {
            bodyChildTouchInsets = insets;
        }
    }

    /**
     * 启用内容区域左侧发起的左过滚动;左过滚动是指，内容区域左侧距离内容区域边缘的距离继续增大的过程
     *
     * @param enable 默认开启
     */
    public void setLeftOverScrollEnable(boolean enable) {
        this.leftOverScrollEnabled = enable;
    }

    /**
     * 启用内容区域右侧发起的右过滚动;右过滚动是指，内容区域右侧距离内容区域边缘的距离继续增大的过程
     *
     * @param enable 默认开启
     */
    public void setRightOverScrollEnable(boolean enable) {
        this.rightOverScrollEnabled = enable;
    }

    /**
     * 启用左过滚动后，左过滚动是否可以fling
     *
     * @param enable 默认开启
     */
    public void setLeftOverFlingEnable(boolean enable) {
        leftOverFlingEnabled = enable;
    }

    /**
     * 判断左过滚动是否可以fling
     *
     * @return 默认开启
     */
    public boolean isLeftOverFlingEnable() {
        return leftOverFlingEnabled;
    }

    /**
     * 启用右过滚动后，右过滚动是否可以fling
     *
     * @param enable 默认开启
     */
    public void setRightOverFlingEnable(boolean enable) {
        rightOverFlingEnabled = enable;
    }

    /**
     * 判断右过滚动是否可以fling
     *
     * @return 默认开启
     */
    public boolean isRightOverFlingEnable() {
        return rightOverFlingEnabled;
    }

    /**
     * 判断左过滚动功能是否开启
     *
     * @return 默认开启
     */
    public boolean isLeftOverScrollEnable() {
        return leftOverScrollEnabled;
    }

    /**
     * 判断右过滚动功能是否开启
     *
     * @return 默认开启
     */
    public boolean isRightOverScrollEnable() {
        return rightOverScrollEnabled;
    }

    /**
     * 启用内容区域顶部发起的顶部过滚动;顶部过滚动是指，内容区域顶部距离内容区域边缘的距离继续增大的过程
     *
     * @param enable 默认开启
     */
    public void setTopOverScrollEnable(boolean enable) {
        this.topOverScrollEnabled = enable;
    }

    /**
     * 判断顶部过滚动功能是否开启
     *
     * @return 默认开启
     */
    public boolean isTopOverScrollEnable() {
        return this.topOverScrollEnabled;
    }

    /**
     * 判断顶部过滚动是否可以fling
     *
     * @return 默认开启
     */
    public boolean isTopOverFlingEnable() {
        return topOverFlingEnabled;
    }

    /**
     * 设置顶部过滚动是否可以fling
     *
     * @param enable 默认开启
     */
    public void setTopOverFlingEnable(boolean enable) {
        topOverFlingEnabled = enable;
    }

    /**
     * 启用内容区域底部发起的底部过滚动;底部过滚动是指，内容区域底部距离内容区域边缘的距离继续增大的过程
     *
     * @param enable 默认开启
     */
    public void setBottomOverScrollEnable(boolean enable) {
        this.bottomOverScrollEnabled = enable;
    }

    /**
     * 判断底部过滚动功能是否开启
     *
     * @return 默认开启
     */
    public boolean isBottomOverScrollEnable() {
        return this.bottomOverScrollEnabled;
    }

    /**
     * 启用底部过滚动后，底部过滚动是否可以fling
     *
     * @param enable 默认开启
     */
    public void setBottomOverFlingEnable(boolean enable) {
        bottomOverFlingEnabled = enable;
    }

    /**
     * 判断底部过滚动是否可以fling
     *
     * @return 默认开启
     */
    public boolean isBottomOverFlingEnable() {
        return bottomOverFlingEnabled;
    }

    /**
     * 设置头部联动控制回调，提供判定是否立刻联动的option接口
     **/
    public void setLinkageViewInfoCallBack(HwLinkageViewInfoCallBack callBack) {
        linkageCallBack = callBack;
    }

    /**
     * 是否与SwipeRefreshLayout联动
     *
     * @param enable 是否结合SwipeRefreshLayout
     */
    public void setLinkageWithSwipeRefreshLayoutEnable(boolean enable) {
        // Turning the linkage off leaves top over-scroll disabled; it has to be enabled again
        // separately.
        linkageWithSwipeRefresh = enable;
        if (enable) {
            // 联动时屏蔽顶部过滚动
            setTopOverScrollEnable(false);
        }
    }

    /**
     * 设置是否跳过过滚动的触摸处理
     *
     * @param disallowIntercept 为true时触摸事件直接交给父类分发
     */
    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * 配合HeadView使用时，是否进行HeadView缩放至0的适配，true为适配，false为不适配，默认为true。
     *
     * @param enable true为适配，false为不适配
     */
    public void isHeadChildHideAdaptationEnable(boolean enable) {
        headChildHideAdaptationEnabled = enable;
    }

    /**
     * 设置是否启用嵌套滚动
     *
     * @param isEnable 是否启用嵌套滚动
     */
    @Override
    public void setNestedScrollingEnabled(boolean isEnable) {
        // Creates the helper on demand so this call works even before initHelpers has run.
        if (nestedHelper == null) {
            nestedHelper = new NestedScrollingChildHelper(this);
        }
        nestedHelper.setNestedScrollingEnabled(isEnable);
    }

    /**
     * Returns Whether this View has a ScrollingParent.
     *
     * @param probeType  活动指针的类型
     * @return Whether this View has a ScrollingParent.
     */
    public boolean hasNestedScrollingParent(int probeType) {
        // Each nested scrolling call delegates to NestedScrollingChildHelper and answers false
        // when no helper exists.
        if (nestedHelper != null) {
            return nestedHelper.hasNestedScrollingParent(probeType);
        }
        return false;
    }

    /**
     * 是否启用了嵌套滚动
     *
     * @return true if nested scrolling is enabled, false otherwise.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        if (nestedHelper != null) {
            return nestedHelper.isNestedScrollingEnabled();
        }
        return false;
    }

    /**
     * 沿给定轴开始嵌套滚动
     *
     * @param axes 指示嵌套滚动轴的标志
     * @param probeType 活动指针的类型
     * @return True 如果此视图具有有效的ScrollingParent且已启动嵌套滚动，则为true。
     */
    public boolean startNestedScroll(int axes, int probeType) {
        if (nestedHelper != null) {
            return nestedHelper.startNestedScroll(axes, probeType);
        }
        return false;
    }

    /**
     * 停止嵌套滚动
     *
     * @param probeType 停止滚动的活动指针的类型
     */
    public void stopNestedScroll(int probeType) {
        if (nestedHelper != null) {
            nestedHelper.stopNestedScroll(probeType);
        }
    }

    /**
     * 在本视图滚动前分发嵌套滚动
     *
     * @param dx             X方向上滚动的距离。
     * @param dy             Y方向上滚动的距离。
     * @param consumed       编号：长度为2的数组，如果不为null，则将使用消耗的哪些滚动部分填充此数组。
     * @param offsetInWindow 可选阵列大小为2，结果将被填充在内部
     *                       更改后其在窗口中的偏移位置。
     * @param probeType      活动指针的类型
     * @return 如果父级已使用此滚动，则为true；如果该滚动未使用，则不使用此滚动。
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow, int probeType) {
        if (nestedHelper != null) {
            return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, probeType);
        }
        return false;
    }

    /**
     * 分发嵌套滚动
     *
     * @param dxConsumed     X方向子级滚动距离已消耗。
     * @param dyConsumed     Y方向子级滚动距离已消耗。
     * @param dxUnconsumed   X方向有多少距离未滚动。
     * @param dyUnconsumed   Y方向有多少距离未滚动。
     * @param offsetInWindow 可选阵列大小为2，结果将被填充在内部
     *                       滚动后其在窗口中的偏移位置。
     * @param probeType      活动指针的类型
     * @return 如果已消耗此滚动，则为true；如果未消耗此滚动，则不为true。
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int probeType) {
        if (nestedHelper != null) {
            return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                    probeType);
        }
        return false;
    }

    /**
     * Claims every event that reaches this view, so the gesture stream stays with this layout once
     * no child takes the down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 过滚动处理类
     **/
    public class OverScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only the first fling after a down sets flingVelocity, on the active axis. Nothing starts
         * while an edge offset exists or for a ViewPager body; otherwise the direction is recorded
         * and, if the gesture began inside the body, FlingRunnable starts tracking it. Every
         * branch returns false, leaving the event unconsumed.
         */
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if (event1 == null || event2 == null) {
                Log.w(TAG, "onFling: event first or event second is null");
                return false;
            }
            if (flingVelocity == 0) {
                flingVelocity = verticalScroll ? velocityY : velocityX;
            }
            boolean isOverScroll = topOverScrolling || bottomOverScrolling;
            boolean isHorizontalOverScroll = leftOverScrolling || rightOverScrolling;
            if (!(isOverScroll || isHorizontalOverScroll)) {
                if (bodyChild instanceof ViewPager) {
                    return false;
                }

                // 未发生过滚动时，记录fling起始方向
                boolean primaryFlingIsHorizontal = Math.abs(event1.getX() - event2.getX())
                        > Math.abs(event1.getY() - event2.getY());
                boolean secondaryFlingIsHorizontal = Math.abs(velocityX) > Math.abs(velocityY);
                if (primaryFlingIsHorizontal && secondaryFlingIsHorizontal) {
                    flingStartEdge = velocityX > 0
                        ? FlingStartEdgeDirection.LEFT : FlingStartEdgeDirection.RIGHT;
                } else {
                    flingStartEdge = velocityY > 0
                        ? FlingStartEdgeDirection.TOP : FlingStartEdgeDirection.BOTTOM;
                }
                if (touchInBodyChild) {
                    // The runnable is posted for the next frame, so the tables built by initialize
                    // just below are ready before its first run.
                    flingRunnable.startFling(velocityX, velocityY);
                    // Tables are built from the dominant-axis velocity cast to int, dropping the
                    // fraction.
                    SplineFlingMath.initialize(getContext(), verticalScroll ? (int) velocityY : (int) velocityX);
                }
                return false;
            }
            return false;
        }
    }

    /**
     * 跟随fling滚动，到达边缘时分发嵌套滚动和过滚动
     */
    public class FlingRunnable implements Runnable {
        /**
         * Per-frame loop that follows flingScroller: while the body is off its edges it only
         * tracks position; once an edge is reached it offers the motion to a nested parent and,
         * when that parent declines, hands the velocity to dispatchOverFling and stops.
         */
        public static final long NO_TIME = -1;
        /**
         * Starting velocity of this fling on the active axis, used only for its sign; it shadows
         * the outer flingVelocity.
         */
        public float flingVelocity;
        public boolean flingStopped;
        public int lastFlingY;
        public long startTime = NO_TIME;
        public long flingElapsed = NO_TIME;
        /**
         * Set at fling start so the first frame at an edge begins the nested scroll, once.
         */
        public boolean pendingNestedStart;

        private void startFling(float velocityX, float velocityY) {
            flingStopped = false;
            if (verticalScroll) {
                pendingNestedStart = true;
                flingVelocity = velocityY;
                lastFlingY = 0;
                // Flings from 0 with unlimited range on the Y axis only; the Y positions become
                // deltas for nested dispatch, and the scroller's curve supplies the decaying
                // velocity.
                flingScroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE,
                        Integer.MAX_VALUE);
            }

            if (horizontalScroll) {
                flingVelocity = velocityX;
                flingScroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE,
                        Integer.MAX_VALUE, 0, 0);
            }
            postOnAnimation(this);
        }

        /**
         * Called on each down: the next run sees flingStopped and ends; timing and the nested
         * scroll are reset here.
         */
        private void stopFling() {
            flingStopped = true;
            resetFling();
            stopNestedScroll(0);
        }

        /**
         * Over-flings only when there is no head child or the head scrolls with the body.
         * getCurrVelocity gives a magnitude, so the sign of the starting velocity is put back on
         * it.
         */
        private void dispatchFlingOverScroll(float velocity, long elapsedMillis) {
            boolean shouldOverFling = headChild == null || headChildScrollWithBody;

            if (shouldOverFling) {
                float normalizedVelocity = Math.abs(velocity)
                    * Math.signum(flingVelocity);
                dispatchOverFling(normalizedVelocity, elapsedMillis);
            }
        }

        /**
         * Vertical only. Motion toward larger Y gives a negative delta, passed on as unconsumed
         * scroll unless the linkage view reports expanded; motion toward smaller Y gives a
         * positive delta offered as a pre-scroll. E.g. lastFlingY 120 and currentY 150 give -30 as
         * unconsumed dy. With no movement the result is whether a nested parent exists.
         */
        private boolean dispatchNestedFling(int currentY) {
            if (horizontalScroll) {
                return false;
            }

            if (!isNestedScrollingEnabled()) {
                return false;
            }
            if (pendingNestedStart) {
                startNestedScroll(SCROLL_AXIS_VERTICAL, 0);
                pendingNestedStart = false;
            }

            int deltaY = lastFlingY - currentY;
            if (deltaY > 0) {
                nestedOffset[0] = 0;
                nestedOffset[1] = 0;
                return dispatchNestedPreScroll(
                        0, deltaY, nestedOffset, nestedOffsetInWindow, 0);
            } else if (deltaY < 0) {
                boolean isContentOverScrolled = linkageCallBack != null
                    && linkageCallBack.getLinkageViewState() == LINKAGEVIEW_EXPANDED;
                return !isContentOverScrolled
                    && dispatchNestedScroll(0, 0, 0, deltaY, null, 0);
            } else {
                return hasNestedScrollingParent(0);
            }
        }

        /**
         * The first frame stores the start time and the next frame stores the elapsed time once;
         * later frames leave both. If the edge is reached on the first frame, flingElapsed is
         * still NO_TIME (-1) when passed on.
         */
        private void recordStartTime() {
            if (startTime == NO_TIME) {
                startTime = System.currentTimeMillis();
            } else {
                if (flingElapsed == NO_TIME) {
                    flingElapsed = System.currentTimeMillis() - startTime;
                }
            }
        }

        private void resetFling() {
            pendingNestedStart = false;
            startTime = NO_TIME;
            flingElapsed = NO_TIME;
        }

        @Override
        public void run() {
            // Ends when stopped by a new down or when the scroller has finished; a later
            // startFling arms it again.
            if (flingStopped || !flingScroller.computeScrollOffset()) {
                resetFling();
                stopNestedScroll(0);
                return;
            }

            boolean scrollEdgeReached = false;
            if (verticalScroll) {
                scrollEdgeReached = isBottomEdgeReached() || isTopEdgeReached();
            } else if (horizontalScroll) {
                scrollEdgeReached = isLeftEdgeReached() || isRightEdgeReached();
            } else {
                Log.e(TAG, "invalid scroll");
            }

            // Below the system minimum fling velocity the loop ends without reposting; its timing
            // fields are reset only by stopFling or a finished scroller.
            final float velocity = flingScroller.getCurrVelocity();
            if (velocity <= viewConfiguration.getScaledMinimumFlingVelocity()) {
                stopNestedScroll(0);
                return;
            }

            recordStartTime();

            // At an edge, the loop keeps running while a nested parent takes the motion; otherwise
            // it ends the nested scroll and over-flings with the current velocity. lastFlingY is
            // updated in both branches so the next delta covers one frame.
            if (scrollEdgeReached) {
                int currentY = flingScroller.getCurrY();
                boolean consumedByParent = dispatchNestedFling(currentY);
                lastFlingY = currentY;
                if (consumedByParent) {
                    postOnAnimation(this);
                } else {
                    stopNestedScroll(0);
                    dispatchFlingOverScroll(velocity, flingElapsed);
                }
            } else {
                lastFlingY = flingScroller.getCurrY();
                postOnAnimation(this);
            }
        }
    }

    /**
     * 边缘过滚动动画
     */
    public class EdgeAnimator implements Runnable {
        /**
         * Animates a fling's leftover into an edge offset: startAnimation finds where the current
         * velocity sits on the spline tables, and run animates a tenth of the remaining distance
         * over a tenth of the remaining time.
         */
        public static final float ANIMATION_FACTOR = 0.1f;
        public OverScrollEdge edge;
        public float velocityDistance;
        public float splineDistance;
        public boolean cancelled;

        /**
         * Despite the names, position holds time values scaled to the outer flingVelocity and
         * velocity holds the distance table from initTables. splineDistance is the time left after
         * the nearest index and velocityDistance the distance from that index to entry 99; e.g. a
         * 686 ms duration at index 50 leaves 686 * (1 - SPLINE_Y[50]) ms.
         */
        private void startAnimation(float currentVelocity, OverScrollEdge overScrollEdge) {
            cancelled = false;
            edge = overScrollEdge;
            float[] position = SplineFlingMath.getScaledPositions((int) flingVelocity);
            float[] velocity = SplineFlingMath.getPositions();
            int index = SplineFlingMath.findNearestIndex((int) currentVelocity);
            // findNearestIndex returns 0 to 100 and both tables hold 101 entries, so this check
            // passes; otherwise the previous distances would be reused.
            if (index >= 0 && index < position.length && index < velocity.length) {
                splineDistance = position[position.length - 1] - position[index];
                velocityDistance = velocity[velocity.length - 1 - 1] - velocity[index];
            }
            run();
        }

        /**
         * Adds the value as a new scroll from overScroller's final position, negated for TOP and
         * LEFT so those edges get negative offsets; does nothing after cancel.
         */
        void applyOverScroll(int currentValue) {
            if (cancelled) {
                return;
            }
            switch (edge) {
                case TOP:
                    startScrollFromCurrent(0, -currentValue);
                    break;
                case BOTTOM:
                    startScrollFromCurrent(0, currentValue);
                    break;
                case LEFT:
                    startScrollFromCurrent(-currentValue, 0);
                    break;
                case RIGHT:
                    startScrollFromCurrent(currentValue, 0);
                    break;
                default:
                    break;
            }
        }

        /**
         * Only sets the flag checked by applyOverScroll; the ValueAnimator itself is not stopped.
         */
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // Animates from 0 to a tenth of velocityDistance over a tenth of splineDistance ms;
            // the decelerate factor grows with the ratio of time to distance, e.g. 300 ms over 150
            // px gives 3.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) (velocityDistance * ANIMATION_FACTOR));
            valueAnimator.setInterpolator(new DecelerateInterpolator(splineDistance / velocityDistance + 1));
            valueAnimator.addUpdateListener(
                    new com.huawei.uikit.hwoverscrolllayout.widget.EdgeAnimatorUpdateListener(this));
            valueAnimator.addListener(new com.huawei.uikit.hwoverscrolllayout.widget.EdgeAnimatorListener(this));
            valueAnimator.setDuration((long) (splineDistance * ANIMATION_FACTOR));
            valueAnimator.start();
        }
    }

    /**
     * 更新头部控制器状态
     **/
    private void updateLinkageViewState() {
        // With a linkage view and no vertical offset, drops a top flag unless the view is
        // expanded, and a bottom flag unless it is in LINKAGE_SCROLL_STATE.
        if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
            if (linkageCallBack.getLinkageViewState() != LINKAGEVIEW_EXPANDED && getScrollY() == 0
                    && topOverScrolling) {
                topOverScrolling = false;
            }

            if (linkageCallBack.getLinkageViewState() != LINKAGE_SCROLL_STATE && getScrollY() == 0
                    && bottomOverScrolling) {
                bottomOverScrolling = false;
            }
        }
    }

    /**
     * 判断内容区域是否滑动到底部,true为滑动到底部
     *
     * @return 判断结果
     */
    private boolean isBottomEdgeReached() {
        // The check listener, when set, overrides the body's own scroll test; without it the body
        // must be non-null here.
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isBottomEdgeReached();
        } else {
            return !bodyChild.canScrollVertically(1);
        }
    }

    /**
     * 判断内容区域是否滑动到顶部,true为滑动到顶部
     *
     * @return 判断结果
     */
    private boolean isTopEdgeReached() {
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isTopEdgeReached();
        } else {
            return !bodyChild.canScrollVertically(-1);
        }
    }

    /**
     * 判断headChild是否完全可见
     *
     * @return 判断结果 true or false
     */
    private boolean isHeadChildFullyVisible() {
        // Fully visible means the head's current height equals headChildHeight; with no head it
        // counts as visible.
        return headChild == null || headChild.getHeight() == headChildHeight;
    }

    /**
     * 判断headChild是否不可见
     *
     * @return 判断结果 true or false
     */
    private boolean isHeadChildNotVisible() {
        // True with no head, while the body is not at its bottom, or once the head has shrunk to 0
        // height.
        return headChild == null || !isBottomEdgeReached() || headChild.getHeight() <= 0;
    }

    /**
     * 判断内容区域是否滑动到左边,true为滑动到左边
     *
     * @return 判断结果 true or false
     */
    private boolean isLeftEdgeReached() {
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isLeftEdgeReached();
        } else {
            return !bodyChild.canScrollHorizontally(-1);
        }
    }

    /**
     * 判断内容区域是否滑动到右边,true为滑动到右边
     *
     * @return 判断结果 true or false
     */
    private boolean isRightEdgeReached() {
        if (overScrollCheckListener != null) {
            return overScrollCheckListener.isRightEdgeReached();
        } else {
            return !bodyChild.canScrollHorizontally(1);
        }
    }

    /**
     * 判断垂直方向是否有变化
     *
     * @return 判断结果 true or false
     */
    private boolean isVerticallyScrolled() {
        return getScrollY() != 0;
    }

    /**
     * 判断是否当前不可以垂直滑动
     *
     * @return 判断结果 true or false
     */
    private boolean isNotAtBothVerticalEdges() {
        // True when the body can still scroll in at least one vertical direction.
        return !(isBottomEdgeReached() && isTopEdgeReached());
    }

    /**
     * 判断是否当前水平垂直滑动
     *
     * @return 判断结果 true or false
     */
    private boolean isNotAtBothHorizontalEdges() {
        return !(isLeftEdgeReached() && isRightEdgeReached());
    }

    /**
     * 按下时仍有偏移量时调用，当前无操作
     */
    private void onScrollReset() {

    }

    /**
     * 回弹
     */
    private void startSpringBack() {
        // Animates the offset on the active axis back to 0 from where it is now; with no active
        // axis nothing starts and no redraw is requested.
        if (verticalScroll) {
            springBackHelper.startScroll(getScrollY(), 0, 2);
        } else if (horizontalScroll) {
            springBackHelper.startScroll(getScrollX(), 0, 1);
        } else {
            return;
        }
        invalidate();
    }

    /**
     * fling过滚动内部实现
     *
     * @param overFlingVelocity overFlingVelocity
     * @param duration          duration
     */
    private void dispatchOverFling(float overFlingVelocity, long duration) {
        // Over-flings only when the matching switch is on, the body is at that edge and the fling
        // was heading toward it, so a fling ending at the opposite edge does nothing; a redraw is
        // requested either way.
        if (verticalScroll) {
            boolean isTopEdgeFling = flingStartEdge == FlingStartEdgeDirection.TOP;
            boolean isBottomEdgeFling = flingStartEdge == FlingStartEdgeDirection.BOTTOM;
            boolean topOverFling = topOverFlingEnabled && isTopEdgeReached() && isTopEdgeFling;
            boolean bottomOverFling = bottomOverFlingEnabled
                    && isBottomEdgeReached() && isBottomEdgeFling;

            if (topOverFling || bottomOverFling) {
                springBackHelper.overFlingY(this, 0, overFlingVelocity, duration);
            }
        } else {
            boolean isLeftEdgeFling = flingStartEdge == FlingStartEdgeDirection.LEFT;
            boolean isRightEdgeFling = flingStartEdge == FlingStartEdgeDirection.RIGHT;
            boolean leftOverFling = leftOverFlingEnabled && isLeftEdgeReached() && isLeftEdgeFling;
            boolean rightOverFling = rightOverFlingEnabled && isRightEdgeReached() && isRightEdgeFling;
            if (leftOverFling || rightOverFling) {
                springBackHelper.overFlingX(this, 0, overFlingVelocity, duration);
            }
        }
        invalidate();
    }

    /**
     * 按到达的边缘启动边缘过滚动动画
     *
     * @param velocity 当前速度
     */
    private void startEdgeAnimation(float velocity) {
        // With a linkage view or a horizontal body, the horizontal branches pick the edge: LEFT
        // when the body is not at its right edge, RIGHT otherwise. The animation starts only if
        // the fling headed for that edge and the enable flag checked in that branch is on.
        boolean hasLinkageView = linkageCallBack != null && linkageCallBack.hasLinkageView();
        OverScrollEdge edge;
        if (verticalScroll && !hasLinkageView) {
            if (isTopEdgeReached()) {
                edge = OverScrollEdge.TOP;
                boolean isTopEdgeFling = flingStartEdge == FlingStartEdgeDirection.TOP;
                if (!topOverFlingEnabled || !isTopEdgeFling) {
                    return;
                }
            } else {
                edge = OverScrollEdge.BOTTOM;
                boolean isBottomEdgeFling = flingStartEdge == FlingStartEdgeDirection.BOTTOM;
                if (!bottomOverFlingEnabled || !isBottomEdgeFling) {
                    return;
                }
            }
        } else if (!isRightEdgeReached()) {
            edge = OverScrollEdge.LEFT;
            boolean isLeftEdgeFling = flingStartEdge == FlingStartEdgeDirection.LEFT;
            if (!rightOverFlingEnabled || !isLeftEdgeFling) {
                return;
            }
        } else {
            edge = OverScrollEdge.RIGHT;
            boolean isRightEdgeFling = flingStartEdge == FlingStartEdgeDirection.RIGHT;
            if (!leftOverFlingEnabled || !isRightEdgeFling) {
                return;
            }
        }
        edgeAnimator.startAnimation(velocity, edge);
    }

    /**
     * 根据阻尼曲线计算本次滑动的偏移量，并向远离0的方向取整
     **/
    private int getCurvedScrollDelta(float originalDelta, float originalPrevious) {
        // Damping comes from springBackHelper using the view height and the offset so far; the
        // result is rounded away from zero, so 2.3 becomes 3 and -2.3 becomes -3, and any nonzero
        // damped step moves at least one pixel.
        float scrollDelta = springBackHelper.getDynamicCurvedRateDelta(getHeight(), originalDelta, originalPrevious);
        return (int) (Float.compare(scrollDelta, 0f) >= 0 ? Math.ceil(scrollDelta)
                : -Math.ceil(Math.abs(scrollDelta)));
    }

    /**
     * 从OverScroller的最终位置开始滚动给定偏移量
     **/
    private void startScrollFromCurrent(int newX, int newY) {
        // Starting from the final position rather than the current one lets successive calls add
        // up even while a scroll is still running.
        overScroller.startScroll(overScroller.getFinalX(), overScroller.getFinalY(), newX, newY);
        invalidate();
    }

    /**
     * Takes absolute target offsets and turns them into a delta from overScroller's final
     * position; final Y 40 and target 100 scroll by 60.
     */
    private void scrollByOffset(int offsetX, int offsetY) {
        startScrollFromCurrent(offsetX - overScroller.getFinalX(), offsetY - overScroller.getFinalY());
    }

    /**
     * Same as scrollByOffset, with an explicit duration in ms.
     */
    private void scrollRelativeTo(int newX, int newY, int deltaMillis) {
        startOverScrollerScroll(newX - overScroller.getFinalX(), newY - overScroller.getFinalY(), deltaMillis);
    }

    private void resetTouchDeltas() {
        lastTouchY = 0;
        lastTouchX = 0;
    }

    private void startOverScrollerScroll(int horizontalOffset, int verticalOffset, int durationMillis) {
        overScroller.startScroll(overScroller.getFinalX(), overScroller.getFinalY(), horizontalOffset,
                verticalOffset, durationMillis);
        invalidate();
    }

    /**
     * Called on every drag step, so the flag set in onTouchDown lives only until the first step.
     */
    private void clearFlingStopFlag() {
        if (flingStopPending) {
            flingStopPending = false;
        }
    }

    /**
     * Reports the scroller's current position, as a positive distance, for each edge flag that is
     * set.
     */
    private void notifyOverScrollFromScroller() {
        if (onOverScrollListener != null) {
            if (leftOverScrolling) {
                onOverScrollListener.onLeftOverScroll(Math.abs(overScroller.getCurrX()));
            }
            if (rightOverScrolling) {
                onOverScrollListener.onRightOverScroll(Math.abs(overScroller.getCurrX()));
            }
            if (topOverScrolling) {
                onOverScrollListener.onTopOverScroll(Math.abs(overScroller.getCurrY()));
            }
            if (bottomOverScrolling) {
                onOverScrollListener.onBottomOverScroll(Math.abs(overScroller.getCurrY()));
            }
        }
    }

    /**
     * Reports the spring-back position to every edge the body touches; a body at both top and
     * bottom gets the same value twice.
     */
    private void notifyOverScrollFromSpringBack() {
        if (onOverScrollListener != null && springBackHelper != null) {
            if (isLeftEdgeReached()) {
                onOverScrollListener.onLeftOverScroll(Math.abs(springBackHelper.getCurrX()));
            }
            if (isRightEdgeReached()) {
                onOverScrollListener.onRightOverScroll(Math.abs(springBackHelper.getCurrX()));
            }
            if (isTopEdgeReached()) {
                onOverScrollListener.onTopOverScroll(Math.abs(springBackHelper.getCurrY()));
            }
            if (isBottomEdgeReached()) {
                onOverScrollListener.onBottomOverScroll(Math.abs(springBackHelper.getCurrY()));
            }
        }
    }

    /**
     * Reports the layout's own scroll offset to each edge the body touches.
     */
    private void notifyOverScrollFromPosition() {
        if (onOverScrollListener != null) {
            if (isLeftEdgeReached()) {
                onOverScrollListener.onLeftOverScroll(Math.abs(getScrollX()));
            }
            if (isRightEdgeReached()) {
                onOverScrollListener.onRightOverScroll(Math.abs(getScrollX()));
            }
            if (isTopEdgeReached()) {
                onOverScrollListener.onTopOverScroll(Math.abs(getScrollY()));
            }
            if (isBottomEdgeReached()) {
                onOverScrollListener.onBottomOverScroll(Math.abs(getScrollY()));
            }
        }
    }

    /**
     * Sends 0 to all four edges once; callers check the listener for null first, and the drag
     * handlers clear overScrollNotified when an over-scroll ends so the next hand-off reports
     * again.
     */
    private void notifyOverScrollReset() {
        if (!overScrollNotified) {
            overScrollNotified = true;
            onOverScrollListener.onLeftOverScroll(0);
            onOverScrollListener.onRightOverScroll(0);
            onOverScrollListener.onTopOverScroll(0);
            onOverScrollListener.onBottomOverScroll(0);
        }
    }

    /**
     * Sets pendingReset so that computeScroll clears the edge flags after the spring back has run.
     */
    private void prepareSpringBack() {
        pendingReset = true;
        startSpringBack();
    }

    /**
     * Decides dragging once per gesture: only the active axis is checked, against the system touch
     * slop measured from the down point.
     */
    private void checkDragStart(float xPos, float yPos) {
        if (!verticalDragging && !horizontalDragging) {
            if (verticalScroll) {
                verticalDragging = (Math.abs(yPos - downY) >= viewConfiguration.getScaledTouchSlop());
            } else if (horizontalScroll) {
                horizontalDragging = (Math.abs(xPos - downX) >= viewConfiguration.getScaledTouchSlop());
            } else {
                Log.w(TAG, "can not scroll");
            }
        }
    }


    /**
     * Chooses the move handler: outside the body or without one, plain dispatch; with no head
     * child, the linkage or plain over-scroll handler; with a head that does not scroll with the
     * body, plain dispatch; otherwise the linkage or head handler. A handler returning false falls
     * back to FrameLayout dispatch of the same, possibly altered, event.
     */
    private boolean routeTouchEvent(MotionEvent event) {
        if (!touchInBodyChild || bodyChild == null) {
            return super.dispatchTouchEvent(event);
        } else if (headChild == null) {
            return (linkageCallBack != null && linkageCallBack.hasLinkageView()) ? dispatchTouchWithLinkage(event)
                    || super.dispatchTouchEvent(event) : dispatchOverScrollTouch(event)
                    || super.dispatchTouchEvent(event);
        } else if (!updateHeadChildOverScrollMode()) {
            return super.dispatchTouchEvent(event);
        } else if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
            // With hide adaptation on, an expanded linkage view and a head not at its full height,
            // vertical moves go straight to the children without over-scroll handling.
            boolean isComposeLayout = headChild.getHeight() == headChildHeight;
            if (verticalScroll && headChildHideAdaptationEnabled
                    && linkageCallBack.getLinkageViewState() == LINKAGEVIEW_EXPANDED
                    && !isComposeLayout) {
                return super.dispatchTouchEvent(event);
            }
            return dispatchTouchWithLinkage(event) || super.dispatchTouchEvent(event);
        } else {
            return dispatchTouchWithHead(event) || super.dispatchTouchEvent(event);
        }
    }

    /**
     * Also keeps the body's mode in step: forced to never while the head scrolls with it, restored
     * from the saved value otherwise.
     */
    private boolean updateHeadChildOverScrollMode() {
        if (headChildScrollWithBody) {
            if (bodyChild.getOverScrollMode() != OVERSCROLL_MODE_NEVER) {
                bodyChild.setOverScrollMode(OVERSCROLL_MODE_NEVER);
            }
            return true;
        } else {
            if (bodyChild.getOverScrollMode() == OVERSCROLL_MODE_NEVER) {
                bodyChild.setOverScrollMode(savedBodyOverScrollMode);
            }
        }
        return false;
    }

    /**
     * Moves the layout while an edge is held. The finger travel since the last sample is damped
     * and added to scrollDeltaY, then clamped so a top over-scroll never goes positive and a
     * bottom one never negative; e.g. at -5 a damped step of +8 gives 3, clamped to 0, which ends
     * the over-scroll.
     */
    private boolean handleVerticalDrag(MotionEvent event) {
        clearFlingStopFlag();
        // The first move after a reset only seeds the sample and is consumed.
        if (lastTouchY == 0f) {
            lastTouchY = event.getY();
            return true;
        }

        float totalYDistance = lastTouchY - event.getY();
        int deltaY = getCurvedScrollDelta(totalYDistance, scrollDeltaY);
        scrollDeltaY += deltaY;

        lastTouchY = event.getY();
        resetLinkageOverScroll();

        if (topOverScrolling && scrollDeltaY > 0) {
            scrollDeltaY = 0;
        }

        if (bottomOverScrolling && scrollDeltaY < 0) {
            scrollDeltaY = 0;
        }

        scrollToAndNotify(scrollDeltaX, scrollDeltaY);

        boolean topScrollTerminated = topOverScrolling && !bottomOverScrolling
                && scrollDeltaY == 0;
        boolean bottomScrollTerminated = bottomOverScrolling && !topOverScrolling
                && scrollDeltaY == 0;
        // On reaching 0 the flags and sample are cleared; if the body can still scroll, or a
        // linkage body sits at both edges, the children get this move as a cancel and false is
        // returned, which makes the caller send them a fresh down and then the move.
        if (topScrollTerminated || bottomScrollTerminated) {
            lastTouchY = 0f;
            topOverScrolling = false;
            bottomOverScrolling = false;
            if (onOverScrollListener != null && overScrollNotified) {
                overScrollNotified = false;
            }

            // Reads as (linkage and both edges reached) or isNotAtBothVerticalEdges(), by Java
            // operator precedence.
            if (linkageCallBack != null && linkageCallBack.hasLinkageView() && isBottomEdgeReached()
                    && isTopEdgeReached() || isNotAtBothVerticalEdges()) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                return false;
            }
        }
        return true;
    }

    /**
     * Like updateLinkageViewState, but runs on every drag step and needs no exact zero offset.
     */
    private void resetLinkageOverScroll() {
        if (linkageCallBack != null && linkageCallBack.hasLinkageView()) {
            if (linkageCallBack.getLinkageViewState() != LINKAGEVIEW_EXPANDED
                    && getScrollY() >= 0) {
                topOverScrolling = false;
            }

            if (linkageCallBack.getLinkageViewState() != LINKAGE_SCROLL_STATE
                    && getScrollY() <= 0) {
                bottomOverScrolling = false;
            }
        }
    }

    /**
     * Looks for the start of an over-scroll before one exists. When a drag past slop reaches an
     * edge moving away from it, it sets the flag, seeds lastTouchY and sends the children a cancel
     * so the body lets go; if the linkage view or head child does not allow it, the flag is undone
     * and the event passes as a plain move. Returns true after such a dispatch, false otherwise.
     */
    private boolean handleVerticalTouch(MotionEvent event) {
        checkDragStart(event.getX(), event.getY());
        if (lastTouchY != 0f) {
            boolean isTopEdge = canOverScrollTop(event.getY());
            // A positive offset means the content is already past its bottom, so a top over-scroll
            // cannot start.
            if (getScrollY() > 0) {
                isTopEdge = false;
            }

            if (!topOverScrolling && isTopEdge) {
                lastTouchY = event.getY();
                topOverScrolling = isTopEdge;
                event.setAction(MotionEvent.ACTION_CANCEL);

                if (linkageCallBack != null && linkageCallBack.hasLinkageView()
                        && linkageCallBack.getLinkageViewState() != LINKAGEVIEW_EXPANDED) {
                    topOverScrolling = false;
                    event.setAction(MotionEvent.ACTION_MOVE);
                }

                if (!isHeadChildFullyVisible()) {
                    topOverScrolling = false;
                    event.setAction(MotionEvent.ACTION_MOVE);
                }
                super.dispatchTouchEvent(event);
                return true;
            }

            // Keeps the flag in step with the test: it stays set while already active and drops if
            // the offset has gone positive.
            topOverScrolling = isTopEdge;

            boolean isBottomEdge = canOverScrollBottom(event.getY());
            if (!bottomOverScrolling && isBottomEdge) {
                lastTouchY = event.getY();
                bottomOverScrolling = isBottomEdge;
                event.setAction(MotionEvent.ACTION_CANCEL);
                if (linkageCallBack != null && linkageCallBack.hasLinkageView() &&
                        linkageCallBack.getLinkageViewState() != LINKAGE_SCROLL_STATE) {
                    bottomOverScrolling = false;
                    event.setAction(MotionEvent.ACTION_MOVE);
                }

                // With hide adaptation on, a bottom over-scroll starts only when
                // isHeadChildNotVisible is true.
                if (headChildHideAdaptationEnabled && !isHeadChildNotVisible()) {
                    bottomOverScrolling = false;
                    event.setAction(MotionEvent.ACTION_MOVE);
                }
                super.dispatchTouchEvent(event);
                return true;
            } else {
                bottomOverScrolling = isBottomEdge;
            }
        }
        // Every move that does not start an over-scroll refreshes the sample used for the
        // direction test.
        lastTouchY = event.getY();
        return false;
    }

    /**
     * Horizontal counterpart of handleVerticalDrag, with left offsets negative and right positive.
     * When the offset returns to 0 it clears the state and returns true only if the body cannot
     * scroll either way, keeping the move consumed; false lets the caller hand the gesture back
     * with a fresh down, without a cancel first.
     */
    private boolean handleHorizontalDrag(MotionEvent event) {
        clearFlingStopFlag();
        if (lastTouchX == 0f) {
            lastTouchX = event.getX();
            return true;
        }

        float totalXDistance = lastTouchX - event.getX();
        int deltaX = getCurvedScrollDelta(totalXDistance, scrollDeltaX);
        scrollDeltaX += deltaX;
        lastTouchX = event.getX();
        if (leftOverScrolling && scrollDeltaX > 0) {
            scrollDeltaX = 0;
        }
        if (rightOverScrolling && scrollDeltaX < 0) {
            scrollDeltaX = 0;
        }
        scrollToAndNotify(scrollDeltaX, scrollDeltaY);

        boolean hasLeftScrollTerminated = leftOverScrolling && !rightOverScrolling && scrollDeltaX == 0;
        boolean hasRightScrollTerminated = rightOverScrolling && !leftOverScrolling && scrollDeltaX == 0;
        if (hasLeftScrollTerminated || hasRightScrollTerminated) {
            lastTouchX = 0f;
            rightOverScrolling = false;
            leftOverScrolling = false;
            if (onOverScrollListener != null && overScrollNotified) {
                overScrollNotified = false;
            }
            return !isNotAtBothHorizontalEdges();
        }
        return true;
    }

    /**
     * Callers ensure linkageCallBack is non-null. A top drag continues while the view is expanded
     * or an offset remains, a bottom drag while it is in LINKAGE_SCROLL_STATE or an offset
     * remains; otherwise the move goes to edge detection. Horizontal bodies ignore the linkage
     * state.
     */
    private boolean dispatchTouchWithLinkage(MotionEvent event) {
        if (verticalScroll) {
            if ((linkageCallBack.getLinkageViewState() == LINKAGEVIEW_EXPANDED || isVerticallyScrolled())
                    && topOverScrolling) {
                return handleVerticalDrag(event) || super.dispatchTouchEvent(
                        sendVerticalDownEvent(event));
            } else if ((linkageCallBack.getLinkageViewState() == LINKAGE_SCROLL_STATE || isVerticallyScrolled())
                    && bottomOverScrolling) {
                return handleVerticalDrag(event) || super.dispatchTouchEvent(
                        sendVerticalDownEvent(event));
            }

            return handleVerticalTouch(event);
        } else if (horizontalScroll) {
            if (leftOverScrolling || rightOverScrolling) {
                return handleHorizontalDrag(event) || super.dispatchTouchEvent(
                        sendHorizontalDownEvent(event));
            }
            return handleHorizontalTouch(event);
        }
        return false;
    }

    /**
     * With a head scrolling with the body, a top drag continues only when the head is at full
     * height or hide adaptation is off; a bottom drag always continues.
     */
    private boolean dispatchTouchWithHead(MotionEvent event) {
        if (verticalScroll) {
            boolean isComposeLayout = headChild.getHeight() == headChildHeight;
            if ((!headChildHideAdaptationEnabled || isComposeLayout) && topOverScrolling) {
                return handleVerticalDrag(event) || super.dispatchTouchEvent(
                        sendVerticalDownEvent(event));
            }

            if (bottomOverScrolling) {
                return handleVerticalDrag(event) || super.dispatchTouchEvent(
                        sendVerticalDownEvent(event));
            }

            return handleVerticalTouch(event);
        } else if (horizontalScroll) {
            if (leftOverScrolling || rightOverScrolling) {
                return handleHorizontalDrag(event) || super.dispatchTouchEvent(
                        sendHorizontalDownEvent(event));
            }
            return handleHorizontalTouch(event);
        }
        return false;
    }

    /**
     * 无headChild且无联动view时的触摸分发
     */
    private boolean dispatchOverScrollTouch(MotionEvent event) {
        if (verticalScroll) {
            if (!topOverScrolling && !bottomOverScrolling) {
                return handleVerticalTouch(event);
            }
            return handleVerticalDrag(event) || super.dispatchTouchEvent(
                    sendVerticalDownEvent(event));
        } else if (horizontalScroll) {
            if (!leftOverScrolling && !rightOverScrolling) {
                return handleHorizontalTouch(event);
            }
            return handleHorizontalDrag(event) || super.dispatchTouchEvent(
                    sendHorizontalDownEvent(event));
        }
        return false;
    }

    /**
     * Horizontal counterpart of handleVerticalTouch without the linkage or head checks: a drag
     * past slop that reaches the left or right edge moving away from it starts the over-scroll and
     * sends the children a cancel.
     */
    private boolean handleHorizontalTouch(MotionEvent event) {
        checkDragStart(event.getX(), event.getY());
        if (lastTouchX != 0f) {
            boolean isLeftEdge = canOverScrollLeft(event.getX());
            if (!leftOverScrolling && isLeftEdge) {
                lastTouchX = event.getX();
                leftOverScrolling = isLeftEdge;
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                return true;
            } else {
                leftOverScrolling = isLeftEdge;
            }
            boolean isRightEdge = canOverScrollRight(event.getX());

            if (!rightOverScrolling && isRightEdge) {
                lastTouchX = event.getX();
                rightOverScrolling = isRightEdge;
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                return true;
            } else {
                rightOverScrolling = isRightEdge;
            }
        }
        lastTouchX = event.getX();
    return false;
}

    /**
     * True while already over-scrolling left; otherwise needs the switch on, dragging begun, the
     * finger moving right since the last sample and the body at its left edge.
     */
    private boolean canOverScrollLeft(float touchX) {
        if (leftOverScrolling) {
            return true;
        }

        return leftOverScrollEnabled && horizontalDragging && lastTouchX - touchX < 0
            && isLeftEdgeReached();
    }

    /**
     * Mirror of canOverScrollLeft: the finger must move left and the body sit at its right edge.
     */
    private boolean canOverScrollRight(float touchX) {
        if (rightOverScrolling) {
            return true;
        }

        return rightOverScrollEnabled && horizontalDragging && lastTouchX - touchX > 0
            && isRightEdgeReached();
    }

    /**
     * Needs the finger moving down since the last sample with the body at its top.
     */
    private boolean canOverScrollTop(float touchY) {
        if (topOverScrolling) {
            return true;
        }

        return topOverScrollEnabled && verticalDragging && lastTouchY - touchY < 0 && isTopEdgeReached();
    }

    /**
     * Needs the finger moving up since the last sample with the body at its bottom.
     */
    private boolean canOverScrollBottom(float touchY) {
        if (bottomOverScrolling) {
            return true;
        }

        return bottomOverScrollEnabled && verticalDragging && lastTouchY - touchY > 0
            && isBottomEdgeReached();
    }

    /**
     * Hands the gesture back to the body: clears the drag sample and offset, sends the listener
     * its zero reset and gives the children a synthetic down at the current point. The incoming
     * event is turned into a move for the caller to dispatch, and eventConsumed and lastEventY are
     * set for the release check.
     */
    private MotionEvent sendVerticalDownEvent(MotionEvent event) {
        lastTouchY = 0;
        scrollDeltaY = 0;
        if (onOverScrollListener != null) {
            notifyOverScrollReset();
        }
        // Down time and event time are both the current event time, so the children see a new
        // gesture starting here.
        MotionEvent motionEvent = MotionEvent.obtain(event.getEventTime(), event.getEventTime(),
                MotionEvent.ACTION_DOWN, event.getRawX(), event.getRawY(), event.getMetaState());
        // obtain takes raw screen coordinates; setLocation replaces them with the view-local ones.
        motionEvent.setLocation(event.getX(), event.getY());
        eventConsumed = false;
        super.dispatchTouchEvent(motionEvent);
        // The synthetic event is owned here and recycled after dispatch.
        motionEvent.recycle();
        event.setAction(MotionEvent.ACTION_MOVE);
        lastEventY = (int) event.getY();
        return event;
    }

    /**
     * Horizontal counterpart of sendVerticalDownEvent, recording lastEventX.
     */
    private MotionEvent sendHorizontalDownEvent(MotionEvent event) {
        lastTouchX = 0;
        scrollDeltaX = 0;
        if (onOverScrollListener != null) {
            notifyOverScrollReset();
        }
        MotionEvent motionEvent = MotionEvent.obtain(event.getEventTime(), event.getEventTime(),
                MotionEvent.ACTION_DOWN, event.getRawX(), event.getRawY(), event.getMetaState());
        motionEvent.setLocation(event.getX(), event.getY());
        eventConsumed = false;
        super.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
        event.setAction(MotionEvent.ACTION_MOVE);
        lastEventX = (int) event.getX();
        return event;
    }

    private void detectScrollDirection() {
        if (!edgesDetected) {
            boolean[] detectedScroll = detectScrollDirections();
            horizontalScroll = detectedScroll[OVERSCROLL_HORIZONTAL];
            verticalScroll = detectedScroll[OVERSCROLL_VERTICAL];
            edgesDetected = true;
            overScrollRange = verticalScroll ? getHeight() : getWidth();
        }
    }

    /**
     * Precedence: the check listener's answer, then list, scroll and web views as vertical,
     * RecyclerView by its layout manager, horizontal scroll views and ViewPager as horizontal, and
     * vertical for anything else. A listener returning neither 0 nor 1 leaves both false, so no
     * over-scroll happens.
     */
    private boolean[] detectScrollDirections() {
        if (overScrollCheckListener != null) {
            int direction = overScrollCheckListener.setChildViewScrollDirection();
            horizontalScroll = direction == OVERSCROLL_HORIZONTAL;
            verticalScroll = direction == OVERSCROLL_VERTICAL;
        } else if (bodyChild instanceof AbsListView || bodyChild instanceof ScrollView
                || bodyChild instanceof WebView) {
            horizontalScroll = false;
            verticalScroll = true;
        } else if (bodyChild instanceof RecyclerView) {
            int orientation = INVALID_VALUE;
            RecyclerView recyclerView = (RecyclerView) bodyChild;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // These managers report 0 for horizontal and 1 for vertical, which the constants
            // match; an unknown or null manager counts as vertical.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof HwLinearLayoutManager) {
                orientation = ((HwLinearLayoutManager) layoutManager).getOrientation();
            } else {
                horizontalScroll = false;
                verticalScroll = true;
                orientation = OVERSCROLL_VERTICAL;
            }
            horizontalScroll = orientation == OVERSCROLL_HORIZONTAL;
            verticalScroll = orientation == OVERSCROLL_VERTICAL;
        } else if (bodyChild instanceof HorizontalScrollView || bodyChild instanceof ViewPager) {
            horizontalScroll = true;
            verticalScroll = false;
        } else {
            horizontalScroll = false;
            verticalScroll = true;
        }
        return new boolean[]{horizontalScroll ? true : false, verticalScroll ? true : false};
    }

    /**
     * 根据按下时残留的偏移量恢复过滚动状态
     */
    private void restoreOverScrollState() {
        // A positive Y offset means content pushed past its bottom, negative past its top; X works
        // the same way for right and left. A zero on an axis only logs.
        if (scrollDeltaY > 0 && !bottomOverScrolling) {
            bottomOverScrolling = true;
        } else if (scrollDeltaY < 0 && !topOverScrolling) {
            topOverScrolling = true;
        } else {
            Log.e(TAG, "scroll failed");
        }
        if (scrollDeltaX > 0 && !rightOverScrolling) {
            rightOverScrolling = true;
        } else if (scrollDeltaX < 0 && !leftOverScrolling) {
            leftOverScrolling = true;
        } else {
            Log.e(TAG, "invalid scroll");
        }
    }

    /**
     * Stops the edge animation and fling, resets per-gesture values and reads the live offset,
     * preferring the spring-back position while it runs. A leftover offset means the finger caught
     * the content mid-return: the edge flags are rebuilt from its sign and both animations stop
     * where they are. Returns true while any edge flag is set, so the down is kept from the
     * children; otherwise detects the direction and returns false.
     */
    private boolean onTouchDown(MotionEvent event) {
        eventConsumed = true;
        edgeAnimator.cancel();
        flingRunnable.stopFling();
        flingVelocity = 0;
        downY = event.getY();
        lastTouchY = 0;
        downX = event.getX();
        lastTouchX = 0;
        if (!springBackHelper.isFinished()) {
            scrollDeltaY = springBackHelper.getCurrY();
            scrollDeltaX = springBackHelper.getCurrX();
        } else {
            scrollDeltaY = overScroller.getCurrY();
            scrollDeltaX = overScroller.getCurrX();
        }
        updateTouchInBody(bodyChild, event);
        // Dragging survives a down only on an axis that still has an offset, so the drag can
        // resume without passing the touch slop again.
        if (scrollDeltaY == 0) {
            verticalDragging = false;
        }
        if (scrollDeltaX == 0) {
            horizontalDragging = false;
        }
        if (scrollDeltaX != 0 || scrollDeltaY != 0) {
            flingStopPending = true;
            springBackPending = true;
            pendingReset = false;
            onScrollReset();
            restoreOverScrollState();
            springBackHelper.abortAnimation();
            overScroller.abortAnimation();
        }
        // Drops edge flags the linkage view no longer allows before deciding.
        updateLinkageViewState();
        boolean isVerticalOverScrolling = topOverScrolling || bottomOverScrolling;
        boolean isHorizontalOverScrolling = leftOverScrolling || rightOverScrolling;
        if (!isVerticalOverScrolling && !isHorizontalOverScrolling) {
            detectScrollDirection();
            return false;
        }
        return true;
    }
}
