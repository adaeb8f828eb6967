package com.huawei.search.model.server.localsearch;

import java.util.List;

/**
 * card显示名配置信息
 */
public class CardNameConfig {
    /**
     * Both fields stay null until set, since neither has an initializer.
     */
    public String boxId;

    /**
     * The setter stores the caller's list itself and the getter hands that same list back.
     */
    public List<CardNameConfigData> cardName;

    /**
     * 获取boxId信息
     *
     * @return boxId
     */
    public String getBoxId() {
        return boxId;
    }

    /**
     * 获取cardName信息
     *
     * @return cardName
     */
    public List<CardNameConfigData> getCardName() {
        return cardName;
    }

    /**
     * 设置boxId信息
     *
     * @param boxId boxId
     */
    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    /**
     * 设置cardName信息
     *
     * @param cardName cardName
     */
    public void setCardName(List<CardNameConfigData> cardName) {
        this.cardName = cardName;
    }
}
