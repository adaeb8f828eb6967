package com.huawei.fastengine.fastview;

import android.content.Context;

import com.huawei.fastengine.fastview.startfastappengine.bean.Options;

/**
 * Stand-in for the fast-app engine SDK: a plain device has no fast-app engine (code and version -1)
 * and cannot fetch one.
 */
public class FastSDKEngine {
    public static void initialize(Context context, IInitCallback callback) {
        callback.initRes(-1);
    }

    public static int getVersion(Context context) {
        return -1;
    }

    public static int launchFastAppByDeeplink(Context context, String deeplink, LaunchOption option) {
        return -1;
    }

    public static void downloadEngine(Context context, String enginePackage, DownloadCallback callback) {
        callback.onResult(-1);
    }

    public static void setJumpOptions(Context context, Options options) {
    }

    public static void setCardShortcutPolicy(int policy, Context context) {
    }

    public interface IInitCallback {
        void initRes(int result);
    }

    public interface DownloadCallback {
        void onResult(int errorCode);
    }

    public static class LaunchOption {
        private boolean latestNeed;
        private int shortCutStrategy;
        private String actionbarLockCustomize;
        private boolean actionbarLockStatus;

        public void setLatestNeed(boolean latestNeed) {
            this.latestNeed = latestNeed;
        }

        public void setShortCutStrategy(int shortCutStrategy) {
            this.shortCutStrategy = shortCutStrategy;
        }

        public void setActionbarLockCustomize(String actionbarLockCustomize) {
            this.actionbarLockCustomize = actionbarLockCustomize;
        }

        public void setActionbarLockStatus(boolean actionbarLockStatus) {
            this.actionbarLockStatus = actionbarLockStatus;
        }
    }
}
