/*
 * Subclasses implement onLayoutDone, which runs after every completed layout pass, once the
 * superclass has finished its own completion handling.
 */
package com.huawei.weblibrary.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * news layout manager for WebView.
 */
public abstract class NewsWebLayoutManager extends WebLayoutManager {
    public abstract void onLayoutDone();

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        onLayoutDone();
    }
}
