/*
 * Extends the common request with a single query360 string sent alongside all inherited device
 * fields.
 */
package com.huawei.search.model.server;

/**
 *ReqAd360
 *
 */
public class ReqAd360 extends ReqBean {
    /**
     * QUERY_360_TEST
     */
    public static final String QUERY_360_TEST = "23364";

    public String query360;

    public String getQuery360() {
        return query360;
    }

    public void setQuery360(String query) {
        query360 = query;
    }

}
