/*
 * Handles a long press on a history chip by hiding the soft keyboard and, 50 ms later on this
 * thread's looper, running LongClickRunnable for this chip position.
 */
package com.huawei.search.view.main;

import android.os.Handler;
import android.view.View;

import unnamed.DisplayUtils;

public class LongClickListener implements View.OnLongClickListener {
    public final SearchHistoryView host;

    public final int position;

    public LongClickListener(SearchHistoryView host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        DisplayUtils.hideSoftInput(host.mContext, view);

        new Handler().postDelayed(new LongClickRunnable(this, view), 50L);
        // Returning true marks the long press as consumed.
        return true;
    }
}
