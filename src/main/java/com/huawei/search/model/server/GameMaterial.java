/*
 * One advertisement material: its eCPM value, the app details (GameAdAppInfo), the creative, a
 * code string, interaction and style types, and a list of tracking URLs keyed by event. All fields
 * are public and have plain accessors that store and return references unchanged.
 */
package com.huawei.search.model.server;

import java.io.Serializable;
import java.util.List;

public class GameMaterial implements Serializable {
    /**
     * A primitive double, so it reads 0.0 until it is set, and an unset price looks the same as a
     * real zero.
     */
    public double adEcpm;
    public GameAdAppInfo appInfo;
    public AdCreative creative;
    public String gepCode;
    /**
     * Both type fields are bare ints with no named constants here, so 0 is both the default and a
     * possible real value.
     */
    public int interactType;
    public int styleType;
    /**
     * Each entry pairs an event string with the URL for that event. Nothing prevents two entries
     * with the same event.
     */
    public List<TrackUrlsBean> trackUrls;

    public double getAdEcpm() {
        return adEcpm;
    }

    public GameAdAppInfo getAppInfo() {
        return appInfo;
    }

    public AdCreative getCreative() {
        return creative;
    }

    public String getGepCode() {
        return gepCode;
    }

    public int getInteractType() {
        return interactType;
    }

    public int getStyleType() {
        return styleType;
    }

    public List<TrackUrlsBean> getTrackUrls() {
        return trackUrls;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public void setAppInfo(GameAdAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCreative(AdCreative creative) {
        this.creative = creative;
    }

    public void setGepCode(String gepCode) {
        this.gepCode = gepCode;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setTrackUrls(List<TrackUrlsBean> trackUrls) {
        this.trackUrls = trackUrls;
    }

    /**
     * A static nested class for one tracking entry. It is independent of any outer instance and
     * holds an event name and its URL as plain strings.
     */
    public static class TrackUrlsBean implements Serializable {
        public String event;
        public String trackUrl;

        public String getEvent() {
            return event;
        }

        public String getTrackUrl() {
            return trackUrl;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setTrackUrl(String trackUrl) {
            this.trackUrl = trackUrl;
        }
    }
}
