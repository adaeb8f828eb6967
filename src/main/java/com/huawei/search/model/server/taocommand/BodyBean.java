/*
 * Holds the body of one reply command: a template type string plus its content object. It is
 * reached from TaoCommandResp through ReplyBean.commands and then CommandsBean.body.
 */
package com.huawei.search.model.server.taocommand;

public class BodyBean {

    public TemplateContentBean templateContent;

    public String templateType;

    public TemplateContentBean getTemplateContent() {
        return templateContent;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateContent(TemplateContentBean templateContent) {
        this.templateContent = templateContent;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
