/*
 * The data part of a feed response, reached through ExploreNews.data. It holds the cards to show,
 * a list of ExploreFeature entries, a newsCount string and a transId string.
 */
package com.huawei.search.feed.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ExploreFeature;

public class ExploreData {
    /**
     * Held as a string, so a caller that needs a number must parse it and handle a missing or
     * non-numeric value.
     */
    @SerializedName("newsCount")
    @Expose
    public String newsCount;

    /**
     * Declared as ExploreCard, so each element has that declared type. A null list means the
     * response had no cards key.
     */
    @SerializedName("cards")
    @Expose
    public List<ExploreCard> cards;

    @SerializedName("features")
    @Expose
    public List<ExploreFeature> features;

    @SerializedName("transId")
    @Expose
    public String transId;

    public List<ExploreCard> getCards() {
        return cards;
    }

    public List<ExploreFeature> getFeatures() {
        return features;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public String getTransId() {
        return transId;
    }

    public void setCards(List<ExploreCard> cards) {
        this.cards = cards;
    }

    public void setFeatures(List<ExploreFeature> features) {
        this.features = features;
    }

    public void setNewsCount(String newsCount) {
        this.newsCount = newsCount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
