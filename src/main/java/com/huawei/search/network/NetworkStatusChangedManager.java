/*
 * Tracks whether any network is connected and passes connectivity changes to named listeners. One
 * shared instance comes from getInstance, and registerNetworkReceiver must be called on it before
 * connectivity broadcasts reach onReceive. Each broadcast queries the ConnectivityManager again
 * through hasConnectedNetwork, stores the result in networkAvailable and calls notifyListeners.
 * notifyListeners compares the new state with lastConnected through computeChangeType, calls every
 * listener that is still reachable, then records the new state for the next comparison. Listeners
 * are held by SoftReference in a ConcurrentHashMap keyed by name, so a listener the garbage
 * collector reclaimed is skipped rather than removed.
 */
package com.huawei.search.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.search.application.HwSearchApp;
import com.huawei.secure.android.common.util.LogsUtil;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.HiSearchLog;

/**
 * 网络状态改变监听
 */
public class NetworkStatusChangedManager extends BroadcastReceiver {
    public static final String TAG = NetworkStatusChangedManager.class.getSimpleName();

    /**
     * Starts true, so isConnected reports a connection before any query has run.
     * updateNetworkState overwrites it, and isConnected refreshes it only while it is false.
     */
    public boolean networkAvailable = true;

    /**
     * Keyed by a name the caller chooses, so a second addListener with the same name replaces the
     * first. A listener nobody else holds may be reclaimed; notifyListeners then skips it, but its
     * entry stays until removeListener.
     */
    public Map<String, SoftReference<NetworkChangeListener>> listeners = new ConcurrentHashMap<>();

    /**
     * State seen by the previous notifyListeners call. It starts false, so the first broadcast
     * that finds a connection is classified as type 1.
     */
    public boolean lastConnected;

    public NetworkStatusChangedManager() {
    }

    /**
     * get NetworkStatusChangedManager instance
     *
     * @return instance
     */
    public static NetworkStatusChangedManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Reads lastConnected but does not update it. Example: lastConnected false, connected true and
     * statusChanged true give 1; both states true give 2; statusChanged false gives -1 whatever
     * the states are.
     */
    public final int computeChangeType(boolean connected, boolean statusChanged) {
        // 1 已连接, 0 已断开, 2 连接状态未变, -1 非状态变化通知
        int type = -1;
        if (statusChanged) {
            type = 2;
            if (!lastConnected && connected) {
                type = 1;
            } else if (lastConnected && !connected) {
                type = 0;
            }
        }
        return type;
    }

    /**
     * 更新网络状态
     *
     * @param context Context
     * @param hasChanged 是否为状态变化通知
     */
    public void updateNetworkState(Context context, boolean hasChanged) {
        // Queries the system on each call; the broadcast intent itself is not read.
        networkAvailable = hasConnectedNetwork(context);

        // 通知所有监听
        notifyListeners(networkAvailable, hasChanged);
    }

    /**
     * 添加网络改变监听
     *
     * @param name 名称
     * @param listener 网络改变监听
     */
    public void addListener(String name, NetworkChangeListener listener) {
        // A null name or listener is ignored. The replaced reference is cleared, so it no longer
        // points at the old listener.
        if (name != null && listener != null) {
            SoftReference<NetworkChangeListener> listenerSoft = listeners.get(name);
            if (listenerSoft != null) {
                listenerSoft.clear();
            }
            listenerSoft = new SoftReference<>(listener);
            listeners.put(name, listenerSoft);
        }
    }

    /**
     * is network available
     *
     * @return true for network available
     */
    public boolean isConnected() {
        // Only a false value is checked again against the system; a true value is returned as it
        // is until the next broadcast updates it.
        if (!networkAvailable) {
            networkAvailable = hasConnectedNetwork(HwSearchApp.getInstance());
        }
        return networkAvailable;
    }

    /**
     * Returns true at the first network whose state is CONNECTED. A null context, no
     * ConnectivityManager, a null array or an exception all give false, and the exception is
     * logged.
     */
    public final boolean hasConnectedNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo info : networkInfos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG,
                    "isNetworkAvailable getAllNetworkInfo error");
        }
        return false;
    }

    /**
     * 注册当前网络广播接收器
     *
     * @param context Context
     */
    public void registerNetworkReceiver(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "registerNetworkReceiver ctx is null");
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This singleton is the receiver, so onReceive runs for each CONNECTIVITY_ACTION broadcast
        // until unregisterNetworkReceiver is called.
        context.registerReceiver(this, filter);
    }

    /**
     * 解除网络变化监听
     *
     * @param name 名称
     * @param listener 网络变化监听
     */
    public void removeListener(String name, NetworkChangeListener listener) {
        // A name takes precedence, and when it is given the listener argument is ignored. With
        // only a listener, the first entry whose referent is that same object is removed, compared
        // by identity.
        if (name == null && listener == null) {
            return;
        }
        if (name != null) {
            listeners.remove(name);
        } else {
            for (Map.Entry<String, SoftReference<NetworkChangeListener>> entry : listeners.entrySet()) {
                if (entry.getValue().get() == listener) {
                    listeners.remove(entry.getKey());
                    break;
                }
            }
        }
    }

    public final void notifyListeners(boolean connected, boolean statusChanged) {
        int changeType = computeChangeType(connected, statusChanged);

        // Iterating a ConcurrentHashMap tolerates listeners being added or removed during the
        // callbacks.
        for (SoftReference<NetworkChangeListener> listenerSoft : listeners.values()) {
            NetworkChangeListener listener = listenerSoft.get();
            if (listener != null) {
                listener.onNetworkChanged(connected, changeType);
            }
        }

        // Updated after all callbacks, so every listener in one round gets the same change type.
        lastConnected = connected;
    }

    /**
     * 解注册广播
     *
     * @param context Context
     */
    public void unregisterNetworkReceiver(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "unregisterNetworkReceiver ctx is null");
            return;
        }

        try {
            // Unregistering a receiver the context does not hold throws IllegalArgumentException;
            // it is logged and swallowed.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // Receiver not registered
            HiSearchLog.logErrorMessage(TAG, "unregisterNetworkReceiver exception");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogsUtil.i(TAG, "NetworkStatus is Change");
        // Every broadcast counts as a status change, so listeners reached this way get 0, 1 or 2,
        // never -1.
        updateNetworkState(context, true);
    }

    /**
     * 网络改变监听接口
     */
    public interface NetworkChangeListener {
        /**
         * 网络改变监听
         *
         * @param connected 是否连接
         * @param type 变化类型
         */
        void onNetworkChanged(boolean connected, int type);
    }

    /**
     * Holder class whose INSTANCE is created when the class is first initialized; the JVM does
     * this once and thread-safely.
     */
    public static class SingletonHolder {
        public static final NetworkStatusChangedManager INSTANCE = new NetworkStatusChangedManager();

        public static NetworkStatusChangedManager getInstance() {
            return INSTANCE;
        }
    }
}
