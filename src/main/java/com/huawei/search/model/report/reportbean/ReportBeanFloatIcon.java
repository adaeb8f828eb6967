/*
 * Report bean for a floating icon whose event name is set at run time rather than fixed in code.
 * The caller sets eventName along with the other fields, and report in IReportBean sends toMap
 * under that name.
 */
package com.huawei.search.model.report.reportbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportBeanFloatIcon implements IReportBean {
    @SerializedName("adid")
    public String adid;

    /**
     * Expose with serialize and deserialize set to false keeps eventName out of the JSON only when
     * the Gson in use honours Expose. Otherwise toMap writes it under the key eventName.
     */
    @Expose(deserialize = false, serialize = false)
    public String eventName;

    @SerializedName("location")
    public String location;

    /**
     * The Gson key is package, not package_name as in ReportBean9079.
     */
    @SerializedName("package")
    public String packageName;

    @SerializedName("recalltype")
    public String recallType;

    @SerializedName("source")
    public String source;

    @SerializedName("url")
    public String url;

    public static ReportBeanFloatIcon newInstance() {
        return new ReportBeanFloatIcon();
    }

    public String getAdid() {
        return this.adid;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getLocation() {
        return this.location;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getRecallType() {
        return this.recallType;
    }

    @Override
    public String getReportEventName() {
        return this.eventName;
    }

    public String getSource() {
        return this.source;
    }

    public String getUrl() {
        return this.url;
    }

    public ReportBeanFloatIcon setAdid(String adid) {
        this.adid = adid;
        return this;
    }

    public ReportBeanFloatIcon setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public ReportBeanFloatIcon setLocation(String location) {
        this.location = location;
        return this;
    }

    public ReportBeanFloatIcon setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ReportBeanFloatIcon setRecallType(String recallType) {
        this.recallType = recallType;
        return this;
    }

    public ReportBeanFloatIcon setSource(String source) {
        this.source = source;
        return this;
    }

    public ReportBeanFloatIcon setUrl(String url) {
        this.url = url;
        return this;
    }
}
