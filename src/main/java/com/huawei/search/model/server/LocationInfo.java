/*
 * Location snapshot combining an address, an IP string, an Android Location and a LonLat. clone()
 * makes a shallow copy.
 */
package com.huawei.search.model.server;

import android.location.Location;

public class LocationInfo implements Cloneable {
    public AddressInfo address;
    public String ip;
    public Location location;
    public LonLat lonLat;

    public LocationInfo() {
    }

    @Override
    public LocationInfo clone() {
        try {
            return (LocationInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Falls back to an empty LocationInfo. The class implements Cloneable, so Object.clone
            // does not throw here.
            return new LocationInfo();
        }
    }

    public AddressInfo getAddressInfo() {
        return this.address;
    }

    public String getIp() {
        return this.ip;
    }

    public Location getLocation() {
        return this.location;
    }

    public LonLat getLonLat() {
        return this.lonLat;
    }

    public void setAddressInfo(AddressInfo address) {
        this.address = address;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLonLat(LonLat lonLat) {
        this.lonLat = lonLat;
    }
}
