package com.huawei.hms.common.internal;

/** Stand-in for the HMS Core client marker type. */
public interface AnyClient {
}
