// Stand-in for the QuickCard engine's PropertyProcessor: parses and applies one attribute of a component's view.
package com.huawei.quickcard.framework.processor;

import android.view.View;

import com.huawei.quickcard.framework.value.QuickCardValue;

public interface PropertyProcessor<T extends View> {
    QuickCardValue parseToValue(String property, Object value);

    void setProperty(T view, String property, QuickCardValue value);
}
