package com.huawei.hms.common.internal;

import android.content.Context;

/** Stand-in for the HMS Core client builder base. */
public abstract class AbstractClientBuilder {
    public abstract AnyClient buildClient(Context context, ClientSettings settings,
        BaseHmsClient.OnConnectionFailedListener failedListener, BaseHmsClient.ConnectionCallbacks callbacks);
}
