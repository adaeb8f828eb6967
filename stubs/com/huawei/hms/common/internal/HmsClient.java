package com.huawei.hms.common.internal;

import android.content.Context;

/** Stand-in for the vendor services core kit client: nothing connects on a plain device. */
public abstract class HmsClient extends BaseHmsClient {
    public HmsClient(Context context, ClientSettings settings, OnConnectionFailedListener failedListener,
            ConnectionCallbacks callbacks) {
    }
}
