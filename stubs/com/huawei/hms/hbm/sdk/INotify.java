package com.huawei.hms.hbm.sdk;

/** Stand-in for the service-messaging kit's notification listener type. */
public interface INotify {
}
