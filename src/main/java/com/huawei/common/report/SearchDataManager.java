package com.huawei.common.report;

import unnamed.Logger;

/**
 * Click reports of the search box (voice, scan, clear, settings, edit, recent app, search).
 * Nothing is sent: each report is only logged.
 */
public class SearchDataManager {
    private static final SearchDataManager INSTANCE = new SearchDataManager();

    public static SearchDataManager getInstance() {
        return INSTANCE;
    }

    private void report(String event) {
        Logger.debug("SearchDataManager", "report " + event);
    }

    public void reportVoiceClick() {
        report("voice");
    }

    public void reportScanClick() {
        report("scan");
    }

    public void reportClearClick() {
        report("clear");
    }

    public void reportSettingClick() {
        report("setting");
    }

    public void reportSearchEditClick() {
        report("edit");
    }

    public void reportRecentApp(String url) {
        report("recentApp " + url);
    }

    public void reportSearch(int type) {
        report("search " + type);
    }
}
