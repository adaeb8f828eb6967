/*
 * Runs LinearLayoutManager's normal child layout but catches any exception it throws, logging a
 * fixed message instead of letting it propagate.
 */
package com.huawei.search.shortvideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.HiSearchLog;

/**
 * 解决RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view holder
 * adapter
 * <p>
 *
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        String recyclerException = "RecyclerView Bug：IndexOutOfBoundsException: Exception";
        // IndexOutOfBoundsException gets its own message; every other Exception gets the generic
        // one from above. In both cases the pass ends without rethrowing, so the RecyclerView
        // keeps whatever layout state the failed super call left.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String recyclerViewIndexOutException =
                    "RecyclerView Bug：IndexOutOfBoundsException: Inconsistency detected. Invalid view"
                            + " holder adapter";
            HiSearchLog.logErrorMessage("WrapContentLinearLayoutManager",
                    recyclerViewIndexOutException);
        } catch (Exception e) {

            HiSearchLog.logErrorMessage("WrapContentLinearLayoutManager", recyclerException);
        }
    }

}
