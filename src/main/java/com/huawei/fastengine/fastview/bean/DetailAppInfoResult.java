/*
 * Pairs a result code with the detail record of one app. The constructor accepts null for the
 * record, and toString then prints it as null.
 */
package com.huawei.fastengine.fastview.bean;

/**
 * 获取详情应用信息返回值
 */
public class DetailAppInfoResult extends Result {

    // 应用详情信息
    public DetailAppInfo mDetailAppInfo;

    public DetailAppInfoResult(int code, DetailAppInfo detailAppInfo) {
        super(code);
        mDetailAppInfo = detailAppInfo;
    }

    public DetailAppInfo getDetailAppInfo() {
        return mDetailAppInfo;
    }

    public void setDetailAppInfo(DetailAppInfo appInfo) {
        mDetailAppInfo = appInfo;
    }

    @Override
    public String toString() {
        return "DetailAppInfoResult {" + "mCode=" + this.getCode() + "; " + "mDetailAppInfo=" + mDetailAppInfo + '}';
    }
}
