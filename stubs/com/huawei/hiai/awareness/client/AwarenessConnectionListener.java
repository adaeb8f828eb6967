package com.huawei.hiai.awareness.client;

/** Stand-in for the context-awareness service's connection listener type. */
public interface AwarenessConnectionListener {
    void onConnected();

    void onDisconnected();
}
