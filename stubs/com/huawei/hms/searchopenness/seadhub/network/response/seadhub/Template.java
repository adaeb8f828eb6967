package com.huawei.hms.searchopenness.seadhub.network.response.seadhub;

/** Stand-in for the search-ads hub SDK's ad card template. */
public class Template {
    private String instanceId;
    private String templateLocation;
    private String templateType;
    private String creativeStyle;

    public String getInstanceId() {
        return instanceId;
    }

    public String getTemplateLocation() {
        return templateLocation;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getCreativeStyle() {
        return creativeStyle;
    }
}
