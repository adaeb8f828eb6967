// Stand-in for the QuickCard engine's ExtensionManager: the registered abilities (no script engine runs them).
package com.huawei.quickcard.extension;

import com.huawei.quickcard.extension.ability.NativeAbility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ExtensionManager {
    INSTANCE;

    private final Map<String, Class<? extends NativeAbility>> abilities = new ConcurrentHashMap<>();

    public void init(Class<?> jsFunctionType) {
    }

    public void putAbility(String name, Class<? extends NativeAbility> ability) {
        abilities.put(name, ability);
    }

    public Map<String, Class<? extends NativeAbility>> getAbilityMap() {
        return abilities;
    }

    /** The script that defines the card globals: none without the engine. */
    public String getJsFunctionTemplate() {
        return "";
    }
}
