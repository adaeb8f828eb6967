/*
 * Holds the keyWord and searchType parameters of a predict request, on top of what ReqBean
 * carries. The @SerializedName annotations fix the JSON keys that Gson writes and reads for each
 * field. Code builds an instance by chaining the nested Builder's setters and then calling
 * build(), which hands the builder to the constructor to copy both values.
 */
package com.huawei.search.model.server.predict.request;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.model.server.ReqBean;

public class PredictReq extends ReqBean {

    @SerializedName("keyWord")
    public String keyWord ;

    @SerializedName("searchType")
    public String searchType;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Copies the builder's two fields once, at construction, so later changes to the builder do
     * not reach this request.
     */
    public PredictReq(Builder builder) {
        this.keyWord = builder.keyWord;

        this.searchType = builder.searchType;
    }


    public static class Builder {
        public String keyWord;
        public String searchType;

        public Builder keyWord(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public Builder searchType(String searchType) {
            this.searchType = searchType;
            return this;
        }
        /**
         * Each call creates a new PredictReq, so one builder can produce several requests with the
         * same values.
         */
        public PredictReq build() {
            return new PredictReq(this);
        }
    }
}
