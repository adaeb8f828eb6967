package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad policy. */
public class Policy {
    private List<Rule> rules;

    public List<Rule> getRules() {
        return rules;
    }
}
