/*
 * Collects a snapshot of the device's identity, locale, OS, screen, installed-package and region
 * data into public String and int fields, all filled once by the no-argument constructor from
 * Build, system properties and helper utilities. The constructor reads each value in a fixed order
 * inside a single try block. If one call fails, that field and every later one stay null or 0,
 * while the earlier ones keep their values. After construction the object is plain data: each
 * getter returns one stored field, and each setter overwrites one field without recomputing any
 * field derived from another.
 */
package com.huawei.search.model.server.newsugg;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.search.net.grs.GrsUtil;

import java.util.Locale;

import unnamed.DeviceUtil;
import unnamed.HiSearchLog;
import unnamed.LanguageUtil;
import unnamed.NetworkUtils;
import unnamed.DeviceUtil3;
import unnamed.PackageUtil;
import unnamed.ScreenUtil;
import unnamed.SystemPropertiesUtil;
import unnamed.SystemPropertyKeys;
import unnamed.TimeUtil;
import unnamed.Utilities;

/**
 * 设备信息--实体类
 *
 */
public class DeviceInfo {
    /**
     * Log tag passed to both HiSearchLog calls when the constructor fails.
     */
    public static final String TAG = "DeviceInfo";

    /**
     * Holds the same text, "0", that the constructor writes into deviceType for a non-tablet
     * device.
     */
    public static final String AGD_DEVICE_TYPE_PHONE = "0";

    /**
     * Code written into type when DeviceUtil.isFoldable() is true; that check runs before the
     * tablet check, so a device reporting both gets "8", not "5".
     */
    public static final String TYPE_EIGHT = "8";

    /**
     * Constant value for os; it is set unconditionally rather than read from the platform.
     */
    public static final String ANDROID_TYPE = "Android";

    /**
     * Pattern passed to TimeUtil.formatCurrentTime for clientTime; in date-pattern syntax it gives
     * year-month-day, a time with milliseconds, then a numeric zone offset.
     */
    public static final String CLIENT_TIME_KEY = "yyyy-MM-dd HH:mm:ss.SSSZ";

    /**
     * Used as a system property key, not as a package name: the constructor reads this property
     * and sets gmsSupport to 1 only when the value is non-empty.
     */
    public static final String GMS_PKG_NAME = "ro.com.google.gmsversion";

    /**
     * OAID是否非空(0/1)
     */
    public String isTrackingEnabled;

    /**
     * OAID
     */
    public String oaid;

    /**
     * 对应字段（1、国内手机上报UDID；2、海外手机上报OAID）
     */
    public String udid;

    /**
     * 设备型号
     */
    public String deviceModel;

    /**
     * deviceType
     */
    public String deviceType;

    /**
     * 厂家
     */
    public String manufacturer;

    /**
     * 系统语言(英文) 比如language zh Locale zh_CN
     */
    public String language;

    /**
     * Locale国家标识(英文) 比如language zh Locale zh_CN 大写
     */
    public String locale;

    /**
     * country
     */
    public String country;

    /**
     * localeCountry
     */
    public String localeCountry;

    /**
     * 常驻国家码，国内固定为CN
     */
    public String belongCountry;

    /**
     * api level
     */
    public String androidApiLevel;

    /**
     * 安卓版本
     */
    public String version;

    /**
     * 安卓硬件分辨率宽
     */
    public int width;

    /**
     * 安卓硬件分辨率高
     */
    public int height;

    /**
     * Current time formatted with CLIENT_TIME_KEY during construction; it is captured once and not
     * refreshed, so an instance reused later still carries its creation time.
     */
    public String clientTime;

    /**
     * 鸿蒙系统版本号
     */
    public String harmonyApiLevel;

    /**
     * EMUI系统API版本号
     */
    public String emuiApiLevel;

    /**
     * EMUI版本号
     */
    public String emuiVersion;

    /**
     * 是否支持GMS(0/1)
     */
    public int gmsSupport;

    /**
     * ua
     */
    public String useragent;

    /**
     * 手机系统类型
     */
    public String os;

    /**
     * imei
     */
    public String imei;

    /**
     * 手机类型
     */
    public String type;

    /**
     * verCodeOfHms
     */
    public String verCodeOfHms;

    /**
     * verCodeOfAG
     */
    public String verCodeOfAG;

    /**
     * agCountryCode
     */
    public String agCountryCode;

    /**
     * ip
     */
    public String ip;

    /**
     * 手机品牌
     */
    public String brand;

    /**
     * SIM 卡 上的国家 ISO 代码
     */
    public String simCountryIso;

    /**
     * 当前设备的区域代码
     */
    public String roLocaleCountry;

    /**
     * ro.product.locale属性值
     */
    public String roLocale;

    /**
     * 手机所在国家
     */
    public String routerCountry;


    /**
     * Fills every field in one pass, and the order matters in two ways. isTrackingEnabled depends
     * on oaid, which is read earlier. The whole sequence also shares one try block: if, say,
     * ScreenUtil.getScreenWidth() throws, then width, height and every field assigned after them
     * stay null or 0, while the locale and version fields already set are kept.
     */
    public DeviceInfo() {
        try {
            // Read once and reused for both udid and belongCountry, so the two agree on the
            // overseas decision.
            boolean isOverseas = Utilities.isOverseas();
            oaid = DeviceUtil3.getOaid();
            // Overseas devices send an empty udid; only domestic devices send the value from
            // getUdidInner().
            udid = isOverseas ? "" : Utilities.getUdidInner();
            // Locale.ROOT makes the upper-casing independent of the user's language setting.
            deviceModel = Build.MODEL.toUpperCase(Locale.ROOT);
            // A tablet gives "4" and anything else gives "0"; these codes differ from the ones
            // written to type below.
            deviceType = DeviceUtil.isTablet() ? String.valueOf(4) : "0";
            manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);

            // 系统语言
            language = LanguageUtil.getLanguage2().toLowerCase(Locale.getDefault());
            // Country part of the system language, upper-cased with the default locale rather than
            // Locale.ROOT, so the result follows the current locale's casing rules.
            locale = LanguageUtil.getCountry2().toUpperCase(Locale.getDefault());
            // country and localeCountry both take the same getHostInfoString() value.
            country = Utilities.getHostInfoString();
            localeCountry = Utilities.getHostInfoString();
            // Overseas devices report the host info country; domestic ones report the fixed "CN".
            belongCountry = isOverseas ? Utilities.getHostInfoString() : "CN";

            androidApiLevel = String.valueOf(Build.VERSION.SDK_INT);
            harmonyApiLevel = Utilities.getHmosApiLevel();
            emuiApiLevel = Utilities.getSystemProperty(SystemPropertyKeys.apiLevelProperty);
            emuiVersion = Utilities.getEmuiVersion();
            // A missing or empty property gives 0; any non-empty value gives 1.
            gmsSupport = TextUtils.isEmpty(Utilities.getSystemProperty(GMS_PKG_NAME)) ? 0 : 1;
            // Standard JVM property; System.getProperty returns null when it is not set, and that
            // null is stored as is.
            useragent = System.getProperty("http.agent");
            os = ANDROID_TYPE;
            // Unlike udid, imei takes getUdidInner() regardless of isOverseas, so overseas devices
            // still report a value here.
            imei = Utilities.getUdidInner();
            // Foldable wins over tablet: a foldable gets "8", a tablet "5", anything else "4".
            // Example: a tablet ends up with deviceType "4" but type "5", and a phone with
            // deviceType "0" but type "4".
            type = DeviceUtil.isFoldable() ? TYPE_EIGHT
                    : DeviceUtil.isTablet() ? String.valueOf(5) : String.valueOf(4);
            version = Build.VERSION.RELEASE.trim();
            width = ScreenUtil.getScreenWidth();
            height = ScreenUtil.getScreenHeight();

            // Derived from the oaid read above: a null or empty oaid gives "0", otherwise "1".
            isTrackingEnabled = TextUtils.isEmpty(oaid) ? String.valueOf(0) : String.valueOf(1);
            // Version codes of the two packages named here, converted to text; whatever
            // PackageUtil returns for an absent package is sent as is.
            verCodeOfHms = String.valueOf(PackageUtil.getVersionCode("com.huawei.hwid"));
            clientTime = TimeUtil.formatCurrentTime(CLIENT_TIME_KEY);
            verCodeOfAG = String.valueOf(PackageUtil.getVersionCode("com.huawei.appmarket"));
            agCountryCode = GrsUtil.getServiceRegion();
            ip = NetworkUtils.getLocalIpAddress();
            // Same source as manufacturer but upper-cased with the default locale. Under a locale
            // such as Turkish, 'i' becomes a dotted capital, so brand and manufacturer can differ.
            brand = Build.MANUFACTURER.toUpperCase(Locale.getDefault());
            simCountryIso = GrsUtil.getSimCountryIso();
            roLocaleCountry = GrsUtil.getDispatchRegion();
            // Raw ro.product.locale system property, read through SystemPropertiesUtil rather than
            // through Utilities.getSystemProperty.
            roLocale = SystemPropertiesUtil.getProperty("ro.product.locale");
            // Fixed value for every device, overseas or not.
            routerCountry = "CN";
        } catch (Exception e) {
            // Only a fixed message is logged and the exception itself is not passed on, so the
            // constructor returns normally with a partly filled object.
            HiSearchLog.logErrorMessage(TAG, "construct device info error");
            HiSearchLog.logError(TAG, "DeviceInfo", "construct device info error");
        }
    }


    public String getAgCountryCode() {
        return agCountryCode;
    }

    public String getAndroidApiLevel() {
        return androidApiLevel;
    }

    public String getBelongCountry() {
        return belongCountry;
    }


    public String getBrand() {
        return brand;
    }


    public String getClientTime() {
        return clientTime;
    }


    public String getCountry() {
        return country;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmuiApiLevel() {
        return emuiApiLevel;
    }

    public String getEmuiVersion() {
        return emuiVersion;
    }

    /**
     * Returns 0 or 1 as computed by the constructor, unless setGmsSupport has stored another
     * value.
     */
    public int getGmsSupport() {
        return gmsSupport;
    }

    public String getHarmonyApiLevel() {
        return harmonyApiLevel;
    }

    public int getHeight() {
        return height;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }


    /**
     * Returns "0" or "1" as text, not a boolean.
     */
    public String getIsTrackingEnabled() {
        return isTrackingEnabled;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocaleCountry() {
        return localeCountry;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getRoLocale() {
        return roLocale;
    }

    public String getRoLocaleCountry() {
        return roLocaleCountry;
    }

    public String getRouterCountry() {
        return routerCountry;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    /**
     * Returns the code from the foldable/tablet check, which uses a different numbering from
     * getDeviceType.
     */
    public String getType() {
        return type;
    }

    public String getUdid() {
        return udid;
    }

    public String getUseragent() {
        return useragent;
    }

    public String getVerCodeOfAG() {
        return verCodeOfAG;
    }

    public String getVerCodeOfHms() {
        return verCodeOfHms;
    }

    public String getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public void setAgCountryCode(String agCountryCode) {
        this.agCountryCode = agCountryCode;
    }

    public void setAndroidApiLevel(String androidApiLevel) {
        this.androidApiLevel = androidApiLevel;
    }

    public void setBelongCountry(String belongCountry) {
        this.belongCountry = belongCountry;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmuiApiLevel(String emuiApiLevel) {
        this.emuiApiLevel = emuiApiLevel;
    }

    public void setEmuiVersion(String emuiVersion) {
        this.emuiVersion = emuiVersion;
    }

    public void setGmsSupport(int gmsSupport) {
        this.gmsSupport = gmsSupport;
    }

    public void setHarmonyApiLevel(String harmonyApiLevel) {
        this.harmonyApiLevel = harmonyApiLevel;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsTrackingEnabled(String isTrackingEnabled) {
        this.isTrackingEnabled = isTrackingEnabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLocaleCountry(String localeCountry) {
        this.localeCountry = localeCountry;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Stores oaid only; isTrackingEnabled keeps the value computed from the old oaid, so changing
     * one without setIsTrackingEnabled leaves the two out of step.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setRoLocale(String roLocale) {
        this.roLocale = roLocale;
    }

    public void setRoLocaleCountry(String roLocaleCountry) {
        this.roLocaleCountry = roLocaleCountry;
    }

    public void setRouterCountry(String routerCountry) {
        this.routerCountry = routerCountry;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Does not touch imei, which was filled from the same source during construction.
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public void setVerCodeOfAG(String verCodeOfAG) {
        this.verCodeOfAG = verCodeOfAG;
    }

    public void setVerCodeOfHms(String verCodeOfHms) {
        this.verCodeOfHms = verCodeOfHms;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
