/*
 * Describes the card an ad slot is shown in: IDs for the card, channel, request and slot, plus a
 * type, a creative style and a title. Every field is public and has a plain getter and setter, so
 * callers can use either.
 */
package com.huawei.search.hbm.bean;

public class HbmCardInfo {
    //卡片ID
    public String cardId;
    //卡片类型
    public int cardType;
    //广告位所属的渠道ID
    public String channelId;
    //卡片样式
    public String creativeStyle;
    // 请求ID
    public String requestId;
    // 广告位ID
    public String slotId;
    // 卡片出现广告位标题
    public String title;

    public String getCardId() {
        return cardId;
    }

    /**
     * cardType is a primitive int, so a card whose type was never set reads as 0, while the String
     * fields read as null.
     */
    public int getCardType() {
        return cardType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCreativeStyle() {
        return creativeStyle;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTitle() {
        return title;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreativeStyle(String creativeStyle) {
        this.creativeStyle = creativeStyle;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
