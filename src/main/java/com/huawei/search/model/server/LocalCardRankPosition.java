/*
 * Pairs a card type string with a LocalRankPosition giving its rank settings. The position object
 * may be null if it was never set.
 */
package com.huawei.search.model.server;

public class LocalCardRankPosition {
    public LocalRankPosition localRankPosition;
    public String type;

    public LocalCardRankPosition() {
    }

    public LocalRankPosition getLocalRankPosition() {
        return this.localRankPosition;
    }

    public String getType() {
        return this.type;
    }

    public void setLocalRankPosition(LocalRankPosition localRankPosition) {
        this.localRankPosition = localRankPosition;
    }

    public void setType(String type) {
        this.type = type;
    }
}
