/*
 * Request body for fetching display ads. It bundles locale, region, network and identity strings
 * with one DeviceInfo and a list of SlotInfo entries, one per slot requested. The class only holds
 * values: nothing checks them or fills in defaults, so unset fields stay null.
 */
package com.huawei.search.feed.model.request.sead;

import java.util.List;

public class SeadDisplayAdsBody {
    public String city;
    public DeviceInfo deviceInfo;
    public String language;
    public String net;
    public String oaid;
    public String region;
    /**
     * A boxed Boolean, so it has three states: null when never set, plus true and false. Its
     * accessors are getPersonality and setPersonality, without the field's is prefix.
     */
    public Boolean isPersonality;
    /**
     * Each SlotInfo names one slot by id, along with its type, from, count and optional JSON
     * context.
     */
    public List<SlotInfo> slotIds;

    public String getCity() {
        return city;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getLanguage() {
        return language;
    }

    public String getNet() {
        return net;
    }

    public String getOaid() {
        return oaid;
    }

    public Boolean getPersonality() {
        return isPersonality;
    }

    public String getRegion() {
        return region;
    }

    public List<SlotInfo> getSlotIds() {
        return slotIds;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPersonality(Boolean personality) {
        isPersonality = personality;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSlotIds(List<SlotInfo> slotIds) {
        this.slotIds = slotIds;
    }
}
