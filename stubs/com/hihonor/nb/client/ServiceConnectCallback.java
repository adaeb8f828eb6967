package com.hihonor.nb.client;

/** Stand-in for the second ROM line's data service client's connection callback type. */
public interface ServiceConnectCallback {
    void onConnect();

    void onDisconnect();
}
