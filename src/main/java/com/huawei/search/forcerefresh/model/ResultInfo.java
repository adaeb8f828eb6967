/*
 * Payload inside ConfigChangeLog: a list of ApiChangeLog entries plus two interval values whose
 * units the code does not fix; all three stay null until set.
 */
package com.huawei.search.forcerefresh.model;

import java.util.List;

public class ResultInfo {
    public Integer callInterval;
    public List<ApiChangeLog> log;
    public Integer triggerInterval;

    public Integer getCallInterval() {
        return this.callInterval;
    }

    public List<ApiChangeLog> getLog() {
        return this.log;
    }

    public Integer getTriggerInterval() {
        return this.triggerInterval;
    }

    public void setCallInterval(Integer callInterval) {
        this.callInterval = callInterval;
    }

    /**
     * Stores the list reference as passed, so later changes to that list show through getLog.
     */
    public void setLog(List<ApiChangeLog> log) {
        this.log = log;
    }

    public void setTriggerInterval(Integer triggerInterval) {
        this.triggerInterval = triggerInterval;
    }
}
