package com.huawei.search.utils.webview.model;

import com.huawei.search.model.server.AppMarketInfo;

/** A web page's request to start or pause an app download: the app and the card it came from. */
public class StartDownLoadBean {
    public AppMarketInfo appMarketInfo;
    public String cardPackageName;
    public int category;
    public int position;

    public AppMarketInfo getAppMarketInfo() {
        return appMarketInfo;
    }

    public String getCardPackageName() {
        return cardPackageName;
    }

    public int getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }
}
