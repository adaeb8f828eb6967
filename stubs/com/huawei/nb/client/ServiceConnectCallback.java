package com.huawei.nb.client;

/** Stand-in for the data service client's connection callback type. */
public interface ServiceConnectCallback {
    void onConnect();

    void onDisconnect();
}
