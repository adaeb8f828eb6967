// Stand-in for the QuickCard engine's Component: a card element (name, view factory, attribute and event processors).
package com.huawei.quickcard.framework.ui;

import android.content.Context;
import android.view.View;

import com.huawei.quickcard.framework.processor.EventProcessor;
import com.huawei.quickcard.framework.processor.PropertyProcessor;

import java.util.HashMap;
import java.util.Map;

public abstract class Component<T extends View> {
    private final Map<String, PropertyProcessor<T>> processors = new HashMap<>();
    private final Map<String, EventProcessor<T>> eventProcessors = new HashMap<>();

    public abstract T createViewImpl(Context context);

    public abstract String getName();

    public void addProcessor(String property, PropertyProcessor<T> processor) {
        processors.put(property, processor);
    }

    public void addEventProcessor(String event, EventProcessor<T> processor) {
        eventProcessors.put(event, processor);
    }
}
