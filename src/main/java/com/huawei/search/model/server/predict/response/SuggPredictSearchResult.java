/*
 * One entry of a predict response's result list, as Gson maps it from JSON: a source id, an
 * integer category, a class name and a TopicCard payload, each behind plain getters and setters.
 */
package com.huawei.search.model.server.predict.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.model.server.TopicCard;

public class SuggPredictSearchResult {

    @SerializedName("srcid")
    public String srcid;

    /**
     * A primitive int, so an omitted category reads as 0, the same as an explicit 0.
     */
    @SerializedName("category")
    public int category;

    @SerializedName("className")
    public String className;

    /**
     * Object-typed, so it stays null when the entry carries no topicCard.
     */
    @SerializedName("topicCard")
    public TopicCard topicCard;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSrcid() {
        return srcid;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public TopicCard getTopicCard() {
        return topicCard;
    }

    public void setTopicCard(TopicCard topicCard) {
        this.topicCard = topicCard;
    }
}
