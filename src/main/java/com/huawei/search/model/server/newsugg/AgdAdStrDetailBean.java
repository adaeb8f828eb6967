/*
 * Links one ad id to its AgdAdMaterialBean; both stay null until set, and the getters return the
 * stored references unchanged.
 */
package com.huawei.search.model.server.newsugg;

/**
 * agd ad str detail bean
 *
 */

public class AgdAdStrDetailBean {
    public String adId;
    public AgdAdMaterialBean material;

    public String getAdId() {
        return adId;
    }

    public AgdAdMaterialBean getMaterial() {
        return material;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setMaterial(AgdAdMaterialBean material) {
        this.material = material;
    }
}
