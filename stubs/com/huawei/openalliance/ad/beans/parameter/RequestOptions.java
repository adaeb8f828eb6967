package com.huawei.openalliance.ad.beans.parameter;

import android.os.Bundle;

import java.util.Map;

/** Stand-in for the PPS ads SDK's ad request options: holds what the builder was given. */
public class RequestOptions {
    public Integer nonPersonalizedAd;
    public Map<String, Bundle> extras;
    public String appCountry;
    public String appLang;

    /** Builds request options. */
    public static class Builder {
        private final RequestOptions options = new RequestOptions();

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            options.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public Builder setExtras(Map<String, Bundle> extras) {
            options.extras = extras;
            return this;
        }

        public Builder setAppCountry(String appCountry) {
            options.appCountry = appCountry;
            return this;
        }

        public Builder setAppLang(String appLang) {
            options.appLang = appLang;
            return this;
        }

        public RequestOptions build() {
            return options;
        }
    }
}
