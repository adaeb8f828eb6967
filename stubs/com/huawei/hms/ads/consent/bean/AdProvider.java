package com.huawei.hms.ads.consent.bean;

/** Stand-in for the ads SDK's ad provider entry; the stand-in consent service lists none. */
public class AdProvider {
    private String name;
    private String serviceArea;

    public String getName() {
        return name;
    }

    public String getServiceArea() {
        return serviceArea;
    }
}
