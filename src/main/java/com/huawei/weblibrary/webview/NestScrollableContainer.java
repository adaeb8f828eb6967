/*
 * Keeps a collapsible web view, a recommendation RecyclerView and a foot view in one vertical
 * column that moves as a whole through the container's own scrollY. The three children are found
 * by tag with recursive searches during inflate, measure and layout. Nested-scroll callbacks from
 * the children decide in onNestedPreScroll how much of each dy the container takes, and flings run
 * on a Scroller whose frames computeScroll applies according to flingState, passing leftover
 * velocity to the list or web view once per gesture through flingConsumed. updateFootLayout
 * computes footOffset and maximumScrollHeight, which the overridden scrollTo uses as its clamp.
 * How far the foot shows past footOffset drives the swipe-up hint and the foot state reported when
 * the touch is released.
 */
package com.huawei.weblibrary.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.weblibrary.R;

import unnamed.CastUtils;
import unnamed.NestedScrollAcceptor;
import unnamed.NestedScrollHelper;
import unnamed.WebStatusCallback;
import unnamed.WebViewLog;

/**
 * Container that coordinates nested scrolling between a collapsible web view, a recommendation list
 * and a foot view.
 */
public class NestScrollableContainer extends LinearLayout
        implements NestedScrollAcceptor, NestscrollCollapseWeb.WebHeightChangeListener {
    private static final String TAG = "NestScrollableContainer";
    /**
     * Codes returned by computeFootState, in order of how far the foot is exposed; the code only
     * compares them for equality.
     */
    private static final int STATE_FOLD_IDLE = 10000;
    private static final int STATE_FOLD_HALF = 10001;
    private static final int STATE_FOLD_MOSTLY = 10002;
    private static final int STATE_FOLD_COMPLETE = 10003;

    // Fling states handled in computeScroll.
    private static final int FLINGING_TO_TOP = 0;
    /**
     * Set in dispatchTouchEvent on release when the negated tracker velocity is zero or below;
     * computeScroll passes the leftover velocity to the web view once the container reaches offset
     * 0.
     */
    private static final int FLINGING_TO_FOOT = 1;
    /**
     * Set by onNestedPreFling when the RecyclerView flings with negative velocityY; the container
     * does not follow the Scroller in this state and only waits for scrollY to reach 0.
     */
    private static final int FLING_FROM_RVLIST_TO_PARENT = 2;

    /**
     * The maximum scroll offset of the container, including the foot view.
     */
    public int maximumScrollHeight;

    public Context context;

    public NestscrollCollapseWeb collapseWeb;

    public RecyclerView recyclerView;

    public RelativeLayout footView;

    public NestedScrollHelper nestedScrollHelper;

    public Scroller scroller;

    /**
     * Starts at -1 so that the first resetHeight call always sees a change and posts the one-pixel
     * nudge.
     */
    public int lastContainerHeight = -1;

    /**
     * Set once a fling has passed its remaining velocity to a child and cleared on ACTION_DOWN, so
     * each gesture hands over at most once.
     */
    public boolean flingConsumed;

    public VelocityTracker velocityTracker;

    public int maxFlingVelocity;

    // Mark if the scroll is in direction of top.
    public boolean scrollingToTop;

    public FootViewListener footViewListener;

    public boolean footExposed = false;

    /**
     * Container scroll offset at which the foot starts to show; computed in updateFootLayout and
     * subtracted from scrollY to get the exposed height.
     */
    public int footOffset;

    public int footStateCode = STATE_FOLD_IDLE;

    public WebStatusCallback webStatusCallback;

    /**
     * True from the first ACTION_MOVE until UP or CANCEL; scrollTo lets the foot be pulled into
     * view only while this is set.
     */
    public boolean touchInProgress = false;

    public LinearLayout swipeUpLayout;

    public ImageView swipeUpImage;

    public TextView swipeUpText;

    /**
     * Chooses which branch of computeScroll runs and whether flingWebView forwards anything.
     */
    public int flingState;

    public NestScrollableContainer(Context context) {
        this(context, null);
    }

    public NestScrollableContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The Scroller uses an AccelerateInterpolator, and maxFlingVelocity caps every
     * computeCurrentVelocity reading taken from the tracker.
     */
    public NestScrollableContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        nestedScrollHelper = new NestedScrollHelper(this);
        scroller = new Scroller(getContext(), new AccelerateInterpolator());
        this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        setOrientation(VERTICAL);
    }

    /**
     * Positive only once the container has scrolled past the foot start, for example scrollY 300
     * with footOffset 250 gives 50 px of foot showing; the result is negative above the foot.
     */
    private int getFootExposedHeight() {
        return getScrollY() - this.footOffset;
    }

    /**
     * Returns 0 when there is no foot or the layout params cast yields null; resetHeight adds this
     * margin to the minimum container height.
     */
    private int getFootPaddingTop() {
        if (this.footView == null) {
            return 0;
        }
        LinearLayout.LayoutParams layoutParams = CastUtils.cast(this.footView.getLayoutParams(),
                LinearLayout.LayoutParams.class);
        if (layoutParams == null) {
            return 0;
        }
        return layoutParams.topMargin;
    }

    /**
     * The helper is nulled in onDetachedFromWindow, so it is rebuilt here on first use after
     * reattaching.
     */
    private NestedScrollHelper getNestedScrollingHelper() {
        if (this.nestedScrollHelper == null) {
            this.nestedScrollHelper = new NestedScrollHelper(this);
        }
        return this.nestedScrollHelper;
    }

    /**
     * The hint is resized only while the foot is already marked exposed.
     */
    private void setFootViewState(int dy) {
        if (this.footExposed) {
            updateFootView(dy);
        }
    }

    /**
     * Both Y bounds are left unlimited so the Scroller never stops the fling itself; each frame
     * goes through the overridden scrollTo in computeScroll, which does the clamping. The
     * invalidate starts that frame loop.
     */
    public final void flingContainer(float velocityY) {
        this.scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        invalidate();
    }

    /**
     * handleScrollPosition uses this margin to push the foot down when the content is shorter than
     * the container.
     */
    public final void changeFootViewTopMargin(int marginTop) {
        if (this.footView == null) {
            WebViewLog.error(TAG, "changeFootViewTopMargin mFootView is null");
            return;
        }
        LinearLayout.LayoutParams layoutParams = CastUtils.cast(this.footView.getLayoutParams(),
                LinearLayout.LayoutParams.class);
        if (layoutParams == null) {
            WebViewLog.error(TAG, "changeFootViewTopMargin params is null");
            return;
        }
        layoutParams.topMargin = marginTop;
        this.footView.setLayoutParams(layoutParams);
    }

    /**
     * Any change in web height moves the foot start, so footOffset and maximumScrollHeight are
     * recomputed.
     */
    @Override
    public void onHeightChanged(int height, boolean changed) {
        updateFootLayout();
    }

    /**
     * Depth-first search for the RelativeLayout tagged as the foot. Once a nested call sets the
     * field, the null check at the top turns the remaining recursive calls into immediate returns.
     */
    public final void findFootView(ViewGroup viewGroup) {
        if (this.footView != null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof RelativeLayout) && "nest_scrollable_foot".equals(childAt.getTag())) {
                this.footView = (RelativeLayout) childAt;
                return;
            } else if (childAt instanceof ViewGroup) {
                findFootView((ViewGroup) childAt);
            }
        }
    }

    /**
     * True shows the release icon and text, false the swipe-up ones; either view may be missing
     * and is then skipped.
     */
    public final void updateSwipeUpHint(boolean isOverflowStatus) {
        if (this.swipeUpImage != null) {
            int swipeUpImg = isOverflowStatus ? R.drawable.icon_vector_new_webview_off
                    : R.drawable.icon_vector_new_webview_up;
            this.swipeUpImage.setImageResource(swipeUpImg);
        }
        if (this.swipeUpText != null) {
            int swipeUpDes = isOverflowStatus ? R.string.release_close_details
                    : R.string.swipe_up_close_details;
            this.swipeUpText.setText(swipeUpDes);
        }
    }

    /**
     * Each call adds expandHeight, the scroll dy, to the hint height, so the hint stretches as the
     * foot is pulled: height 60 with dy 10 becomes 70. In overflow status the height is reset to
     * the default dimension instead.
     */
    public final void updateSwipeUpLayoutHeight(boolean isOverflowStatus, int expandHeight) {
        if (this.swipeUpLayout != null) {
            int swipeUpLayoutDefaultHeight = context.getResources().getDimensionPixelOffset(R.dimen.ui_24_dp);
            RelativeLayout.LayoutParams layoutParam = CastUtils.cast(swipeUpLayout.getLayoutParams(),
                    RelativeLayout.LayoutParams.class);
            if (layoutParam == null) {
                return;
            }
            layoutParam.height += expandHeight;
            if (isOverflowStatus) {
                layoutParam.height = swipeUpLayoutDefaultHeight;
            }
            swipeUpLayout.setLayoutParams(layoutParam);
        }
    }

    /**
     * Index 1 is the y slot of the nested-scroll consumed pair; a null array is ignored.
     */
    public final void setConsumedY(int[] consumed, int value) {
        if (consumed != null) {
            consumed[1] = value;
        }
    }

    public final boolean isWebCanScrollDown() {
        return this.collapseWeb != null && this.collapseWeb.canScrollDown();
    }

    /**
     * Also updates footExposed as a side effect. The thresholds are converted from dp to px, so
     * with 100 dp exposed the value is above the 80 dp step and below the 120 dp step, giving
     * STATE_FOLD_MOSTLY.
     */
    public final int computeFootState() {
        int footExposedHeight = getFootExposedHeight();
        this.footExposed = footExposedHeight > 0;
        if (footExposedHeight <= CastUtils.dpToPx(this.context, 40)) {
            return STATE_FOLD_IDLE;
        }
        if (footExposedHeight <= CastUtils.dpToPx(this.context, 80)) {
            return STATE_FOLD_HALF;
        }
        return footExposedHeight < CastUtils.dpToPx(this.context, 120) ? STATE_FOLD_MOSTLY : STATE_FOLD_COMPLETE;
    }

    /**
     * Forwards only in the FLINGING_TO_FOOT and FLING_FROM_RVLIST_TO_PARENT states; in
     * FLINGING_TO_TOP, computeScroll hands the velocity to the list instead.
     */
    public final void flingWebView(int fling) {
        if (collapseWeb == null) {
            WebViewLog.error(TAG, "flingWebView collapseWeb is null");
            return;
        }
        if(flingState == FLINGING_TO_FOOT || flingState == FLING_FROM_RVLIST_TO_PARENT) {
            collapseWeb.flingWebView(fling);
        }
    }

    /**
     * Same tag-based depth-first search as findFootView, stopping at the first tagged
     * RecyclerView.
     */
    public final void findRecyclerView(ViewGroup viewGroup) {
        if (this.recyclerView != null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof RecyclerView)
                    && "nest_scrollable_recyclerview".equals(childAt.getTag())) {
                this.recyclerView = (RecyclerView) childAt;
                return;
            } else if (childAt instanceof ViewGroup) {
                findRecyclerView((ViewGroup) childAt);
            }
        }
    }

    /**
     * While the container is in its centered range the list is reset to its first item, so it
     * starts from the top when it scrolls into view.
     */
    public final void scrollRecyclerToTopIfNeeded() {
        if (isParentCentered() && !isRvTop()) {
            scrollRecyclerToPosition(0);
        }
    }

    public final void flingRecyclerView(int fling) {
        if (this.recyclerView != null) {
            recyclerView.fling(0, fling);
        }
    }

    public final void findCollapseWeb(ViewGroup parent) {
        if (this.collapseWeb != null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if ((childAt instanceof NestscrollCollapseWeb)
                    && "nest_scrollable_webview".equals(childAt.getTag())) {
                this.collapseWeb = (NestscrollCollapseWeb) childAt;
                this.collapseWeb.setOnWebviewHeightChange(this);
                return;
            } else if (childAt instanceof ViewGroup) {
                findCollapseWeb((ViewGroup) childAt);
            }
        }
    }

    /**
     * Runs once per frame after invalidate. When the Scroller has finished it logs and returns,
     * which ends the frame loop. FLING_FROM_RVLIST_TO_PARENT does not apply currY at all.
     */
    @Override
    public void computeScroll() {
        int computeScrollY;
        if (!this.scroller.computeScrollOffset()) {
            WebViewLog.error(TAG, "computeScroll computeScrollOffset false");
            return;
        }
        int currY = this.scroller.getCurrY();
        switch (this.flingState) {
            case FLINGING_TO_TOP:
                scrollTo(0, currY);
                invalidate();
                scrollRecyclerToTopIfNeeded();
                // The handoff happens when the container reaches the largest offset scrollTo
                // allows with the foot hidden; from there the list receives the current Scroller
                // speed once.
                if (getScrollY() == getMaximumScrollHeight() - this.footView.getHeight() && !flingConsumed) {
                    this.flingConsumed = true;
                    flingRecyclerView((int) this.scroller.getCurrVelocity());
                    return;
                }
                return;
            case FLINGING_TO_FOOT:
                scrollTo(0, currY);
                invalidate();
                // Because the Scroller has no lower bound, currY keeps falling below 0 while
                // scrollTo pins the container at 0; the first frame at or below 0 hands the
                // remaining speed to the web view.
                if (currY > 0 || this.flingConsumed) {
                    return;
                }
                this.flingConsumed = true;
                computeScrollY = (int) this.scroller.getCurrVelocity();
                break;
            case FLING_FROM_RVLIST_TO_PARENT:
                // Keeps requesting frames until the container has reached offset 0, then gives the
                // web view 60% of the current Scroller speed.
                if (getScrollY() != 0) {
                    invalidate();
                    return;
                } else if (this.flingConsumed) {
                    WebViewLog.debug(TAG, "enter else branch in FLYING_FROM_RVLIST_TO_PARENT");
                    return;
                } else {
                    this.flingConsumed = true;
                    computeScrollY = (int) (this.scroller.getCurrVelocity() * 0.6f);
                    break;
                }
            default:
                return;
        }
        // The velocity is negated before it reaches the web view.
        flingWebView(-computeScrollY);
    }

    /**
     * Called on every ACTION_DOWN; when the container is centered but the web view can still
     * scroll down, the web view is moved back to its collapse point.
     */
    public void dealWithError() {
        if (isParentCentered() && isWebCanScrollDown()) {
            WebViewLog.info(TAG, "dealWithError scrollToWebViewBottom");
            scrollWebViewToBottom();
        }
    }

    /**
     * Only the first direct RecyclerView child is used. A negative position targets the whole list
     * height; otherwise the target is the height of the list's attached child at that index, and
     * restHeight is the rest of the list. remainingHeight is how much further the content can
     * scroll. For example, web 1000, list 600, container 1200, scrollY 300 and position -1 give
     * target 600 and remaining 100. Since scrollY is below the target, the container scrolls to 0,
     * and because 1000 < 1200 the foot gets a top margin of 600-300-100 = 200. Always returns
     * true.
     */
    public boolean handleScrollPosition(int position) {
        int webHeight = this.collapseWeb == null ? 0 : this.collapseWeb.getMeasuredHeight();
        int containerHeight = getMeasuredHeight();
        int footTopMargin = 0;
        int targetHeight = 0;
        int restHeight = 0;
        int rvHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof RecyclerView) {
                RecyclerView childRecyclerView = (RecyclerView) childAt;
                int height = childRecyclerView.getMeasuredHeight();
                if (position < 0) {
                    restHeight = 0;
                    targetHeight = childRecyclerView.getMeasuredHeight();
                    rvHeight = height;
                } else {
                    restHeight = childRecyclerView.getMeasuredHeight()
                            - childRecyclerView.getChildAt(position).getMeasuredHeight();
                    rvHeight = height;
                    targetHeight = childRecyclerView.getChildAt(position).getMeasuredHeight();
                }
                break;
            }
        }
        int visibleContentHeight = webHeight + restHeight;
        int scrollY = getScrollY();
        int remainingHeight = ((webHeight + rvHeight) - containerHeight) - scrollY;
        if (remainingHeight >= targetHeight) {
            changeFootViewTopMargin(0);
        } else if (scrollY >= targetHeight) {
            scrollTo(0, (scrollY - targetHeight) + remainingHeight);
            changeFootViewTopMargin(0);
        } else {
            scrollTo(0, 0);
            // The margin is added only when the visible content is shorter than the container and
            // a positive gap is left to fill.
            if (visibleContentHeight < containerHeight && (targetHeight - scrollY) - remainingHeight > 0) {
                footTopMargin = (targetHeight - scrollY) - remainingHeight;
            }
            changeFootViewTopMargin(footTopMargin);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean isMostly;
        // getAction is not masked, so pointer events for secondary fingers match no case and go
        // straight to the default dispatch.
        switch (motionEvent.getAction()) {
            // Down clears the handoff flag and stops any running fling, so the next fling can hand
            // over again.
            case MotionEvent.ACTION_DOWN:
                this.flingConsumed = false;
                prepareVelocityTracker();
                stopScrolling();
                dealWithError();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchInProgress = false;
                this.scrollingToTop = false;
                // The release fling starts only in the centered range. The tracker velocity is
                // negated, so a finger moving up gives a positive value and selects
                // FLINGING_TO_TOP.
                if (isParentCentered() && this.velocityTracker != null) {
                    this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    int yVelocity = (int) (-this.velocityTracker.getYVelocity());
                    this.flingState = yVelocity > 0 ? FLINGING_TO_TOP : FLINGING_TO_FOOT;
                    recycleVelocityTracker();
                    flingContainer(yVelocity);
                }
                if (this.footExposed) {
                    // The foot counts as mostly open if the current exposure is in the MOSTLY band
                    // or the last recorded state was COMPLETE. The listener hears the state before
                    // releaseFoot scrolls the foot back.
                    if (computeFootState() == STATE_FOLD_MOSTLY || this.footStateCode == STATE_FOLD_COMPLETE) {
                        isMostly = true;
                    } else {
                        isMostly = false;
                    }
                    if (this.footViewListener != null) {
                        this.footViewListener.onFootViewStateChanged(isMostly);
                    }
                    releaseFoot();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                this.velocityTracker.addMovement(motionEvent);
                this.touchInProgress = true;
                if (this.footExposed) {
                    // This can only clear footExposed; setting it again happens in
                    // computeFootState.
                    this.footExposed = getFootExposedHeight() > 0;
                }
                return super.dispatchTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Used after a configuration change to pull a negative offset back to 0.
     */
    public void ensureNonNegativeScroll() {
        if (getScrollY() < 0) {
            WebViewLog.info(TAG, "container detetectScrollY is error scrollTo 0.0");
            scrollTo(0, 0);
        }
    }

    /**
     * scrollToPosition alone only ensures the item is visible; with a LinearLayoutManager the
     * offset-0 call also aligns the item's top with the list top.
     */
    public final void scrollRecyclerToPosition(int position) {
        if (this.recyclerView == null) {
            WebViewLog.error(TAG, "rvScrollToPosition mChildRecommendView is null");
            return;
        }
        this.recyclerView.scrollToPosition(position);
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Looks up the hint views inside the foot by id; nothing is done when the foot has not been
     * found yet.
     */
    public final void findFootViewChildren() {
        if (this.footView != null) {
            this.swipeUpLayout = (LinearLayout) this.footView.findViewById(R.id.ll_swipe_up_layout);
            this.swipeUpImage = (ImageView) this.footView.findViewById(R.id.iv_swipe_up_img);
            this.swipeUpText = (TextView) this.footView.findViewById(R.id.tv_swipe_up_des);
        }
    }

    /**
     * IDLE resets the hint to its default height with the swipe-up text, HALF stretches it with
     * the swipe-up text, MOSTLY stretches it with the release text, and COMPLETE leaves everything
     * unchanged.
     */
    public final void updateFootView(int dy) {
        this.swipeUpLayout.setVisibility(View.VISIBLE);
        this.footStateCode = computeFootState();
        int state = this.footStateCode;
        if (state == STATE_FOLD_HALF) {
            updateSwipeUpLayoutHeight(false, dy);
        } else if (state == STATE_FOLD_MOSTLY) {
            updateSwipeUpLayoutHeight(false, dy);
            updateSwipeUpHint(true);
            return;
        } else if (state == STATE_FOLD_COMPLETE) {
            return;
        } else {
            updateSwipeUpLayoutHeight(true, dy);
        }
        updateSwipeUpHint(false);
    }

    /**
     * Prepare the tracker
     */
    public final void prepareVelocityTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    public NestscrollCollapseWeb getCollapseWeb() {
        return this.collapseWeb;
    }

    public RelativeLayout getFootView() {
        return this.footView;
    }

    public int getMaximumScrollHeight() {
        return this.maximumScrollHeight;
    }

    /**
     * Reports the axes stored by the helper when nested scrolling was accepted.
     */
    @Override
    public int getNestedScrollAxes() {
        return getNestedScrollingHelper().getAxes();
    }

    /**
     * Unlike prepareVelocityTracker, an existing tracker keeps its samples, so MOVE events add to
     * the current gesture.
     */
    public final void ensureVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * While busy, onInterceptTouchEvent asks ancestors not to intercept touches.
     */
    public boolean isWebStatusBusy() {
        return this.webStatusCallback != null && this.webStatusCallback.isBusy();
    }

    /**
     * True when the container is at 0 and the web view is shorter than the container, or when
     * scrollY is within (0, webViewHeight]. With a web height of 800, scrollY 500 is centered and
     * 900 is not.
     */
    public boolean isParentCentered() {
        if (this.collapseWeb == null) {
            WebViewLog.error(TAG, "isParentCenter collapseWeb is null");
            return false;
        }
        return (getScrollY() == 0 && this.collapseWeb.getWebViewHeight() < getMeasuredHeight())
                || (getScrollY() > 0 && getScrollY() <= this.collapseWeb.getWebViewHeight());
    }

    public final boolean isScrollPastFoot() {
        return getScrollY() >= this.footOffset;
    }

    /**
     * A list that cannot scroll toward the start (direction -1) is at its top.
     */
    public final boolean isRvTop() {
        if (this.recyclerView == null) {
            WebViewLog.error(TAG, "isRvTop mChildRecommendView is null");
            return false;
        }
        return !this.recyclerView.canScrollVertically(-1);
    }

    public boolean isScrollingToTop() {
        return this.scrollingToTop;
    }

    public boolean isScrollToTop() {
        return getScrollY() == 0;
    }

    /** At the largest offset scrollTo allows while the foot is hidden. */
    public boolean isScrolledToBottom() {
        return getScrollY() >= getMaximumScrollHeight() - (this.footView == null ? 0 : this.footView.getHeight());
    }

    /** Expanded while the collapse web fills the container (set to match_parent). */
    public boolean isExpanded() {
        return this.collapseWeb != null && this.collapseWeb.getLayoutParams() != null
                && this.collapseWeb.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Re-clamps the offset and recomputes the foot layout first. A positive height is a fixed
     * pixel size and only needs the collapse height refreshed. MATCH_PARENT and WRAP_CONTENT are
     * negative constants, so those cases wait 200 ms for the new layout before snapping to the
     * collapse point or resyncing the web view scroll.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ensureNonNegativeScroll();
        updateFootLayout();
        if (this.collapseWeb == null) {
            WebViewLog.error(TAG, "onConfigurationChanged collapseWeb is null");
            return;
        }
        NestScrollableWebView nestScrollableWebView = this.collapseWeb.getNestScrollableWebView();
        if (nestScrollableWebView == null) {
            WebViewLog.error(TAG, "onConfigurationChanged nestScrollableWebView is null");
            return;
        }
        WebViewLog.info(TAG, "container onConfigurationChanged newsDetailHeight ="
                + nestScrollableWebView.getWebViewContentHeight() + "-foldingMaxHeight="
                + this.collapseWeb.getCollapseHeight() + "-measureHeight="
                + this.collapseWeb.getMeasuredHeight());
        int scrollY = getScrollY();
        int collapseWebScrollY = this.collapseWeb.getScrollY();
        int webViewScrollY = nestScrollableWebView.getScrollY();
        ViewGroup.LayoutParams layoutParams = this.collapseWeb.getLayoutParams();
        WebViewLog.info(TAG, "container onConfigurationChanged containerScrollY=" + scrollY
                + "-collapseWebViewScrollY=" + collapseWebScrollY + "-nestScrollableWebViewScrollY=" + webViewScrollY
                + "-layoutParams.height=" + layoutParams.height);
        if (layoutParams.height > 0) {
            WebViewLog.info(TAG, "container onConfigurationChanged collapseWeb.height > 0 webViewPageLoadFinished()");
            this.collapseWeb.refreshCollapseHeight();
            return;
        }
        postDelayed(() -> {
            if (isParentCentered()) {
                if (this.collapseWeb != null) {
                    WebViewLog.info(TAG, "onConfigurationChanged isParentCenter scrollToBottom");
                    this.collapseWeb.scrollToCollapsePoint();
                } else {
                    WebViewLog.error(TAG, "onConfigurationChanged isParentCenter view is null");
                }
            } else if (this.collapseWeb != null) {
                WebViewLog.info(TAG, "onConfigurationChanged isParentCenter false restoreScrollOffset");
                this.collapseWeb.syncWebViewScroll();
            } else {
                WebViewLog.error(TAG, "onConfigurationChanged isParentCenter false view is null");
            }
        }, 200);
    }

    /**
     * The scroller is recreated in onAttachedToWindow, the helper lazily, and the web view and
     * list by the searches in onMeasure, so a reattached container rebuilds these references.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.scroller != null) {
            this.scroller.abortAnimation();
            this.scroller = null;
        }
        recycleVelocityTracker();
        this.collapseWeb = null;
        this.recyclerView = null;
        this.nestedScrollHelper = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.scroller == null) {
            this.scroller = new Scroller(getContext(), new AccelerateInterpolator());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findCollapseWeb(this);
    }

    /**
     * Never takes the touch stream itself; it only stops ancestors from intercepting while the web
     * status is busy.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isWebStatusBusy()) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    /**
     * Layout can change child heights, so the foot start and scroll limit are recomputed after
     * each pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateFootLayout();
    }

    /**
     * The foot is searched here only while exposed; otherwise updateFootLayout finds it on its
     * first run.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findCollapseWeb(this);
        findRecyclerView(this);
        if (this.footExposed) {
            findFootView(this);
            findFootViewChildren();
        }
    }

    /**
     * Claims the child's fling as consumed only while scrolling to the top.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return this.scrollingToTop;
    }

    /**
     * While scrolling to the top the child's fling is swallowed. A web view fling starts a
     * FLINGING_TO_TOP container fling, and a RecyclerView fling with negative velocity starts
     * FLING_FROM_RVLIST_TO_PARENT. Returning false lets the child fling as well.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (this.scrollingToTop) {
            WebViewLog.info(TAG, "is scrolling to top, child fling close");
            return true;
        } else if (target instanceof NestScrollableWebView) {
            this.flingState = FLINGING_TO_TOP;
        } else if (!(target instanceof RecyclerView) || !(velocityY < 0.0f)) {
            return false;
        } else {
            this.flingState = FLING_FROM_RVLIST_TO_PARENT;
        }
        flingContainer(velocityY);
        return false;
    }

    /**
     * The container takes a positive dy once the web view cannot scroll down, and a negative dy
     * while it is centered; a dy of 20 with the web view at its bottom scrolls the container by 20
     * and reports 20 consumed. Non-touch scrolls in the foot area consume nothing, so flings do
     * not drag the foot.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        boolean pullUp = !isWebCanScrollDown();
        boolean headIn = isParentCentered();
        boolean inFoot = isScrollPastFoot();
        int offset = getScrollY();
        if (inFoot) {
            setFootViewState(dy);
        }
        if (type == ViewCompat.TYPE_NON_TOUCH && inFoot) {
            setConsumedY(consumed, 0);
            return;
        }
        if (dy > 0 && pullUp || dy < 0 && headIn) {
            scrollBy(0, dy);
            setConsumedY(consumed, dy);
        } else if (dy >= 0 || !inFoot) {
            setConsumedY(consumed, 0);
            WebViewLog.debug(TAG, "enter else branch in onNestedPreScroll");
        } else if (offset <= 0) {
            scrollTo(0, 0);
            setConsumedY(consumed, 0);
        } else {
            scrollBy(0, dy);
            setConsumedY(consumed, dy);
        }
        // A centered container with a web view not yet at its bottom is out of step, so the web
        // view is snapped to its collapse point.
        if (headIn && !pullUp) {
            WebViewLog.info(TAG, "onNestedPreScroll container is center, but webview is not bottom scrollToWebViewBottom");
            scrollWebViewToBottom();
        }
    }

    /**
     * Any vertical distance the child left unused moves the container, within the limits scrollTo
     * applies.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        scrollBy(0, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        getNestedScrollingHelper().startNestedScroll(child, target, axes, type);
    }

    /**
     * Accepts nested scrolling on the vertical axis only.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        getNestedScrollingHelper().stopNestedScroll(target);
    }

    public final void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Scrolls back by the exposed height so the offset returns to footOffset, for example scrollY
     * 400 with footOffset 300 scrolls by -100, then recomputes the state and notifies the
     * listener.
     */
    public final void releaseFoot() {
        scrollBy(0, -getFootExposedHeight());
        computeFootState();
        if (this.footViewListener != null) {
            this.footViewListener.onFootViewReleased();
        }
    }

    /**
     * The height is the larger of the web view plus the list and the measured height plus the foot
     * and its margin; web 2000 with list 900 gives 2900 against 1200+300+0 = 1500, so 2900 is
     * used. After a change, a delayed one-pixel scrollBy runs scrollTo again against the new size.
     */
    public void resetHeight() {
        NestscrollCollapseWeb nestscrollCollapseWeb = this.collapseWeb;
        if (nestscrollCollapseWeb == null || this.recyclerView == null || this.footView == null) {
            WebViewLog.error(TAG, "resetHeight collapseWeb or mChildRecommendView or mFootView is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = Math.max(Math.max(this.collapseWeb.getWebViewHeight(), this.collapseWeb.getHeight())
                + Math.max(this.recyclerView.getMeasuredHeight(), this.recyclerView.getHeight()),
                getMeasuredHeight() + this.footView.getMeasuredHeight() + getFootPaddingTop());
        setLayoutParams(layoutParams);
        if (layoutParams.height != this.lastContainerHeight) {
            this.lastContainerHeight = layoutParams.height;
            postDelayed(() -> NestScrollableContainer.this.scrollBy(0, -1), 100);
        }
    }

    /**
     * Stops both the container fling and any list scroll, so a new touch starts from rest.
     */
    public final void stopScrolling() {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        if (this.recyclerView != null) {
            this.recyclerView.stopScroll();
        }
    }

    /**
     * scrollingToTop forces 0 and negative offsets become 0. While a touch is in progress and foot
     * pulling is enabled, the limit is the full maximumScrollHeight, but a move past the foot
     * start at an upward speed of 4000 px/s or more is dropped. Otherwise the foot height is taken
     * off the limit: with a maximum of 2000 and a 300 px foot, y 1800 becomes 1700.
     */
    @Override
    public void scrollTo(int x, int y) {
        int maxScrollY = getMaximumScrollHeight();
        if (this.scrollingToTop) {
            y = 0;
        }
        if (y < 0) {
            y = 0;
        }

        if (this.touchInProgress && this.webStatusCallback != null && this.webStatusCallback.isFootPullEnabled()) {
            if (isScrollPastFoot() && this.velocityTracker != null) {
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                if (-this.velocityTracker.getYVelocity() >= 4000.0f) {
                    return;
                }
            }
        } else if (this.footView != null) {
            maxScrollY -= this.footView.getHeight();
        }
        if (this.collapseWeb != null) {
            // The collapse display gets y before the upper clamp, so it can see values beyond the
            // final offset.
            this.collapseWeb.updateCollapseDisplay(y);
        }
        super.scrollTo(x, y > maxScrollY ? maxScrollY : y);
    }

    public void setCollapseExpandListener(NestscrollCollapseWeb.CollapseExpandListener collapseExpandListener) {
        if (this.collapseWeb != null) {
            this.collapseWeb.setCollapseExpandListener(collapseExpandListener);
        }
    }

    /**
     * A null listener is ignored and the previous one stays.
     */
    public void setOnFootViewChangeListener(FootViewListener footViewListener) {
        if (footViewListener != null) {
            this.footViewListener = footViewListener;
        }
    }

    public void setWebStatusCallback(WebStatusCallback webStatusCallback) {
        this.webStatusCallback = webStatusCallback;
    }

    public void scrollWebViewToBottom() {
        if (this.collapseWeb != null) {
            this.collapseWeb.scrollToCollapsePoint();
        }
    }

    /**
     * Aborts only the container fling, leaving the list scroll running.
     */
    public void stopFling() {
        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    /**
     * If the web view alone fills the container, the foot starts after the full list height. If
     * the web view and list together are shorter, the foot starts at 0. Otherwise it starts at the
     * overflow: web 800, list 700 and container 1200 give footOffset 300, and with a 200 px foot,
     * maximumScrollHeight 500.
     */
    public final void updateFootLayout() {
        int childRvMeasuredHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof RecyclerView) {
                childRvMeasuredHeight = childAt.getMeasuredHeight();
                break;
            }
        }
        int collapseWebMeasuredHeight = this.collapseWeb == null ? 0 : this.collapseWeb.getWebViewHeight();
        int measuredHeight = getMeasuredHeight();
        int totalHead = collapseWebMeasuredHeight + childRvMeasuredHeight;
        if (this.footView == null) {
            findFootView(this);
            findFootViewChildren();
        }
        int footBottom = 0;
        if (collapseWebMeasuredHeight >= measuredHeight) {
            this.footOffset = childRvMeasuredHeight;
            footBottom = this.footOffset + this.footView.getMeasuredHeight();
        } else if (totalHead < measuredHeight) {
            this.footOffset = 0;
            footBottom = this.footView.getMeasuredHeight();
        } else {
            this.footOffset = totalHead - measuredHeight;
            footBottom = this.footOffset + this.footView.getMeasuredHeight();
        }
        this.maximumScrollHeight = footBottom;
    }

    /**
     * Without a callback the ratio is 0; the collapse height is refreshed after the ratio is set
     * so it uses the new value.
     */
    public void refreshFoldingRatio() {
        if (this.collapseWeb != null) {
            this.collapseWeb.setFoldingRatio(
                    this.webStatusCallback == null ? 0 : this.webStatusCallback.getFoldingRatio());
            this.collapseWeb.refreshCollapseHeight();
        }
    }

    /**
     * Both methods are called from dispatchTouchEvent on release of an exposed foot,
     * onFootViewStateChanged first and then onFootViewReleased through releaseFoot.
     */
    public static interface FootViewListener {
        /**
         * Called when the foot view state changed.
         *
         * @param isMostly Expose of foot view is mostly or above.
         */
        void onFootViewStateChanged(boolean isMostly);

        /**
         * Called when the foot view released from interaction.
         */
        void onFootViewReleased();
    }
}
