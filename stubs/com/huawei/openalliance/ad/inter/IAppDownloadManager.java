package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.INativeAd;

/** Stand-in for the PPS ads SDK's app download manager. */
public interface IAppDownloadManager {
    AppStatus getAppStatus(Context context, INativeAd ad);

    int getDownloadProgress(Context context, INativeAd ad);

    int startDownload(Context context, INativeAd ad);

    void pauseDownload(Context context, INativeAd ad);

    int resumeDownload(Context context, INativeAd ad);
}
