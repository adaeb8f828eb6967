/*
 * Holds one entry of the change log carried in ResultInfo's list, with public fields that are also
 * reachable through plain getters and setters; every field is a reference type, so any of them is
 * null until set.
 */
package com.huawei.search.forcerefresh.model;

public class ApiChangeLog {
    public String api;
    public String id;
    public String type;
    /**
     * Boxed Long, so an unset timestamp is null rather than zero and must be checked before
     * unboxing.
     */
    public Long updateTimeStamp;
    public String updateType;

    public String getApi() {
        return this.api;
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public Long getUpdateTimeStamp() {
        return this.updateTimeStamp;
    }

    public String getUpdateType() {
        return this.updateType;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTimeStamp(Long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
