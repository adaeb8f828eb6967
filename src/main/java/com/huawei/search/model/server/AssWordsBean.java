/*
 * Adds a SugInfo list to RspBean; setSugList writes the same field getSugInfoList returns, keeping
 * the caller's list reference.
 */
package com.huawei.search.model.server;

import java.util.List;

public class AssWordsBean extends RspBean {
    /**
     * query预测返回的数据对应的bean
     */
    public List<SugInfo> sugInfoList;

    public List<SugInfo> getSugInfoList() {
        return sugInfoList;
    }

    public void setSugList(List<SugInfo> sugList) {
        this.sugInfoList = sugList;
    }
}
