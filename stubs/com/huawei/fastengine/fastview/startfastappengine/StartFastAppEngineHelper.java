package com.huawei.fastengine.fastview.startfastappengine;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Stand-in for the fast-app engine service binder: a plain device has no engine, so binding fails
 * (code 1).
 */
public class StartFastAppEngineHelper {
    public void bindService(Context context, String action, ServiceConnection connection,
            BindServiceCallback callback) {
        callback.onResult(1);
    }

    public interface BindServiceCallback {
        void onResult(int resultCode);
    }
}
