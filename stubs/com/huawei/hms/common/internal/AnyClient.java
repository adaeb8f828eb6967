package com.huawei.hms.common.internal;

/** Stand-in for the vendor services core client marker type. */
public interface AnyClient {
}
