// Stand-in for the QuickCard Quack adapter's wrapper of script objects (read through JavaScriptObject).
package com.huawei.quickcard.quackjsadapter;

import com.huawei.quickcard.base.wrapper.DataWrapper;
import com.koushikdutta.quack.JavaScriptObject;

public class JavaScriptDataWrapper implements DataWrapper {
    @Override
    public Object get(Object data, String key) {
        return ((JavaScriptObject) data).get(key);
    }

    @Override
    public Object get(Object data, int index) {
        return ((JavaScriptObject) data).get(index);
    }

    @Override
    public int size(Object data) {
        Object length = ((JavaScriptObject) data).get("length");
        // A missing or non-numeric length gives 0 here.
        return length instanceof Number ? ((Number) length).intValue() : 0;
    }

    @Override
    public boolean isArray(Object data) {
        return ((JavaScriptObject) data).isArray();
    }
}
