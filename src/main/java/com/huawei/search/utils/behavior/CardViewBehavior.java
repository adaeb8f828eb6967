/*
 * Moves a CardView together with the RecyclerView it depends on inside a CoordinatorLayout. The
 * card's translationY is kept at the list's height plus the list's translationY, so the card sits
 * directly under the list as the list slides up. Vertical nested pre-scrolls from the web view or
 * the list shift the list's translationY between minus its height and 0 and consume the scroll,
 * which pulls the card into view. dependencyTransY holds the list translation captured at gesture
 * start or at the last dependency change, and each pre-scroll undoes any drift from it.
 * scrollCallback is notified on pre-scrolls and touch moves, and the card-shown report is sent at
 * most once per instance.
 */
package com.huawei.search.utils.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.view.NestedScrollingWebView;
import com.huawei.search.ui.views.SearchResultRecyclerView;

import unnamed.ReportManager;
import unnamed.Logger;
import framework.search.utils.scroll.ScrollListener;

public class CardViewBehavior extends CoordinatorLayout.Behavior<CardView> {
    private static final String TAG = "CardViewBehavior";

    /**
     * Set in onDependentViewChanged; until then onNestedPreScroll returns early and
     * onStartNestedScroll skips its capture.
     */
    public View dependency;

    public SearchResultRecyclerView recyclerView;

    public NestedScrollingWebView webView;

    public CardView cardView;

    public int currentState;

    public int lastState;

    /**
     * Created only by the two-argument constructor, so it is null with the no-argument one, which
     * is why its use is null-checked.
     */
    public OverScroller scroller;

    public ScrollListener scrollCallback;

    public float dependencyTransY;

    // 是否已经上报
    public boolean reported;

    public CardViewBehavior() {
    }

    public CardViewBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scroller = new OverScroller(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CardView child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CardView child, View dependency) {
        // The three views are looked up by id on the first dependency change and then cached; a
        // lookup that returns null is retried on the next call.
        if (recyclerView == null) {
            recyclerView = parent.findViewById(R.id.rl_info);
        }

        if (webView == null) {
            webView = parent.findViewById(R.id.search_result_web_view);
        }

        if (cardView == null) {
            cardView = parent.findViewById(R.id.recommend_card_view_web);
        }

        this.dependency = dependency;
        if (dependency instanceof RecyclerView) {
            int depHeight = dependency.getHeight();
            float childTranslationY = depHeight + dependency.getTranslationY();
            dependencyTransY = dependency.getTranslationY();
            Logger.debug(TAG, "onDependentViewChanged childTranslationY: " + childTranslationY
                    + " mDependencyTransY " + dependencyTransY + " depHeight " + depHeight);
            // Clamped so the card never moves above the parent's top; for example, height 1000
            // with list translation -1200 gives -200, which is clamped to 0.
            if (childTranslationY < 0) {
                childTranslationY = 0;
            }

            // When currentState differs from lastState, both positions are applied directly and
            // the reset check below is skipped.
            if (lastState != currentState) {
                lastState = currentState;
                child.setTranslationY(childTranslationY);
                dependency.setTranslationY(dependencyTransY);
                return true;
            }

            // The difference equals depHeight unless the clamp above changed it, so this resets
            // only when the list moved more than its own height up. In the example, 0 - (-1200) =
            // 1200 > 1000, so the card goes to 1000 and dependencyTransY to 0, while the list's
            // own translation is left unchanged here.
            if (childTranslationY - dependencyTransY < depHeight
                    || childTranslationY - dependencyTransY > depHeight) {
                dependencyTransY = 0;
                childTranslationY = depHeight;
            }

            child.setTranslationY(childTranslationY);
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull final CoordinatorLayout coordinatorLayout,
                                       @NonNull CardView child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        if (dependency != null) {
            dependencyTransY = dependency.getTranslationY();
        }
        // Only vertical gestures are accepted; returning true is what makes the pre-scroll
        // callbacks below arrive.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, CardView child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (dependency == null) {
            return;
        }

        float dependencyTranslationY = dependency.getTranslationY();
        int depHeight = dependency.getHeight();
        float childTranslationY = depHeight + dependencyTranslationY;

        notifyScroll();

        // If the list's translation differs from dependencyTransY, it is put back, the card is
        // placed at depHeight and nothing is consumed.
        if (dependencyTransY != dependencyTranslationY) {
            dependency.setTranslationY(dependencyTransY);
            child.setTranslationY(depHeight);
            return;
        }

        // While the list can still scroll down and the captured translation is 0, the card does
        // not follow and the list scrolls by itself.
        if (!isRecyclerViewAtBottom() && dependencyTransY == 0) {
            return;
        }

        if (target instanceof WebView) {
            // Scrolling the web view up with the card within 10 px of the top snaps the list fully
            // off and sends the card-shown report; for example, height 1000 and translation -995
            // give 5, so the list jumps to -1000.
            if (dy > 0 && childTranslationY <= 10) {
                dependency.setTranslationY(-depHeight);
                reportCardShownOnce();
                return;
            } else if (dy < 0) {
                int targetScrollY = target.getScrollY();
                // 下拉时，顶部卡片已收缩接近把依赖页面复位，或者依赖页面未收缩时，不再进行滚动跟随
                if ((targetScrollY != 0 && childTranslationY >= -1 && childTranslationY <= 1)
                        || (targetScrollY == 0 && dependencyTranslationY == 0)) {
                    return;
                }
            }
        } else if (target instanceof RecyclerView) {
            // Pulling down on the list at scrollY 0 while the list is within 1 px of unshifted is
            // left entirely to the list.
            int targetScrollY = target.getScrollY();
            if (dy < 0 && targetScrollY == 0 && dependencyTranslationY >= -1 && dependencyTranslationY <= 1) {
                return;
            }
        }

        // The new translation is the current value minus dy, clamped to -depHeight going up and to
        // 0 going down, and all of dy is consumed even when clamped; for example, -900 with dy 150
        // gives -1050, which is set to -1000.
        float y = dependencyTranslationY - dy;
        if (dy > 0 && y <= -depHeight) {
            y = -depHeight;
            dependency.setTranslationY(y);
            consumed[1] = dy;
            return;
        }

        // 视图缩回
        if (dy < 0 && y >= 0) {
            y = 0;
        }
        dependency.setTranslationY(y);
        consumed[1] = dy;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, CardView child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            notifyScroll();
        }
        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, CardView child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull CardView child, @NonNull View target,
                                    float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, CardView child, MotionEvent ev) {
        // A new touch stops any running fling on scroller and ends nested-scroll handling before
        // the base behavior decides on interception.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            onStopNestedScroll(parent, child, dependency, ev.getAction());
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public final void reportCardShownOnce() {
        // reported is never cleared in this class, so only the first call on a behavior instance
        // sends a report.
        if (!reported) {
            ReportManager.getInstance().reportCardShown();
            reported = true;
        }
    }

    public final boolean isRecyclerViewAtBottom() {
        if (recyclerView == null) {
            return false;
        }
        // canScrollVertically(1) is false once nothing more lies below, which counts as the
        // bottom; an unresolved list counts as not at the bottom.
        boolean canScrollVerticallyDown = recyclerView.canScrollVertically(1);
        return !canScrollVerticallyDown;
    }

    public final void notifyScroll() {
        if (scrollCallback != null) {
            scrollCallback.onScroll();
        }
    }
}
