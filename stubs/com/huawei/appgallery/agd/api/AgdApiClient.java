package com.huawei.appgallery.agd.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app store's download-service client: a plain device has no app store, so connecting
 * fails.
 */
public class AgdApiClient {
    private final ConnectionCallbacks callbacks;

    AgdApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Reports, on the main thread, that the service is missing (status 1). */
    public void connect() {
        if (callbacks != null) {
            new Handler(Looper.getMainLooper()).post(() -> callbacks.onConnectionFailed(new ConnectionResult(1)));
        }
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public AgdApiClient build() {
            return new AgdApiClient(callbacks);
        }
    }
}
