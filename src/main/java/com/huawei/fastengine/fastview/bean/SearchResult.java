/*
 * Carries a result code and the list of apps returned by a search, and RecommendResult builds on
 * it.
 */
package com.huawei.fastengine.fastview.bean;

import java.util.List;

/**
 * 获取搜索应用返回值
 */
public class SearchResult extends Result {

    // 应用信息列表
    public List<AppInfo> mAppList;

    public SearchResult(int code, List<AppInfo> appList) {
        super(code);
        // The list reference is kept as given, so later changes to the caller's list show through
        // getAppList.
        mAppList = appList;
    }

    public List<AppInfo> getAppList() {
        return mAppList;
    }

    public void setAppList(List<AppInfo> appList) {
        mAppList = appList;
    }

    @Override
    public String toString() {
        return "SearchResult {" + "mCode=" + this.getCode() + "; " + "mAppList=" + mAppList + '}';
    }
}
