package com.huawei.common.settings;

import unnamed.OdmfManager;

/**
 * Sets up the search data switch once the terms are agreed: connects the data services through
 * OdmfManager.
 */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        OdmfManager.getInstance().initOdmfMode();
    }
}
