/*
 * Pairs one int ad type with a list of event type names, and PpsAdStrDetailBean keeps a list of
 * these. The list is stored and returned as the same object and is null until set.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

public class PpsReportAdTypeEventBean {
    public int adType;
    public List<String> eventTypeList;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<String> getEventTypeList() {
        return eventTypeList;
    }

    public void setEventTypeList(List<String> eventTypeList) {
        this.eventTypeList = eventTypeList;
    }
}
