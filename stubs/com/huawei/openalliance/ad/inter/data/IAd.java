package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

/** Stand-in for the PPS ads SDK's ad interface. */
public interface IAd {
    AppInfo getAppInfo();

    boolean isExpired();

    void gotoWhyThisAdPage(Context context);
}
