/*
 * Holds the auth part of a request endpoint, wrapping the caller's application info. TaoCommandReq
 * fills it with an ApplicationBean whose appId is set.
 */
package com.huawei.search.model.server.taocommand;

public class AuthBean {
    /**
     * 调用方应用信息
     */
    public ApplicationBean application;

    public ApplicationBean getApplication() {
        return application;
    }

    public void setApplication(ApplicationBean application) {
        this.application = application;
    }
}
