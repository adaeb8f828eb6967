package com.huawei.hms.searchopenness.seadhub.module.requeststrategy;

import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.Rule;

import java.util.List;

/** Stand-in for the search-ads hub SDK's per-slot request strategy. */
public class RequestStrategy {
    private String slotId;
    private List<Rule> rules;
    private long requestTime;
    private long validTime;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
