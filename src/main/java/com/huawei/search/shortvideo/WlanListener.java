/*
 * Watches Wi-Fi state and connectivity broadcasts and turns them into calls on a
 * WifiStateCallback. The constructor builds a WlanBroadcastReceiver that holds this listener only
 * weakly. register stores the callback and registers that receiver for both actions, and
 * unregister removes it. Each broadcast flows from the receiver through dispatchIntent to
 * handleIntent, which reports a connectivity change and then passes the Wi-Fi state extra to
 * handleWifiState. The shared wifiEnabled flag makes enabled and disabled reports fire only on a
 * change, while enabling, disabling and unknown states are forwarded every time.
 */
package com.huawei.search.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

import unnamed.HiSearchLog;
import unnamed.NetworkUtils;

/**
 * wifi广播监听
 *
 */
public class WlanListener {
    /**
     * Last settled state reported to the callback. The constructor overwrites the initial true,
     * and the flag flips only when onWifiEnabled or onWifiDisabled actually fires.
     */
    public boolean wifiEnabled = true;

    public WlanBroadcastReceiver receiver;

    public Context context;

    public WifiStateCallback callback;

    /**
     * WifiStateCallback
     *
     */
    public interface WifiStateCallback {

        void onWifiEnabling();

        void onWifiDisabling();

        void onConnectivityChanged();

        void onWifiDisabled();

        void onWifiEnabled();

        void onWifiUnknown();

    }

    public WlanListener(Context context) {
        this.context = context;
        receiver = new WlanBroadcastReceiver(this);
        // Seeding from current network availability means a first DISABLED broadcast reaches
        // onWifiDisabled only if the network was available at construction.
        wifiEnabled = NetworkUtils.isNetworkAvailable(context);
    }

    public static void dispatchIntent(WlanListener listener, Intent intent) {
        listener.handleIntent(intent);
    }

    /**
     * register
     *
     * @param callback callback
     */
    public void register(WifiStateCallback callback) {
        this.callback = callback;
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Both actions go to the same receiver; handleIntent tells them apart by action
            // string.
            context.registerReceiver(receiver, filter);
            HiSearchLog.logInfo("WlanListener", "WlanBroadcastReceiver register");
        }
    }

    /**
     * unregister
     */
    public void unregister() {
        if (receiver != null) {
            // Must follow a matching register. Android throws IllegalArgumentException when asked
            // to unregister a receiver that is not registered.
            context.unregisterReceiver(receiver);
            HiSearchLog.logInfo("WlanListener", "WlanBroadcastReceiver unregister");
        }
    }

    public final void handleWifiDisabled() {
        // Example: with wifiEnabled true, a first DISABLED calls onWifiDisabled and sets the flag
        // false. A repeated DISABLED then does nothing until ENABLED sets it back. With no
        // callback set, the flag stays unchanged.
        if (callback != null && wifiEnabled) {
            HiSearchLog.logInfo("WlanListener",
                    "WlanBroadcastReceiver --> onReceive--> WIFI_STATE_DISABLED");
            callback.onWifiDisabled();
            wifiEnabled = false;
        }
    }

    public final void handleWifiEnabled() {
        if (callback != null && !wifiEnabled) {
            HiSearchLog.logInfo("WlanListener",
                    "WlanBroadcastReceiver --> onReceive--> WIFI_STATE_ENABLED");
            callback.onWifiEnabled();
            wifiEnabled = true;
        }
    }

    public final void handleWifiState(int state) {
        // Only the two settled states pass through the change check. Any other value, including
        // the -1 default from handleIntent, falls to default and does nothing.
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLING:
                if (callback != null) {
                    HiSearchLog.logInfo("WlanListener",
                            "WlanBroadcastReceiver --> onReceive--> WIFI_STATE_DISABLING");
                    callback.onWifiDisabling();
                }
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                if (callback != null) {
                    HiSearchLog.logInfo("WlanListener",
                            "WlanBroadcastReceiver --> onReceive--> WIFI_STATE_ENABLING");
                    callback.onWifiEnabling();
                }
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                handleWifiEnabled();
                break;

            case WifiManager.WIFI_STATE_DISABLED:
                handleWifiDisabled();
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                if (callback != null) {
                    HiSearchLog.logInfo("WlanListener",
                            "WlanBroadcastReceiver --> onReceive--> WIFI_STATE_UNKNOWN");
                    callback.onWifiUnknown();
                }
                break;
            default:
                break;
        }
    }

    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            if (callback != null) {
                HiSearchLog.logInfo("WlanListener",
                        "WlanBroadcastReceiver --> onReceive--> WIFI_STATE_CHANGED_ACTION");
                // Both actions end in the same onConnectivityChanged call, so the callback cannot
                // tell which broadcast caused it.
                callback.onConnectivityChanged();
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (callback != null) {
                HiSearchLog.logInfo("WlanListener",
                        "WlanBroadcastReceiver --> onReceive--> CONNECTIVITY_ACTION");
                callback.onConnectivityChanged();
            }
        }
        // Read for both actions. When the extra is absent, the default -1 matches no state in the
        // switch.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        handleWifiState(wifiState);
    }

    /**
     * WlanBroadcastReceiver
     *
     */
    public static class WlanBroadcastReceiver extends BroadcastReceiver {
        /**
         * Held weakly so the registered receiver does not keep the listener reachable. Once the
         * listener is collected, later broadcasts are dropped.
         */
        public WeakReference<WlanListener> listenerRef = null;

        public WlanBroadcastReceiver(WlanListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listenerRef == null) {
                return;
            }
            WlanListener listener = listenerRef.get();
            if (intent != null && listener != null) {
                // The intent's action and extras are read through the SafeIntent wrapper, not the
                // raw intent.
                SafeIntent safeIntent = new SafeIntent(intent);
                WlanListener.dispatchIntent(listener, safeIntent);
            }

        }
    }
}
