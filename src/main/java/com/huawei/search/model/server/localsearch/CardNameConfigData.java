package com.huawei.search.model.server.localsearch;

/**
 * Name configuration of a local search card; no field of it is read yet.
 */
public class CardNameConfigData {
}
