package com.huawei.hianalytics.abconfig;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

/**
 * Gives the analytics instance that A/B request status events go to: the one created under the
 * A/B test tag, or null before that instance exists.
 */
final class InstanceProvider {
    private static final InstanceProvider INSTANCE = new InstanceProvider();

    static InstanceProvider get() {
        return INSTANCE;
    }

    HiAnalyticsInstance getInstance() {
        return HiAnalyticsManager.getInstanceByTag("hianalytics_ab_test");
    }
}
