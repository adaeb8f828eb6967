/*
 * Groups an ordered list of CardRankingResult entries with a PersonalConfig and an update time
 * kept as a string. The accessors read and write the fields directly.
 */
package com.huawei.search.model.server.home.rank;

import java.util.List;

public class PersonalizedHomePage {
    /**
     * The getter returns this same list, not a copy, so edits made through it change this object.
     */
    public List<CardRankingResult> cardRankingResult;

    public PersonalConfig personalConfig;

    public String updateTime;

    public List<CardRankingResult> getCardRankingResult() {
        return this.cardRankingResult;
    }

    public PersonalConfig getPersonalConfig() {
        return this.personalConfig;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCardRankingResult(List<CardRankingResult> cardRankingResult) {
        this.cardRankingResult = cardRankingResult;
    }

    public void setPersonalConfig(PersonalConfig personalConfig) {
        this.personalConfig = personalConfig;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
