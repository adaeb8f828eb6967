/*
 * Singleton wrapper around the quick-card video rotate helper that brackets the base class's enter
 * and exit full-screen calls with state notifications. Observers receive 1 and 2 around entering,
 * and 3 and 4 around exiting. When the entered view is a VideoHostView, it adds one-shot listeners
 * that restart playback if it pauses before first playing. It also pads the view horizontally by
 * half the screen inset, and restores the saved padding on exit.
 */
package com.huawei.search.component.quickcardengine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.video.utils.VideoRotateHelper;
import com.huawei.quickcard.video.view.VideoHostView;
import com.huawei.search.utils.UiUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.HiSearchLog;

/**
 * 视频全屏帮助类
 *
 */
public class QuickVideoFullScreenHelper extends VideoRotateHelper {

    public static final String TAG = "QuickVideoFullScreenHelper";

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_BEFORE_FULLSCREEN = 1;
    public static final int STATE_AFTER_FULLSCREEN = 2;
    public static final int STATE_BEFORE_EXIT_FULLSCREEN = 3;
    public static final int STATE_AFTER_EXIT_FULLSCREEN = 4;

    /**
     * LinkedHashMap keeps registration order, which is the order in which notifyStateChanged calls
     * observers; registering an existing name again replaces its observer but keeps its original
     * position.
     */
    public Map<String, StateObserver> observerMap = new LinkedHashMap<>();
    /**
     * Host view of the current full-screen session; it is null when the entered view was not a
     * VideoHostView, and again after exit.
     */
    public VideoHostView mVideoHostView;
    /**
     * Horizontal padding saved on entry and put back on exit.
     */
    public int originalPaddingLeft = 0;
    public int originalPaddingRight = 0;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first loaded, on the first
     * getSingleInstance call.
     */
    public static class SingleInstanceHolder {
        public static final QuickVideoFullScreenHelper INSTANCE =
            new QuickVideoFullScreenHelper();

        public static QuickVideoFullScreenHelper getInstance() {
            return INSTANCE;
        }
    }

    public static QuickVideoFullScreenHelper getSingleInstance() {
        return SingleInstanceHolder.getInstance();
    }

    public void clearAllObserver() {
        observerMap.clear();
    }

    @Override
    public boolean enterFullScreen(Context context, View view, int type, Object... extra) {
        // Reset first, so a view from an earlier session is not padded or restored when the new
        // view is not a VideoHostView.
        mVideoHostView = null;
        if (view instanceof VideoHostView) {
            VideoHostView videoHostView = (VideoHostView) view;
            // One-shot listeners: if playback pauses before it first reports playing, it is
            // restarted once; the first playing event removes both listeners, so later pauses are
            // left alone.
            videoHostView.setPauseListener((videoHost, object) -> {
                HiSearchLog.logInfo(TAG, "enterFullScreen first onPause");
                videoHostView.setPauseListener(null);
                videoHostView.start();
            });
            videoHostView.setPlayingListener((videoHost, object) -> {
                HiSearchLog.logInfo(TAG, "enterFullScreen first onPlaying");
                videoHostView.setPauseListener(null);
                videoHostView.setPlayingListener(null);
            });
            mVideoHostView = videoHostView;
        }
        // Notifications go to the singleton's observers even when this method runs on another
        // instance.
        getSingleInstance().notifyStateChanged(STATE_BEFORE_FULLSCREEN);
        HiSearchLog.logInfo(TAG, "before enterFullScreen");
        boolean enterFullScreen = super.enterFullScreen(context, view, type, extra);
        getSingleInstance().notifyStateChanged(STATE_AFTER_FULLSCREEN);
        HiSearchLog.logInfo(TAG, "after enterFullScreen");

        if (mVideoHostView != null) {
            // Padding is saved after the base call; for example, a screen inset of 120 gives 60 on
            // the left and right, while top and bottom stay as they were.
            originalPaddingLeft = mVideoHostView.getPaddingLeft();
            originalPaddingRight = mVideoHostView.getPaddingRight();
            int paddingLeftAndRight = UiUtil.getScreenInset(context) / 2;
            mVideoHostView.setPadding(paddingLeftAndRight, mVideoHostView.getPaddingTop(),
                paddingLeftAndRight, mVideoHostView.getPaddingBottom());
        }

        return enterFullScreen;
    }

    @Override
    public boolean exitFullScreen() {
        getSingleInstance().notifyStateChanged(STATE_BEFORE_EXIT_FULLSCREEN);

        // Horizontal padding is restored before the base class leaves full screen, then the
        // reference is dropped, so a second exit skips the restore.
        if (mVideoHostView != null) {
            mVideoHostView.setPadding(originalPaddingLeft, mVideoHostView.getPaddingTop(),
                originalPaddingRight, mVideoHostView.getPaddingBottom());
        }

        mVideoHostView = null;
        HiSearchLog.logInfo(TAG, "before exitFullScreen");
        boolean exitFullScreen = super.exitFullScreen();
        getSingleInstance().notifyStateChanged(STATE_AFTER_EXIT_FULLSCREEN);
        HiSearchLog.logInfo(TAG, "after exitFullScreen");
        return exitFullScreen;
    }

    /**
     * notifyStateChanged接口
     */
    public void notifyStateChanged(int state) {
        // Calls observers synchronously on the caller's thread, in map order.
        observerMap.forEach((name, observer) -> observer.onStateChanged(state));
    }

    /**
     * observer注册接口
     */
    public void registerObserver(StateObserver observer) {
        if(observer == null) {
            return;
        }
        // Keyed by class name, so two observers of the same class share one entry and the later
        // registration replaces the earlier one.
        registerObserver(observer.getClass().getName(), observer);
    }

    /**
     * observer注册接口
     */
    public void registerObserver(String name, StateObserver observer) {
        // A null or empty name is rejected with a log line, and the map is left unchanged.
        if (TextUtils.isEmpty(name)) {
            HiSearchLog.logInfo(TAG,
                "registerObserver failed, The param name cannot be empty");
            return;
        }
        observerMap.put(name, observer);
    }

    /**
     * observer注销接口
     */
    public void unregisterObserver(StateObserver observer) {
        if(observer == null) {
            return;
        }
        // Removes whatever observer is registered under this class name, even a different instance
        // of the same class.
        unregisterObserver(observer.getClass().getName());
    }

    /**
     * observer注销接口
     */
    public void unregisterObserver(String name) {
        // Removing a name that is not registered does nothing.
        observerMap.remove(name);
    }

    /**
     * 状态观察者接口，当全屏状态发生变化时回调
     */
    public interface StateObserver {
        /**
         * 当全屏状态发生变化时回调
         *
         * @param state 全屏状态
         */
        void onStateChanged(int state);
    }
}
