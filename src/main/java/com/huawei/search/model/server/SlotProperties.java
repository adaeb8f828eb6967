/*
 * Holds a single int detailType for a slot, which defaults to 0 when it is never set.
 */
package com.huawei.search.model.server;

public class SlotProperties {
    public int detailType;

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }
}
