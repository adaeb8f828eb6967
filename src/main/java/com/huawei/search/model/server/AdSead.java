/*
 * Holds a sead ad as one card info object and a list of material entries. Both are stored and
 * returned by reference, so each stays null until it is set.
 */
package com.huawei.search.model.server;

import java.util.List;

/** sead广告类
 */
public class AdSead {
    /** cardInfo */
    public SeadCardInfo cardInfo;

    /** 素材列表 */
    public List<SeadMaterial> materials;

    public SeadCardInfo getCardInfo() {
        return cardInfo;
    }

    public List<SeadMaterial> getMaterials() {
        return materials;
    }

    public void setCardInfo(SeadCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setMaterials(List<SeadMaterial> materials) {
        this.materials = materials;
    }
}
