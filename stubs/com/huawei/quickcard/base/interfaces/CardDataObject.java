// Stand-in for the QuickCard engine's CardDataObject: card data (map, list, JSON...) read through its DataWrapper.
package com.huawei.quickcard.base.interfaces;

import com.huawei.quickcard.base.wrapper.DataWrapper;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

public class CardDataObject implements IQuickCardData {
    private final Object data;
    private final DataWrapper wrapper;

    public CardDataObject(Object data, DataWrapper wrapper) {
        this.data = data;
        this.wrapper = wrapper;
    }

    public Object getOriginalObject() {
        return data;
    }

    public Object get(String key) {
        return WrapDataUtils.wrap(wrapper.get(data, key));
    }

    @Override
    public Object get(int index) {
        return WrapDataUtils.wrap(wrapper.get(data, index));
    }

    @Override
    public boolean isArray() {
        return wrapper.isArray(data);
    }

    @Override
    public int size() {
        return wrapper.size(data);
    }

    public String getString(String key) {
        Object value = wrapper.get(data, key);
        return value == null ? null : String.valueOf(value);
    }

    public Integer getInteger(String key) {
        Object value = wrapper.get(data, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? null : Integer.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getIntValue(String key, int defaultValue) {
        Integer value = getInteger(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        Object value = wrapper.get(data, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public CardDataObject getCardDataObject(String key) {
        Object value = get(key);
        return value instanceof CardDataObject ? (CardDataObject) value : null;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
