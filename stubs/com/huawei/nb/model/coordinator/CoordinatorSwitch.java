package com.huawei.nb.model.coordinator;

import com.huawei.odmf.core.AManagedObject;

/** Stand-in for the data service's coordinator-switch entity; no data service here, so none is ever made. */
public abstract class CoordinatorSwitch extends AManagedObject {
    public abstract void setIsAutoUpdate(Boolean isAutoUpdate);

    public abstract void setIsSwitchOn(Boolean isSwitchOn);
}
