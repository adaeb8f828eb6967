package com.hihonor.nb.model.pengine;

import com.hihonor.odmf.core.AManagedObject;

/** Stand-in for the data service's app-usage entity; no data service here, so none is ever made. */
public abstract class CapAppUsageStats extends AManagedObject {
    public abstract String getColumn0();

    public abstract String getColumn2();

    public abstract int getDataType();

    public abstract Long getTimestamp();
}
