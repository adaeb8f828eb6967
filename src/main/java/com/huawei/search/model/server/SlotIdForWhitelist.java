/*
 * Pairs a slot identifier string with a long interval. No unit is defined for the interval, and
 * neither value is checked.
 */
package com.huawei.search.model.server;

public class SlotIdForWhitelist {
    public long interval;

    public String slotid;

    public long getInterval() {
        return interval;
    }

    public String getSlotid() {
        return slotid;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }
}
