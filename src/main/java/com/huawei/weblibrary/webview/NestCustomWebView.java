/*
 * Scrolling rules for a web view whose direct parent is a NestscrollCollapseWeb: the fling on
 * release and the downward scroll defer to the parent's state.
 */
package com.huawei.weblibrary.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

public class NestCustomWebView extends NestScrollableWebView {
    public NestCustomWebView(Context context) {
        super(context);
    }

    public NestCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canFlingOnRelease() {
        NestscrollCollapseWeb collapseWeb = getNestscrollCollapseWeb();
        return collapseWeb != null && collapseWeb.canScrollDown();
    }

    @Override
    public boolean canScrollDownInContent() {
        // Example: content 3000 px tall in a 1000 px view gives a maximum of 2000. A collapsed
        // parent decides; otherwise the answer is scrollY < 2000.
        int contentHeight = getWebViewContentHeight();
        int expectScrollMax = contentHeight - getHeight();
        if (expectScrollMax <= 0) {
            return false;
        }
        NestscrollCollapseWeb collapseWeb = getNestscrollCollapseWeb();
        if (collapseWeb != null && collapseWeb.isCollapsed()) {
            return collapseWeb.canScrollDown();
        }
        return getScrollY() < expectScrollMax;
    }

    /**
     * Only the direct parent is checked; any other parent gives null, which turns off the fling on
     * release.
     */
    public NestscrollCollapseWeb getNestscrollCollapseWeb() {
        ViewParent parent = getParent();
        if (parent instanceof NestscrollCollapseWeb) {
            return (NestscrollCollapseWeb) parent;
        }
        return null;
    }
}
