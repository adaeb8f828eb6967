package com.huawei.appmarket.service.externalservice.distribution.download.response;

import java.util.Map;

/** Stand-in for the app store's task list answer: package name to task. */
public class QueryTaskResponse {
    private Map<String, TaskInfo> taskList;

    public Map<String, TaskInfo> getTaskList() {
        return taskList;
    }
}
