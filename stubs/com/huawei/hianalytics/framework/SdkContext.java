package com.huawei.hianalytics.framework;

import com.huawei.hianalytics.framework.config.ICollectorConfig;
import com.huawei.hianalytics.framework.config.IMandatoryParameters;

/** Stand-in for the analytics SDK's context: no parameters and no collector are configured. */
public final class SdkContext {
    public static final SdkContext sdk = new SdkContext();

    public IMandatoryParameters mandatoryParameters;

    private SdkContext() {
    }

    public ICollectorConfig getCollectorConfig(String tag) {
        return null;
    }
}
