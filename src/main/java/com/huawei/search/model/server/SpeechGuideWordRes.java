/*
 * Response container pairing a configuration version string with the list of SpeechGuideWord
 * entries. Nothing here checks either value, so a list that is never set stays null and callers
 * must guard against that.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 语音搜索引导词条配置返回
 */
public class SpeechGuideWordRes {

    /**
     * 版本号
     */
    public String version;

    /**
     * 语音引导词信息
     */
    public List<SpeechGuideWord> speechGuideWordList;

    public List<SpeechGuideWord> getSpeechGuideWordList() {
        return speechGuideWordList;
    }

    public String getVersion() {
        return version;
    }


    public void setSpeechGuideWordList(List<SpeechGuideWord> speechGuideWordList) {
        this.speechGuideWordList = speechGuideWordList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
