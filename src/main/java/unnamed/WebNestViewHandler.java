/*
 * Links a nested web page layout to a WebComponentApi. initViews finds the container, collapsible
 * web area, web view and news list, and registers this object as the container's
 * WebStatusCallback, and as the web view's too when it is a NestCustomWebView. Status queries are
 * answered from the API. Other calls resize these views, toggle a picture mode that saves and
 * restores scroll position, and size the list to its content after layout. destroy clears
 * callbacks and fields, and posted tasks re-check the container so they do nothing afterwards.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.weblibrary.R;
import com.huawei.weblibrary.layoutmanager.NewsWebLayoutManager;
import com.huawei.weblibrary.webview.CustomWebView;
import com.huawei.weblibrary.webview.NestCustomWebView;
import com.huawei.weblibrary.webview.NestScrollableContainer;
import com.huawei.weblibrary.webview.NestscrollCollapseWeb;

public class WebNestViewHandler implements WebStatusCallback {
    public final WebComponentApi webComponentApi;
    public RecyclerView mRecyclerView;
    public NestScrollableContainer mNestContainer;
    public CustomWebView mWebView;
    public NestscrollCollapseWeb mCollapseWeb;
    /**
     * -1 means no scroll offset is saved; picture mode stores the container's offset here, and
     * leaving it restores the offset and resets it.
     */
    public int mWebViewScrollY = -1;
    /**
     * True while the collapsible web area wraps its content; onWebResume adjusts scroll only in
     * this state.
     */
    public boolean isCollapsed = true;

    public WebNestViewHandler(WebComponentApi webComponentApi, View view) {
        this.webComponentApi = webComponentApi;
        initViews(view);
    }

    @Override
    public int getFoldingRatio() {
        if (webComponentApi != null && webComponentApi.getNestConfig() != null) {
            return webComponentApi.getNestConfig().getFoldRatio();
        }
        return 0;
    }

    /**
     * get the total height of all ChildHeight
     *
     * @param recyclerView where you want to get the height
     * @return the total height of all ChildHeight
     */
    public int totalChildHeight(RecyclerView recyclerView) {
        // Sums the measured heights of only the children currently attached to the RecyclerView,
        // so items outside the attached set are not counted.
        int itemHeight = 0;
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            itemHeight += recyclerView.getChildAt(i).getMeasuredHeight();
        }
        return itemHeight;
    }

    public final void initViews(View view) {
        if (view == null) {
            WebViewLog.error("WebNestViewHandler", "intiViews: view is null");
            return;
        }
        // mCollapseWeb is looked up here directly, while setCollapseWebMatchParent and destroy ask
        // the container for its collapse view instead.
        mNestContainer = view.findViewById(R.id.nested_container);
        mCollapseWeb = view.findViewById(R.id.nestScrollWeb);
        mWebView = view.findViewById(R.id.web_custom_view);
        if (mWebView instanceof NestCustomWebView) {
            ((NestCustomWebView) mWebView).setWebStatusCallback(this);
        }
        mRecyclerView = view.findViewById(R.id.news_recyclerview);
        // The container starts out letting its parents intercept touches; picture mode sets this
        // to true and back to false.
        mNestContainer.requestDisallowInterceptTouchEvent(false);
        mNestContainer.setWebStatusCallback(this);
    }

    /**
     * Each call makes the list visible and installs both a new layout manager from
     * createLayoutManager and the adapter; nothing happens without a RecyclerView.
     */
    public <T> void setAdapterData(BaseRecyclerAdapter<T> adapter) {
        if (adapter == null) {
            WebViewLog.error("WebNestViewHandler", "setAdapterData adapter is null");
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(createLayoutManager());
            mRecyclerView.setAdapter(adapter);
        }
    }

    public final void setCollapseWebMatchParent(boolean shouldMatchParent) {
        if (mNestContainer == null) {
            WebViewLog.error("WebNestViewHandler", "setCollapseWebMatchParent mNestContainer is null");
            return;
        }
        NestscrollCollapseWeb collapseWeb = mNestContainer.getCollapseWeb();
        if (collapseWeb == null) {
            WebViewLog.error("WebNestViewHandler", "setCollapseWebMatchParent collapseWeb is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = collapseWeb.getLayoutParams();

        // Match-parent marks the web area expanded and calls expandView(false); wrap-content marks
        // it collapsed, which onWebResume checks.
        if (shouldMatchParent) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            isCollapsed = false;
            collapseWeb.expandView(false);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            isCollapsed = true;
        }
        collapseWeb.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isBusy() {
        return webComponentApi != null && webComponentApi.isBusy();
    }

    @Override
    public boolean isLoading() {
        return webComponentApi != null && webComponentApi.isLoading();
    }

    /**
     * The work is posted to the container's queue so it runs after pending layout; the field is
     * checked again inside because destroy may have cleared it in between.
     */
    public void setPicModeEnabled(boolean isPicMode) {
        if (mNestContainer == null) {
            WebViewLog.error("WebNestViewHandler", "setPicsViewEnable mNestContainer is null");
            return;
        }
        mNestContainer.post(() -> {
            if (mNestContainer == null) {
                WebViewLog.error("WebNestViewHandler", "setPicsViewEnable post mNestContainer is null");
                return;
            }
            if (isPicMode) {
                WebViewLog.info("WebNestViewHandler", "into pic model");
                mNestContainer.requestDisallowInterceptTouchEvent(true);
                setCollapseWebMatchParent(true);
                // At the top no offset is saved, so a later exit scrolls only if an earlier entry
                // left one.
                if (mNestContainer.isScrollToTop()) {
                    return;
                }
                mWebViewScrollY = mNestContainer.getScrollY();
                // After 200 ms the container scrolls back by the saved offset; with scrollY 300 it
                // calls scrollBy(0, -300), returning to the top.
                mNestContainer.postDelayed(() -> {
                    if (mNestContainer == null) {
                        WebViewLog.error("WebNestViewHandler", "setPicsViewEnable postDelayed mNestContainer is null");
                    } else {
                        mNestContainer.scrollBy(0, -mWebViewScrollY);
                    }
                }, 200L);
            } else {
                WebViewLog.info("WebNestViewHandler", "exit pic model");
                mNestContainer.requestDisallowInterceptTouchEvent(false);
                setCollapseWebMatchParent(false);
                // Scrolls forward by the offset saved on entry, then to the web view's bottom, and
                // resets the offset to -1 so a second exit does not scroll again.
                if (mWebViewScrollY != -1) {
                    mNestContainer.scrollBy(0, mWebViewScrollY);
                    WebViewLog.info("WebNestViewHandler", "NewWebViewActivity scrollToWebViewBottom scrollToBottom");
                    mNestContainer.scrollWebViewToBottom();
                    mWebViewScrollY = -1;
                }
            }
        });
    }

    @Override
    public boolean isNativeScroll() {
        return webComponentApi != null && webComponentApi.isNativeScroll();
    }

    public final void setWebViewMatchParent(boolean shouldMatchParent) {
        if (mNestContainer == null || mWebView == null) {
            WebViewLog.error("WebNestViewHandler", "setWebViewMatchParent mNestContainer or mWebView is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.height = shouldMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        mWebView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isFootPullEnabled() {
        // Foot pull is enabled only in news mode, and only when the API and its nest config are
        // present.
        return webComponentApi != null && webComponentApi.getNestConfig() != null && webComponentApi.getNestConfig().isNewsMode();
    }

    /**
     * The returned manager resizes the RecyclerView to the summed height of its attached children
     * each time layout finishes, so the list shows those items at full height inside the nested
     * container.
     */
    public final RecyclerView.LayoutManager createLayoutManager() {
        return new NewsWebLayoutManager() {
            public final void setItemHeight(int itemHeight) {
                // Only params from a LinearLayout parent are changed; under any other parent the
                // height is left as it is.
                if (!(mRecyclerView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = itemHeight;
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLayoutDone() {
                // With three attached children measuring 100, 200 and 150 pixels, the list height
                // becomes 450 and its top and bottom margins 0.
                int itemHeight = totalChildHeight(mRecyclerView);
                WebViewLog.info("WebNestViewHandler", "getChildCount() " + getChildCount());
                WebViewLog.info("WebNestViewHandler", "item height " + itemHeight);
                setItemHeight(itemHeight);
                if (mNestContainer != null) {
                    // The container recomputes its height 100 ms later, after the list's new
                    // height has been applied; the inner null check covers a destroy in between.
                    mNestContainer.postDelayed(() -> {
                        if (mNestContainer != null) {
                            mNestContainer.resetHeight();
                        }
                    }, 100);
                }
            }
        };
    }

    /**
     * Callbacks are cleared before the web view is destroyed and before the container's views are
     * removed, and pending collapse-view messages are dropped; the nulled fields make this class's
     * later posted tasks stop at their null checks.
     */
    public void destroy() {
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
        if (mWebView != null) {
            if (mWebView instanceof NestCustomWebView) {
                ((NestCustomWebView) mWebView).setWebStatusCallback(null);
            }
            mWebView.destroy();
            mWebView = null;
        }
        if (mNestContainer != null) {
            mNestContainer.setWebStatusCallback(null);
            NestscrollCollapseWeb collapseWeb = mNestContainer.getCollapseWeb();
            if (collapseWeb != null) {
                collapseWeb.removeHandlerMessages();
            }
            mNestContainer.removeAllViews();
            mNestContainer = null;
        }
    }

    public NestscrollCollapseWeb getCollapseWeb() {
        return mCollapseWeb;
    }

    public CustomWebView getWebView() {
        return mWebView;
    }

    public NestScrollableContainer getNestContainer() {
        return mNestContainer;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Runs only while the web area is collapsed, as set by setCollapseWebMatchParent(false).
     */
    public void onWebResume() {
        if (mNestContainer != null && isCollapsed) {
            mNestContainer.handleScrollPosition(-1);
        }
    }

    /**
     * Both the web view and the container switch to match-parent height; without a container
     * nothing changes, including the web view.
     */
    public void expandToFill() {
        if (mNestContainer != null) {
            setWebViewMatchParent(true);
            ViewGroup.LayoutParams layoutParams = mNestContainer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mNestContainer.setLayoutParams(layoutParams);
        }
    }
}
