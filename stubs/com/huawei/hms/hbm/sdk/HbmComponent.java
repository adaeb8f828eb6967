package com.huawei.hms.hbm.sdk;

/** Stand-in for the service-messaging kit's extension component, registered under its type. */
public class HbmComponent {
    public String type;

    public String getType() {
        return type;
    }
}
