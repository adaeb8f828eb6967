/*
 * Builds the common request body by capturing device, system and client details when an instance
 * is created, with fastjson annotations fixing a few JSON key names. Field initializers run first,
 * reading GMS availability, UDID, model, device id, UUID, app version, language, system and HMOS
 * versions, OS brand and a timestamp. The constructor then adds the engine and music client
 * versions, country, build details, terminal type, service region, ROM version, last known
 * location, ROM language and partner details. Each value is a snapshot taken at construction, so a
 * bean kept for later still carries those values unless a setter replaces them.
 */
package com.huawei.search.model.server;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.SearchLocationManager;
import unnamed.SystemPropertyKeys;
import unnamed.TimeUtil;
import unnamed.Utilities;

/**
 * Common Request
 *
 */
public class ReqBean {
    /**
     * Log tag used for the constructor and ROM-language errors.
     */
    public static final String TAG = "ReqBean";

    /**
     * device type is AndriodId
     */
    public static final String DEVICE_TYPE_ANDROID_ID = "3";

    /**
     * source is global search
     */
    public static final String SOURCE_GLOBAL_SEARCH = "0";

    /**
     * Stays null unless the location manager holds a last location when the constructor runs.
     */
    public LocationInfo location;

    // 谷歌服务是否可用 1:可用 0:不可用
    public int gmsSupport = TextUtils.isEmpty(Utilities.getSystemProperty("ro.com.google.gmsversion")) ? 0 : 1;

    /**
     * Defaults to SOURCE_GLOBAL_SEARCH, "0".
     */
    public String requestOrgin = SOURCE_GLOBAL_SEARCH;
    public String udid = Utilities.getUdid();
    /**
     * Upper-cased with Locale.ROOT so the result does not depend on the device's default locale.
     */
    public String deviceName = Build.MODEL.toUpperCase(Locale.ROOT);
    public String deviceType = DEVICE_TYPE_ANDROID_ID;
    public String deviceId = DeviceUtil3.getDeviceId();
    /**
     * Pins the JSON key to exactly UUID.
     */
    @JSONField(name = "UUID")
    public String UUID = Utilities.getUuid();
    public String apkVersion = AppConstants.appVersion;
    public String language = Utilities.getLanguage();
    /**
     * Set by the constructor through obtainRomLanguage, so it is an empty string rather than null
     * when the lookup fails.
     */
    public String romLanguage;

    /**
     * Serialized as mobile_locale; it starts with the same value as language, and either can be
     * changed alone afterwards.
     */
    @JSONField(name = "mobile_locale")
    public String mobileLocale = Utilities.getLanguage();
    public String systemVersion = Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty);
    public String hmosVer = Utilities.getHmosVersion();
    public String hmosApiVersion = Utilities.getHmosApiVersion();
    public String osBrand = DeviceUtil3.getOsBrand();
    /**
     * Filled in by the constructor from the fast engine version, never negative.
     */
    public String engineVersion;
    public String musicClientVersion;
    public String country;
    public String brand;
    public String manufacturer;
    public String terminalType;
    public String androidVersion;
    public String apiLevel;
    public String serviceRegion;
    /**
     * Left null by the constructor when the reported ROM version is empty.
     */
    public String romVersion;
    /**
     * Creation-time stamp as a 17-character string, year down to milliseconds.
     */
    public String ts = TimeUtil.getCurrentTime("yyyyMMddHHmmssSSS");

    /**
     * 产品包名 com.huawei.search:搜索的包名
     */
    public String prodPkgName;

    /**
     * 响应请求方的traceId
     */
    public String traceId;

    /**
     * 用来判断是来自产品还是合作伙伴的请求
     */
    public String partnerChannel;

    /**
     * 是否使用了品牌定制
     */
    public boolean useBrandCust;

    /**
     * OAID from DeviceUtil3, read last in the constructor.
     */
    public String oaId;

    /**
     * Reads every remaining device and client value once; a failure in the engine version lookup
     * is logged and replaced with 0 so construction still completes.
     */
    public ReqBean() {
        int version;
        try {
            // Any exception from the engine lookup is caught below instead of aborting
            // construction.
            version = FastSDKEngine.getVersion(HwSearchApp.getApp());
        } catch (Exception e) {
            version = 0; // 失败时默认为0
            HiSearchLog.error(TAG, "ReqBean getVersionException");
        }
        // Clamps negative versions to zero, so -1 becomes "0".
        this.engineVersion = String.valueOf(Math.max(version, 0));
        this.musicClientVersion = Utilities.getMusicClientVersion();
        this.country = Utilities.getCountry();
        this.brand = Build.BRAND.toUpperCase(Locale.ROOT);
        this.manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        // "002" for tablets, "001" for every other device.
        this.terminalType = DeviceUtil5.isTablet() ? "002" : "001";
        // Trimmed so stray whitespace around the release string is not sent.
        this.androidVersion = Build.VERSION.RELEASE.trim();
        this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        this.serviceRegion = DeviceUtil5.getServiceRegion();
        String romVersion = DeviceUtil5.getRomVersion();
        // Only a non-empty ROM version is stored, leaving the field null instead of an empty
        // string.
        if (!TextUtils.isEmpty(romVersion)) {
            this.romVersion = romVersion;
        }

        // The Optional leaves location untouched, and so null, when no last location exists.
        SearchLocationManager.getSharedInstance().getLastLocation().ifPresent(current -> location = current);
        this.romLanguage = obtainRomLanguage();
        prodPkgName = "com.huawei.search";
        traceId = MaintainReporterManager.getTraceId();
        partnerChannel = DeviceUtil3.getPartnerChannel();
        useBrandCust = DeviceUtil3.isUseBrandCust();
        oaId = DeviceUtil3.getOaId();
    }

    /**
     * Walks application, resources, configuration and locale in turn and returns the locale's
     * language code, such as "en"; the first null link stops the walk.
     */
    private String obtainRomLanguage() {
        String errorInfo = "";
        Application application = HwSearchApp.getApp();
        if (application == null) {
            errorInfo = "the application is null";
        } else {
            Resources resources = application.getResources();
            if (resources == null) {
                errorInfo = "the resources is null";
            } else {
                Configuration configuration = resources.getConfiguration();
                if (configuration == null) {
                    errorInfo = "the configuration is null";
                } else {
                    Locale locale = configuration.locale;
                    if (locale == null) {
                        errorInfo = "the locale is null";
                    } else {
                        return locale.getLanguage();
                    }
                }
            }
        }
        // Logs which link in the chain was null, then falls back to an empty string.
        HiSearchLog.error(TAG, errorInfo);
        return "";
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getApiLevel() {
        return apiLevel;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public int getGmsSupport() {
        return gmsSupport;
    }

    public String getHmosApiVersion() {
        return hmosApiVersion;
    }

    public String getHmosVer() {
        return hmosVer;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * get location
     *
     * @return location use
     */
    @JSONField(name = "location")
    public LocationInfo getLocationInfo() {
        // The annotation on this getter sets the JSON key to location, which the getter name alone
        // would make locationInfo.
        return location;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMobileLocale() {
        return mobileLocale;
    }

    public String getMusicClientVersion() {
        return musicClientVersion;
    }

    /**
     * getOaId
     *
     * @return OAID
     */
    public String getOaId() {
        return oaId;
    }

    public String getOsBrand() {
        return osBrand;
    }

    /**
     * partner Channel
     *
     * @return string
     */
    public String getPartnerChannel() {
        return partnerChannel;
    }

    public String getProdPkgName() {
        return prodPkgName;
    }

    public String getRequestOrgin() {
        return requestOrgin;
    }

    /**
     * Empty string, not null, when the locale chain could not be read at construction.
     */
    public String getRomLanguage() {
        return romLanguage;
    }

    /**
     * Null when the device reported an empty ROM version.
     */
    public String getRomVersion() {
        return romVersion;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Fixed at creation, so it shows when the bean was built, not when it is sent.
     */
    public String getTs() {
        return ts;
    }

    public String getUUID() {
        return UUID;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * get UseBrandCust
     *
     * @return boolean use
     */
    public boolean isUseBrandCust() {
        return useBrandCust;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setGmsSupport(int gmsSupport) {
        this.gmsSupport = gmsSupport;
    }

    public void setHmosApiVersion(String hmosApiVersion) {
        this.hmosApiVersion = hmosApiVersion;
    }

    public void setHmosVer(String hmosVer) {
        this.hmosVer = hmosVer;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * set location
     *
     * @param location use
     */
    public void setLocationInfo(LocationInfo location) {
        // Replaces the location captured at construction; null clears it.
        this.location = location;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMobileLocale(String mobileLocale) {
        this.mobileLocale = mobileLocale;
    }

    public void setMusicClientVersion(String musicClientVersion) {
        this.musicClientVersion = musicClientVersion;
    }

    /**
     * set oaid
     *
     * @param oaId oaid
     */
    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public void setPartnerChannel(String partnerChannel) {
        this.partnerChannel = partnerChannel;
    }

    public void setProdPkgName(String prodPkgName) {
        this.prodPkgName = prodPkgName;
    }

    public void setRequestOrgin(String requestOrgin) {
        this.requestOrgin = requestOrgin;
    }

    public void setRomLanguage(String romLanguage) {
        this.romLanguage = romLanguage;
    }

    /**
     * Unlike the constructor, stores any value, an empty string included.
     */
    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Overrides the creation timestamp; the format is not checked.
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUseBrandCust(boolean useBrandCust) {
        this.useBrandCust = useBrandCust;
    }
}
