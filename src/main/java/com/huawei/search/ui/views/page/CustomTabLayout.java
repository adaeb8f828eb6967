/*
 * Extends the Material tab strip so that, once a layout pass has run, it scrolls horizontally to
 * bring the selected tab into view, centred when the tab would otherwise end past the visible
 * width. Tab widths come from each tab's view and are summed over ranges. A one-shot global layout
 * listener, kept in scrollListener, does the scroll once the new widths are known and then
 * unregisters itself. The listener is registered again on every configuration change unless
 * Utilities.isOverseas() returns true.
 */
package com.huawei.search.ui.views.page;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.utils.UiUtil;

import unnamed.Utilities;
import unnamed.HiSearchLog;

public class CustomTabLayout extends TabLayout {
    public TabScrollListener scrollListener;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the laid-out width of the tab view at position, or 0 with an error log when there is
     * no tab or view there; before layout the width read is also 0.
     */
    public final int getTabWidth(int position) {
        TabLayout.Tab tab = getTabAt(position);
        if (tab != null) {
            LinearLayout tabView = tab.view;
            if (tabView != null) {
                return tabView.getWidth();
            }
        }
        HiSearchLog.logErrorMessage("CustomTabLayout", "getTabWidth 0");
        return 0;
    }

    /**
     * Sums tab widths over the inclusive range start..end; an empty range (end below start) gives
     * 0, and positions without a tab add 0.
     */
    public final int getTabsWidth(int start, int end) {
        int tabsWidth = 0;
        for (int i = start; i <= end; i++) {
            tabsWidth += getTabWidth(i);
        }
        return tabsWidth;
    }

    /**
     * Runs after the next layout pass, when tab and parent widths are final, and removes itself
     * first so that each registration scrolls only once.
     */
    public class TabScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (scrollListener != null) {
                HiSearchLog.logInfo("CustomTabLayout", "remove intListener");
                getViewTreeObserver().removeOnGlobalLayoutListener(scrollListener);
            }
            int parentWidth = 0;
            ViewParent parent = getParent();
            if (parent instanceof View) {
                View parentView = (View)parent;
                parentWidth = parentView.getWidth();
            }
            int tabCount = getTabCount();
            int selectedTabPosition = getSelectedTabPosition();
            HiSearchLog.logInfo("CustomTabLayout", "tabCount:" + tabCount + " selectedTabPosition:"
                    + selectedTabPosition);
            // The range includes the selected tab, so selectWidth is the distance from the strip's
            // start to the selected tab's far edge.
            int selectWidth = getTabsWidth(0, selectedTabPosition);
            int restTabsWidth = getTabsWidth(selectedTabPosition + 1, tabCount) + selectWidth;
            HiSearchLog.logInfo("CustomTabLayout", "parentWidth：" + parentWidth
                                + " restTabsWidth：" + restTabsWidth + " selectWidth:" + selectWidth);
            // offset is the margin left on each side when the selected tab is centred in the
            // parent, e.g. a parent of 300 and a tab of 100 give 100.
            int offset = (parentWidth - getTabWidth(selectedTabPosition)) / 2;
            HiSearchLog.logInfo("CustomTabLayout", "offset " + offset);
            if (UiUtil.isRtlLayout()) {
                HiSearchLog.logInfo("CustomTabLayout", "isRtl");
                // move starts as the width by which all tabs exceed the parent; when the selected
                // tab's far edge lies beyond the parent width, move is reduced by selectWidth -
                // parentWidth + offset.
                int move = restTabsWidth - parentWidth;
                if (selectWidth > parentWidth) {
                    move += parentWidth - selectWidth - offset;
                }
                scrollTo(move, 0);
            } else {
                // Scrolls only when the selected tab ends past the visible width: with tabs of
                // 100, index 4 selected and a parent of 300, selectWidth is 500 and the scroll is
                // 500 - 300 + 100 = 300, showing 300..600 with the tab centred at 400..500.
                if (parentWidth < selectWidth) {
                    HiSearchLog.logInfo("CustomTabLayout", "notRtl");
                    scrollTo(selectWidth - parentWidth + offset, 0);
                }
            }
        }
    }

    /**
     * Creates the listener once and reuses it, so the instance removed in onGlobalLayout is the
     * same one registered here.
     */
    public final void addScrollListener() {
        if (scrollListener == null) {
            scrollListener = new TabScrollListener();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(scrollListener);
    }

    /**
     * 调整方向
     *
     * @param newConfig 配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!Utilities.isOverseas()) {
            HiSearchLog.logInfo("CustomTabLayout", "intListener");
            addScrollListener();
        }
    }
}
