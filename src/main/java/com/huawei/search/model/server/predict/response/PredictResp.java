/*
 * Gson-mapped response of a predict call: a return code, its description, and a list of
 * SuggPredictSearchResult entries. Each field is bound by @SerializedName to its JSON key and
 * exposed through plain getters and setters.
 */
package com.huawei.search.model.server.predict.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredictResp {
    /**
     * A primitive int, so it reads 0 both when the JSON sends 0 and when the key is absent.
     */
    @SerializedName("rtnCode")
    public int rtnCode;

    @SerializedName("rtnDesc")
    public String rtnDesc;

    /**
     * Stays null until it is set or filled from JSON, so callers check it before iterating.
     */
    @SerializedName("searchResult")
    public List<SuggPredictSearchResult> searchResult;

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public List<SuggPredictSearchResult> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<SuggPredictSearchResult> searchResult) {
        this.searchResult = searchResult;
    }
}
