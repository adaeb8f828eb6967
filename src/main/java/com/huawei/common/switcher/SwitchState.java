package com.huawei.common.switcher;

import unnamed.OdmfManager;

/**
 * The search data switch; turnOffSwitch turns it off through OdmfManager and tells if that worked.
 */
public class SwitchState {
    public boolean turnOffSwitch() {
        return OdmfManager.getInstance().turnOffSwitch();
    }
}
