/*
 * Holds a new-style suggestion response: a result code and description, rank entries, the content
 * in data, and a transaction id, with plain getters and setters and no checks.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

/**
 * 新版联想
 *
 */
public class NewSuggBean {
    public int code;
    public String desc;
    public List<NewSuggRankBean> rank;
    /**
     * Returned exactly as set, so it is null until setData or a direct field assignment.
     */
    public NewSuggContentBean data;
    public String transId;

    public int getCode() {
        return code;
    }

    public NewSuggContentBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public List<NewSuggRankBean> getRank() {
        return rank;
    }

    public String getTransId() {
        return transId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(NewSuggContentBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRank(List<NewSuggRankBean> rank) {
        this.rank = rank;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
