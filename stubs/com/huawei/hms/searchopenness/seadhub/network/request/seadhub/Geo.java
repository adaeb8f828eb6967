package com.huawei.hms.searchopenness.seadhub.network.request.seadhub;

/** Stand-in for the search-ads hub SDK's request location. */
public class Geo {
    private double latitude;
    private double longitude;
    private String country;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
