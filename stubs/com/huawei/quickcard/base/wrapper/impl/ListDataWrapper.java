// Part of the QuickCard engine stand-in: reads a List by index.
package com.huawei.quickcard.base.wrapper.impl;

import com.huawei.quickcard.base.wrapper.DataWrapper;

import java.util.List;

public class ListDataWrapper implements DataWrapper {
    @Override
    public Object get(Object data, String key) {
        try {
            return get(data, Integer.parseInt(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Object get(Object data, int index) {
        List<?> list = (List<?>) data;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public int size(Object data) {
        return ((List<?>) data).size();
    }

    @Override
    public boolean isArray(Object data) {
        return true;
    }
}
