/*
 * Holds two lists of LocalAppRankWhiteInfo, one under huaweiApplist and one under outApplist, plus
 * a validity flag. The accessors spell the fields as AppList, while the public fields themselves
 * use Applist.
 */
package com.huawei.search.model.server;

import java.util.List;

public class LocalAppRankWhiteData {
    public List<LocalAppRankWhiteInfo> huaweiApplist;
    /**
     * Validity flag stored as a String. This class does not interpret it.
     */
    public String isValid;
    public List<LocalAppRankWhiteInfo> outApplist;

    public LocalAppRankWhiteData() {
    }

    public List<LocalAppRankWhiteInfo> getHuaweiAppList() {
        return this.huaweiApplist;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public List<LocalAppRankWhiteInfo> getOutAppList() {
        return this.outApplist;
    }

    public void setHuaweiAppList(List<LocalAppRankWhiteInfo> huaweiApplist) {
        this.huaweiApplist = huaweiApplist;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setOutAppList(List<LocalAppRankWhiteInfo> outApplist) {
        this.outApplist = outApplist;
    }
}
