/*
 * Wraps a web view in a frame that can collapse to foldingRatio percent of the larger screen
 * dimension. A pull-down view appears when the user has scrolled to the collapsed limit, and its
 * action expands the frame. refreshCollapseHeight decides the state and starts a main-thread poll
 * every 100 ms, and checkWebViewHeight reruns the refresh whenever the page height changes. Every
 * web view scroll is clamped by clampWebViewScroll and updates the pull-down. After an expansion,
 * pullDownFired makes later refreshes keep the frame expanded, and the container's scroll offset
 * moves into the web view.
 */
package com.huawei.weblibrary.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.weblibrary.R;
import com.huawei.weblibrary.view.PullDownExpandView;

import unnamed.PullDownVisibilityHelper;
import unnamed.ScreenUtil;
import unnamed.WebScrollLayoutListener;
import java.util.Objects;

import unnamed.WebUtils;
import unnamed.WebViewLog;

public class NestscrollCollapseWeb extends FrameLayout {
    private static final String TAG = "NestscrollCollapseWeb";

    public NestCustomWebView webView;
    public PullDownExpandView pullDownView;
    public CollapseExpandListener collapseExpandListener;
    public WebHeightChangeListener heightChangeListener;
    public boolean collapsed = false;
    /**
     * Height limit in pixels while collapsed; it starts at twice the screen height and is replaced
     * by getCollapseHeight when a refresh collapses.
     */
    public int collapsedHeight;
    public int baseHeight;
    /**
     * Percent of baseHeight; 0 turns collapsing off.
     */
    public int foldingRatio;

    /**
     * Set once the pull-down action fires; later refreshes then expand instead of collapsing, and
     * checkWebViewHeight stops refreshing.
     */
    public boolean pullDownFired = false;

    /**
     * Page height seen at the last refresh; checkWebViewHeight compares against it.
     */
    public int lastWebViewContentHeigh;

    public NestscrollCollapseWeb(Context context) {
        this(context, null);
    }

    public NestscrollCollapseWeb(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NestscrollCollapseWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        collapsedHeight = ScreenUtil.getScreenHeight() << 1;
        baseHeight = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
    }

    /**
     * 周期性检查WebView内容高度
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 re-arms itself, so once started, polling continues every 100 ms
                    // until it is removed in the pull-down action or by removeHandlerMessages.
                    checkWebViewHeight();
                    scheduleMessage(1, 100);
                    break;
                default:
                    break;
            }
        }
    };

    private void setCollapseStatus(boolean isCollapse) {
        applyCollapseState(isCollapse, false);
    }

    /**
     * 父容器滚动到顶部并将其滚动距离同步到webview
     */
    public final void transferScrollToWebView() {
        ViewParent parent = getParent();
        // Throws NullPointerException when the frame has no parent and ClassCastException when the
        // parent is another type. For example, a container scrollY of 300 becomes 0, and the web
        // view scrolls 300 further.
        Objects.requireNonNull(parent);
        NestScrollableContainer container = (NestScrollableContainer) parent;

        if (container != null && webView != null) {
            int scrollY = container.getScrollY();
            container.scrollTo(0, 0);
            webView.scrollBy(0, scrollY);

            if (handler != null) {
                // After 200 ms, if the container rests at its bottom, this runs
                // scrollToCollapsePoint. When collapsed is still false, as expandView leaves it,
                // that scrolls the page to its bottom.
                handler.postDelayed(() -> {
                    if (container != null && container.isScrolledToBottom()) {
                        scrollToCollapsePoint();
                    }
                }, 200);
            }
        }
    }

    /**
     * 在 WebView 中进行滚动
     *
     * @param velocity 速率
     */

    public void flingWebView(int velocity) {
        if (webView != null) {
            webView.flingScroll(0, velocity);
        }
    }

    /**
     * 在 WebView 中进行滚动
     *
     * @param x 水平滚动
     * @param y 垂直滚动
     */
    public void scrollWebViewTo(int x, int y) {
        if (webView != null) {
            // scrollToRaw skips the clamped scrollTo of the web view.
            webView.scrollToRaw(x, y);
        }
    }

    public final void scheduleMessage(int msg, long delay) {
        if (handler != null) {
            // Removing first keeps at most one pending message of each kind, so repeated calls
            // restart the delay instead of stacking.
            handler.removeMessages(msg);
            handler.sendEmptyMessageDelayed(msg, delay);
        }
    }

    public final void expandView(boolean scrollWeb) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // WRAP_CONTENT lets the frame grow with its content. collapsed is cleared before the
        // scroll transfer, so the delayed step there scrolls to the page bottom.
        params.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
        hidePullDownView();
        collapsed = false;

        if (scrollWeb) {
            transferScrollToWebView();
        }
    }

    /**
     * Listeners get getMeasuredHeight from the last measure pass; setLayoutParams only requests a
     * new layout, so the new height is not yet reflected.
     */
    public final void applyCollapseState(boolean alreadyCollapsed, boolean isTouchSimulate) {
        collapsed = alreadyCollapsed;

        if (collapsed) {
            collapse();
        } else {
            expandView(isTouchSimulate);
        }

        if (heightChangeListener != null) {
            heightChangeListener.onHeightChanged(getMeasuredHeight(), collapsed);
        }
    }

    /**
     * The limit is contentHeight while collapsed, otherwise the page height. Example, collapsed
     * with limit 3600, frame 2000 and scrollY 1700: the maximum is 1600 and 1700 + 2000 > 3600, so
     * the page snaps to 1600 and the pull-down shows. Returns true only when it snapped.
     */
    public final boolean clampWebViewScroll(int contentHeight, NestScrollableWebView webView) {
        final int viewHeight = getMeasuredHeight();
        final int webContentHeight = webView.getWebViewContentHeight();
        final int scrollY = webView.getScrollY();
        boolean isTall = false;
        int maxScrollY = 0;

        if (collapsed) {
            isTall = (scrollY + viewHeight) > contentHeight;
            maxScrollY = contentHeight - viewHeight;

            // A limit below the frame height means the frame must shrink, so the collapse is
            // reapplied.
            if (contentHeight < viewHeight) {
                setCollapseStatus(collapsed);
            }
        } else {
            isTall = (scrollY + viewHeight) > webContentHeight;
            maxScrollY = webContentHeight - viewHeight;
        }

        // Floors at 0 for pages shorter than the frame, so scrollY 50 with content 800 in a 1000
        // frame snaps to 0.
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }

        if (scrollY > maxScrollY && isTall) {
            webView.scrollToRaw(0, maxScrollY);

            if (collapsed) {
                showPullDownView();
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes the collapse limit from foldingRatio. The pull-down shows at once when the frame
     * is already no taller than that limit, otherwise only once scrolling reaches it. A failed
     * precondition, or a page no taller than the limit, hides the pull-down.
     */
    public void updateCollapseDisplay(int adjustedContentHeight) {
        if (webView == null) {
            WebViewLog.error(TAG, "updateCollapseBtDisPlay webView is null");
            return;
        }
        NestScrollableContainer container = getNestScrollableContainer();
        NestScrollableWebView webView = getNestScrollableWebView();
        boolean canUpdate = collapsed && foldingRatio != 0 && container != null && !container.isExpanded()
            && webView != null;
        if (!canUpdate) {
            hidePullDownView();
            return;
        }

        int collapseHeight = getCollapseHeight();
        int contentHeight = webView.getWebViewContentHeight();

        if (collapseHeight >= contentHeight) {
            hidePullDownView();
            return;
        } else {
            collapsedHeight = collapseHeight;
            int actualHeight = getMeasuredHeight();
            resetOverscroll();
            clampWebViewScroll(collapsedHeight, webView);

            if (collapsedHeight <= actualHeight) {
                showPullDownView();
            } else {
                updatePullDownVisibility();
            }
        }
    }

    /**
     * While collapsed, the reachable range ends at collapsedHeight: limit 3600, frame 2000 and
     * scrollY 1500 give true, while scrollY 1600 gives false. A limit below the frame height means
     * nothing is left to reveal.
     */
    public boolean canScrollDown() {
        if (webView == null) {
            WebViewLog.error(TAG, "canScrollDown webView is null");
            return false;
        }

        if (collapsed) {
            int height = getMeasuredHeight();
            if (collapsedHeight < height) {
                return false;
            }
            return (webView.getScrollY() + height < collapsedHeight);
        } else {
            return webView.canScrollDownInContent();
        }
    }

    /**
     * Shrinks the frame to collapsedHeight only when that is not more than the current measured
     * height; a taller limit instead reverts a fixed height to WRAP_CONTENT. The pull-down shows
     * only when the scroll has reached the limit and the container is not expanded.
     */
    public final void collapse() {
        if (webView == null) {
            WebViewLog.error(TAG, "collapse webView is null");
            return;
        }

        int height = getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();

        if (collapsedHeight <= height) {
            params.height = Math.min(collapsedHeight, height);
            setLayoutParams(params);
        } else if (params.height > 0) {
            params.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }

        float scrollY = webView.getScrollY();
        NestScrollableContainer container = getNestScrollableContainer();

        if ((scrollY + height < collapsedHeight) || container == null || container.isExpanded()) {
            hidePullDownView();
        } else {
            showPullDownView();
        }

        collapsed = true;
    }

    /**
     * 将负的滚动位置重置为0
     */
    public void resetOverscroll() {
        NestScrollableWebView webView = getNestScrollableWebView();
        if (webView == null) {
            return;
        }

        int scrollY = webView.getScrollY();
        if (scrollY < 0) {
            webView.scrollToRaw(0, 0);
        }
    }

    public void removeHandlerMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public int getCollapseHeight() {
        // Example: foldingRatio 150 and baseHeight 2400 give 3600 pixels.
        return (int) (foldingRatio / 100.0f * baseHeight);
    }

    public NestScrollableContainer getNestScrollableContainer() {
        ViewParent parent = getParent();
        // Throws when the frame has no parent, and the cast fails for other parent types.
        Objects.requireNonNull(parent);
        return (NestScrollableContainer) parent;
    }

    public NestScrollableWebView getNestScrollableWebView() {
        return webView;
    }

    /**
     * 获取折叠的WebView高度
     *
     * @return 获取折叠的WebView 高度
     */
    public int getWebViewHeight() {
        if (collapsed) {
            return collapsedHeight;
        } else {
            return getMeasuredHeight();
        }
    }

    public final void showPullDownView() {
        // onCollapseStart fires only on a hidden-to-visible change, not on repeated calls.
        if (!PullDownVisibilityHelper.isVisible(pullDownView)) {
            PullDownVisibilityHelper.show(pullDownView);

            if (collapseExpandListener != null) {
                collapseExpandListener.onCollapseStart();
            }
        }
    }

    public void hidePullDownView() {
        if (PullDownVisibilityHelper.isVisible(pullDownView)) {
            PullDownVisibilityHelper.hide(pullDownView);
        }
    }

    public void syncWebViewScroll() {
        if (webView != null) {
            webView.restoreScroll();
        }
    }

    public void scrollToCollapsePoint() {
        if (collapsed) {
            // Places the frame bottom on the collapse limit, e.g. a limit of 3600 and a frame of
            // 2000 give scrollY 1400.
            scrollWebViewTo(0, getCollapseHeight() - getMeasuredHeight());
        } else {
            if (webView != null) {
                webView.scrollToBottom();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // baseHeight is re-read whenever the window regains focus, so later getCollapseHeight
            // calls use the current screen dimensions.
            baseHeight = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout, or the calls on them below throw.
        webView = findViewById(R.id.web_custom_view);
        // The clamp's own scrollToRaw re-enters this listener; the second pass finds the scroll in
        // range and changes nothing.
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            NestScrollableWebView webView = getNestScrollableWebView();
            if (webView != null) {
                clampWebViewScroll(collapsedHeight, webView);
            }
            updatePullDownVisibility();
        });

        if (heightChangeListener != null) {
            heightChangeListener.onHeightChanged(getMeasuredHeight(), collapsed);
        }

        pullDownView = findViewById(R.id.pulldown_expandview);
        PullDownVisibilityHelper.hide(pullDownView);
        // Flings stop before the expansion moves the container's scroll into the web view.
        // pullDownFired is set before applyCollapseState, and removing message 1 ends the poll.
        pullDownView.setActionCallback(() -> {
            NestScrollableContainer container = NestscrollCollapseWeb.this.getNestScrollableContainer();

            if (container != null && container.getFootView() != null) {
                RelativeLayout relativeLayout = container.getFootView();
                WebScrollLayoutListener listener = new WebScrollLayoutListener(this, relativeLayout, container);
                relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            if (webView != null) {
                webView.stopFling();
            }

            if (container != null) {
                container.stopFling();
            }

            pullDownFired = true;
            NestscrollCollapseWeb.this.applyCollapseState(false, true);

            if (NestscrollCollapseWeb.this.collapseExpandListener != null) {
                NestscrollCollapseWeb.this.collapseExpandListener.onExpand();
            }

            if (handler != null) {
                handler.removeMessages(1);
            }
        });
    }

    public void setCollapseExpandListener(CollapseExpandListener collapsed) {
        this.collapseExpandListener = collapsed;
    }

    public void setFoldingRatio(int foldingRatio) {
        this.foldingRatio = foldingRatio;
    }

    public void setOnWebviewHeightChange(WebHeightChangeListener listener) {
        this.heightChangeListener = listener;
        // Calls the new listener at once with the current state; a null listener throws here.
        this.heightChangeListener.onHeightChanged(getMeasuredHeight(), collapsed);
    }

    public final void updatePullDownVisibility() {
        // While collapsed, the pull-down shows once the end of the collapsed range is reached.
        if (collapsed && !canScrollDown()) {
            showPullDownView();
        } else {
            hidePullDownView();
        }
    }

    public final void checkWebViewHeight() {
        if (webView != null && !pullDownFired && foldingRatio > 0) {
            int currentContentHeight = webView.getWebViewContentHeight();

            // Only a change in page height since the last refresh triggers a new one.
            if (lastWebViewContentHeigh != currentContentHeight) {
                refreshCollapseHeight();
            }
        }
    }

    /**
     * Each refresh reschedules the poll and records the page height. A page no taller than the
     * limit stays expanded; for example, a limit of 3600 collapses a 6000 px page but not a 3000
     * px one.
     */
    public void refreshCollapseHeight() {
        resetOverscroll();

        // No ratio, no web view or an already fired pull-down forces the expanded state without
        // rescheduling the poll.
        if (foldingRatio == 0 || webView == null || pullDownFired) {
            setCollapseStatus(false);
            return;
        }

        int currentContentHeight = webView.getWebViewContentHeight();
        int collapseHeight = getCollapseHeight();
        scheduleMessage(1, 100);
        lastWebViewContentHeigh = currentContentHeight;

        if (collapseHeight >= currentContentHeight) {
            setCollapseStatus(false);
        } else {
            collapsedHeight = collapseHeight;
            setCollapseStatus(true);
        }
    }

    public interface WebHeightChangeListener {
        void onHeightChanged(int newHeight, boolean isCollapse);
    }

    public interface CollapseExpandListener {
        void onCollapseStart();

        void onExpand();
    }
}
