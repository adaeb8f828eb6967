/*
 * Collects device, OS, app and locale details into a request body whose public fields are filled
 * when the object is built. Field initializers run first, in textual order, and then the
 * constructor body adds the remaining values and overwrites the timestamp. Values come from static
 * helper lookups, Android Build constants and a last-known location, so each instance is a
 * snapshot taken at construction. Fields that a lookup may leave unset, such as romVersion and
 * location, stay null. Getters and setters wrap the fields, and setUuid writes both uuid
 * spellings.
 */
package com.huawei.search.model.server;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

import unnamed.SystemPropertyKeys;
import unnamed.TimeUtil;
import unnamed.PrivacyUtils;
import unnamed.DeviceUtil;
import unnamed.SearchLocationManager;
import unnamed.PackageUtil;
import unnamed.Utilities;
import unnamed.SearchConfigRules;
import unnamed.SystemInfoUtil;
import unnamed.HiSearchLog;

public class BaseSearchReq {
    public static final String TAG = "BaseSearchReq";

    /**
     * Starting value of deviceType; it stays in place unless setDeviceType replaces it.
     */
    public static final String DEVICE_TYPE_ANDROID_ID = "3";

    /**
     * Set to 1 when the system property read here is non-empty and to 0 otherwise;
     * TextUtils.isEmpty treats null as empty too, so a missing property also gives 0.
     */
    public int gmsSupport = TextUtils.isEmpty(Utilities.getSystemProperty("ro.com.google.gmsversion")) ? 0 : 1;

    public String udid = Utilities.getUdidInner();

    public String deviceId = DeviceUtil.getDeviceId();

    public String UUID = Utilities.getUuid();

    /**
     * Initializers run in textual order, so this copies the value UUID received on the line above,
     * and both fields start out equal.
     */
    public String uuid = UUID;

    /**
     * The constructor body runs after all field initializers and assigns ts again, so this
     * formatted value never survives construction.
     */
    public String ts = TimeUtil.formatCurrentTime("yyyyMMddHHmmssSSS", Locale.ENGLISH);

    /**
     * Locale.ROOT keeps the upper-casing independent of the device locale, so the same model
     * string always maps to the same result.
     */
    public String deviceName = Build.MODEL.toUpperCase(Locale.ROOT);

    public String deviceType = DEVICE_TYPE_ANDROID_ID;

    public String apkVersion = PackageUtil.getVersionName();
    public String language = PrivacyUtils.getLanguage();
    public String systemVersion = Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty);
    public String hmosVer = Utilities.getHmosVersion();
    public String hmosApiVersion = Utilities.getHmosApiLevel();
    public String osBrand = DeviceUtil.getOsBrand();
    public LocationInfo location;

    public String engineVersion;
    public String musicClientVersion;
    public String country;
    public String brand;
    public String manufacturer;
    public String terminalType;
    public String androidVersion;
    public String apiLevel;
    public String romVersion;
    public String romLanguage;
    public String partnerChannel;
    public boolean useBrandCust;
    public String oaId;
    public String gaId;
    public int versionType;

    public BaseSearchReq(){
        // Uses the same pattern as the field initializer, which gives 4+2+2+2+2+2+3 = 17 digit
        // characters, and replaces the value set there.
        this.ts = TimeUtil.formatCurrentTimeDefault("yyyyMMddHHmmssSSS");

        // Stays 0 when the version lookup throws, so the failure path still produces a usable
        // value.
        int tempEngineVersion = 0;
        try {
            tempEngineVersion = FastSDKEngine.getVersion(HwSearchApp.getInstance());
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG,"BaseSearchReq getVersionException");
        }
        // Clamps the result at 0: a returned -1 becomes "0", and a lookup that threw also ends up
        // as "0".
        this.engineVersion = String.valueOf(Math.max(tempEngineVersion,0));

        this.musicClientVersion = Utilities.getRegionCode();
        this.country = Utilities.getHostInfoString();
        this.brand = Build.BRAND.toUpperCase(Locale.ROOT);
        this.manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        // Tablets get "002" and every other device gets "001".
        this.terminalType = SystemInfoUtil.isTablet() ? "002" : "001";
        this.androidVersion = Build.VERSION.RELEASE.trim();
        // Stores the integer API level as text, so an SDK_INT of 30 becomes "30".
        this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        String romTemp = SystemInfoUtil.getRomVersion();
        // Assigns romVersion only for a non-empty result; a null or empty lookup leaves the field
        // null rather than "".
        if (!TextUtils.isEmpty(romTemp)) {
            this.romVersion = romTemp;
        }

        // Only a present Optional sets location; without a last-known location the field keeps its
        // null default.
        SearchLocationManager.getSharedInstance().getLastLocation()
                .ifPresent(locationInfo -> this.location = locationInfo);

        this.romLanguage = Utilities.getLocaleLanguage();
        this.partnerChannel = DeviceUtil.getPartnerChannel();
        this.useBrandCust = DeviceUtil.isUseBrandCust();
        this.oaId = DeviceUtil.getOaId();
        this.gaId = DeviceUtil.getGaId();

        this.versionType = SearchConfigRules.getVersionType();
    }

    public int getGmsSupport() {
        return this.gmsSupport;
    }

    public void setGmsSupport(int gmsSupport) {
        this.gmsSupport = gmsSupport;
    }

    public String getUdid() {
        return this.udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Writes both uuid and UUID so that the two stay equal when changed through this setter;
     * getUuid reads the lowercase field.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
        this.UUID = uuid;
    }

    public String getTs() {
        return this.ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getApkVersion() {
        return this.apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSystemVersion() {
        return this.systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public LocationInfo getLocation() {
        return this.location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public String getHmosVer() {
        return this.hmosVer;
    }

    public void setHmosVer(String hmosVer) {
        this.hmosVer = hmosVer;
    }

    public String getHmosApiVersion() {
        return this.hmosApiVersion;
    }

    public void setHmosApiVersion(String hmosApiVersion) {
        this.hmosApiVersion = hmosApiVersion;
    }

    public String getOsBrand() {
        return this.osBrand;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public String getEngineVersion() {
        return this.engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public String getMusicClientVersion() {
        return this.musicClientVersion;
    }

    public void setMusicClientVersion(String musicClientVersion) {
        this.musicClientVersion = musicClientVersion;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getAndroidVersion() {
        return this.androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getApiLevel() {
        return this.apiLevel;
    }

    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    public String getRomVersion() {
        return this.romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getRomLanguage() {
        return this.romLanguage;
    }

    public void setRomLanguage(String romLanguage) {
        this.romLanguage = romLanguage;
    }

    public String getPartnerChannel() {
        return this.partnerChannel;
    }

    public void setPartnerChannel(String partnerChannel) {
        this.partnerChannel = partnerChannel;
    }

    public boolean isUseBrandCust() {
        return this.useBrandCust;
    }

    public void setUseBrandCust(boolean useBrandCust) {
        this.useBrandCust = useBrandCust;
    }

    public String getOaId() {
        return this.oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public String getGaId() {
        return this.gaId;
    }

    public void setGaId(String gaId) {
        this.gaId = gaId;
    }

    public int getVersionType() {
        return this.versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
