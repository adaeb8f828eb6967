/*
 * Holds one stored ad event; its public fields can be set directly or through the plain setters,
 * and toString formats it for logging.
 */
package com.huawei.ads.adsrec.db.table;

import com.huawei.ads.fund.anno.DataKeep;

import unnamed.BaseRecord;

/**
 * Stored ad event: its name, type, tag, source, time, code, extra data and duration.
 */
@DataKeep
public class AdEventRecord extends BaseRecord {
    public String eventName;

    public String eventType;

    public String eventTag;

    public String eventSource;

    public long eventTime;

    public int eventCode;

    public String eventExtra;

    public long eventDuration;

    /**
     * Each setter only stores its argument with no check, so null strings and any int or long
     * value are kept as given.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public void setEventDuration(long eventDuration) {
        this.eventDuration = eventDuration;
    }

    @Override
    public String toString() {
        // Unset strings print as "null" through concatenation, and eventExtra is left out, so
        // seven of the eight fields appear in the text.
        return "AdEventRecord{" + eventName + ", " + eventType + ", " + eventTag + ", " + eventSource + ", "
                + eventTime + ", " + eventCode + ", " + eventDuration + "}";
    }
}
