/*
 * A receiver for the system dialog-close broadcast that tells the home key from the recent-apps
 * key by its reason extra. A home press refreshes the mock workspace and notifies the held
 * activity at once. A recent-apps press sets the home-pressed and navigation-hidden flags. After
 * the launcher's return animation time, it checks again on the main thread whether BaseActivity
 * reports stopped before handling the press as home.
 */
package com.huawei.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.PackageUtil;
import unnamed.RxEventBus;
import unnamed.MessageEvent;

/**
 * 返回HOME键或最近任务键
 *
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";

    private static final int HOME_KEY_DELAY_MILLS = 100;

    private static final int HOME_KEY_DEFAULT_DELAY_MILLS = 500;

    /**
     * A weak reference, so a registered receiver does not keep a finished activity alive; when the
     * reference is cleared, only the workspace refresh runs.
     */
    public final WeakReference<BaseActivity> activityRef;

    /**
     * Delayed home handling always runs on the main thread, whatever thread delivered the
     * broadcast.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造方法
     *
     * @param activity BaseActivity
     */
    public HomeWatcherReceiver(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final void handleHomeKey() {
        UiUtil.refreshMockWorkspace();
        if (activityRef == null) {
            return;
        }
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.handlePressedHome();
        }
    }

    /**
     * 延迟处理消息
     */
    public final void handleDelayedHome() {
        // Home handling runs only if BaseActivity reports stopped once the delay has passed;
        // otherwise a recent-apps press leaves only the flags set earlier.
        if (BaseActivity.isStopped()) {
            handleHomeKey();
        }
    }

    /**
     * 获取launcher自带delay时间
     *
     * @return int
     */
    public final int getLauncherDelayTime() {
        // Reads the return-home animation time from the launcher's metadata and pads it by 100 ms.
        // For example, a value of 300 gives 400, and a value of 0 or below is returned unpadded. A
        // null application info, no metadata, or a missing key gives 500. A non-numeric value
        // throws NumberFormatException, which is caught, leaving 500.
        int homeTime = HOME_KEY_DEFAULT_DELAY_MILLS;
        try {
            String pkgName = DeviceUtil3.isHonorDevice()
                    ? "com.hihonor.android.launcher"
                    : "com.huawei.android.launcher";
            ApplicationInfo applicationInfo = PackageUtil.getApplicationInfo(pkgName);
            if (applicationInfo == null) {
                HiSearchLog.error(TAG, "getLauncherDelayTimeMetaData applicationInfo is null");
                return HOME_KEY_DEFAULT_DELAY_MILLS;
            }
            if (applicationInfo.metaData == null) {
                return HOME_KEY_DEFAULT_DELAY_MILLS;
            }
            Object returnHomeAnimTime = applicationInfo.metaData
                    .get("launcher.return_home_anim_time");
            if (returnHomeAnimTime == null) {
                return HOME_KEY_DEFAULT_DELAY_MILLS;
            }

            homeTime = Integer.parseInt(returnHomeAnimTime.toString());
            if (homeTime > 0) {
                homeTime += HOME_KEY_DELAY_MILLS;
            }
        } catch (NumberFormatException e) {
            HiSearchLog.error(TAG, "launcher packager not found.");
        }
        HiSearchLog.info(TAG, "homeTime1=" + homeTime);
        return homeTime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            HiSearchLog.error(TAG, "m:onReceive intent is null");
            return;
        }
        String intentAction = intent.getAction();
        HiSearchLog.info(TAG, "intentAction:" + intentAction);

        // Every other action is ignored before any event is posted.
        if (!TextUtils.equals(intentAction, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            HiSearchLog.info(TAG, "intentAction not:" + Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            return;
        }
        RxEventBus.getInstance().post(MessageEvent.of(133, 0));
        SafeIntent safeIntent = new SafeIntent(intent);
        String reason = safeIntent.getStringExtra("reason");
        int homeTime = getLauncherDelayTime();
        HiSearchLog.info(TAG, "homeTime=" + homeTime + ";reason=" + reason);
        // Reason matching ignores case, and any other reason, including null, is only logged.
        if ("homekey".equalsIgnoreCase(reason)) {
            HiSearchLog.info(TAG, "homekey");
            handleHomeKey();
        } else if ("recentapps".equalsIgnoreCase(reason)) {
            // 点击最近任务键返回的reason == recentapps
            HiSearchLog.info(TAG, "recent key");
            BaseActivity.setPressedHome(true);
            BaseActivity.setNavHidden(true);
            mainHandler.postDelayed(this::handleDelayedHome, homeTime);
        } else {
            HiSearchLog.info(TAG, "not home and recent");
        }
    }
}
