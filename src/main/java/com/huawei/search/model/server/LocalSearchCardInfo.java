/*
 * Extends BaseCardInfo with how many items a local search card shows.
 */
package com.huawei.search.model.server;

import unnamed.BaseCardInfo;

public class LocalSearchCardInfo extends BaseCardInfo {
    /**
     * Defaults to 3 when no value is given. The setter accepts any int with no range check.
     */
    public int displayNumber = 3;

    public LocalSearchCardInfo() {
    }

    public int getDisplayNumber() {
        return this.displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }
}
