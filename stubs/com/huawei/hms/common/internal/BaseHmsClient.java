package com.huawei.hms.common.internal;

import com.huawei.hms.api.ConnectionResult;

/** Stand-in for the vendor services core client base with its connection callback types. */
public abstract class BaseHmsClient implements AnyClient {
    public abstract int getMinApkVersion();

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
