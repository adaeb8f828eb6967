/*
 * Base return value for the search, recommendation and detail results, holding a result code set
 * at construction and an optional reason string.
 */
package com.huawei.fastengine.fastview.bean;

/**
 * 接口返回值类
 */
public class Result {

    // 请求处理结果码
    public int mCode;

    // 错误码失败原因
    public String mReason;

    /**
     * mReason stays null until setReason is called.
     */
    public Result(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setReason(String reason) {
        mReason = reason;
    }
}
