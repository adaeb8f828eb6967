/*
 * Builds and holds one shared set of ad request parameters: an AdSlot, DeviceInfo, MediaInfo and
 * NetworkInfo together with api, sdk and trace strings. The private constructor fills every part
 * once, and getInstance hands out that same object, so every setter changes state that all callers
 * see. Several setters keep no field of their own but forward to adSlot or deviceInfo, so they
 * depend on those references being non-null.
 */
package com.huawei.search.model.server.newsugg;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.search.application.HwSearchApp;

import unnamed.ConsentManager;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;

/**
 * Init ad request params.
 *
 */

public class AppSugg {
    public static final String TAG = "AppSugg";

    /**
     * Holder class: INSTANCE is created when this class is first initialized, on the first access
     * to INSTANCE such as the first getInstance call, and the JVM runs that initializer only once.
     */
    public static class AppSuggInstance {
        public static final AppSugg INSTANCE = new AppSugg();
    }

    public AdSlot adSlot;
    public String apiVersion;
    public DeviceInfo deviceInfo;
    public MediaInfo mediaInfo;
    public NetworkInfo networkInfo;
    public String respContentType;
    public String sdkVersion;
    public String traceId;

    private AppSugg() {
        HiSearchLog.logInfo(TAG, "appSugg constructor start");
        // Generated once for the life of the instance, so all requests built from it share this
        // trace id unless setTraceId replaces it.
        traceId = MaintainReporterManager.generateTraceId();
        apiVersion = String.valueOf(1);
        sdkVersion = "3.4.54.306";
        mediaInfo = new MediaInfo();
        adSlot = new AdSlot();
        // Consent is read only here, so a later change in consent is not picked up unless
        // setPersonalize is called. Only the PERSONALIZED status maps to 1 and every other status
        // gives 0, which replaces the AdSlot default of 1.
        int consent = ConsentManager.getConsentStatus(HwSearchApp.getInstance(),
                "consent_key");
        adSlot.setPersonalize(
                consent == ConsentStatus.PERSONALIZED.getValue() ? 1 : 0);
        adSlot.setNewUserAttractionAdCount(3);
        adSlot.setUserActivationAdCount(3);
        adSlot.setInteractType(5);
        deviceInfo = new DeviceInfo();
        networkInfo = new NetworkInfo();
    }

    public static AppSugg getInstance() {
        return AppSuggInstance.INSTANCE;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getKeyWords() {
        return adSlot.getKeywords();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public String getRespContentType() {
        return respContentType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Forwards to adSlot, so after setAdSlot(null) this setter and the other slot-forwarding
     * setters throw NullPointerException.
     */
    public void setInteractType(int interactType) {
        adSlot.setInteractType(interactType);
    }

    public void setKeyWords(String keywords) {
        adSlot.setKeywords(keywords);
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setNewUserAttractionAdCount(int newUserAttractionAdCount) {
        adSlot.setNewUserAttractionAdCount(newUserAttractionAdCount);
    }

    public void setPersonalize(int personalize) {
        adSlot.setPersonalize(personalize);
    }

    public void setRespContentType(String respContentType) {
        this.respContentType = respContentType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserActivationAdCount(int userActivationAdCount) {
        adSlot.setUserActivationAdCount(userActivationAdCount);
    }

    public void setWHSize(int width, int height) {
        deviceInfo.setWidth(width);
        deviceInfo.setHeight(height);
    }
}
