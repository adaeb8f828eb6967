/*
 * Detects when the home scroll view has stopped after a touch gesture and notifies the listener.
 * ACTION_DOWN_MSG records the starting scroll Y; each ACTION_UP_MSG compares the current scroll Y
 * with the value seen on the previous poll and reposts itself every 30 ms until two polls match.
 * The view and listener are held weakly, and any message is ignored once either has been
 * collected.
 */
package com.huawei.search.handler;

import android.os.Handler;
import android.os.Message;

import com.huawei.search.view.main.HomeScrollView;
import com.huawei.search.view.main.HomeScrollView.ScrollMoveListener;

import java.lang.ref.WeakReference;

/**
 * Tracks the scroll position of the home view and notifies the listener once scrolling has stopped after a move.
 */
public class SlidingHandler extends Handler {
    public static final int ACTION_DOWN_MSG = 200;

    public static final int ACTION_UP_MSG = 300;

    public static final int SLIDING_MSG_SPACETIME = 30;

    public int mStartY = 0;

    public int mLastY = 0;

    public WeakReference<HomeScrollView> mHomeScrollViewRef;

    public WeakReference<ScrollMoveListener> mListenerRef;

    public SlidingHandler(HomeScrollView scrollView, ScrollMoveListener listener) {
        mHomeScrollViewRef = new WeakReference<>(scrollView);
        mListenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        HomeScrollView scrollView = mHomeScrollViewRef.get();
        if (scrollView == null) {
            return;
        }

        ScrollMoveListener listener = mListenerRef.get();
        if (listener == null) {
            return;
        }

        switch (msg.what) {
            case ACTION_DOWN_MSG:
                mStartY = scrollView.getScrollY();
                break;
            case ACTION_UP_MSG:
                // Example: start 0, first poll at 120 differs from mLastY 0, so it reposts and
                // stores 120; the next poll at 120 matches, start differs, so onReset runs and
                // both positions return to 0. If the view ends where it started, nothing is
                // notified and the positions are left unchanged.
                if (mLastY == scrollView.getScrollY()) {
                    if (mStartY == mLastY) {
                        break;
                    }
                    listener.onReset();
                    mStartY = 0;
                    mLastY = 0;
                } else {
                    sendMessageDelayed(obtainMessage(ACTION_UP_MSG), SLIDING_MSG_SPACETIME);
                    mLastY = scrollView.getScrollY();
                }
                break;
            default:
                break;
        }
    }
}
