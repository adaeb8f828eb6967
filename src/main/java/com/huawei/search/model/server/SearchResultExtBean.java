/*
 * Holds one string, cpos, with a plain getter and setter; it reads null until set.
 */
package com.huawei.search.model.server;

/**
 * 应用搜索扩展字段
 */
public class SearchResultExtBean {
    /**
     * 广告id字段
     */
    public String cpos;

    public String getCpos() {
        return cpos;
    }

    public void setCpos(String cpos) {
        this.cpos = cpos;
    }
}
