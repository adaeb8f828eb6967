// Part of the QuickCard engine stand-in: reads one kind of data object (map, list, JSON...) by key or index.
package com.huawei.quickcard.base.wrapper;

public interface DataWrapper {
    Object get(Object data, String key);

    Object get(Object data, int index);

    int size(Object data);

    boolean isArray(Object data);
}
