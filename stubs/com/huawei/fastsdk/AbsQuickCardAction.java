package com.huawei.fastsdk;

/** Stand-in for the quick-card SDK's named action base. */
public abstract class AbsQuickCardAction {
    public abstract String getName();
}
