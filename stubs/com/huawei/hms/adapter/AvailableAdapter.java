package com.huawei.hms.adapter;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.ConnectionResult;

/**
 * Stand-in for the vendor services core availability check: a plain device has no vendor services
 * core, and none can be installed.
 */
public class AvailableAdapter {
    public AvailableAdapter(int minVersion) {
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    public void startResolution(Activity activity, ResolutionCallback callback) {
        callback.onComplete(ConnectionResult.SERVICE_MISSING);
    }

    public interface ResolutionCallback {
        void onComplete(int result);
    }
}
