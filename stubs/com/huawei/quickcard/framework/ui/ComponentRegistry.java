// Stand-in for the QuickCard engine's ComponentRegistry: the custom components registered by name.
package com.huawei.quickcard.framework.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry {
    private static final Map<String, Component<?>> COMPONENTS = new ConcurrentHashMap<>();

    private ComponentRegistry() {
    }

    public static void register(Component<?> component) {
        if (component != null && component.getName() != null) {
            COMPONENTS.put(component.getName(), component);
        }
    }

    public static List<String> querySupportedComponent() {
        return new ArrayList<>(COMPONENTS.keySet());
    }
}
