/*
 * Plain mutable holder for one card entry: an int position, an ad slot id string and a display
 * name. Each value can be read or written through its public field or through a matching getter
 * and setter, and none of them is checked.
 */
package com.huawei.search.model.server;

public class SmallCard {
    /**
     * 卡片位置
     */
    public int cardPos;

    /**
     * 广告位id
     */
    public String adId;

    /**
     * 卡片名称
     */
    public String cardName;

    public int getCardPos() {
        return cardPos;
    }

    public String getAdId() {
        return adId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
