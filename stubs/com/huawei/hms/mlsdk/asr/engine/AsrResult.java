package com.huawei.hms.mlsdk.asr.engine;

/** Stand-in for the speech recognition engine's result type: a return code and the text. */
public interface AsrResult {
    int getRetCode();

    String getText();
}
