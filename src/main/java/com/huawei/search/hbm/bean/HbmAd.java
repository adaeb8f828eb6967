/*
 * Carries the response for one ad slot: the slot ID, a return code and message, card-level info in
 * HbmCardInfo, and the list of HbmMaterial items. It has only public fields with matching getters
 * and setters and no other logic.
 */
package com.huawei.search.hbm.bean;

import java.util.List;

public class HbmAd {
    /**
     * 广告位下的卡片相关信息
     */
    public HbmCardInfo cardInfo;
    /**
     * 返回码
     */
    public String code;
    /**
     * 广告位下返回的卡片列表
     */
    public List<HbmMaterial> materials;
    /**
     * 返回码描述
     */
    public String message;
    /**
     * 广告位ID
     */
    public String positionId;

    public HbmCardInfo getCardInfo() {
        return cardInfo;
    }

    public String getCode() {
        return code;
    }

    public List<HbmMaterial> getMaterials() {
        return materials;
    }

    public String getMessage() {
        return message;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setCardInfo(HbmCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the list reference as given, so the caller and this object share one list, and a null
     * stays null.
     */
    public void setMaterials(List<HbmMaterial> materials) {
        this.materials = materials;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
