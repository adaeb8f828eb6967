/*
 * Holds a suggestion response: a main result list of DocWord entries, separate guess-search and
 * related-search lists, and multi_results, where each MultiTypeResult tags its own DocWord list
 * with a result_type string. It also carries a trace_id and a url. Annotations map multi_results,
 * trace_id and result_type, and the other keys keep their Java names.
 */
package com.huawei.search.model.server.docword;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 联想词结果体
 *
 */
public class DocWordResult {

    /**
     * No list field is initialised, so any list whose key is absent from the JSON stays null and
     * must be checked before iterating.
     */
    public List<DocWord> guessSearchTypeList;

    @JSONField(name = "multi_results")
    public List<MultiTypeResult> multiResults;

    public List<DocWord> relatedSearchTypeList;

    public List<DocWord> result;

    @JSONField(name = "trace_id")
    public String traceId;

    public String url;

    /**
     * 联想结果对象
     *
     */
    public static class MultiTypeResult {

        /**
         * Each MultiTypeResult groups entries under one type label, so the same DocWord class
         * serves every kind of result.
         */
        public List<DocWord> result;

        @JSONField(name = "result_type")
        public String resultType;

        public List<DocWord> getResult() {
            return result;
        }

        public String getResultType() {
            return resultType;
        }

        public void setResult(List<DocWord> result) {
            this.result = result;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }
    }

    public List<DocWord> getGuessSearchTypeList() {
        return guessSearchTypeList;
    }

    public List<MultiTypeResult> getMultiResults() {
        return multiResults;
    }

    public List<DocWord> getRelatedSearchTypeList() {
        return relatedSearchTypeList;
    }

    /**
     * Returns the stored list reference, so a caller that edits it changes this result too.
     */
    public List<DocWord> getResult() {
        return result;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUrl() {
        return url;
    }

    public void setGuessSearchTypeList(List<DocWord> guessSearchTypeList) {
        this.guessSearchTypeList = guessSearchTypeList;
    }

    public void setMultiResults(List<MultiTypeResult> multiResults) {
        this.multiResults = multiResults;
    }

    public void setRelatedSearchTypeList(List<DocWord> relatedSearchTypeList) {
        this.relatedSearchTypeList = relatedSearchTypeList;
    }

    public void setResult(List<DocWord> result) {
        this.result = result;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
