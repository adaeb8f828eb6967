/*
 * Builds the clients for HbmApi, giving each one dispatchers that fan connection events out to
 * several listeners, plus the builder's config. Listeners given to the constructor are kept in the
 * builder's own dispatchers. At each build they are copied into fresh dispatchers, and the
 * listener supplied for that build is appended after them. The base class calls buildClient, which
 * delegates to createClient.
 */
package com.huawei.hms.hbm;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Listeners from the constructor reach every client built by this builder; those passed to a
 * createClient call reach only the client it builds.
 */
public class HbmClientBuilder extends AbstractClientBuilder {
    /**
     * Holds the constructor's listeners and is read only when a client is built, so a listener
     * added later reaches clients built afterwards, not those already built.
     */
    public ConnectionFailedDispatcher failedListeners = new ConnectionFailedDispatcher();

    public ConnectionCallbacksDispatcher callbacks = new ConnectionCallbacksDispatcher();

    /**
     * Null when the no-argument constructor is used; it is handed unchanged to every client this
     * builder creates.
     */
    public HbmConfig config;

    public HbmClientBuilder() {
    }

    public HbmClientBuilder(final BaseHmsClient.OnConnectionFailedListener listener, final BaseHmsClient.ConnectionCallbacks callbacks, HbmConfig config) {
        // ConcurrentLinkedQueue rejects null elements, so a null listener or callbacks argument
        // throws NullPointerException here.
        failedListeners.addConnectionListener(listener);
        this.callbacks.addCallback(callbacks);
        this.config = config;
    }

    public HbmHmsClient createClient(Context context,
                                     ClientSettings clientSettings,
                                     BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                     BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // Each client gets its own dispatchers: the constructor listeners, then this build's.
        ConnectionFailedDispatcher clientFailedListeners = new ConnectionFailedDispatcher();
        // addAll copies the current references, so this client's dispatcher does not change when
        // the builder's list changes later.
        clientFailedListeners.listenerList.addAll(failedListeners.listenerList);
        clientFailedListeners.addConnectionListener(onConnectionFailedListener);
        ConnectionCallbacksDispatcher clientCallbacks = new ConnectionCallbacksDispatcher();
        clientCallbacks.callbackList.addAll(callbacks.callbackList);
        clientCallbacks.addCallback(connectionCallbacks);
        HbmHmsClient hbmHmsClient = new HbmHmsClient(context, clientSettings, clientFailedListeners, clientCallbacks);
        // The config is set after construction, so the client's config field is still null while
        // its constructor runs.
        hbmHmsClient.setConfig(config);
        return hbmHmsClient;
    }

    @Override
    public AnyClient buildClient(Context context, ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // Delegates so callers of createClient get the concrete HbmHmsClient type, while the base
        // class sees an AnyClient.
        return createClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    // Forwards connection failures to every registered listener.
    public static class ConnectionFailedDispatcher implements BaseHmsClient.OnConnectionFailedListener {
        public ConcurrentLinkedQueue<BaseHmsClient.OnConnectionFailedListener> listenerList = new ConcurrentLinkedQueue<BaseHmsClient.OnConnectionFailedListener>();

        /**
         * Private, so dispatchers are created only inside HbmClientBuilder.
         */
        private ConnectionFailedDispatcher() {
        }

        public void addConnectionListener(BaseHmsClient.OnConnectionFailedListener listener) {
            listenerList.add(listener);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            // Iterates in insertion order, so constructor listeners hear a failure before the
            // per-build one; the queue's iterator is weakly consistent, so a listener added during
            // dispatch may or may not be called.
            for (BaseHmsClient.OnConnectionFailedListener failedListener : listenerList) {
                if (failedListener != null) {
                    failedListener.onConnectionFailed(result);
                }
            }
        }
    }

    // Forwards connection state changes to every registered callback.
    public static class ConnectionCallbacksDispatcher implements BaseHmsClient.ConnectionCallbacks{
        public ConcurrentLinkedQueue<BaseHmsClient.ConnectionCallbacks> callbackList = new ConcurrentLinkedQueue<BaseHmsClient.ConnectionCallbacks>();

        private ConnectionCallbacksDispatcher() {
        }

        public void addCallback(BaseHmsClient.ConnectionCallbacks callback) {
            callbackList.add(callback);
        }

        @Override
        public void onConnected() {
            for (BaseHmsClient.ConnectionCallbacks callback : callbackList) {
                if (callback != null) {
                    callback.onConnected();
                }
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // The cause code is passed unchanged to each callback, in the same insertion order as
            // failures.
            for (BaseHmsClient.ConnectionCallbacks callback : callbackList) {
                if (callback != null) {
                    callback.onConnectionSuspended(cause);
                }
            }
        }
    }
}
