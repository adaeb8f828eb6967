/*
 * Holds the reply to a tab configuration request: an appId, a version and the list of
 * ResultTabConfig entries, the same entity type stored through ResultTabConfigDao.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * <结果Tab页配置请求返回>
 * <p>
 */
public class ResultTabConfigRes {
    /**
     * 查询单位appId
     */
    public String appId;

    /**
     * 版本标志
     */
    public String version;

    /**
     * tab页配置
     */
    public List<ResultTabConfig> resultTabConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored list itself, or null if never set, so changing it changes this object.
     */
    public List<ResultTabConfig> getResultTabConfig() {
        return resultTabConfig;
    }

    public void setResultTabConfig(List<ResultTabConfig> resultTabConfig) {
        this.resultTabConfig = resultTabConfig;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
