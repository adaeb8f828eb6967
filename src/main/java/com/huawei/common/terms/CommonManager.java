package com.huawei.common.terms;

import unnamed.Logger;

/**
 * Reports the service terms state (0: agreed, 1: refused). The agreement itself is saved by the
 * callers; nothing is sent here, the state is only logged.
 */
public class CommonManager {
    private static final CommonManager INSTANCE = new CommonManager();

    public static CommonManager getInstance() {
        return INSTANCE;
    }

    public void setTermsState(int state) {
        Logger.info("CommonManager", "terms state " + state);
    }
}
