package com.huawei.hms.searchopenness.seadhub.network;

import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad request of one slot. */
public class SEADRequest {
    private String slotId;
    private String queryString;
    private String searchLang;
    private String searchRegion;
    private String channel;
    private int maxCount;
    private List<String> allowCountry;
    private List<String> allowLanguage;
    private Network network;
    private Geo geo;
    private String model;

    public SEADRequest() {
    }

    public String getSlotId() {
        return slotId;
    }

    public String getQueryString() {
        return queryString;
    }

    public Network getNetwork() {
        return network;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** Builds a request. */
    public static class Builder {
        private final SEADRequest request;

        public Builder(String slotId) {
            request = new SEADRequest();
            request.slotId = slotId;
        }

        public Builder setQueryString(String queryString) {
            request.queryString = queryString;
            return this;
        }

        public Builder setAllowCountry(List<String> allowCountry) {
            request.allowCountry = allowCountry;
            return this;
        }

        public Builder setAllowLanguage(List<String> allowLanguage) {
            request.allowLanguage = allowLanguage;
            return this;
        }

        public Builder setNetwork(Network network) {
            request.network = network;
            return this;
        }

        public Builder setSearchLang(String searchLang) {
            request.searchLang = searchLang;
            return this;
        }

        public Builder setSearchRegion(String searchRegion) {
            request.searchRegion = searchRegion;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            request.maxCount = maxCount;
            return this;
        }

        /** Longitude first, then latitude, then the country. */
        public Builder setLonLat(double longitude, double latitude, String country) {
            Geo geo = new Geo();
            geo.setLongitude(longitude);
            geo.setLatitude(latitude);
            geo.setCountry(country);
            request.geo = geo;
            return this;
        }

        public Builder setChannel(String channel) {
            request.channel = channel;
            return this;
        }

        public Builder setModel(String model) {
            request.model = model;
            return this;
        }

        public SEADRequest build() {
            return request;
        }
    }
}
