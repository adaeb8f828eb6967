package com.huawei.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.huawei.search.R;
import com.huawei.search.view.main.AllCategorySearchView;
import com.huawei.search.view.main.PermissionCheckTipsView;

import unnamed.AllTabWebManager;

/**
 * Scroll container of the all tab: results above, the web results (inflated from a stub next to
 * it) below. It owns the web manager and reports its scrolling to the all-tab view.
 */
public class AllTabNestedScrollContainer extends NestedScrollView {
    private final ProgressBar progressBar;
    private AllTabWebManager webManager;
    private AllCategorySearchView.ScrollListener scrollListener;
    private boolean clicked;
    private boolean expandAnimating;
    private boolean itemAnimating;

    public AllTabNestedScrollContainer(Context context) {
        this(context, null);
    }

    public AllTabNestedScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public AllTabWebManager getWebManager() {
        return webManager;
    }

    /** Called once the web stub is inflated: binds the web view of the nearest parent that holds one. */
    public void setPermissionTipsView(PermissionCheckTipsView tipsView) {
        View web = null;
        for (ViewParent parent = getParent(); web == null && parent instanceof View; parent = parent.getParent()) {
            web = ((View) parent).findViewById(R.id.web_view);
        }
        if (web instanceof NestedScrollingWebView && (webManager == null || webManager.webView != web)) {
            webManager = new AllTabWebManager(this, (NestedScrollingWebView) web, progressBar, tipsView);
        }
    }

    public void setAllScrollListener(AllCategorySearchView.ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setAnimatingItem(boolean animating, int position) {
        this.itemAnimating = animating;
    }

    public void setIsExpandAnimating(boolean animating) {
        this.expandAnimating = animating;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /** Offset of the web view's top from this container's top, on screen. */
    private int webTopOffset() {
        int[] web = new int[2];
        int[] self = new int[2];
        webManager.webView.getLocationOnScreen(web);
        getLocationOnScreen(self);
        return web[1] - self[1];
    }

    private boolean isWebVisible() {
        return webManager != null && webManager.webView.isShown();
    }

    /** The web part reaches the top of the container. */
    public boolean isWebFullyShown() {
        return isWebVisible() && webTopOffset() <= 0;
    }

    /** The web part covers the whole container. */
    public boolean isWebOnlyShown() {
        return isWebFullyShown() && webTopOffset() + webManager.webView.getHeight() >= getHeight();
    }

    public boolean isAtTop() {
        return getScrollY() == 0;
    }

    public boolean isWebScrollable() {
        return isWebVisible() && webManager.webView.canScrollVertically(1);
    }

    /** Brings the web part to the top of the screen. */
    public void moveToWeb(boolean immediate) {
        if (!isWebVisible()) {
            return;
        }
        View web = webManager.webView;
        web.requestRectangleOnScreen(new Rect(0, 0, web.getWidth(), getHeight()), immediate);
    }

    public void resetScroll() {
        scrollTo(0, 0);
    }

    public void resetNestedState() {
        stopNestedScroll();
        clicked = false;
        expandAnimating = false;
        itemAnimating = false;
    }

    public void clearContent() {
        if (webManager != null) {
            webManager.stopLoading();
            webManager.webView.setVisibility(GONE);
        }
        resetScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Card expand and item animations keep the touch for the children.
        return !expandAnimating && !itemAnimating && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null && top != oldTop) {
            scrollListener.onScrollPositionChanged(top - oldTop);
            if (top == 0 || !canScrollVertically(1)) {
                scrollListener.onScrollFinished(top == 0);
            }
        }
    }
}
