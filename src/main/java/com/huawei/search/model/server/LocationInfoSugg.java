package com.huawei.search.model.server;

/**
 * Location sent with an aggregated suggestion request; no field of it is set yet.
 */
public class LocationInfoSugg {
}
