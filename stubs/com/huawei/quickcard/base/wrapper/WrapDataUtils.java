// Stand-in for the QuickCard engine's WrapDataUtils: wraps card data whose class has a registered DataWrapper
// (the built-in ones cover maps, lists, arrays and org.json objects) as a CardDataObject.
package com.huawei.quickcard.base.wrapper;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.impl.ArrDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.JsonArrayDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.JsonObjectDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.ListDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.MapDataWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WrapDataUtils {
    private static final Map<Class<?>, DataWrapper> WRAPPERS = new LinkedHashMap<>();
    private static volatile Function<Object, Object> wrapperMethod;

    static {
        WRAPPERS.put(JSONObject.class, new JsonObjectDataWrapper());
        WRAPPERS.put(JSONArray.class, new JsonArrayDataWrapper());
        WRAPPERS.put(Map.class, new MapDataWrapper());
        WRAPPERS.put(List.class, new ListDataWrapper());
        WRAPPERS.put(Object[].class, new ArrDataWrapper());
    }

    private WrapDataUtils() {
    }

    public static synchronized void registerDataWrapper(Class<?> type, DataWrapper wrapper) {
        WRAPPERS.put(type, wrapper);
    }

    /** Replaces the default wrapping (a CardDataObject) by the engine's own. */
    public static void setWrapperMethod(Function<Object, Object> method) {
        wrapperMethod = method;
    }

    public static synchronized DataWrapper getDataWrapper(Object value) {
        if (value == null || value instanceof CardDataObject) {
            return null;
        }
        DataWrapper exact = WRAPPERS.get(value.getClass());
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<Class<?>, DataWrapper> e : WRAPPERS.entrySet()) {
            if (e.getKey().isInstance(value)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The value as card data when a wrapper knows its class; other values as they are. */
    public static Object wrap(Object value) {
        Function<Object, Object> method = wrapperMethod;
        if (method != null) {
            return method.apply(value);
        }
        DataWrapper wrapper = getDataWrapper(value);
        return wrapper == null ? value : new CardDataObject(value, wrapper);
    }
}
