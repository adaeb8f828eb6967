// Part of the QuickCard engine stand-in: reads an org.json JSONArray by index.
package com.huawei.quickcard.base.wrapper.impl;

import com.huawei.quickcard.base.wrapper.DataWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayDataWrapper implements DataWrapper {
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
        Object value = ((JSONArray) data).opt(index);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public int size(Object data) {
        return ((JSONArray) data).length();
    }

    @Override
    public boolean isArray(Object data) {
        return true;
    }
}
