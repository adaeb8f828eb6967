/*
 * Adds an int next-page flag to the search result shape, so a recommendation page carries a code,
 * its app list and the flag.
 */
package com.huawei.fastengine.fastview.bean;

import java.util.List;

/**
 * 获取推荐应用调用返回值，继承自获取根据搜索词查询应用列表类
 */
public class RecommendResult extends SearchResult {

    // 是否有下一页
    public int mHasNextPage;

    /**
     * hasNextPage is stored exactly as given, with no range check.
     */
    public RecommendResult(int code, List<AppInfo> appList, int hasNextPage) {
        super(code, appList);
        mHasNextPage = hasNextPage;
    }

    public int getHasNextPage() {
        return mHasNextPage;
    }

    public void setHasNextPage(int hasNextPage) {
        mHasNextPage = hasNextPage;
    }

    @Override
    public String toString() {
        return "RecommendResult{" + "mCode=" + this.getCode() + "; " + "mAppList=" + this.getAppList() + "; "
                + "mHasNextPage=" + mHasNextPage + '}';
    }
}
