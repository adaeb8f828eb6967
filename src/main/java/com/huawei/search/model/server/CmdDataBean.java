package com.huawei.search.model.server;

/**
 * Command data of a distributed execution: the URL to execute.
 */
public class CmdDataBean {
    public String executeUrl;

    public CmdDataBean(String executeUrl) {
        this.executeUrl = executeUrl;
    }
}
