/*
 * Pairs a version string with the nested CurrentCard switch. Both fields are public, start as null
 * and are never checked here.
 */
package com.huawei.search.ui.current.bean;

public class CurrentCardConfig { // 实时卡片服务端返回实体类
    /**
     * 版本
     */
    public String version;

    /**
     * 实时卡片状态
     */
    public CurrentCard currentCard;

    public CurrentCard getCurrentCard() {
        return currentCard;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCurrentCard(CurrentCard currentCard) {
        this.currentCard = currentCard;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
