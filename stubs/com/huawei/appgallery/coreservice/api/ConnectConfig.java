package com.huawei.appgallery.coreservice.api;

/**
 * Stand-in for the app store core-service client configuration: its service action (none set: the
 * default).
 */
public class ConnectConfig {
    private String connectServiceAction;

    public String getConnectServiceAction() {
        return connectServiceAction;
    }
}
