/*
 * Pairs a channel key with its list of hot-word entries.
 */
package com.huawei.search.model.server;

import java.util.Collections;
import java.util.List;

public class ChannelHotWord {
    public String channelKey;

    public List<HotWordEx> innerHotWordList;

    public String getChannelKey() {
        return this.channelKey;
    }

    public List<HotWordEx> getInnerHotWordList() {
        // A null list becomes Collections.emptyList(), which is unmodifiable; a stored list is
        // returned as the same reference, not a copy.
        return (this.innerHotWordList == null) ?Collections.emptyList() : this.innerHotWordList;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setInnerHotWordList(List<HotWordEx> innerHotWordList) {
        this.innerHotWordList = innerHotWordList;
    }
}
