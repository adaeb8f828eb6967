package com.huawei.nb.searchmanager.client;

/** Stand-in for the search service's intent result type; no search service here, so none is ever made. */
public interface SearchIntentItem {
    String getBusinessType();

    String getName();
}
