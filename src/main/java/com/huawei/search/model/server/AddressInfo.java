/*
 * Holds the parts of the device location's address, filled through setters. Of the five fields,
 * only city has a getter; the rest are read straight from the public fields.
 */
package com.huawei.search.model.server;

/**
 * Address of the device location.
 */
public class AddressInfo {
    public String country;
    public String province;
    public String city;
    public String areaCode;
    public String detailAddress;

    /**
     * Returns null when setCity was never called.
     */
    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
