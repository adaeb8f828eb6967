// Stand-in for the QuickCard engine's EventProcessor: binds a card action to an event of a component's view.
package com.huawei.quickcard.framework.processor;

import android.view.View;

public interface EventProcessor<T extends View> {
    void applyEvent(T view, String event, String action);
}
