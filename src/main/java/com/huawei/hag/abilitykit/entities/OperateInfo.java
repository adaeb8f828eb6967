/*
 * Carries one operation report: card type, display version, promotion trace id, a report code, a
 * timestamp and an exposure duration, with plain accessors.
 */
package com.huawei.hag.abilitykit.entities;

public class OperateInfo {
    /**
     * A string, the same type as displayVersionCode on AbilityBasicInfo, so it can be copied
     * across without conversion.
     */
    public String displayVersionCode;

    public String cardType;

    /**
     * timeStamp and exposureDuration are longs starting at 0; nothing here states or converts
     * their units.
     */
    public long timeStamp;

    public String promotionTraceId;

    /**
     * An int starting at 0, so an unset code reads the same as an explicit 0.
     */
    public int reportCode;

    public long exposureDuration;

    public String getCardType() {
        return cardType;
    }

    public String getDisplayVersionCode() {
        return displayVersionCode;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public String getPromotionTraceId() {
        return promotionTraceId;
    }

    public int getReportCode() {
        return reportCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDisplayVersionCode(String displayVersionCode) {
        this.displayVersionCode = displayVersionCode;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setPromotionTraceId(String promotionTraceId) {
        this.promotionTraceId = promotionTraceId;
    }

    public void setReportCode(int reportCode) {
        this.reportCode = reportCode;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
