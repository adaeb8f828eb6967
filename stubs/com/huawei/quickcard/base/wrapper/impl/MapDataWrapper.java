// Part of the QuickCard engine stand-in: reads a Map by key.
package com.huawei.quickcard.base.wrapper.impl;

import com.huawei.quickcard.base.wrapper.DataWrapper;

import java.util.Map;

public class MapDataWrapper implements DataWrapper {
    @Override
    public Object get(Object data, String key) {
        return ((Map<?, ?>) data).get(key);
    }

    @Override
    public Object get(Object data, int index) {
        return ((Map<?, ?>) data).get(String.valueOf(index));
    }

    @Override
    public int size(Object data) {
        return ((Map<?, ?>) data).size();
    }

    @Override
    public boolean isArray(Object data) {
        return false;
    }
}
