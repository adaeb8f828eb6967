/*
 * Single-column vertical staggered grid for WebView content that logs layout exceptions instead of
 * letting them propagate.
 */
package com.huawei.weblibrary.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.WebViewLog;

/**
 * layout manager for WebView.
 */
public class WebLayoutManager extends StaggeredGridLayoutManager {
    public WebLayoutManager() {
        // Span count 1 with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        super(1, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if ((recycler == null) || (state == null)) {
            return;
        }
        // Index, state and argument exceptions from the superclass layout are logged and dropped,
        // ending that pass early; null arguments skip layout entirely.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalStateException | IllegalArgumentException exception) {
            WebViewLog.error("NewsLayoutManager", "IndexOutOfBound Warning");
        }
    }
}
