package com.huawei.nb.searchmanager.client.model;

/** Stand-in for the search service's index record type. */
public class IndexData {
}
