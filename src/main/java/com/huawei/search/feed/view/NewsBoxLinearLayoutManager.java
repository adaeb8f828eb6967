/*
 * A LinearLayoutManager whose layout pass catches any exception from the standard layout, logs its
 * message under TAG and returns instead of passing the exception on.
 */
package com.huawei.search.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.HiSearchLog;

public class NewsBoxLinearLayoutManager extends LinearLayoutManager {

    public static final String TAG = "NewsBoxLinearLayoutManager";

    /**
     * Constructor
     * @param context context
     */
    public NewsBoxLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context specifies the context
     * @param attrs attribute collection
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public NewsBoxLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When an exception is thrown, the pass stops early and the children may stay partly
            // laid out until the next layout request.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "onLayoutChildren error:" + e.getMessage());
        }
    }
}
