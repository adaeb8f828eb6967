/*
 * Holds the hot words slot's text box flag, which starts at 0, and an installed apps string, which
 * stays null until set. AggregateSuggReq leaves its hotWordsAdSlot null unless setHotWordsAdSlot
 * supplies one.
 */
package com.huawei.search.model.server.newsugg;

public class HotWordsAdSlot {
    public int textBoxFlag;
    public String installedApps;

    public HotWordsAdSlot() {
        textBoxFlag = 0;
    }

    public String getInstalledApps() {
        return installedApps;
    }

    public int getTextBoxFlag() {
        return textBoxFlag;
    }

    public void setInstalledApps(String installedApps) {
        this.installedApps = installedApps;
    }

    public void setTextBoxFlag(int textBoxFlag) {
        this.textBoxFlag = textBoxFlag;
    }
}
