package com.huawei.hianalytics.framework.listener;

/** Stand-in for the analytics SDK's internal event hub: no listener is registered. */
public final class HAEventManager {
    private static final HAEventManager INSTANCE = new HAEventManager();

    private HAEventManager() {
    }

    public static HAEventManager getInstance() {
        return INSTANCE;
    }

    public IHAEventListener getEventListener() {
        return null;
    }
}
