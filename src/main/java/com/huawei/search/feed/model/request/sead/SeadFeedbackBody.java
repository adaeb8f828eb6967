/*
 * Request body that reports feedback on one ad. It identifies the ad by adId, adType, slotId and
 * templateId, and adds the channel, category2, feedbackType and oaid strings. All eight fields are
 * unchecked strings, so an unset field stays null when the body is sent.
 */
package com.huawei.search.feed.model.request.sead;

public class SeadFeedbackBody {
    public String adId;
    public String adType;
    public String category2;
    public String channel;
    /**
     * A free-form string; this class enforces no set of allowed feedback values.
     */
    public String feedbackType;
    public String oaid;
    public String slotId;
    public String templateId;

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public String getCategory2() {
        return category2;
    }

    public String getChannel() {
        return channel;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getOaid() {
        return oaid;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
