/*
 * Holds the game slot's ad count, installedApp value and page number, starting at 10, 3 and 1.
 * Nothing here checks ranges, so any int that is set is kept as it is.
 */
package com.huawei.search.model.server.newsugg;

/**
 * 游戏泳道图请求体
 *
 */
public class GameAdSlot {
    public int adCount;
    public int installedApp;
    public int pageNumber;

    public GameAdSlot() {
        adCount = 10;
        installedApp = 3;
        pageNumber = 1;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getInstalledApp() {
        return installedApp;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setInstalledApp(int installedApp) {
        this.installedApp = installedApp;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
