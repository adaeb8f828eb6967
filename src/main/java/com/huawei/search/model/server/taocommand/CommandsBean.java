/*
 * Holds one entry of ReplyBean.commands, which carries only that command's BodyBean.
 */
package com.huawei.search.model.server.taocommand;

public class CommandsBean {
    public BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }
}
