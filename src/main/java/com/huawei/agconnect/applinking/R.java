package com.huawei.agconnect.applinking;

/**
 * Resource Reference
 *
 */
public final class R {
}
