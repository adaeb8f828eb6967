package com.huawei.hms.searchopenness.seadhub.card.quickcard;

/** Stand-in for the search-ads hub SDK's card report data. */
public class ReportBean {
    private String reportFrom;

    public String getReportFrom() {
        return reportFrom;
    }
}
