/*
 * Groups an access token, app, device, scene and sub-scene IDs, plus a string-to-string map of
 * additional context, as a mutable bean with no validation. Every field is null until set.
 */
package com.huawei.search.news.model;

import java.util.Map;

public class ComplainAddInfo {
    public String accessToken;
    public Map<String, String> additionalContext;
    public String appId;
    public String deviceId;
    public String sceneId;
    public String subSceneId;

    public String getAccessToken() {
        return this.accessToken;
    }

    public Map<String, String> getAdditionalContext() {
        return this.additionalContext;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public String getSubSceneId() {
        return this.subSceneId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Keeps the caller's map object itself, so later changes the caller makes to that map are seen
     * through getAdditionalContext.
     */
    public void setAdditionalContext(Map<String, String> additionalContext) {
        this.additionalContext = additionalContext;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }
}
