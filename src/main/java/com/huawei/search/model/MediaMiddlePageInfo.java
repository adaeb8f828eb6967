/*
 * Holds an app ID and a list of QuickCardInfo entries, exposed both as public fields and through
 * getters and setters.
 */
package com.huawei.search.model;

import androidx.annotation.Keep;

import com.huawei.search.model.server.load.QuickCardInfo;

import java.util.List;

@Keep
public class MediaMiddlePageInfo {

    public List<QuickCardInfo> getQuickCardInfos() {
        return this.quickCardInfos;
    }

    public void setQuickCardInfos(List<QuickCardInfo> quickCardInfos) {
        this.quickCardInfos = quickCardInfos;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 免安装应用入口信息
     */
    public List<QuickCardInfo> quickCardInfos;

    public String appId;
}
