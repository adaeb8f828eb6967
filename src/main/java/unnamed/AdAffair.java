/*
 * Wraps an AdEventRecord and offers a fluent builder that gathers event fields and copies them
 * into a fresh record. String fields are copied even when null, while the boxed time, code and
 * duration are copied only when set.
 */
package unnamed;

import com.huawei.ads.adsrec.db.table.AdEventRecord;

public class AdAffair {
    /**
     * Public and mutable; getRecord hands out this same instance.
     */
    public AdEventRecord record;


    public AdAffair(AdEventRecord params) {
        this.record = params;
    }

    public AdEventRecord getRecord() {
        return record;
    }



    @Override
    public String toString() {
        return "AdAffair{" +
                record  +'}';
    }

    /**
     * Each with-method stores one value and returns this builder, so calls chain in any order and
     * a repeated call overwrites the earlier value.
     */
    public static class AdAffairBuilder {
        public String eventName;
        public String eventType;
        public String eventTag;
        public String eventSource;
        public Long eventTime;
        public Integer eventCode;
        public String eventExtra;
        public Long eventDuration;

        public AdAffairBuilder withCode(Integer eventCode){
            this.eventCode = eventCode;
            return this;
        }

        public AdAffairBuilder withDuration(Long eventDuration){
            this.eventDuration = eventDuration;
            return this;
        }

        public AdAffairBuilder withTag(String eventTag){
            this.eventTag = eventTag;
            return this;
        }

        /**
         * Creates a new record on every call, so one builder can produce several independent
         * affairs.
         */
        public AdAffair build() {
            AdEventRecord record = new AdEventRecord();
            record.setEventName(eventName);
            record.setEventType(eventType);
            record.setEventTag(eventTag);
            record.setEventSource(eventSource);
            // A null here means unset; the setter is skipped so the record keeps the value it was
            // constructed with, and a null is never unboxed.
            if (eventTime!=null){
                record.setEventTime(eventTime);
            }
            if(eventCode!=null){
                record.setEventCode(eventCode);
            }
            record.setEventExtra(eventExtra);
            if(eventDuration!=null){
                record.setEventDuration(eventDuration);
            }
            return new AdAffair(record);
        }

        public AdAffairBuilder withTime(Long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public AdAffairBuilder withExtra(String eventExtra) {
            this.eventExtra = eventExtra;
            return this;
        }

        public AdAffairBuilder withName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public AdAffairBuilder withSource(String eventSource) {
            this.eventSource = eventSource;
            return this;
        }

        public AdAffairBuilder withType(String eventType) {
            this.eventType = eventType;
            return this;
        }
    }
}
