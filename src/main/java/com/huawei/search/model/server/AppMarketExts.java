package com.huawei.search.model.server;

/**
 * Extensions of an app market entry; no field of it is read yet.
 */
public class AppMarketExts {
}
