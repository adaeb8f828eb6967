/*
 * Coordinates held as strings (lat, lon), with a locationSystem string naming the coordinate
 * system they are expressed in.
 */
package com.huawei.search.model.server;

public class LonLat {
    /**
     * Stored as text. The caller must parse it before doing any arithmetic on it.
     */
    public String lat;
    public String locationSystem;
    public String lon;

    public LonLat() {
    }

    public String getLat() {
        return this.lat;
    }

    public String getLocationSystem() {
        return this.locationSystem;
    }

    public String getLon() {
        return this.lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLocationSystem(String locationSystem) {
        this.locationSystem = locationSystem;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
