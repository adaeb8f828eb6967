package com.huawei.hms.common.internal;

/** Stand-in for the HMS Core client settings type. */
public class ClientSettings {
}
