package com.huawei.common.manager;

import unnamed.Logger;

/**
 * Told when a web result page finished loading and when an associated word was clicked.
 * Nothing else listens here, so both are only logged.
 */
public class CommonManager {
    private static final CommonManager INSTANCE = new CommonManager();

    public static CommonManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Logger.debug("CommonManager", "refresh");
    }

    public void onViewClick() {
        Logger.debug("CommonManager", "view click");
    }
}
