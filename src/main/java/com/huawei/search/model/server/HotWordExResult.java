/*
 * Holds a hot-word reply with two HotWordEx lists, inner and outer, each with its own update time,
 * plus hot words and hints per channel and a default hint. The update-time getters turn a missing
 * value into 0L, while the lists and the hint are returned as stored and may be null.
 */
package com.huawei.search.model.server;

import java.util.List;

public class HotWordExResult {

    public List<HotWordEx> innerHotWordList;

    /**
     * Boxed so an absent time can be kept as null; getInnerUpdateTime reports it as 0L, so it
     * compares as older than any positive time.
     */
    public Long innerUpdateTime;

    public List<HotWordEx> outerHotWordList;

    /**
     * Handled like innerUpdateTime, through getOuterUpdateTime.
     */
    public Long outerUpdateTime;

    public List<ChannelHotWord> hotWordByChannel;

    public List<ChannelHint> hintByChannel;

    public String defaultHint;


    public String getDefaultHint() {
        return defaultHint;
    }

    public List<ChannelHint> getHintByChannel() {
        return hintByChannel;
    }

    public List<ChannelHotWord> getHotWordByChannel() {
        return hotWordByChannel;
    }

    public List<HotWordEx> getInnerHotWordList() {
        return innerHotWordList;
    }

    /**
     * For example null gives 0L, while 1700L is returned unchanged.
     */
    public Long getInnerUpdateTime() {
        if (innerUpdateTime == null) {
            return 0L;
        }
        return innerUpdateTime;
    }

    public List<HotWordEx> getOuterHotWordList() {
        return outerHotWordList;
    }

    /**
     * Same rule as getInnerUpdateTime: null gives 0L.
     */
    public Long getOuterUpdateTime() {
        if (outerUpdateTime == null) {
            return 0L;
        }
        return outerUpdateTime;
    }

    public void setDefaultHint(String defaultHint) {
        this.defaultHint = defaultHint;
    }

    public void setHintByChannel(List<ChannelHint> hintByChannel) {
        this.hintByChannel = hintByChannel;
    }

    public void setHotWordByChannel(List<ChannelHotWord> hotWordByChannel) {
        this.hotWordByChannel = hotWordByChannel;
    }

    public void setInnerHotWordList(List<HotWordEx> innerHotWordList) {
        this.innerHotWordList = innerHotWordList;
    }

    public void setInnerUpdateTime(Long innerUpdateTime) {
        this.innerUpdateTime = innerUpdateTime;
    }

    public void setOuterHotWordList(List<HotWordEx> outerHotWordList) {
        this.outerHotWordList = outerHotWordList;
    }

    public void setOuterUpdateTime(Long outerUpdateTime) {
        this.outerUpdateTime = outerUpdateTime;
    }

}
