package com.huawei.hms.searchopenness.seadhub.hianalytics;

import com.huawei.hms.searchopenness.seadhub.card.quickcard.ReportBean;

import java.util.LinkedHashMap;

/** Stand-in for the search-ads hub SDK's analytics reporter: records nothing, sends nothing. */
public final class HiAnalyticsHelper {
    private static final HiAnalyticsHelper INSTANCE = new HiAnalyticsHelper();

    private HiAnalyticsHelper() {
    }

    public static HiAnalyticsHelper getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, LinkedHashMap<String, String> params) {
    }

    public void asyncHandleQuickCardReport(ReportBean reportBean) {
    }
}
