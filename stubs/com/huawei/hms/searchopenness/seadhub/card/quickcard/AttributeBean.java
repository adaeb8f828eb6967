package com.huawei.hms.searchopenness.seadhub.card.quickcard;

import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.AdEvent;

import java.util.List;

/** Stand-in for the search-ads hub SDK's card attribution event data. */
public class AttributeBean {
    private String instanceId;
    private List<AdEvent> events;

    public String getInstanceId() {
        return instanceId;
    }

    public List<AdEvent> getEvents() {
        return events;
    }
}
