/*
 * Report bean for event 9024, whose fields become the keys named in SerializedName when
 * IReportBean.toMap serializes it. Setters return this, so a report can be built and sent in one
 * chain, for example ReportBean9024.newInstance().setHotword(word).setPosition("3").report().
 */
package com.huawei.search.model.report.reportbean;

import com.google.gson.annotations.SerializedName;

public class ReportBean9024 implements IReportBean {

    /**
     * The JSON key is AdId with capital letters, unlike adid in ReportBean9079 and
     * ReportBeanFloatIcon.
     */
    @SerializedName("AdId")
    public String adId;

    @SerializedName("bot")
    public String bot;

    @SerializedName("card_position")
    public String cardPosition;

    @SerializedName("hotword")
    public String hotword;

    @SerializedName("position")
    public String position;

    /**
     * Serialized as slotid. The field itself is also named slotid, so its getter and setter are
     * getSlotid and setSlotid.
     */
    @SerializedName("slotid")
    public String slotid;

    @SerializedName("trace_id")
    public String traceId;

    public static ReportBean9024 newInstance() {
        return new ReportBean9024();
    }

    public String getAdId() {
        return this.adId;
    }

    public String getBot() {
        return this.bot;
    }

    public String getCardPosition() {
        return this.cardPosition;
    }

    public String getHotword() {
        return this.hotword;
    }

    public String getPosition() {
        return this.position;
    }

    @Override
    public String getReportEventName() {
        return "9024";
    }

    public String getSlotid() {
        return this.slotid;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public ReportBean9024 setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportBean9024 setBot(String bot) {
        this.bot = bot;
        return this;
    }

    public ReportBean9024 setCardPosition(String cardPosition) {
        this.cardPosition = cardPosition;
        return this;
    }

    public ReportBean9024 setHotword(String hotword) {
        this.hotword = hotword;
        return this;
    }

    public ReportBean9024 setPosition(String position) {
        this.position = position;
        return this;
    }

    public ReportBean9024 setSlotid(String slotid) {
        this.slotid = slotid;
        return this;
    }

    public ReportBean9024 setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }
}
