/*
 * Holds a resource's type and dimension as two strings, nested inside ResourceId.
 */
package com.huawei.hag.abilitykit.entities;

public class ResourceInfoMessage {
    public String resourceType;

    /**
     * A free string; nothing here checks it against the CardDimension keys.
     */
    public String resourceDimension;

    public String getResourceDimension() {
        return resourceDimension;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceDimension(String resourceDimension) {
        this.resourceDimension = resourceDimension;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
