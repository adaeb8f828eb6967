// Stand-in for the QuickCard engine's QuickCardValue: a value handed over by a card script (text, number,
// boolean or card data).
package com.huawei.quickcard.framework.value;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickCardValue {
    public static final QuickCardValue EMPTY = new QuickCardValue(null);

    private final Object value;

    public QuickCardValue(Object value) {
        this.value = value;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public Number getNumber() {
        return value instanceof Number ? (Number) value : null;
    }

    public boolean getBoolean() {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public String getString() {
        return value == null ? null : String.valueOf(value);
    }

    /** The value as card data, or null when it is not a map, list or JSON object. */
    public CardDataObject getDataWrapper() {
        Object wrapped = value instanceof CardDataObject ? value : WrapDataUtils.wrap(value);
        return wrapped instanceof CardDataObject ? (CardDataObject) wrapped : null;
    }

    /** JSON text for maps and lists, the plain text otherwise. */
    @Override
    public String toString() {
        Object raw = value instanceof CardDataObject ? ((CardDataObject) value).getOriginalObject() : value;
        if (raw instanceof Map) {
            return new JSONObject((Map<?, ?>) raw).toString();
        }
        if (raw instanceof Collection) {
            return new JSONArray((Collection<?>) raw).toString();
        }
        return String.valueOf(raw);
    }
}
