/*
 * Guide page configuration: an int version marker plus a list of per-domain DomainSuggPageConfig
 * entries. Both are public fields with pass-through accessors, so an unset versionType reads 0 and
 * an unset list reads null.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 引导页清单
 */
public class SuggPageConfig {

    /**
     * 版本标识
     */
    public int versionType;

    /**
     * 分领域图标个性化配置列表
     */
    public List<DomainSuggPageConfig> domainSuggPageConfig;

    public List<DomainSuggPageConfig> getDomainSuggPageConfig() {
        return domainSuggPageConfig;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setDomainSuggPageConfig(List<DomainSuggPageConfig> domainSuggPageConfig) {
        this.domainSuggPageConfig = domainSuggPageConfig;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
