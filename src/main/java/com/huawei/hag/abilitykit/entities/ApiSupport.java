/*
 * Pairs an API name with the list of devices that support it, through public fields and plain
 * accessors.
 */
package com.huawei.hag.abilitykit.entities;

import java.util.List;

public class ApiSupport {
    public String apiName;

    public List<String> supportDevices;

    public String getApiName() {
        return apiName;
    }

    public List<String> getSupportDevices() {
        return supportDevices;
    }

    public void setApiName(String apiName){
        this.apiName = apiName;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setSupportDevices(List<String> supportDevices){
        this.supportDevices = supportDevices;
    }
}
