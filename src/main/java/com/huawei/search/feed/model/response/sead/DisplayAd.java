/*
 * Gson model for one display ad. Each field is bound to the JSON key in its @SerializedName, and
 * @Expose keeps the field when Gson is built to honour only exposed fields. The setters and
 * getters only write and read the same public fields, so direct field access and the accessors are
 * interchangeable. HotelDisplayAd extends it and reads templateId to choose its card type.
 */
package com.huawei.search.feed.model.response.sead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayAd {
    /**
     * A boxed Boolean, so it stays null when the JSON omits isAd, where a primitive would read as
     * false.
     */
    @SerializedName("isAd")
    @Expose
    public Boolean isAd;

    @SerializedName("adId")
    @Expose
    public String adId;

    @SerializedName("slotId")
    @Expose
    public String slotId;

    /**
     * A primitive int, so a missing key leaves it at 0. HotelDisplayAd.getCardType compares it
     * against 20002.
     */
    @SerializedName("templateId")
    @Expose
    public int templateId;

    @SerializedName("adType")
    @Expose
    public String adType;

    @SerializedName("style")
    @Expose
    public String style;

    @SerializedName("reqId")
    @Expose
    public String reqId;

    @SerializedName("adTrace")
    @Expose
    public String adTrace;

    @SerializedName("adSource")
    @Expose
    public String adSource;

    /**
     * The accessor pair for isAd is named setAd/getAd rather than after the field. getAd can
     * return null.
     */
    public void setAd(Boolean isAd) {
        this.isAd = isAd;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setAdTrace(String adTrace) {
        this.adTrace = adTrace;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * @return isAd
     */
    public Boolean getAd() {
        return isAd;
    }
    /**
     * @return adId
     */
    public String getAdId() {
        return adId;
    }

    /**
     * @return slotId
     */
    public String getSlotId() {
        return slotId;
    }

    /**
     * @return templateId
     */
    public int getTemplateId() {
        return templateId;
    }

    /**
     * @return adType
     */
    public String getAdType() {
        return adType;
    }

    /**
     * @return style
     */
    public String getStyle() {
        return style;
    }

    /**
     * @return reqId
     */
    public String getReqId() {
        return reqId;
    }

    /**
     * @return adTrace
     */
    public String getAdTrace() {
        return adTrace;
    }

    /**
     * @return adSource
     */
    public String getAdSource() {
        return adSource;
    }
}
