package com.huawei.hianalytics.core.storage;

/** Stand-in for the analytics SDK's stored event. */
public class Event {
    private String evtid;
    private String evttime;
    private String evtExHashCode;
    private String content;
    private int isEncrypted;

    public String getEvtid() {
        return evtid;
    }

    public String getEvttime() {
        return evttime;
    }

    public String getEvtExHashCode() {
        return evtExHashCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsEncrypted(int isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
}
