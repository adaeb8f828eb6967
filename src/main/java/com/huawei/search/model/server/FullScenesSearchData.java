/*
 * Builds one search-event record for reporting. Callers fill a FullScenesSearchDataBuilder through
 * chained setters and then call builder(), which passes the builder to the constructor. The
 * constructor copies the event fields from the builder and reads the device, system and account
 * values from static utilities. The fastjson JSONField annotations rename some fields when the
 * object becomes JSON: UDID, UID, sessionID and _LOCAL. The builder and the built object hold no
 * shared state after construction, except the eventInfo list, which both refer to.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.HuaweiAccount;
import unnamed.AppConstants;
import unnamed.DeviceUtil3;
import unnamed.SystemPropertyKeys;
import unnamed.Utilities;

public class FullScenesSearchData implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * This initializer runs for each new instance before the constructor body, so the value always
     * comes from Utilities.getUdidInner(). No builder field feeds it.
     */
    @JSONField(name = "UDID")
    public String udid = Utilities.getUdidInner();
    /**
     * Serialized as "UID". The constructor reads it from HuaweiAccount.
     */
    @JSONField(name = "UID")
    public String uid;
    /**
     * The fastjson annotation writes this field under the key "sessionID", which differs in case
     * from the Java name.
     */
    @JSONField(name = "sessionID")
    public String sessionId;
    public String searchWord;
    public String keyWord;
    public int eventId;
    public String apkVersion;
    public String systemVersion;
    /**
     * This is stamped with the wall clock in milliseconds when the instance is created, so two
     * instances built at different moments carry different times.
     */
    public Long timeUnix = System.currentTimeMillis();
    public String eventName;
    public List<Object> eventInfo;
    /**
     * The fastjson annotation renames this flag to "_LOCAL" in the JSON.
     */
    @JSONField(name = "_LOCAL")
    public boolean local;

    /**
     * constructor
     *
     * @param fullScenesSearchDataBuilder fullScenesSearchDataBuilder
     */
    public FullScenesSearchData(FullScenesSearchDataBuilder fullScenesSearchDataBuilder) {
        // Only sessionId, searchWord, keyWord, eventId, eventName, eventInfo and local come from
        // the builder. The version, brand and uid fields are looked up again each time an instance
        // is built.
        sessionId = fullScenesSearchDataBuilder.sessionId;
        searchWord = fullScenesSearchDataBuilder.searchWord;
        keyWord = fullScenesSearchDataBuilder.keyWord;
        eventId = fullScenesSearchDataBuilder.eventId;
        apkVersion = AppConstants.APP_VERSION;
        systemVersion = Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty);
        hmosVer = Utilities.getHmosVersion();
        hmosApiVersion = Utilities.getHmosApiLevel();
        osBrand = DeviceUtil3.getOsBrand();
        eventName = fullScenesSearchDataBuilder.eventName;
        // This is a reference assignment, so the record and the builder share one list, and later
        // changes to it through either one show in both.
        eventInfo = fullScenesSearchDataBuilder.eventInfo;
        uid = HuaweiAccount.getUid();
        local = fullScenesSearchDataBuilder.local;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public int getEventId() {
        return eventId;
    }

    public List<Object> getEventInfo() {
        return eventInfo;
    }

    public String getEventName() {
        return eventName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public boolean getLocal() {
        return local;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public Long getTimeUnix() {
        // A null time is reported as 0 rather than returned as null, so callers that unbox the
        // result never hit a NullPointerException.
        if (timeUnix == null) {
            return 0L;
        }
        return timeUnix;
    }

    public String getUdid() {
        return udid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * These three fields have no accessors. They are only filled in the constructor, from
     * Utilities and DeviceUtil3.
     */
    public String hmosVer;
    public String hmosApiVersion;
    public String osBrand;

    /**
     * A mutable builder. Each setter stores its argument and returns the same builder, so calls
     * can be chained, for example new
     * FullScenesSearchDataBuilder().setEventId(1).setKeyWord("a").builder().
     */
    public static class FullScenesSearchDataBuilder implements Serializable {
        public static final long serialVersionUID = 1L;
        public String udid;
        public String uid;
        public String sessionId;
        public String searchWord;
        public String keyWord;
        public int eventId;
        public Long timeUnix;
        public String eventName;
        public List<Object> eventInfo;
        public boolean local;

        /**
         * builder
         *
         * @return fullScenesSearchData
         */
        public FullScenesSearchData builder() {
            // Each call makes a new record from the builder's current values. Calling it twice
            // gives two separate objects, and the clock and utility lookups run again for the
            // second one.
            return new FullScenesSearchData(this);
        }

        /**
         * setEventId
         *
         * @param eventId eventId
         * @return fullScenesSearchDataBuilder
         */
        public FullScenesSearchDataBuilder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public FullScenesSearchDataBuilder setEventInfo(List<Object> eventInfo) {
            this.eventInfo = eventInfo;
            return this;
        }

        public FullScenesSearchDataBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * setKeyWord
         *
         * @param keyWord keyWord
         * @return fullScenesSearchDataBuilder
         */
        public FullScenesSearchDataBuilder setKeyWord(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public FullScenesSearchDataBuilder setLocal(boolean local) {
            this.local = local;
            return this;
        }

        /**
         * setSearchWord
         *
         * @param searchWord searchWord
         * @return fullScenesSearchDataBuilder
         */
        public FullScenesSearchDataBuilder setSearchWord(String searchWord) {
            this.searchWord = searchWord;
            return this;
        }

        /**
         * setSessionId
         *
         * @param sessionId sessionId
         * @return fullScenesSearchDataBuilder
         */
        public FullScenesSearchDataBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * setTimeUnix
         *
         * @param timeUnix timeUnix
         * @return fullScenesSearchDataBuilder
         */
        public FullScenesSearchDataBuilder setTimeUnix(Long timeUnix) {
            this.timeUnix = timeUnix;
            return this;
        }

        public FullScenesSearchDataBuilder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public FullScenesSearchDataBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
