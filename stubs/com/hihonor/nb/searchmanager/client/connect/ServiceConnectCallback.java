package com.hihonor.nb.searchmanager.client.connect;

/** Stand-in for the second ROM line's data service client's connection callback type. */
public interface ServiceConnectCallback {
    void onConnect();

    void onDisconnect();
}
