// Stand-in for the QuickCard engine's DirProcessor: a property processor that takes the value as it is.
package com.huawei.quickcard.framework.processor;

import android.view.View;

import com.huawei.quickcard.framework.value.QuickCardValue;

public abstract class DirProcessor<T extends View> implements PropertyProcessor<T> {
    @Override
    public QuickCardValue parseToValue(String property, Object value) {
        return new QuickCardValue(value);
    }
}
