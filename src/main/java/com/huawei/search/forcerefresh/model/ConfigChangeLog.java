/*
 * Wraps a response: a return code, a description and a ResultInfo payload, each nullable, with
 * public fields plus matching getters and setters.
 */
package com.huawei.search.forcerefresh.model;

public class ConfigChangeLog {
    public ResultInfo result;
    /**
     * Integer, so compare it with equals or check for null before unboxing.
     */
    public Integer rtnCode;
    public String rtnDesc;

    public ResultInfo getResult() {
        return this.result;
    }

    public Integer getRtnCode() {
        return this.rtnCode;
    }

    public String getRtnDesc() {
        return this.rtnDesc;
    }

    public void setResult(ResultInfo result) {
        this.result = result;
    }

    public void setRtnCode(Integer rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }
}
