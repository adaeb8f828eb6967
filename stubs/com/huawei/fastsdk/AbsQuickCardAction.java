package com.huawei.fastsdk;

/** Stand-in for the quick-card SDK's named action base. */
public abstract class AbsQuickCardAction {
    /** The card the action is attached to; the engine would set it, and there is none here. */
    protected Object targetView;

    public abstract String getName();
}
