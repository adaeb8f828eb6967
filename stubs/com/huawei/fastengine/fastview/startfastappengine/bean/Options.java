package com.huawei.fastengine.fastview.startfastappengine.bean;

/** Stand-in for the fast-app engine SDK's jump options: the values the caller sets. */
public class Options {
    private String actionbarLockCustomize;
    private boolean actionbarLockStatus;

    public void setActionbarLockCustomize(String actionbarLockCustomize) {
        this.actionbarLockCustomize = actionbarLockCustomize;
    }

    public void setActionbarLockStatus(boolean actionbarLockStatus) {
        this.actionbarLockStatus = actionbarLockStatus;
    }
}
