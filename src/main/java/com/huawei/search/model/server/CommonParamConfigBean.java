/*
 * Carries two string parameters, a search engine URL and a cache interval, each tied to its JSON
 * key by Gson's @SerializedName.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class CommonParamConfigBean {
    @SerializedName("petalSearchEngineUrl")
    public String petalSearchEngineUrl;

    /**
     * The interval is stored as text, so a caller must parse it and handle null or non-numeric
     * values.
     */
    @SerializedName("newsCardPPSAdsCacheMaxInteval")
    public String newsCardPPSAdsCacheMaxInteval;


    public String getNewsCardPPSAdsCacheMaxInteval() {
        return newsCardPPSAdsCacheMaxInteval;
    }

    public String getPetalSearchEngineUrl() {
        return petalSearchEngineUrl;
    }

    public void setNewsCardPPSAdsCacheMaxInteval(String newsCardPPSAdsCacheMaxInteval) {
        this.newsCardPPSAdsCacheMaxInteval = newsCardPPSAdsCacheMaxInteval;
    }

    /**
     * Returns this so calls can be chained, unlike the void setter above.
     */
    public CommonParamConfigBean setPetalSearchEngineUrl(String petalSearchEngineUrl) {
        this.petalSearchEngineUrl = petalSearchEngineUrl;
        return this;
    }
}
