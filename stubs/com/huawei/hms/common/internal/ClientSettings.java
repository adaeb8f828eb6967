package com.huawei.hms.common.internal;

/** Stand-in for the vendor services core client settings type. */
public class ClientSettings {
}
