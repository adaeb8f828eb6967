/*
 * Manages a floating voice-input button that sits above the soft keyboard of a registered
 * activity, through one shared instance whose handler runs on the main thread. register stores the
 * activity and hooks a keyboard listener, and keyboard visibility or height changes call
 * showAsrView, which either hides the button or queues showAsrTask at the front of the queue.
 * showAsrTask measures the keyboard offset, attaches or reveals the view and lifts it by that
 * height, while hideAsrView hides it at once and queues hideAsrTask to detach it. The flags
 * asrEnabled, floatMode and viewAttached are shared by these paths, and unregister clears
 * everything.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.FloatAsrView;

public class FloatAsrViewManager {
    private static final String TAG = "FloatAsrViewManager";
    private static final int TRANS_Y_OFFSET = 10;
    /**
     * Double-checked singleton: volatile makes the instance written under the lock visible to
     * threads that read it without locking; unregister sets it back to null.
     */
    public volatile static FloatAsrViewManager INSTANCE;
    /**
     * Bound to the main looper, so the show and hide tasks run on the UI thread in the order they
     * are queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FragmentActivity activity;
    public FloatAsrView floatAsrView;
    public FloatAsrView.AsrClickListener asrClickListener;

    public boolean asrEnabled = false;
    public boolean floatMode = false;
    /**
     * True between a successful addView in addAsrView and removeView in removeAsrView; decides
     * whether showing must attach the view or only make it visible.
     */
    public boolean viewAttached = false;

    public static FloatAsrViewManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FloatAsrViewManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FloatAsrViewManager();
                }
            }
        }
        return INSTANCE;
    }

    public final void addAsrView() {
        if (activity == null) {
            return;
        }
        if (floatAsrView == null) {
            floatAsrView = new FloatAsrView(activity);
            HiSearchLog.info(TAG, "addAsrView create FloatAsrView", new Object[0]);
        } else {
            floatAsrView.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-centred in the host layout; the bottom margin comes from a dimension resource,
        // and the later translation lifts the view above the keyboard.
        params.bottomMargin = activity.getResources().getDimensionPixelSize(2131166410);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        FrameLayout layoutContainer = activity.findViewById(android.R.id.content);
        if (layoutContainer == null || layoutContainer.getChildCount() <= 0) {
            HiSearchLog.error(TAG, "addAsrView contentView is invalid.");
            return;
        }
        // The view goes into the first child of the content frame, not the frame itself, and
        // removeAsrView removes it from that same child.
        ViewGroup viewGroup = (ViewGroup) layoutContainer.getChildAt(0);
        if (viewGroup != null) {
            viewGroup.addView(floatAsrView, params);
            viewAttached = true;
            reportAsrViewShown();
            HiSearchLog.info(TAG, "addAsrView OK.", new Object[0]);
        } else {
            HiSearchLog.error(TAG, "addAsrView viewGroup is null.");
        }
        // The click listener is set even when attaching failed; a click prefers the registered
        // listener and otherwise starts voice search on the stored activity.
        floatAsrView.setAsrClickListener(() -> {
            if (asrClickListener != null) {
                asrClickListener.onAsrClick();
            } else {
                DeviceFlagUtils.getInstance().startVoiceSearch(activity, 100, true, "7");
            }
        });
    }

    public final void reportAsrViewShown() {
        ReporterManager.getInstance().reportAsrEntryShown("0");
    }

    public final void removeAsrView() {
        if (activity == null || floatAsrView == null) {
            HiSearchLog.error(TAG, "hideFloatAsrView mActivity or mAsrBtnView is invalid.");
            return;
        }

        FrameLayout layoutContainer = activity.findViewById(android.R.id.content);
        if (layoutContainer == null || layoutContainer.getChildCount() <= 0) {
            HiSearchLog.error(TAG, "hideFloatAsrView contentView is invalid.");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) layoutContainer.getChildAt(0);
        if (viewGroup != null) {
            viewGroup.removeView(floatAsrView);
            viewAttached = false;
            HiSearchLog.info(TAG, "hideFloatAsrView done.", new Object[0]);
        } else {
            HiSearchLog.error(TAG, "hideFloatAsrView viewGroup is null.");
        }
    }

    /**
     * A negative translation moves the view up by transOffset pixels; passing 0 returns it to its
     * laid-out position.
     */
    public final void translateAsrView(int transOffset) {
        if (floatAsrView != null) {
            floatAsrView.setTranslationY(-transOffset);
        }
    }

    public void register(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null) {
            activity = fragmentActivity;
            KeyboardUtil.registerKeyboardListener(activity, heightListener);
        }
    }

    public void setClickListener(FloatAsrView.AsrClickListener listener) {
        this.asrClickListener = listener;
    }


    //设置是否显示语音按钮
    public void setFloatMode(boolean isFloatMode) {
        // Entering float mode hides an attached button; leaving it shows the button again only
        // while the keyboard is shown.
        this.floatMode = isFloatMode;
        if (floatMode) {
            if (viewAttached) {
                hideAsrView();
            }
        //如果键盘可见 则再显示麦克风
        } else if (KeyboardUtil.isKeyboardShown()) {
            showAsrView(true);
        }
    }

    //设置语音是否开启
    public void setAsrEnabled(boolean enable) {
        // Enabling shows the button if the keyboard is up; otherwise, whether enabling or
        // disabling, an attached button is hidden and a detached one is left alone.
        this.asrEnabled = enable;
        if (asrEnabled) {
            if (KeyboardUtil.isKeyboardShown()) {
                showAsrView(true);
                return;
            }
            if (!viewAttached) {
                return;
            }
        } else if (!viewAttached) {
            return;
        }
        hideAsrView();
    }

    public void hideAsrView() {
        // Cancels a pending show first so it cannot re-show the view after this hide; the view is
        // reset and made GONE at once, while detaching is queued behind other tasks.
        handler.removeCallbacks(showAsrTask);
        if (activity == null || floatAsrView == null) {
            return;
        }
        translateAsrView(0);
        floatAsrView.setVisibility(View.GONE);
        handler.post(hideAsrTask);
    }

    public void unregister() {
        HiSearchLog.info(TAG, "unRegister", new Object[0]);
        asrClickListener = null;

        handler.removeCallbacks(showAsrTask);
        handler.removeCallbacks(hideAsrTask);
        if (floatAsrView != null) {
            floatAsrView.setVisibility(View.GONE);
        }
        removeAsrView();
        if (activity != null) {
            KeyboardUtil.unRegisterKeyboardListener(activity, heightListener);
        }
        floatAsrView = null;
        activity = null;
        // Clearing the instance makes the next getInstance build a fresh manager, which needs
        // register again before it can show anything.
        INSTANCE = null;
    }

    public void showAsrView(boolean condition) {
        handler.removeCallbacks(showAsrTask);
        // Each failed gate hides the button; only when all pass is a pending hideAsrTask
        // cancelled, so it cannot detach the view the show task is about to use.
        if (!DeviceFeatures.isFloatAsrEnabled()) {
            HiSearchLog.info(TAG, "showFloatAsrView sysconfig hide.", new Object[0]);
            hideAsrView();
            return;
        }
        if (!DeviceUtil5.isProtocolAgreed()) {
            HiSearchLog.warn(TAG, "showFloatAsrView not agree protocol.");
            hideAsrView();
            return;
        }
        if (!condition || !asrEnabled || floatMode) {
            HiSearchLog.info(TAG, "showFloatAsrView condition hide.", new Object[0]);
            hideAsrView();
            return;
        }
        if (!DeviceFlagUtils.isAsrSupported()) {
            HiSearchLog.warn(TAG, "showFloatAsrView not support real voice.");
            hideAsrView();
            return;
        }
        Activity topActivity = HwSearchApp.getInstance().getHomeActivity();
        if (UiUtil.isFloatingWindowMode(topActivity)) {
            HiSearchLog.warn(TAG, "showFloatAsrView float mode ignore.");
            hideAsrView();
            return;
        }
        handler.removeCallbacks(hideAsrTask);
        // 将任务放到头部马上执行
        handler.postAtFrontOfQueue(showAsrTask);
    }

    public final NavVisibilityListener heightListener = new NavVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean condition) {
            showAsrView(condition);
        }

        @Override
        public void onHeightChanged(int height) {
            HiSearchLog.info(TAG, "onHeightChanged", new Object[0]);
            showAsrView(true);
        }
    };

    public final Runnable showAsrTask = () -> {
        if (activity == null) {
            return;
        }
        // Worked case: with a navigation bar of 126 px the keyboard offset must exceed 136 px; an
        // offset of 900 attaches or reveals the view and translates it up by 900.
        int diffHeight = KeyboardUtil.getKeyboardOffsetHeight();
        HiSearchLog.info(TAG, "mFloatAsrShowTask get diffHeight = " + diffHeight, new Object[0]);
        int bottomMargin = DeviceUtil5.getNavigationBarHeight(activity, activity.getResources().getConfiguration().orientation);
        if (diffHeight <= bottomMargin + TRANS_Y_OFFSET) {
            HiSearchLog.info(TAG, "mFloatAsrShowTask diffHeight less than " + bottomMargin, new Object[0]);
            this.hideAsrView();
            return;
        }
        if (!this.viewAttached) {
            this.addAsrView();
        } else {
            floatAsrView.setVisibility(View.VISIBLE);
        }
        this.translateAsrView(diffHeight);
    };

    public final Runnable hideAsrTask = this::removeAsrView;



}
