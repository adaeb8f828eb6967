/*
 * Wrapper holding a single AppMarketExts value behind a public field and a getter/setter pair.
 */
package com.huawei.search.model.server;

/**
 * 描述：coolshow推广扩展字段
 */
public class AppMarketDict {

    /**
     * coolshow推广扩展字段
     */
    public AppMarketExts appMarketExts;

    public AppMarketExts getAppMarketExts() {
        return appMarketExts;
    }

    public void setAppMarketExts(AppMarketExts appMarketExts) {
        this.appMarketExts = appMarketExts;
    }
}
