/*
 * Extends BaseCardInfo with one int, the number of items to display, which reads 0 until it is
 * set.
 */
package com.huawei.search.model.server;

import unnamed.BaseCardInfo;

public class SuggCardInfo extends BaseCardInfo {
    /**
     * 展示数量
     */
    public int displayNumber;

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

}
