/*
 * Gson-mapped entry of SearchGptResponse's webBrainBeanList: a start index, an end index, a list
 * of indexes, and lists of reference names and URLs. All values are stored as given; nothing
 * checks that indexStart is at most indexEnd or that the lists have equal sizes.
 */
package com.huawei.search.model.server;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class WebBrainBean {
    /**
     * 结束索引
     */
    @SerializedName("index_end")
    @Expose
    public int indexEnd;

    /**
     * 索引列表
     */
    @SerializedName("index")
    @Expose
    public List<Integer> indexList;
    /**
     * 起始索引
     */
    @SerializedName("index_start")
    @Expose
    public int indexStart;
    /**
     * 引用名称
     */
    @SerializedName("reference_name")
    @Expose
    public List<String> referenceNames;
    /**
     * 链接列表
     */
    @SerializedName("url")
    @Expose
    public List<String> urlList;

    /**
     * Returns 0 when "index_end" is missing, the same value as a real zero, so a missing key
     * cannot be told apart from one.
     */
    public int getIndexEnd() {
        return indexEnd;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public int getIndexStart() {
        return indexStart;
    }

    public List<String> getReferenceNames() {
        return referenceNames;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setIndexEnd(int indexEnd) {
        this.indexEnd = indexEnd;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setIndexStart(int indexStart) {
        this.indexStart = indexStart;
    }

    public void setReferenceNames(List<String> referenceNames) {
        this.referenceNames = referenceNames;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

}
