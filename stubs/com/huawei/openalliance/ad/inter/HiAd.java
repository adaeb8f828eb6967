package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.AppDownloadListener;

/** Stand-in for the PPS ads SDK's entry point: no ad service, nothing logged or sent, nothing downloads. */
public final class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    private final IAppDownloadManager downloadManager = new IAppDownloadManager() {
        @Override
        public AppStatus getAppStatus(Context context, INativeAd ad) {
            // Every ad reports DOWNLOAD, progress 0, and -1 from start or resume, whatever the
            // app's state; the real manager tracks each download.
            return AppStatus.DOWNLOAD;
        }

        @Override
        public int getDownloadProgress(Context context, INativeAd ad) {
            return 0;
        }

        @Override
        public int startDownload(Context context, INativeAd ad) {
            return -1;
        }

        @Override
        public void pauseDownload(Context context, INativeAd ad) {
        }

        @Override
        public int resumeDownload(Context context, INativeAd ad) {
            return -1;
        }
    };

    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void initLog(boolean enable, int level) {
    }

    public void initGrs(String appName) {
    }

    public void enableUserInfo(boolean enable) {
    }

    public void setAppDownloadListener(AppDownloadListener listener) {
    }

    public IAppDownloadManager getAppDownloadManager() {
        return downloadManager;
    }
}
