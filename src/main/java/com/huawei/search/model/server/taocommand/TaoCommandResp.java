/*
 * Holds the service's answer to a TaoCommandReq: an error code and message, a version, and the
 * reply. The reply leads through ReplyBean.commands to each CommandsBean body and its template
 * content.
 */
package com.huawei.search.model.server.taocommand;

public class TaoCommandResp {
    /**
     * The error code and message are kept as text exactly as received. This class does not
     * interpret them.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * The reply is null if the response JSON has no reply object.
     */
    public ReplyBean reply;
    public String version;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public String getVersion() {
        return version;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
