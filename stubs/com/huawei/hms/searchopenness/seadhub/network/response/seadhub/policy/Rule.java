package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad policy rule. */
public class Rule {
    private String ruleId;
    private String method;
    private List<String> dspIds;

    public String getRuleId() {
        return ruleId;
    }

    public String getMethod() {
        return method;
    }

    public List<String> getDspIds() {
        return dspIds;
    }
}
