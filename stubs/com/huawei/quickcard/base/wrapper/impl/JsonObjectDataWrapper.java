// Part of the QuickCard engine stand-in: reads an org.json JSONObject by key.
package com.huawei.quickcard.base.wrapper.impl;

import com.huawei.quickcard.base.wrapper.DataWrapper;

import org.json.JSONObject;

public class JsonObjectDataWrapper implements DataWrapper {
    @Override
    public Object get(Object data, String key) {
        Object value = ((JSONObject) data).opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public Object get(Object data, int index) {
        return get(data, String.valueOf(index));
    }

    @Override
    public int size(Object data) {
        return ((JSONObject) data).length();
    }

    @Override
    public boolean isArray(Object data) {
        return false;
    }
}
