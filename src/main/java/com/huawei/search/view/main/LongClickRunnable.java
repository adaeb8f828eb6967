/*
 * Deferred second step of a history long press: once the workspace is showing, the menu is allowed
 * and the activity is alive, it opens the shared history menu anchored on the pressed chip and
 * reports the event.
 */
package com.huawei.search.view.main;

import android.view.View;

import unnamed.Logger;
import unnamed.SearchReporter;
import unnamed.DeviceUtil;

public class LongClickRunnable implements Runnable {
    public final LongClickListener listener;

    public final View target;

    public LongClickRunnable(LongClickListener listener, View target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void run() {
        if (!listener.host.isWorkspaceHidden() && DeviceUtil.canShowMenu()) {
            if (target == null) {
                return;
            }

            // A missing app, activity reference or activity counts as finishing, so the menu is
            // not shown then either.
            boolean isFinishing = listener.host.isActivityFinishing();
            if (isFinishing || listener.host.mContext == null) {
                Logger.info("SearchHistoryView", "onLongClick isFinishing = " + isFinishing);
                return;
            }
            listener.host.mSearchMenu.show(target,
                    listener.host.mContext, listener.host.mHistoryList,
                    listener.position, listener.host.mMoreContainer);
            SearchReporter.getInstance().reportHistoryLongClick(0);
            Logger.info("SearchHistoryView", "report search history long click");
        }
    }
}
