package com.huawei.hiai.awareness.client;

import android.content.Context;

/**
 * Stand-in for the context-awareness service client (its methods keep the callers' short names):
 * a plain device has no such service, so connecting fails and a snapshot request reports failure.
 */
public class AwarenessManager {
    public AwarenessManager(Context context) {
    }

    /** Connect: the service is not there. */
    public boolean a(AwarenessConnectionListener listener) {
        return false;
    }

    /** Disconnect: nothing is connected. */
    public boolean a() {
        return false;
    }

    /** Request a snapshot: answered at once with a failed result. */
    public boolean a(SnapshotRequest request) {
        request.fail();
        return false;
    }
}
