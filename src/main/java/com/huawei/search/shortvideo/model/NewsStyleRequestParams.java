/*
 * Request parameters for fetching style templates: start time, time zone, region and device type,
 * all kept as strings. It also holds a nested Data object carrying the template type, added on top
 * of BaseParam's fields.
 */
package com.huawei.search.shortvideo.model;

public class NewsStyleRequestParams extends BaseParam {
    /**
     * Nested payload whose only field is the template type string.
     */
    public static class Data {
        public String templateType;

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }
    }

    public String startTime;

    public String timeZone;

    public String region;

    public String deviceType;

    /**
     * Stays null until setData is called, so readers must check it.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRegion() {
        return region;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
