/*
 * Holds one configuration value for a PpsAdMultiadBean as a raw String, so callers must parse it
 * themselves; it is null when unset.
 */
package com.huawei.search.model.server.newsugg;

public class PpsAdMultiadConfigBean {
    public String insreCacheAdEnable;

    public String getInsreCacheAdEnable() {
        return insreCacheAdEnable;
    }

    public void setInsreCacheAdEnable(String insreCacheAdEnable) {
        this.insreCacheAdEnable = insreCacheAdEnable;
    }
}
