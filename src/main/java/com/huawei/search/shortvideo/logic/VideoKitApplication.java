/*
 * Keeps one process-wide video player factory in static fields. initFactory builds options with
 * the device ID and the serve country "CN", then starts the SDK's asynchronous init with the
 * shared initCallback. onSuccess stores the factory, marks init as done and turns on news
 * feedback, while onFailure clears the flag. The flag turns true only in onSuccess, so initFactory
 * does nothing after a success and runs again after a failure. getWisePlayerFactory returns null
 * until onSuccess has run, so callers must check for null.
 */
package com.huawei.search.shortvideo.logic;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.videokit.player.InitFactoryCallback;
import com.huawei.hms.videokit.player.WisePlayerFactory;
import com.huawei.hms.videokit.player.WisePlayerFactoryOptionsExt;

import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.NewsUtil;

public class VideoKitApplication extends Application {
    private static final String TAG = "VideoKitApplication";

    /**
     * Null until the init callback succeeds; it is static, so every caller shares one instance.
     */
    public static WisePlayerFactory wisePlayerFactory;

    public static boolean startInitFactory = false;

    public static InitFactoryCallback initCallback = new InitFactoryCallback() {
        @Override
        public void onFailure(int errorcode, String reason) {
            setStartInitFactory(false);
            HiSearchLog.logWarn(TAG, "onFailure errorcode:" + errorcode + " reason:" + reason);
        }

        @Override
        public void onSuccess(WisePlayerFactory wisePlayerFactory) {
            HiSearchLog.logInfo(TAG, "onSuccess wisePlayerFactory:" + wisePlayerFactory);
            // 代表已经初始化成功
            setStartInitFactory(true);
            // 设置全局播放实例
            setWisePlayerFactory(wisePlayerFactory);
            // Feedback is turned on only once the factory is ready; onFailure leaves it unchanged.
            NewsUtil.setFeedbackEnabled(true);
        }
    };

    public VideoKitApplication() {
    }

    /**
     * Returns the value just stored, so the call can be used inline.
     */
    public static WisePlayerFactory setWisePlayerFactory(WisePlayerFactory wisePlayerFactory) {
        VideoKitApplication.wisePlayerFactory = wisePlayerFactory;
        return VideoKitApplication.wisePlayerFactory;
    }

    public static void initFactory(Context context) {
        if (startInitFactory) {
            HiSearchLog.logInfo(TAG, "init isStartInitFactory = true");
            return;
        }
        HiSearchLog.logInfo(TAG, "VideoKitTest init");
        // 异步初始化sdk，结果通过回调返回
        WisePlayerFactoryOptionsExt wisePlayerFactoryOptions = new WisePlayerFactoryOptionsExt.Builder()
                .setDeviceId(DeviceUtil3.getDeviceId())
                .setServeCountry("CN")
                .build();
        WisePlayerFactory.initFactory(context, wisePlayerFactoryOptions, initCallback);
    }

    public static boolean isStartInitFactory() {
        HiSearchLog.logInfo(TAG, "isStartInitFactory: " + startInitFactory);
        return startInitFactory;
    }

    public static boolean setStartInitFactory(boolean startInitFactory) {
        VideoKitApplication.startInitFactory = startInitFactory;
        return VideoKitApplication.startInitFactory;
    }

    public static WisePlayerFactory getWisePlayerFactory() {
        // Logs only whether the factory is null, not the factory itself.
        HiSearchLog.logInfo(TAG, "getWisePlayerFactory is null: " + ((wisePlayerFactory == null) ? "true" : "false"));
        return wisePlayerFactory;
    }
}
