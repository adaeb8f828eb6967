package com.huawei.fastengine.fastview.swanapp;

/**
 * Receives the result of SwanAppManager.getSwanSearchMsg: the message, or an error code and text.
 */
public interface SwanSearchMsgCallback {
    void onSuccess(String result);

    void onFail(int errorCode, String errorMsg);
}
