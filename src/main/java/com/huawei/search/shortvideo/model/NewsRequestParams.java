/*
 * Request parameters for a news feed query. They add an access token, region, recommend flag,
 * top-news switch, top-news publish time and related cards to the fields inherited from
 * RequestParamsV2. All fields are public strings or lists with plain accessors.
 */
package com.huawei.search.shortvideo.model;

import java.util.ArrayList;
import java.util.List;

public class NewsRequestParams extends RequestParamsV2 {
    /**
     * Pairs a card id with its cp id, storing both as given, null included.
     */
    public static class RelateCard {
        public String cardId;

        public String cpId;

        public RelateCard(String cardId, String cpId) {
            this.cardId = cardId;
            this.cpId = cpId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getCpId() {
            return cpId;
        }
    }

    public String accessToken;

    public String region;

    public String recommendFlag;

    public String disableTopNews;

    /**
     * Starts as an empty list, but setRelateCards replaces the reference as given, so it can
     * become null.
     */
    public List<RelateCard> relateCards = new ArrayList<RelateCard>();

    public String topNewsPubTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisableTopNews() {
        return disableTopNews;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getRegion() {
        return region;
    }

    public List<RelateCard> getRelateCards() {
        return relateCards;
    }

    public String getTopNewsPubTime() {
        return topNewsPubTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDisableTopNews(String disableTopNews) {
        this.disableTopNews = disableTopNews;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateCards(List<RelateCard> relateCards) {
        this.relateCards = relateCards;
    }

    public void setTopNewsPubTime(String topNewsPubTime) {
        this.topNewsPubTime = topNewsPubTime;
    }
}
