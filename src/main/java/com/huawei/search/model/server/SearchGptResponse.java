/*
 * Gson-mapped reply for one query: it carries the echoed query text, an integer status code, a
 * float score, the answer text, a cost description, a content id and a list of WebBrainBean
 * entries read from the "webbrain_data_v2" key. Each field's @SerializedName fixes its JSON key,
 * and @Keep stops code shrinking from removing or renaming the class, which reflection-based
 * parsing needs.
 */
package com.huawei.search.model.server;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 联想回包
 */
@Keep
public class SearchGptResponse {
    /**
     * 当前问题
     */
    @SerializedName("query")
    @Expose
    public String query;
    /**
     * 服务端响应状态
     */
    @SerializedName("ret")
    @Expose
    public int ret;
    /**
     * 分数
     */
    @SerializedName("score")
    @Expose
    public float score;
    /**
     * 回答
     */
    @SerializedName("answer")
    @Expose
    public String answer;
    /**
     * 消耗描述
     */
    @SerializedName("cost")
    @Expose
    public String cost;
    /**
     * 内容ID
     */
    @SerializedName("contentID")
    @Expose
    public String contentId;
    /**
     * 实体数据
     */
    @SerializedName("webbrain_data_v2")
    @Expose
    public List<WebBrainBean> webBrainBeanList;

    public String getAnswer() {
        return answer;
    }

    /**
     * The JSON key is "contentID" with an upper-case ID, and Gson matches keys case-sensitively,
     * so the annotation must keep that spelling even though the field is named contentId.
     */
    public String getContentId() {
        return contentId;
    }

    public String getCost() {
        return cost;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Returns 0 when the reply has no "ret" key, because the primitive keeps its default.
     */
    public int getRet() {
        return ret;
    }

    public float getScore() {
        return score;
    }

    public List<WebBrainBean> getWebBrainBeanList() {
        return webBrainBeanList;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setWebBrainBeanList(List<WebBrainBean> webBrainBeanList) {
        this.webBrainBeanList = webBrainBeanList;
    }

}
