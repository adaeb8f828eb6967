/*
 * Plain holder of card metadata: card id, an int card type, the creative style, and the request
 * and slot ids, all public fields with matching getters and setters.
 */
package com.huawei.search.model.server;

/**
 * 卡片信息
 */
public class SeadCardInfo {
    //卡片ID
    public String cardId;
    //卡片类型
    public int cardType;
    //卡片创意样式
    public String creativeStyle;
    //广告请求ID
    public String requestId;
    //广告位ID
    public String slotId;

    public String getCardId() {
        return cardId;
    }

    /**
     * cardType is a bare int with no constants or range check in this class, so any value set is
     * returned unchanged.
     */
    public int getCardType() {
        return cardType;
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

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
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
}
