/*
 * Report bean for event 9079, which IReportBean serializes through Gson into a map keyed by each
 * SerializedName. newInstance fills traceId from TopicCardManager and engine from
 * ChannelInfoProvider, and the caller chains the other setters before calling report.
 */
package com.huawei.search.model.report.reportbean;

import com.google.gson.annotations.SerializedName;

import unnamed.ChannelInfoProvider;
import unnamed.TopicCardManager;

public class ReportBean9079 implements IReportBean {

    @SerializedName("adid")
    public String adid;

    /**
     * The key cardId keeps camelCase, while card_position, package_name and trace_id use
     * snake_case, so each key has to be read from its annotation.
     */
    @SerializedName("cardId")
    public String cardId;

    @SerializedName("card_position")
    public String cardPosition;

    @SerializedName("engine")
    public String engine;

    /**
     * Serialized as package_name, while ReportBeanFloatIcon writes its packageName under package.
     */
    @SerializedName("package_name")
    public String packageName;

    @SerializedName("position")
    public String position;

    @SerializedName("section")
    public String section;

    @SerializedName("source")
    public String source;

    @SerializedName("title")
    public String title;

    @SerializedName("trace_id")
    public String traceId;

    @SerializedName("url")
    public String url;

    /**
     * Reads the trace id and engine once, when the bean is created. A bean kept and reported later
     * carries those earlier values unless setTraceId or setEngine is called again. The constructor
     * alone leaves both fields unset, so only newInstance fills them.
     */
    public static ReportBean9079 newInstance() {
        return new ReportBean9079().setTraceId(TopicCardManager.getInstance().getTraceId())
                .setEngine(ChannelInfoProvider.getEngine());
    }

    public String getAdid() {
        return this.adid;
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getCardPosition() {
        return this.cardPosition;
    }

    public String getEngine() {
        return this.engine;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPosition() {
        return this.position;
    }

    @Override
    public String getReportEventName() {
        return "9079";
    }

    public String getSection() {
        return this.section;
    }

    public String getSource() {
        return this.source;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getUrl() {
        return this.url;
    }

    public ReportBean9079 setAdid(String adid) {
        this.adid = adid;
        return this;
    }

    public ReportBean9079 setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public ReportBean9079 setCardPosition(String cardPosition) {
        this.cardPosition = cardPosition;
        return this;
    }

    public ReportBean9079 setEngine(String engine) {
        this.engine = engine;
        return this;
    }

    public ReportBean9079 setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ReportBean9079 setPosition(String position) {
        this.position = position;
        return this;
    }

    public ReportBean9079 setSection(String section) {
        this.section = section;
        return this;
    }

    public ReportBean9079 setSource(String source) {
        this.source = source;
        return this;
    }

    public ReportBean9079 setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns this and can be called after newInstance to replace the prefilled trace id, for
     * example newInstance().setTraceId(id).setTitle(t).
     */
    public ReportBean9079 setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public ReportBean9079 setUrl(String url) {
        this.url = url;
        return this;
    }
}
