package com.huawei.nb.searchmanager.client.model;

/** Stand-in for the search service's index record type. */
public class IndexData {
    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public java.util.Map<String, Object> getValues() {
        return values;
    }
}
