/*
 * Response wrapper carrying a configuration version string and the list of SuggestedRule entries.
 * Both are stored as given, so an absent list stays null.
 */
package com.huawei.search.model.server;

import java.util.List;

public class SuggestedRulesRes {

    /**
     * 配置版本
     */
    public String version;

    /**
     * 建议位规则信息列表
     */
    public List<SuggestedRule> suggestedRules;

    public List<SuggestedRule> getSuggestedRules() {
        return suggestedRules;
    }

    public String getVersion() {
        return version;
    }

    public void setSuggestedRules(List<SuggestedRule> suggestedRules) {
        this.suggestedRules = suggestedRules;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
