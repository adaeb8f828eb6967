/*
 * Carries one business report's exposure figures and trace id, with two string fields preset to
 * default values that the setters can overwrite.
 */
package com.huawei.hag.abilitykit.entities;

public class BusinessInfo {
    public long exposureDuration;

    public String actionType;

    public String promotionTraceId;

    /**
     * Preset to "PROMOTION"; setReceiptType replaces it, and passing null leaves it null rather
     * than restoring the default.
     */
    public String receiptType = "PROMOTION";

    /**
     * Preset to "FA", with the same overwrite rule as receiptType.
     */
    public String linkType = "FA";

    /**
     * A float, while exposureDuration is a long; both start at 0.
     */
    public float exposureArea;

    public String getActionType() {
        return actionType;
    }

    public float getExposureArea() {
        return exposureArea;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getPromotionTraceId() {
        return promotionTraceId;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setExposureArea(float exposureArea) {
        this.exposureArea = exposureArea;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setPromotionTraceId(String promotionTraceId) {
        this.promotionTraceId = promotionTraceId;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }
}
