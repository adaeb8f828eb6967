/*
 * Top-level holder for a personalized home page: a PageConfigInfo carrying the card list, plus an
 * update time and a version.
 */
package com.huawei.search.model.server.home;

public class PersonalizedHomePage {
    public PageConfigInfo personalizedHomePage;
    /**
     * updateTime and version stay raw strings, so any date parsing or version comparison happens
     * outside this class.
     */
    public String updateTime;
    public String version;

    public PageConfigInfo getPersonalizedHomePage() {
        return personalizedHomePage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersion() {
        return version;
    }

    public void setPersonalizedHomePage(PageConfigInfo personalizedHomePage) {
        this.personalizedHomePage = personalizedHomePage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
