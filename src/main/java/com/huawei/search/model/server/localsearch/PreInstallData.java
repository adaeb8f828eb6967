package com.huawei.search.model.server.localsearch;

import java.util.List;

/**
 * 预安装配置包数据结构
 */
public class PreInstallData {
    /**
     * keywords stays null until set, while appName and appPkgName default to an empty string.
     */
    public List<String> keywords;
    public String appName = "";
    public String appPkgName = "";
    /**
     * startTime and endTime default to 0 when not set.
     */
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Match flags are ints: precise matching defaults to 1 and fuzzy matching to 0. These are the
     * same defaults used by PreInstallConfig.
     */
    public int isPreciseMatch = 1;
    public int isFuzzyMatch = 0;

    /**
     * getAppName
     *
     * @return appName
     */
    public String getAppName() {
        // Returns an empty string, not null, unless a caller has set null.
        return appName;
    }

    /**
     * getAppPkgName
     *
     * @return appPkgName
     */
    public String getAppPkgName() {
        return appPkgName;
    }

    /**
     * getEndTime
     *
     * @return endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * getIsFuzzyMatch
     *
     * @return isFuzzyMatch
     */
    public int getIsFuzzyMatch() {
        return isFuzzyMatch;
    }

    /**
     * getIsPreciseMatch
     *
     * @return isPreciseMatch
     */
    public int getIsPreciseMatch() {
        return isPreciseMatch;
    }

    /**
     * getKeywords
     *
     * @return keywords
     */
    public List<String> getKeywords() {
        // May return null, because keywords has no initializer.
        return keywords;
    }

    /**
     * getStartTime
     *
     * @return startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * setAppName
     *
     * @param appName appName
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * setAppPkgName
     *
     * @param appPkgName appPkgName
     */
    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    /**
     * setEndTime
     *
     * @param endTime endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * setIsFuzzyMatch
     *
     * @param isFuzzyMatch isFuzzyMatch
     */
    public void setIsFuzzyMatch(int isFuzzyMatch) {
        this.isFuzzyMatch = isFuzzyMatch;
    }

    /**
     * setIsPreciseMatch
     *
     * @param isPreciseMatch isPreciseMatch
     */
    public void setIsPreciseMatch(int isPreciseMatch) {
        this.isPreciseMatch = isPreciseMatch;
    }

    /**
     * setKeywords
     *
     * @param keywords keywords
     */
    public void setKeywords(List<String> keywords) {
        // Stores the caller's list itself; later changes to that list show through getKeywords.
        this.keywords = keywords;
    }

    /**
     * setStartTime
     *
     * @param startTime startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
