/*
 * Pairs a channel key with its list of hint names.
 */
package com.huawei.search.model.server;

import java.util.Collections;
import java.util.List;

public class ChannelHint {

    public String channelKey;

    public List<NameConfig> hintList;

    public String getChannelKey() {
        return this.channelKey;
    }

    public List<NameConfig> getHintList() {
        // Returns an empty, unmodifiable list when hintList is null, so callers can iterate
        // without a null check but must not add to the result.
        return (this.hintList == null) ? Collections.emptyList() : this.hintList;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setHintList(List<NameConfig> hintList) {
        this.hintList = hintList;
    }
}
