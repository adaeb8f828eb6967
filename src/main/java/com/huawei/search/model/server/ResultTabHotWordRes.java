/*
 * Holds the reply to a result-tab hot word request, pairing a version with hot word entries
 * grouped per tab key.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * <结果Tab页热搜词请求返回>
 * <p>
 */
public class ResultTabHotWordRes {
    /**
     * 版本标志
     */
    public String version;

    /**
     * Each entry is a ResultTabHotWordList; the field is null until set.
     */
    public List<ResultTabHotWordList> resultTabHotWordList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ResultTabHotWordList> getResultTabHotWordList() {
        return resultTabHotWordList;
    }

    public void setResultTabHotWordList(List<ResultTabHotWordList> resultTabHotWordList) {
        this.resultTabHotWordList = resultTabHotWordList;
    }
}
