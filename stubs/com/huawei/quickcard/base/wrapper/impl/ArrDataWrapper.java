// Part of the QuickCard engine stand-in: reads an Object[] by index.
package com.huawei.quickcard.base.wrapper.impl;

import java.util.Arrays;

public class ArrDataWrapper extends ListDataWrapper {
    @Override
    public Object get(Object data, int index) {
        return super.get(Arrays.asList((Object[]) data), index);
    }

    @Override
    public int size(Object data) {
        return ((Object[]) data).length;
    }
}
