/*
 * Collects the common parameters sent with decision-chain requests: identifiers, versions, locale
 * and hardware traits of the current device. The constructor fills every field once from
 * DeviceUtil, DisUtil, ChildAccountUtils, the Android Build class and the app instance, so all
 * lookups happen when the bean is created. After that, getters and setters only read or replace
 * the stored strings. The two identifier fields uuid and UUID are kept equal by both the
 * constructor and setUuid.
 */
package com.huawei.search.model.server;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

import unnamed.AppVersionInfo;
import unnamed.ChildAccountUtils;
import unnamed.DeviceUtil;
import unnamed.DisUtil;
import unnamed.HashUtil;

/**
 * 决策链请求公共参数
 *
 *
 */
public class DecisionReqBean {
    /**
     * DecisionReqBean
     */
    public static final String TAG = "ReqBean";

    /**
     * Report flag constants. The constructor uses neither of them.
     */
    public static final String IS_ENABLE_REPORT = "1";

    public static final String UNABLE_REPORT = "0";

    /**
     * Value that the constructor writes into requestOrgin.
     */
    public static final String SOURCE_GLOBAL_SEARCH = "0";

    /**
     * 设备类型，值为android见id
     */
    public static final String DEVICE_TYPE_ANDROID_ID = "3";

    /**
     * Each field below has a getter and a setter, except UUID. UUID has neither and is written
     * only by the constructor and by setUuid.
     */
    public String apkVersion;
    public String deviceId;
    public String deviceName;
    public String language;
    public String systemVersion;
    public String deviceType;
    public String udid;
    public String uuid;
    public String UUID;
    public String osBrand;
    public String ts;
    public String engineVersion;
    public String musicClientVersion;
    public String country;
    public String brand;
    public String androidVersion;
    public String apiLevel;
    public String switchType;
    public String disVerCode;
    public String requestOrgin;
    public String romVersion;
    public String romLanguage;
    public String prodPkgName;
    public String hmosVer;
    public String manufacturer;
    public String terminalType;

    /**
     * DecisionReqBean构造函数
     */
    public DecisionReqBean() {
        // Read once so that udid and deviceId choose their source the same way within one
        // construction.
        boolean isHarmony = DeviceUtil.isHarmonyOs();
        // When isHarmonyOs() is true, the udid is stored as an empty string instead of the value
        // from DeviceUtil.
        this.udid = isHarmony ? "" : DeviceUtil.getUdid();
        this.UUID = DeviceUtil.getUuid();
        // Both spellings hold the same value, and setUuid keeps them in step.
        uuid = this.UUID;

        // A later step in this constructor overwrites ts with the result of getFormattedTimestamp,
        // so this value does not survive construction.
        this.ts = DeviceUtil.getTimestamp("yyyyMMddHHmmssSSS");

        // 是否开启个性化开关,0代表关闭，1代表开启
        switchType = DeviceUtil.isPersonalizedSwitchOn() ? "1" : "0";
        // Default that stays in place when DisUtil reports no local version.
        disVerCode = "000000";
        String disVer = String.valueOf(DisUtil.getLocalDisVersion());
        // The local version is turned into text and compared with "-1". For example, a result of
        // -1 keeps "000000", while a result of 120 gives "120".
        if (!"-1".equalsIgnoreCase(disVer)) {
            disVerCode = disVer;
        }
        requestOrgin = SOURCE_GLOBAL_SEARCH;
        // Upper-casing with Locale.ROOT keeps the result independent of the device's locale, so
        // letters such as "i" do not turn into locale-specific forms.
        deviceName = Build.MODEL.toUpperCase(Locale.ROOT);
        deviceType = DEVICE_TYPE_ANDROID_ID;
        // Same branch as for udid. When isHarmonyOs() is true the uuid goes in directly; otherwise
        // this field gets HashUtil.hash of the udid, not the udid itself.
        deviceId = isHarmony ? DeviceUtil.getUuid() : HashUtil.hash(DeviceUtil.getUdid());
        apkVersion = AppVersionInfo.VERSION_NAME;
        language = DeviceUtil.getLanguage();
        // Reads a system property. What comes back when the property is missing depends on
        // DeviceUtil.getSystemProperty.
        systemVersion = DeviceUtil.getSystemProperty("ro.build.version.emui");
        hmosVer = DeviceUtil.getHmosVersion();
        osBrand = DeviceUtil.getOsBrand();
        // Second write of ts. This formatted timestamp is the value the bean keeps.
        ts = DeviceUtil.getFormattedTimestamp("yyyyMMddHHmmssSSS");
        int version = FastSDKEngine.getVersion(HwSearchApp.getInstance());
        // Negative results from FastSDKEngine.getVersion are clamped to 0, so -1 becomes "0" while
        // 1050 stays "1050".
        engineVersion = String.valueOf(version < 0 ? 0 : version);
        musicClientVersion = DeviceUtil.getMusicClientVersion();
        country = DeviceUtil.getCountry();
        brand = Build.BRAND.toUpperCase(Locale.ROOT);
        // trim removes any leading and trailing whitespace from the release string.
        androidVersion = Build.VERSION.RELEASE.trim();
        apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        String romVer = ChildAccountUtils.getRomVersion();
        // A null or empty ROM version leaves romVersion null rather than storing an empty string.
        if (!TextUtils.isEmpty(romVer)) {
            romVersion = romVer;
        }
        romLanguage = DeviceUtil.getRomLanguage();
        prodPkgName = "com.huawei.search";
        manufacturer = DeviceUtil.getSystemProperty("ro.product.manufacturer");
        // Chooses between two fixed codes using ChildAccountUtils.isTablet: "002" when it reports
        // a tablet, "001" otherwise.
        terminalType = ChildAccountUtils.isTablet(HwSearchApp.getInstance()) ? "002" : "001";
    }

    /**
     * 获取 androidVersion
     *
     * @return 返回String对象
     */
    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * 获取apiLevel
     *
     * @return 返回String对象
     */
    public String getApiLevel() {
        return apiLevel;
    }

    /**
     * 获取apkVersion
     *
     * @return 返回String对象
     */
    public String getApkVersion() {
        return apkVersion;
    }

    /**
     * 获取brand
     *
     * @return 返回String对象
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 获取country
     *
     * @return 返回String对象
     */
    public String getCountry() {
        return country;
    }

    /**
     * 获取deviceId
     *
     * @return 返回String对象
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取deviceName
     *
     * @return 返回String对象
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取deviceType
     *
     * @return 返回String对象
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 获取disVerCode
     *
     * @return 返回String对象
     */
    public String getDisVerCode() {
        return disVerCode;
    }

    /**
     * 获取engineVersion
     *
     * @return 返回String对象
     */
    public String getEngineVersion() {
        return engineVersion;
    }

    /**
     * 获取hmosVer
     *
     * @return 返回String对象
     */
    public String getHmosVer() {
        return hmosVer;
    }

    /**
     * 获取language
     *
     * @return 返回String对象
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 获取manufacturer
     *
     * @return 返回String对象
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * 获取musicClientVersion
     *
     * @return 返回String对象
     */
    public String getMusicClientVersion() {
        return musicClientVersion;
    }

    /**
     * 获取osBrand
     *
     * @return 返回String对象
     */
    public String getOsBrand() {
        return osBrand;
    }

    /**
     * 获取prodPkgName
     *
     * @return 返回String对象
     */
    public String getProdPkgName() {
        return prodPkgName;
    }

    /**
     * 获取requestOrgin
     *
     * @return 返回String对象
     */
    public String getRequestOrgin() {
        return requestOrgin;
    }

    /**
     * 获取romLanguage
     *
     * @return 返回String对象
     */
    public String getRomLanguage() {
        return romLanguage;
    }

    /**
     * 获取romVersion
     *
     * @return 返回String对象
     */
    public String getRomVersion() {
        return romVersion;
    }

    /**
     * 获取switchType
     *
     * @return 返回String对象
     */
    public String getSwitchType() {
        return switchType;
    }

    /**
     * 获取systemVersion
     *
     * @return 返回String对象
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * 获取terminalType
     *
     * @return 返回String对象
     */
    public String getTerminalType() {
        return terminalType;
    }

    /**
     * 获取ts
     *
     * @return 返回String对象
     */
    public String getTs() {
        return ts;
    }

    /**
     * 获取udid
     *
     * @return 返回String对象
     */
    public String getUdid() {
        return udid;
    }

    /**
     * 获取uuid
     *
     * @return 返回String对象
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 设置androidVersion
     *
     * @param androidVersion 参数
     */
    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * 设置apiLevel
     *
     * @param apiLevel 参数
     */
    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    /**
     * 设置apkVersion
     *
     * @param apkVersion 参数
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    /**
     * 设置brand
     *
     * @param brand 参数
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * 设置country
     *
     * @param country 参数
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 设置deviceId
     *
     * @param deviceId 参数
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置deviceName
     *
     * @param deviceName 参数
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置deviceType
     *
     * @param deviceType 参数
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 设置disVerCode
     *
     * @param disVerCode 参数
     */
    public void setDisVerCode(String disVerCode) {
        this.disVerCode = disVerCode;
    }

    /**
     * 设置engineVersion
     *
     * @param engineVersion 参数
     */
    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    /**
     * 设置hmosVer
     *
     * @param hmosVer 参数
     */
    public void setHmosVer(String hmosVer) {
        this.hmosVer = hmosVer;
    }

    /**
     * 设置language
     *
     * @param language 参数
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 设置manufacturer
     *
     * @param manufacturer 参数
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * 设置musicClientVersion
     *
     * @param musicClientVersion 参数
     */
    public void setMusicClientVersion(String musicClientVersion) {
        this.musicClientVersion = musicClientVersion;
    }

    /**
     * 设置osBrand
     *
     * @param osBrand 参数
     */
    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    /**
     * 设置prodPkgName
     *
     * @param prodPkgName 参数
     */
    public void setProdPkgName(String prodPkgName) {
        this.prodPkgName = prodPkgName;
    }

    /**
     * 设置requestOrgin
     *
     * @param requestOrgin 参数
     */
    public void setRequestOrgin(String requestOrgin) {
        this.requestOrgin = requestOrgin;
    }

    /**
     * 设置romLanguage
     *
     * @param romLanguage 参数
     */
    public void setRomLanguage(String romLanguage) {
        this.romLanguage = romLanguage;
    }

    /**
     * 设置romVersion
     *
     * @param romVersion 参数
     */
    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * 设置switchType
     *
     * @param switchType 参数
     */
    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    /**
     * 设置systemVersion
     *
     * @param systemVersion 参数
     */
    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * 设置terminalType
     *
     * @param terminalType 参数
     */
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * 设置ts
     *
     * @param ts 参数
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * 设置udid
     *
     * @param udid 参数
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * 设置uuid
     *
     * @param uuid 参数
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
        // Keeps the upper-case UUID field equal to uuid, the same pairing the constructor sets up.
        UUID = uuid;
    }
}
