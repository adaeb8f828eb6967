/*
 * Data holder for one suggestion: its main text, a template type, a date type and an untyped extra
 * payload. Because extraInfo is declared as Object, whatever value is stored there comes back
 * unchanged, and callers must cast or inspect it themselves.
 */
package com.huawei.search.model.server;

public class SugInfo {
    /**
     * 智能建议主文本
     */
    public String name;

    /**
     * 模板类型
     */
    public String templateType;

    /**
     * 日期类型
     */
    public String dateType;

    /**
     * 附加信息
     */
    public Object extraInfo;

    public String getDateType() {
        return dateType;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public String getName() {
        return name;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
