/*
 * Wraps one list of query category strings, stored and returned as the same reference with no
 * checks.
 */
package com.huawei.search.model.server;

import java.util.List;

public class QueryInfoBean {
    public List<String> queryCategory;

    public List<String> getQueryCategory() {
        return queryCategory;
    }

    public void setQueryCategory(List<String> queryCategory) {
        this.queryCategory = queryCategory;
    }
}
