/*
 * Holds a list of LocalSearchCardInfo entries, each defaulting to 3 displayed items, together with
 * an int version type. The list stays null until it is set.
 */
package com.huawei.search.model.server;

import java.util.List;

public class LocalSearchCardsEntity {
    public List<LocalSearchCardInfo> localSearchCardInfos;
    public int versionType;

    public LocalSearchCardsEntity() {
    }

    public List<LocalSearchCardInfo> getLocalSearchCardInfos() {
        return this.localSearchCardInfos;
    }

    public int getVersionType() {
        return this.versionType;
    }

    public void setLocalSearchCardInfos(List<LocalSearchCardInfo> localSearchCardInfos) {
        this.localSearchCardInfos = localSearchCardInfos;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
