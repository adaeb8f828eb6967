package com.huawei.common.service;

import unnamed.OdmfManager;

/**
 * Connects the search data services after the terms are agreed, and turns their switch off when
 * the terms are refused (both through OdmfManager).
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void initOdmfAndPoissonMode() {
        OdmfManager.getInstance().initOdmfMode();
    }

    public SwitchState turnOffSwitch() {
        return new SwitchState(OdmfManager.getInstance().turnOffSwitch());
    }
}
