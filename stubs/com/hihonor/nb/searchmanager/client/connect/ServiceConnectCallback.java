package com.hihonor.nb.searchmanager.client.connect;

/** Stand-in for the Honor data service client's connection callback type. */
public interface ServiceConnectCallback {
    void onConnect();

    void onDisconnect();
}
