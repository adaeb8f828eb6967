package com.huawei.search.model.report;

/** One item of a topic card in an exposure report: its title and link. */
public class ReportContent {
    public String title;
    public String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
