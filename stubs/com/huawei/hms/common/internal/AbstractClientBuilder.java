package com.huawei.hms.common.internal;

import android.content.Context;

/** Stand-in for the vendor services core client builder base. */
public abstract class AbstractClientBuilder {
    public abstract AnyClient buildClient(Context context, ClientSettings settings,
        BaseHmsClient.OnConnectionFailedListener failedListener, BaseHmsClient.ConnectionCallbacks callbacks);
}
