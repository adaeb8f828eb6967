/*
 * Wraps a list of HomeModuleInfo entries behind plain accessors. The list is stored and returned
 * without being copied.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * The type Home function params.
 */
public class HomeFunctionParams {
    public List<HomeModuleInfo> moduleInfos;

    public List<HomeModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public void setModuleInfos(List<HomeModuleInfo> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }
}
