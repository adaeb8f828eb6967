package com.huawei.search.model.server;

/**
 * Server model; no field of it is read yet.
 */
public class SeadQuickAppLink {
}
