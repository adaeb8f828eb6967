/*
 * Records the source, page and tab a report comes from, set by the constructor. It also holds two
 * optional expand words that stay null until their setters run.
 */
package com.huawei.search.shortvideo.model;

public class ReportFromBean {
    public String mSource;

    public String mPage;

    public String mTab;

    public String mExpandWord;

    public String mExpandWord2;

    /**
     * All three values are stored as given, null included, and can be changed later through the
     * setters.
     */
    public ReportFromBean(String source, String page, String tab) {
        mSource = source;
        mPage = page;
        mTab = tab;
    }

    public String getExpandWord() {
        return mExpandWord;
    }

    public String getExpandWord2() {
        return mExpandWord2;
    }

    public String getPage() {
        return mPage;
    }

    public String getSource() {
        return mSource;
    }

    public String getTab() {
        return mTab;
    }

    public void setExpandWord(String expandWord) {
        mExpandWord = expandWord;
    }

    public void setExpandWord2(String expandWord2) {
        mExpandWord2 = expandWord2;
    }

    public void setPage(String mPage) {
        this.mPage = mPage;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public void setTab(String mTab) {
        this.mTab = mTab;
    }
}
