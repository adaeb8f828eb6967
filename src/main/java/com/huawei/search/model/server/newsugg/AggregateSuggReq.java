/*
 * Builds the request body for the aggregate suggestion interface. The constructor fills the API
 * and SDK version strings, a user-agent string and the slot objects (AdSlot, KaAdSlot, AppAdSlot,
 * GameAdSlot, TextAdSlot) with starting values. The beans, locationInfo, hotWordsAdSlot and
 * respContentType fields stay null until they are set. getInstance hands every caller the same
 * object, so a setter called by one caller changes what all the others read. Several setters write
 * one value into both adSlot and appAdSlot. setWHSize, setKeyWords and getKeyWords reach into
 * nested objects, so those objects must be non-null when these methods run.
 */
package com.huawei.search.model.server.newsugg;

import android.os.Build;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.LocationInfoSugg;

import java.util.List;
import java.util.Locale;

import unnamed.ClickThrottle;
import unnamed.Logger;
import unnamed.ShieldCardUtil;
import unnamed.SpUtil;
import unnamed.SuggBean;
import unnamed.ExternalServiceUtil;
import unnamed.MaintainReporterManager;
import unnamed.AppInstallUtil;
import unnamed.StringUtil;

/**
 * 聚合建议词接口的请求体
 *
 */
public class AggregateSuggReq {
    /**
     * 日志Key
     */
    public static final String TAG = "AggregateSuggReq";

    public String apiVersion;
    public String sdkVersion;
    public String respContentType;
    public List<SuggBean> beans;
    public LocationInfoSugg locationInfo;
    public MediaInfo mediaInfo;
    public DeviceInfo deviceInfo;
    public NetworkInfo networkInfo;
    public AdSlot adSlot;
    public KaAdSlot kaAdSlot;
    public AppAdSlot appAdSlot;
    public TextAdSlot textAdSlot;
    public GameAdSlot gameAdSlot;
    public HotWordsAdSlot hotWordsAdSlot;

    public String theme = "GaussianBlur";

    /**
     * Field initializers run before the constructor body, so this id is already set when the
     * constructor logs it. Each new instance draws its own value from generateTraceId, and
     * setTraceId can replace it later.
     */
    public String traceId = MaintainReporterManager.generateTraceId();

    public String ua;

    /**
     * Returns the object held by AggregateSuggReqInstance. The JVM creates that object once, when
     * the holder class is first initialized, and class initialization guards against two threads
     * creating it at the same time. The constructor is public, so callers can still make separate
     * instances.
     */
    public static AggregateSuggReq getInstance() {
        return AggregateSuggReqInstance.INSTANCE;
    }

    public static String getTAG() {
        return TAG;
    }

    public AggregateSuggReq() {
        Logger.log(TAG, "appSugg constructor start, traceId: " + traceId, true);
        // Gives the string "1".
        apiVersion = String.valueOf(1);
        sdkVersion = "3.4.54.306";
        mediaInfo = new MediaInfo();
        adSlot = new AdSlot();

        // Personalize becomes 1 only when the stored consent int equals the value of
        // ConsentStatus.PERSONALIZED. Any other stored value gives 0, including whatever SpUtil
        // returns when the key is missing.
        int consentStatus = SpUtil.getInt(HwSearchApp.getInstance(), "consent_key");
        adSlot.setPersonalize(
                consentStatus == ConsentStatus.PERSONALIZED.getValue() ? 1 : 0);
        // adSlot starts with 3 for both counts, while the AppAdSlot created below keeps its own
        // default of 1. The two stay different until setNewUserAttractionAdCount or
        // setUserActivationAdCount writes both.
        adSlot.setNewUserAttractionAdCount(3);
        adSlot.setUserActivationAdCount(3);
        // External service settings and shield card ids are read once here.
        // setExternalServiceSettings and setShieldCardIds read them again for an instance that
        // lives a long time.
        adSlot.setExternalServiceSettings(ExternalServiceUtil.getExternalServiceSettings());
        adSlot.setShieldCardIds(ShieldCardUtil.getShieldCardIds());
        adSlot.setInteractType(5);
        deviceInfo = new DeviceInfo();
        networkInfo = new NetworkInfo();
        kaAdSlot = new KaAdSlot(3);
        appAdSlot = new AppAdSlot();
        gameAdSlot = new GameAdSlot();
        textAdSlot = new TextAdSlot();

        theme = "GaussianBlur";
        // osVersion is chosen in this order: a non-empty Harmony version, prefixed with "HarmonyOS
        // ". Otherwise a non-empty EMUI version, used as returned. Otherwise the literal "EMUI".
        String osVersion;
        if (StringUtil.isEmpty(ClickThrottle.getHarmonyVersion())) {
            if (StringUtil.isEmpty(ClickThrottle.getEmuiVersion())) {
                osVersion = "EMUI";
            } else {
                osVersion = ClickThrottle.getEmuiVersion();
            }
        } else {
            osVersion = "HarmonyOS" + " " + ClickThrottle.getHarmonyVersion();
        }
        // Locale.ROOT makes the upper-casing of the model independent of the device language.
        // Example: with both versions empty and model "ab-c1", ua becomes "HUAWEI
        // AB-C1/EMUI/HiSearch " followed by the app version. The string is built only here, so
        // later changes reach it only through setUa.
        ua = "HUAWEI" + " " + Build.MODEL.toUpperCase(Locale.ROOT) + "/"
                + osVersion + "/"
                + "HiSearch" + " " + AppInstallUtil.getAppVersion();
    }

    /**
     * INSTANCE is created on the first access to this holder class, such as the first getInstance
     * call, and not when AggregateSuggReq itself is loaded.
     */
    public static class AggregateSuggReqInstance {
        public static final AggregateSuggReq INSTANCE = new AggregateSuggReq();
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Reads the settings from ExternalServiceUtil again and replaces the value that adSlot
     * received at construction.
     */
    public void setExternalServiceSettings() {
        this.adSlot.setExternalServiceSettings(ExternalServiceUtil.getExternalServiceSettings());
    }

    public void setHotWordsAdSlot(HotWordsAdSlot hotWordsAdSlot) {
        this.hotWordsAdSlot = hotWordsAdSlot;
    }

    /**
     * Writes both adSlot and appAdSlot so their interact types stay equal. If setAdSlot or
     * setAppAdSlot was given null, this call throws.
     */
    public void setInteractType(int interactType) {
        this.adSlot.setInteractType(interactType);
        this.appAdSlot.setInteractType(interactType);
    }

    /**
     * Keywords are stored only in adSlot, and getKeyWords reads them back from there. Replacing
     * adSlot through setAdSlot therefore drops them.
     */
    public void setKeyWords(String keywords) {
        this.adSlot.setKeywords(keywords);
    }

    public void setLocationInfo(LocationInfoSugg locationInfoSugg) {
        this.locationInfo = locationInfoSugg;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    /**
     * Writes both slots, which ends the 3 versus 1 difference left by the constructors.
     */
    public void setNewUserAttractionAdCount(int adCount) {
        this.adSlot.setNewUserAttractionAdCount(adCount);
        this.appAdSlot.setNewUserAttractionAdCount(adCount);
    }

    /**
     * Overrides the consent-derived value chosen in the constructor. appAdSlot has no such field.
     */
    public void setPersonalize(int status) {
        this.adSlot.setPersonalize(status);
    }

    public void setPersonalizeRecommend(int status) {
        this.adSlot.setPersonalizeRecommend(status);
    }

    public void setRespContentType(String respContentType) {
        this.respContentType = respContentType;
    }

    /**
     * Reads the shield card ids from ShieldCardUtil again, replacing the ids captured at
     * construction.
     */
    public void setShieldCardIds() {
        this.adSlot.setShieldCardIds(ShieldCardUtil.getShieldCardIds());
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserActivationAdCount(int adCount) {
        this.adSlot.setUserActivationAdCount(adCount);
        this.appAdSlot.setUserActivationAdCount(adCount);
    }

    /**
     * Writes into whatever deviceInfo currently holds, so a DeviceInfo passed earlier to
     * setDeviceInfo receives the size. If null was set there, this call throws.
     */
    public void setWHSize(int width, int height) {
        this.deviceInfo.setWidth(width);
        this.deviceInfo.setHeight(height);
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public AppAdSlot getAppAdSlot() {
        return appAdSlot;
    }

    public List<SuggBean> getBeans() {
        return beans;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public GameAdSlot getGameAdSlot() {
        return gameAdSlot;
    }

    public HotWordsAdSlot getHotWordsAdSlot() {
        return hotWordsAdSlot;
    }

    public KaAdSlot getKaAdSlot() {
        return kaAdSlot;
    }

    /**
     * Delegates to adSlot; this class has no keywords field of its own.
     */
    public String getKeyWords() {
        return adSlot.getKeywords();
    }

    public LocationInfoSugg getLocationInfo() {
        return locationInfo;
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

    public TextAdSlot getTextAdSlot() {
        return textAdSlot;
    }

    public String getTheme() {
        return theme;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUa() {
        return ua;
    }

    /**
     * Replacing adSlot discards the values that the constructor and the two-slot setters put into
     * the old one.
     */
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAppAdSlot(AppAdSlot appAdSlot) {
        this.appAdSlot = appAdSlot;
    }

    public void setBeans(List<SuggBean> beans) {
        this.beans = beans;
    }

    public void setGameAdSlot(GameAdSlot gameAdSlot) {
        this.gameAdSlot = gameAdSlot;
    }

    public void setKaAdSlot(KaAdSlot kaAdSlot) {
        this.kaAdSlot = kaAdSlot;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTextAdSlot(TextAdSlot textAdSlot) {
        this.textAdSlot = textAdSlot;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
