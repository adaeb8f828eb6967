/*
 * Pairs a resource id string with a nested ResourceInfoMessage.
 */
package com.huawei.hag.abilitykit.entities;

public class ResourceId {
    /**
     * 资源ID
     */
    public String resourceid;

    /**
     * 资源信息
     */
    public ResourceInfoMessage resourceInfo;

    /**
     * Returns the nested object itself, or null until setResourceInfo runs.
     */
    public ResourceInfoMessage getResourceInfo() {
        return resourceInfo;
    }

    /**
     * The accessor names keep the lowercase "id" of the field resourceid.
     */
    public String getResourceid() {
        return resourceid;
    }

    public void setResourceInfo(ResourceInfoMessage resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }
}
