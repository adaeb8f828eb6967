/*
 * One eager singleton that owns the shared switch state.
 */
package com.huawei.common.switcher;

/**
 * Hands out the search data switch.
 */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();
    /**
     * Created with the manager, so getSwitchState returns this same object on every call.
     */
    private final SwitchState state = new SwitchState();

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public SwitchState getSwitchState() {
        return state;
    }
}
