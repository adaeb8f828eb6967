/*
 * Holds the result of an operations app recommendation query: the recommended apps and the id of
 * their set.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 运营应用推荐结果
 */
public class OperationAppRes {

    public List<OperationApp> applications;
    /**
     * The field itself is named setId, which is why its accessors are getSetId and setSetId.
     */
    public String setId;

    public List<OperationApp> getApplications() {
        return applications;
    }

    public String getSetId() {
        return setId;
    }

    public void setApplications(List<OperationApp> applications) {
        this.applications = applications;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }
}
