/*
 * Serializable template entry that pairs a template id with its TemplateData content and a
 * download URL. The fields are public and have getters but no setters.
 */
package com.huawei.openalliance.ad.beans.metadata.v3;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;

/**
 * 模板
 */
@DataKeep
public class TemplateV3 implements Serializable {
    public static final long serialVersionUID = -8566137528932430260L;
    /**
     * 模板id
     */
    public String templateId;

    /**
     * 模板内容
     */
    public TemplateData templateData;

    /**
     * 模板下载链接
     */
    public String templateUrl;

    public String getTemplateId() {
        return templateId;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }
}
