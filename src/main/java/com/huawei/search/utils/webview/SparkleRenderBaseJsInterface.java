/*
 * Connects a WebView page's JavaScript to the host app. Most @JavascriptInterface methods first
 * call isUrlVerified, which reads the page URL through mSafeGetUrl and checks it against the
 * overseas allow list or the shopping white list. Most getters then reply with a JSON string from
 * QuickCardManager.buildResultJson, using code 100 with data or code 108 when the URL check fails;
 * void actions only log and return. Fragment switching, back navigation, window brightness and the
 * detail page's search hop to the main thread, because bridge calls arrive on a WebView background
 * thread. Novel-reading methods keep custom settings and per-book progress in the NovelsConfig
 * preference store, and image download goes through a storage-permission request when that
 * permission is missing.
 */
package com.huawei.search.utils.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.SeadPersonalAdFlag;

import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.dialog.ShowDialogPermissionActivity;
import com.huawei.search.utils.JavaScriptUtils;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.utils.webview.bean.ReadingProcess;
import com.huawei.search.utils.webview.bean.SystemConfiguration;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

import unnamed.AppLinkHelper;
import unnamed.ActivityUtils;
import unnamed.AdConfigChecker;
import unnamed.AppMarketLauncher;
import unnamed.CollectionUtils2;
import unnamed.ChildModeUtil;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.EnterTypeManager;
import unnamed.HbmBridge;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.HuaweiAccount;
import unnamed.ImageDownloader;
import unnamed.JsonUtil;
import unnamed.ModelProvider;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import androidx.core.content.ContextCompat;
import unnamed.ConfigManager;
import unnamed.ProductRegionManager;
import unnamed.QueryType;
import unnamed.QuickCardManager;
import unnamed.ReporterManager;
import unnamed.SearchScopeUtil;
import unnamed.ChildAccountUtils;
import unnamed.ShoppingWhiteListConfig;
import unnamed.SharedPrefsUtil;
import unnamed.StringUtils;
import unnamed.SystemPropertiesUtil;
import unnamed.SystemPropertyKeys;
import unnamed.TimeUtil;
import unnamed.Utilities;
import unnamed.WebContainerParams;
import unnamed.WidgetUtils;

/**
 * The class is kept through code shrinking so that the methods page script calls by name still
 * exist at run time.
 */
@Keep
public class SparkleRenderBaseJsInterface  {
    /**
     * Log tag used by every log line in this class, taken from the simple class name.
     */
    public static final String TAG = SparkleRenderBaseJsInterface.class.getSimpleName();
    /**
     * Host context that methods test with instanceof to pick HomeActivity or H5DetailSdkActivity
     * behavior; it also backs toasts, sharing and the brightness settings read.
     */
    public Context mContext;
    /**
     * White list held per instance; isUrlVerified consults it on the domestic path, and the four
     * aggregate getters consult only this list.
     */
    public ShoppingWhiteListConfig mPublicWhiteListConfig;
    /**
     * Source of the loaded page URL and of the WebView; when it is null every isUrlVerified call
     * returns false, so no checked method does its work.
     */
    public SafeGetUrl mSafeGetUrl;
    /**
     * novel features
     */
    public static final String NOVELS_CONFIG = "NovelsConfig";
    /**
     * Key inside the NOVELS_CONFIG store under which setCustomSettings writes, and
     * getCustomSettings reads, the raw settings JSON string.
     */
    public static final String CUSTOM_SETTINGS = "CustomSettings";

    /**
     * Stores the context and URL source as given with no null check; a null safeGetUrl makes every
     * later isUrlVerified call fail.
     */
    public SparkleRenderBaseJsInterface(Context context, SafeGetUrl safeGetUrl) {
        mContext = context;
        mSafeGetUrl = safeGetUrl;
        mPublicWhiteListConfig = new ShoppingWhiteListConfig();
    }

    /**
     * 获取用户UPID
     *
     * @return UPID
     */
    @JavascriptInterface
    public String getUPID() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAccountUpid unverified url may cause XSS risk or getActivity is null");
            // Code 108 with this fixed message is the common rejection reply of the checked
            // getters, so page script can tell a failed URL check apart from a data reply.
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // A null UPID becomes an empty string, so the page gets a string under code 100 rather
        // than a null payload.
        String upid = (HuaweiAccount.getUpid() == null) ? "" : HuaweiAccount.getUpid();

        return QuickCardManager.buildResultJson(100, upid);
    }

    /**
     * H5页面检测应用是否安装
     *
     * @return 是否已安装
     */
    @JavascriptInterface
    public String isAppInstalled(String packageName) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "checkAppInstalled unverified url may cause XSS risk");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // An empty or null package name is answered as not installed, still under code 100, so the
        // page sees false rather than an error code.
        if (TextUtils.isEmpty(packageName)) {
            HiSearchLog.logErrorMessage(TAG, "checkAppInstalled packageName == null");
            return QuickCardManager.buildResultJson(100, false);
        }
        boolean isInstalled = PackageUtil.isPackageInstalled(packageName);

        return QuickCardManager.buildResultJson(100, isInstalled);
    }

    /**
     * 通过Intent URI拉起应用
     *
     */
    @JavascriptInterface
    public void launchAppByIntentURI(String uri, String packageName) {

        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "launchAppByIntentURI unverified url may cause XSS risk");
            return;
        }
        // The URI and package name go unchanged to Open3rdUtil with false as the last argument;
        // the method returns nothing, so script cannot learn whether the launch worked.
        Open3rdUtil.openActivityByUriInPackage(mContext, uri, packageName, false);
    }

    /**
     * 获取系统语言
     *
     * @return 系统语言
     */
    @JavascriptInterface
    public String getSystemLanguage() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getLanguage failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Only the language part of the default locale is returned, for example "zh" for zh_CN;
        // the country comes from getSystemCountry and the script subtag from getLocaleScript.
        String language = Locale.getDefault().getLanguage();
        return QuickCardManager.buildResultJson(100, language);
    }

    /**
     * 获取系统国家编码
     *
     * @return 国家编码
     */
    @JavascriptInterface
    public String getSystemCountry() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getSystemCountry failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Country part of the default locale, for example "CN" for zh_CN, or an empty string when
        // the locale has no country.
        String country = Locale.getDefault().getCountry();
        return QuickCardManager.buildResultJson(100, country);
    }

    /**
     * 获取系统脚本
     *
     * @return 系统脚本
     */
    @JavascriptInterface
    public String getLocaleScript() {
        //鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getLocaleScript failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // getScript gives an empty string when the default locale has no script subtag, for
        // example "" for zh_CN but "Hans" for zh_Hans_CN.
        String script = Locale.getDefault().getScript();
        return QuickCardManager.buildResultJson(100, script);
    }

    /**
     * 获取手机制造商
     *
     * @return 手机制造商
     */
    @JavascriptInterface
    public String getManufacturer() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getDeskDesign failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Upper-casing with Locale.ROOT keeps the result the same whatever the device language is,
        // so rules such as the Turkish dotted i do not change it.
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        return QuickCardManager.buildResultJson(100, manufacturer);
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    @JavascriptInterface
    public String getDevModel() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getPhoneType failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        String model = Build.MODEL.toUpperCase(Locale.ROOT);
        return QuickCardManager.buildResultJson(100, model);
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    @JavascriptInterface
    public String getVendor() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getVendor failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Raw Build.MANUFACTURER as the platform reports it, unlike getManufacturer, which
        // upper-cases the same field.
        String vendor = Build.MANUFACTURER;
        return QuickCardManager.buildResultJson(100, vendor);
    }

    /**
     * 获取ROM版本
     *
     * @return ROM版本
     */
    @JavascriptInterface
    public String getRomVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getRomVersion failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // ROM version from DeviceUtil5, the same call getSystemInfo uses for its romVersion entry.
        String romVersion = DeviceUtil5.getRomVersion();
        return QuickCardManager.buildResultJson(100,romVersion);
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    @JavascriptInterface
    public String getSystemVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getSysVer failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // System version from DeviceUtil3, also placed under systemVersion by getSystemInfo.
        String systemVersion = DeviceUtil3.getSystemVersion();
        return QuickCardManager.buildResultJson(100, systemVersion);
    }

    /**
     * 获取TipsDoc版本信息
     *
     * @return TipsDoc版本信息
     */
    @JavascriptInterface
    public String getTipsDocVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getTipsDocVersion failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }
        // The value comes from AppMarketLauncher's getRegionCode, the same call getSystemInfo uses
        // for its tipsDocVersion entry.
        String tipsDocVersion = AppMarketLauncher.getInstance().getRegionCode();
        return QuickCardManager.buildResultJson(100, tipsDocVersion);
    }

    /**
     * 获取分辨率
     *
     * @return 分辨率
     */
    @JavascriptInterface
    public String getResolution() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getResolution failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Screen size text from Utilities; getDeviceInfo sends the same value under "resolution".
        String resolution = Utilities.getScreenSizeString();
        return QuickCardManager.buildResultJson(100, resolution);
    }

    /**
     * 获取UDID
     *
     * @return UDID
     */
    @JavascriptInterface
    public String getUDID() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getDeviceId failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        //国际版不使用UDID
        String udid = Utilities.isOverseas() ? "" : Utilities.getUdidFromBuildEx();

        // Overseas builds force an empty UDID. An empty value from either branch is answered with
        // code 103 and a null payload instead of code 100.
        if (TextUtils.isEmpty(udid)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, udid);
    }

    /**
     * 获取用户accessToken令牌
     *
     * @return accessToken令牌
     */
    @JavascriptInterface
    public String getAt() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAt unverified url may cause XSS risk");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // A null token reaches the page as an empty string under code 100, as getUPID does for the
        // UPID, so script must test for "" itself.
        String accessToken = (HuaweiAccount.getAccessToken() == null) ? "" : HuaweiAccount.getAccessToken();

        return QuickCardManager.buildResultJson(100, accessToken);
    }

    /**
     * 获取当前应用版本
     *
     * @return 应用版本
     */
    @JavascriptInterface
    public String getCurAppVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getSearchVersionName failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Version name of this app from PackageUtil, also sent as curAppVersion by getAppInfo.
        String appVersion = PackageUtil.getAppVersionName();
        return QuickCardManager.buildResultJson(100, appVersion);
    }

    @JavascriptInterface
    public String getAppInfo() {
        // The four aggregate getters check only the shopping white list. They have no overseas
        // path, do not accept about:blank, and return an empty string rather than the 108 JSON
        // when the check fails.
        boolean isUrlVerified = mSafeGetUrl != null && mPublicWhiteListConfig.isInShoppingWhiteList(mSafeGetUrl.getUrlMethod());
        if (!isUrlVerified) {
            HiSearchLog.logErrorMessage(TAG, "getAppInfo failed url not match");
            return "";
        }
        // Capacity 10 holds the four entries, and the map is turned into one flat JSON object of
        // strings; AAID and the app name are fixed literals.
        Map<String, String> args = new HashMap<>(10);
        args.put("AAID", "APP_ID_PLACEHOLDER");
        args.put("UUID", Utilities.getUuid());
        args.put("curAppVersion", PackageUtil.getAppVersionName());
        args.put("curAppName", "com.huawei.search");
        return JavaScriptUtils.toJsonObject(args);
    }

    @JavascriptInterface
    public String getAppInfoByPkgName(String pkgName) {
        boolean isUrlVerified = mSafeGetUrl != null && mPublicWhiteListConfig.isInShoppingWhiteList(mSafeGetUrl.getUrlMethod());
        if (!isUrlVerified) {
            HiSearchLog.logErrorMessage(TAG, "getAppInfoByPkgName failed url not match");
            return "";
        }
        Map<String, String> args = new HashMap<>(10);
        // The version code becomes text by concatenation with an empty string, and pkgName is
        // echoed back so the caller can match the reply to the package it asked about.
        args.put("versionCode", "" + PackageUtil.getVersionCode(pkgName));
        args.put("versionName", PackageUtil.getVersionName(pkgName));
        args.put("appName", PackageUtil.getAppName(pkgName));
        args.put("pkgName", pkgName);
        return JavaScriptUtils.toJsonObject(args);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        boolean isUrlVerified = mSafeGetUrl != null && mPublicWhiteListConfig.isInShoppingWhiteList(mSafeGetUrl.getUrlMethod());
        if (!isUrlVerified) {
            HiSearchLog.logErrorMessage(TAG, "getDeviceInfo failed url not match");
            return "";
        }
        Map<String, String> args = new HashMap<>(10);
        args.put("UDID", Utilities.getUdidFromBuildEx());
        args.put("devModel", Build.MODEL.toUpperCase(Locale.ROOT));
        args.put("resolution", Utilities.getScreenSizeString());
        // opta and optb use the same property keys and defaults as getOpta and getOptb, so both
        // paths agree on unset properties.
        args.put("opta", SystemPropertiesUtil.getProperty(SystemPropertyKeys.optaProperty, "r111111111"));
        args.put("optb", SystemPropertiesUtil.getProperty(SystemPropertyKeys.optbProperty, ""));
        args.put("vendor", Build.MANUFACTURER);
        // "01" when the gmsversion property is empty and "10" otherwise, the same rule
        // getModelType applies.
        args.put("modelType", TextUtils.isEmpty(Utilities.getSystemProperty("ro.com.google.gmsversion")) ? "01" : "10");
        // A null ProductRegionManager instance gives an empty region instead of a
        // NullPointerException.
        args.put("productRegion",
                ProductRegionManager.getInstance() != null ? ProductRegionManager.getInstance().getProductRegion() : "");
        // This terminal type has no special-device case: it is "002" for a pad and "001"
        // otherwise, while getTerminalType can also return "005".
        args.put("terminalType", DeviceUtil5.isPad() ? "002" : "001");
        args.put("manufacturer", Build.MANUFACTURER.toUpperCase(Locale.ROOT));
        return JavaScriptUtils.toJsonObject(args);
    }

    @JavascriptInterface
    public String getSystemInfo() {
        boolean isUrlVerified = mSafeGetUrl != null && mPublicWhiteListConfig.isInShoppingWhiteList(mSafeGetUrl.getUrlMethod());
        if (!isUrlVerified) {
            HiSearchLog.logErrorMessage(TAG, "getSystemInfo failed url not match");
            return "";
        }
        Map<String, String> args = new HashMap<>(10);
        // trim strips surrounding whitespace from the release string, as getAndroidVersion also
        // does.
        args.put("androidVersion", Build.VERSION.RELEASE.trim());
        args.put("androidApiLevel", String.valueOf(Build.VERSION.SDK_INT));
        args.put("hmosVersion", Utilities.getHmosVersion());
        args.put("hmosApiLevel", Utilities.getHmosApiLevel());
        // emuiVersion comes from getSessionToken, the same source getEmuiVersion returns, and
        // tipsDocVersion comes from getRegionCode as in getTipsDocVersion.
        args.put("emuiVersion", AppMarketLauncher.getInstance().getSessionToken());
        args.put("romVersion", DeviceUtil5.getRomVersion());
        args.put("tipsDocVersion", AppMarketLauncher.getInstance().getRegionCode());
        args.put("systemVersion", DeviceUtil3.getSystemVersion());
        args.put("EMUIApiLevel", Utilities.getSystemProperty(SystemPropertyKeys.apiLevelProperty));
        return JavaScriptUtils.toJsonObject(args);
    }

    /**
     * 获取EMUI API版本
     *
     * @return EMUI API版本
     */
    @JavascriptInterface
    public String getEMUIApiLevel() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getEMUIApiLevel failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Read from the system property named by SystemPropertyKeys.apiLevelProperty, the same key
        // getSystemInfo sends as EMUIApiLevel.
        String emuiVer = Utilities.getSystemProperty(SystemPropertyKeys.apiLevelProperty);
        return QuickCardManager.buildResultJson(100, emuiVer);
    }

    /**
     * 获取手机版本
     *
     * @return 手机版本
     */
    @JavascriptInterface
    public String getAndroidVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAndroidVersion failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Release string of the platform, trimmed, sent under code 100 like the other single-value
        // getters.
        String androidVersion = Build.VERSION.RELEASE.trim();
        return QuickCardManager.buildResultJson(100, androidVersion);
    }

    /**
     * 获取OAID
     *
     * @return OAID
     */
    @JavascriptInterface
    public String getOAID() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getOAID  failed, unverified url may cause XSS risk or getActivity is null");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // 子帐号不提供OAID
        if (HmsAccountLogic.isChildUsingTime()) {
            HiSearchLog.logErrorMessage(TAG,"child account no need provider oaid");
            return QuickCardManager.buildResultJson(100, "");
        }
        HiSearchLog.logInfo(TAG,"render get oaid");
        return QuickCardManager.buildResultJson(100, DeviceUtil3.getOaid());
    }

    /**
     * 获取Android API版本
     *
     * @return Android API版本
     */
    @JavascriptInterface
    public String getAndroidApiLevel() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAndroidApiLevel failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }
        // SDK_INT as decimal text, so API level 33 is sent as "33".
        String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        return QuickCardManager.buildResultJson(100, apiLevel);
    }

    /**
     * 获取时区
     *
     * @return 时区
     */
    @JavascriptInterface
    public String getTimezone() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getTimezone failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Time zone identifier from TimeUtil, returned unchanged.
        String timeZoneId = TimeUtil.getTimeZoneId();
        return QuickCardManager.buildResultJson(100, timeZoneId);
    }

    /**
     * 移动终端类型接口
     *
     * @return 终端类型值支持:
     *                   “001” 时，表示终端类型为非平板的设备；
     *                   “002” 时，表示终端类型为平板；
     *                   “005” 时，表示终端类型为特殊设备。
     */
    @JavascriptInterface
    public String getTerminalType() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getTerminalType failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // The special-device test runs first, so a device that is both special and a pad yields
        // "005"; a pad that is not special yields "002", and anything else "001".
        String terminalType = (DeviceUtil5.isSpecialDevice()) ? "005" : ((DeviceUtil5.isPad()) ? "002" : "001");
        return QuickCardManager.buildResultJson(100, terminalType);
    }

    /**
     * 获取是否安装GMS的机型类型
     *
     * @return "01" 无GMS，"10" 有GMS
     */
    @JavascriptInterface
    public String getModelType() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getModelType failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // The gmsversion property is only tested for emptiness, so any non-empty value, whatever
        // it contains, yields "10".
        String modelType = TextUtils.isEmpty(Utilities.getSystemProperty("ro.com.google.gmsversion")) ? "01" : "10";
        return QuickCardManager.buildResultJson(100, modelType);
    }

    /**
     * 获取 opta
     *
     * @return opta配置信息, e.g. "r111111111"
     */
    @JavascriptInterface
    public String getOpta() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getOpta failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // When the property is unset, the literal default "r111111111" is returned, as in
        // getDeviceInfo.
        String opta = SystemPropertiesUtil.getProperty(SystemPropertyKeys.optaProperty, "r111111111");
        return QuickCardManager.buildResultJson(100, opta);
    }

    /**
     * 获取 optb
     *
     * @return optb配置信息
     */
    @JavascriptInterface
    public String getOptb() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getOptb failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // An unset optb property gives an empty string under code 100.
        String optb = SystemPropertiesUtil.getProperty(SystemPropertyKeys.optbProperty, "");
        return QuickCardManager.buildResultJson(100, optb);
    }

    /**
     * 获取AAID
     */
    @JavascriptInterface
    public String getAAID() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAaid failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }
        // The reply is a fixed literal, the same value getAppInfo puts under "AAID".
        String aaid = "APP_ID_PLACEHOLDER";
        return QuickCardManager.buildResultJson(100, aaid);
    }

    /**
     * 获取个性化广告标识
     *
     * @return 个性化广告标识
     */
    @JavascriptInterface
    public String getPersonalAdFlag() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getDeviceId failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        ConfigManager adConfig = ConfigManager.getInstance();
        SeadPersonalAdFlag adFlag = new SeadPersonalAdFlag();
        // Tracking goes out as "1" or "0". All four ad flags below take the same boolean from
        // ConfigManager, so they are always equal to each other.
        adFlag.setIsTrackingEnabled(DeviceUtil3.isTrackingEnabled() ? "1" : "0");
        adFlag.setPersonalAdFlag(adConfig.isPersonalizedAdEnabled());
        adFlag.setPersonalServiceAdFlag(adConfig.isPersonalizedAdEnabled());
        adFlag.setExternalPersonalAdFlag(adConfig.isPersonalizedAdEnabled());
        adFlag.setExternalServiceAdFlag(adConfig.isPersonalizedAdEnabled());
        return QuickCardManager.buildResultJson(100, adFlag);
    }

    /**
     * 获取应用盒子开关状态
     *
     * @return 是否开启应用盒子
     */
    @JavascriptInterface
    public String getAppBoxSwitch() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAppBoxSwitch failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Scope data from SearchScopeUtil is returned as-is, with no mapping to "1" or "0".
        String switchValue = SearchScopeUtil.getScopeData();
        return QuickCardManager.buildResultJson(100, switchValue);
    }

    /**
     * 获取进入方式
     *
     * @return 进入方式
     */
    @JavascriptInterface
    public String getEnterType() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getEnterType failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Enter type held by the EnterTypeManager singleton at the moment of the call.
        String enterType = EnterTypeManager.getInstance().getEnterType();
        return QuickCardManager.buildResultJson(100, enterType);
    }

    /**
     * 通过deepLink拉起应用
     *
     * @param deepLink deepLink
     * @param packageName 包名
     */
    @JavascriptInterface
    public void launchDeepLink(String deepLink, String packageName) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openAppWithDeepLink unverified url may cause XSS risk");
            return;
        }
        // Both strings must be non-empty and AppLinkHelper must confirm the link for that package;
        // otherwise the call ends with nothing returned to the page.
        if (isEmpty(packageName) || isEmpty(deepLink)) {
            HiSearchLog.logErrorMessage(TAG, "invalid deepLink or packageName == null.");

             return;
         }
        if (AppLinkHelper.canOpenDeepLink(packageName, deepLink)) {
            // The application instance is passed rather than mContext, so the launch does not
            // depend on the host being an Activity.
            Open3rdUtil.openAppLinkSimple(HwSearchApp.getInstance(), packageName, deepLink);
        }
    }


    /**
     * H5页面分享内容
     *
     * @param title   标题
     * @param content 内容
     */
    @JavascriptInterface
    public void share(String title, String content) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "share unverified url may cause XSS risk");
            return;
        }
        // The content string and mContext are handed to ChildAccountUtils.shareUrl, which performs
        // the share.
        ChildAccountUtils.shareUrl(mContext, content);
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    public void showStartFragment() {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "showStartFragment unverified url may cause XSS risk");
            return;
        }
        // Only a HomeActivity host switches fragments, and the switch is posted to the main looper
        // because view work must run on the main thread, not the bridge thread.
        if (mContext instanceof HomeActivity) {
            new Handler(Looper.getMainLooper()).post(
                    () -> ((HomeActivity) mContext).showFragment("fragment_tag_start", true));
        }
    }

    /**
     * 返回操作
     */
    @JavascriptInterface
    public void goBack() {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "goBack not in whitelist");
            return;
        }
        // Back navigation applies only to H5DetailSdkActivity hosts; onBackPressed runs on the UI
        // thread for the same threading reason.
        if (mContext instanceof H5DetailSdkActivity) {
            Activity activity = (Activity) mContext;
            activity.runOnUiThread(activity::onBackPressed);
        }
    }

    /**
     * 更新AT
     */
    @JavascriptInterface
    public void upDateAt() {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "upDateAt unverified url may cause XSS risk");
            return;
        }
        // Starts a silent sign-in and returns at once; a later getAt call reads whatever token the
        // account helper holds by then.
        HmsAccountLogic.getInstance().signInSilently();
    }

    /**
     * 校验白名单URL
     *
     * @return true:校验通过 false:校验失败
     */
    public boolean isUrlVerified() {
        // A null URL source always fails, so code that passed this check may use mSafeGetUrl
        // without a null test, as launchHBMWebview does.
        if (mSafeGetUrl == null) {
            return false;
        }

        // Overseas builds rely only on AdConfigChecker, and the white list and the about:blank
        // case apply only on the domestic path.
        if (Utilities.isOverseas()) {
            return AdConfigChecker.getInstance().isAllowed(mSafeGetUrl.getUrlMethod());
        }

        String urlMethod = mSafeGetUrl.getUrlMethod();
        // On the domestic path, "about:blank" passes alongside white-listed URLs, even though it
        // is not in the list itself.
        return mPublicWhiteListConfig.isInShoppingWhiteList(urlMethod)
                || "about:blank".equals(urlMethod);
    }

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return 是否为空
     */
    public <T extends Collection<?>> boolean isEmptyCollectionUtil(T collection) {
        // Delegates the emptiness test to CollectionUtils2.isEmpty2.
        return CollectionUtils2.isEmpty2(collection);
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Parses jsonString into clazz with JsonUtil; a fastjson JSONException is logged and turned
     * into a null return, so callers must handle null.
     */
    public static  <T> T toObject(String jsonString, Class<T> clazz, Class<?>... type){
        try {
            return JsonUtil.parseObject(jsonString, clazz);
        }catch (com.alibaba.fastjson.JSONException jsonSyntaxException){
            HiSearchLog.logErrorMessage(TAG,"toObject fromJson JsonSyntaxException");
        }
        return null;
    }

    /**
     * H5使用底座下载图片
     *
     * @param imgUrl String
     */
    @JavascriptInterface
    public void downloadImage(String imgUrl) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "jsDownloadImg not in whitelist");
            return;
        }

        // An empty or null image URL is logged and dropped before any permission work starts.
        if (isEmpty(imgUrl)) {
            HiSearchLog.logErrorMessage(TAG, "jsDownloadImg imgUrl == null");
            return;
        }
        // 检查存储权限是否开启
        if (ContextCompat.checkSelfPermission(HwSearchApp.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without WRITE_EXTERNAL_STORAGE the download waits for requestPermission, which
            // starts it only from the grant callback; with the permission it starts at once, and
            // both paths report through mDownLoadCallBack.
            requestPermission(imgUrl);
        } else {
            ImageDownloader.downloadImage(imgUrl, mDownLoadCallBack);
        }
    }

    /**
     * Chooses between two flows using the "is_clicked_never_reminder" flag: once the flag is set,
     * the system request is skipped and a dialog activity is shown; before that, the system
     * request runs through the host's model, and a permanent denial sets the flag.
     */
    private void requestPermission(String imgUrl) {
        // 检查权限开关
        boolean isClickedNeverReminder = SharedPrefsUtil.getBoolean("com.huawei.search",
                "is_clicked_never_reminder", false);
        // 给出权限申请提示
        if (isClickedNeverReminder) {
            // The dialog activity starts from the application instance, which needs NEW_TASK, and
            // CLEAR_TASK clears that task's existing activities.
            Intent intent = new Intent(HwSearchApp.getInstance(), ShowDialogPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityUtils.startActivitySafely(mContext, intent, true);
        } else {
            // 根据基类拿到activity
            Activity curActivity = (mContext instanceof Activity) ? (Activity) mContext : HwSearchApp.getInstance().getHomeActivity();
            // The request needs an Activity that implements ModelProvider. mContext is preferred,
            // then the home activity; if neither qualifies, the download is dropped after logging.
            if (!(curActivity instanceof ModelProvider)) {
                HiSearchLog.logErrorMessage(TAG, "jsDownloadImg activity is null");
                return;
            }
            // Final copy so the result lambda can ask about the permission rationale after the
            // user answers.
            final Activity activity = curActivity;
            ((ModelProvider) curActivity).getModel().launchPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, (isGranted) -> {
                // Granted starts the download. A denial with no rationale to show stores the flag,
                // so the next download goes to the dialog activity; a plain denial leaves the flag
                // unset, so the system prompt can appear again.
                if (isGranted) {
                    // 下载图片
                    ImageDownloader.downloadImage(imgUrl, mDownLoadCallBack);
                } else if (!activity.shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 不再询问时更新状态
                    HiSearchLog.logInfo(TAG, "RequestPermissionsResult: Fail ! Result denied forever");
                    SharedPrefsUtil.putBoolean("com.huawei.search",
                            "is_clicked_never_reminder", true);
                }
            });
        }
    }

    /**
     * H5使用底座下载图片，更新下载回调
     * <p>
     * downLoadCallBack
     */
    public ImageDownloader.DownloadCallback mDownLoadCallBack = new ImageDownloader.DownloadCallback() {
        // Callback shared by the direct and permission-granted download paths; both handlers show
        // a long toast from mContext's string resources, reading mContext when the download
        // finishes.
        @Override
        public void onSuccess() {
            UiUtil.showToast(mContext, mContext.getString(R.string.webview_download_success), Toast.LENGTH_LONG);

        }

        @Override
        public void onFailure() {
            UiUtil.showToast(mContext, mContext.getString(R.string.webview_download_failed), Toast.LENGTH_LONG);

        }
    };

    /**
     * 上报埋点
     *
     * @param id           埋点类型
     * @param extraKey     埋点名称/Key
     * @param extraContent 埋点内容，长度需小于200000
     */
    @JavascriptInterface
    public void onCommonEvent(int id, String extraKey, String extraContent) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "jsReportHA not in whitelist");
            return;
        }
        // Content of 200000 characters or more is dropped: a 199999-character string is reported
        // and a 200000-character one is not. Empty or null content passes this test.
        if (!TextUtils.isEmpty(extraContent) && extraContent.length() >= 200000) {
            HiSearchLog.logErrorMessage(TAG, "jsReportHA js content too large.");
            return;
        }
        ReporterManager reporterManager = ReporterManager.getInstance();

        reporterManager.reportCommonEvent(id, extraContent);
    }

    /**
     * 上报SEAD HUB
     *
     * @param eventType    事件类型
     * @param externalInfo 事件对应的数据
     * @param placement    应用空间标识
     * @param token        业务类型
     */
    @JavascriptInterface
    public void reportSeadHub(int eventType, String externalInfo, String placement, String token) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "jsReportSeadHub failed url not match");
            return;
        }
        HbmSdkService hbmSdkService = HbmSdkService.getInstance();
        // adReportLite reports asynchronously and the page gets no answer; the callback only logs
        // the result code, and a null result or code is logged and ignored.
        hbmSdkService.adReportLite(eventType, externalInfo, placement, token, hbmResult -> {
            if (hbmResult == null) {
                HiSearchLog.logErrorMessage(TAG, "jsReportSeadHub failed, hbmResult is null");
                return;
            }
            HbmCode hbmCode = hbmResult.getHbmCode();
            if (hbmCode == null) {
                HiSearchLog.logErrorMessage(TAG, "jsReportSeadHub failed, hbmCode is null");
                return;
            }
            HiSearchLog.logInfo(TAG, "jsReportSeadHub result code is " + hbmCode.getCode());
        });
    }

    /**
     * 拉起HBM页面
     *
     * @param url 跳转的Url
     */
    @JavascriptInterface
    public void launchHBMWebview(String url) {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "launchHBMWebview not in whitelist");
            return;
        }
        if (isEmpty(url)) {
            HiSearchLog.logErrorMessage(TAG, "launchHBMWebview url is null");
            return;
        }
        // isUrlVerified returned true, so mSafeGetUrl is non-null here; its current WebView is
        // passed along with the url.
        HbmBridge.launchHbm(mSafeGetUrl.getWebView(), url);
    }

    /**
     * 拉起HBM首页
     *
     * @param url 页面链接
     */
    @JavascriptInterface
    public void launchHBMHomePage(String url) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "launchHBMWebview not in whitelist");
            return;
        }
        if (isEmpty(url)) {
            HiSearchLog.logErrorMessage(TAG, "launchHBMWebview url = null");
            return;
        }
        // No WebView is passed here, unlike launchHBMWebview; only the url goes to
        // HbmBridge.launchHbmHomePage.
        HbmBridge.launchHbmHomePage(url);
    }

    /**
     * 新开infoflow容器
     */
    @JavascriptInterface
    public void launchWebContainerNewInstance(String webContainerUrl, boolean showBottomNavBar, boolean isRightSlide) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "toPathPlanningPage not in whitelist");
            return;
        }

        if (isEmpty(webContainerUrl)) {
            HiSearchLog.logErrorMessage(TAG, "toPathPlanningPage webContainerUrl == null");
            return;
        }
        WebContainerParams webContainerParams = new WebContainerParams();
        webContainerParams.setType(1);
        webContainerParams.setTitle("");
        webContainerParams.setShowNavBar(showBottomNavBar);
        webContainerParams.setUrl(webContainerUrl);
        webContainerParams.setFeedbackInfo(null);
        webContainerParams.setContentType(QueryType.TYPE_H5.getValue());
        webContainerParams.setNeedLogin(false);
        // In health mode the container opens only after the health flow on the current resumed
        // activity returns RESULT_OK, and nothing opens if that activity is not a ModelProvider;
        // outside health mode it opens at once.
        if (ChildModeUtil.isHealthModeOn()) {
            Activity activity = DeviceUtil5.getCurrentResumeActivity();
            if (activity instanceof ModelProvider) {
                ((ModelProvider) activity).getModel().launchHealthWithCallback(activityResult -> {
                    if (Activity.RESULT_OK == activityResult.getResultCode()) {
                        // The raw arguments go to openWebContainerNewInstance with type 1 and
                        // false, together with the isRightSlide choice from the page.
                        DeviceUtil5.openWebContainerNewInstance(mContext, webContainerUrl, showBottomNavBar, 1, false,isRightSlide);
                    }
                });
            }
        } else {
            DeviceUtil5.openWebContainerNewInstance(mContext, webContainerUrl, showBottomNavBar, 1, false,isRightSlide);
        }
    }

    /**
     * 唤起infoflow容器
     */
    @JavascriptInterface
    public void launchWebContainer(String webContainerUrl, boolean showBottomNavBar) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "toPathPlanningPage not in whitelist");
            return;
        }

        if (isEmpty(webContainerUrl)) {
            HiSearchLog.logErrorMessage(TAG, "toPathPlanningPage webContainerUrl == null");
            return;
        }

        WebContainerParams webContainerParams = new WebContainerParams();
        webContainerParams.setType(1);
        webContainerParams.setTitle("");
        webContainerParams.setShowNavBar(showBottomNavBar);
        webContainerParams.setUrl(webContainerUrl);
        webContainerParams.setFeedbackInfo(null);
        webContainerParams.setNeedLogin(false);
        // Content type is TYPE_ALL_H5 here, while launchWebContainerNewInstance uses TYPE_H5.
        // Login is not required, and the title is empty.
        webContainerParams.setContentType(QueryType.TYPE_ALL_H5.getValue());
        // Same health-mode gate as launchWebContainerNewInstance, but here the prepared params
        // object is what gets opened.
        if (ChildModeUtil.isHealthModeOn()) {
            Activity activity = DeviceUtil5.getCurrentResumeActivity();
            if (activity instanceof ModelProvider) {
                ((ModelProvider) activity).getModel().launchHealthWithCallback(activityResult -> {
                    if (Activity.RESULT_OK == activityResult.getResultCode()) {
                        DeviceUtil5.openWebContainer(mContext, webContainerParams);
                    }
                });
            }
        } else {
            DeviceUtil5.openWebContainer(mContext, webContainerParams);
        }
    }

    /**
     * 获取桌面组件开关状态
     *
     * @return 开关是否打开
     */
    @JavascriptInterface
    public String isAddWidget() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "isAddWidget failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // Widget presence is sent as "1" or "0" text rather than a boolean.
        String value = WidgetUtils.isWidgetAdded() ? "1" : "0";

        return QuickCardManager.buildResultJson(100, value);
    }

    /**
     * 获取luncher mode
     *
     * @return luncherMode
     */
    @JavascriptInterface
    public String getLauncherMode() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getLauncherMode failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // The integer setting becomes decimal text by concatenation with an empty string.
        String luncherMode = "" + Utilities.getUserSettingInt(HwSearchApp.getInstance());

        return QuickCardManager.buildResultJson(100, luncherMode);
    }

    /**
     * 获取EMUI版本
     *
     * @return 获取EMUI版本
     */
    @JavascriptInterface
    public String getEmuiVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getEmuiVersion failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        // The value comes from AppMarketLauncher's getSessionToken, the same source getSystemInfo
        // uses for emuiVersion.
        String version = AppMarketLauncher.getInstance().getSessionToken();
        return QuickCardManager.buildResultJson(100, version);
    }

    /**
     * infoflow容器获取定位信息
     * @return 定位信息
     */
    @JavascriptInterface
    public String getLocation() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getLocation failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }
        // The location object from AppMarketLauncher is passed unchanged as the payload of the
        // code 100 reply.
        Object result = AppMarketLauncher.getInstance().getLocationInfo();
        return QuickCardManager.buildResultJson(100, result);
    }

    /**
     * 获取鸿蒙API版本
     *
     * @return 鸿蒙API版本
     */
    @JavascriptInterface
    public String getHmosApiLevel() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getHmosApiLevel failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        String version = Utilities.getHmosApiLevel();
        return QuickCardManager.buildResultJson(100, version);
    }

    /**
     * 获取鸿蒙版本
     *
     * @return 鸿蒙版本
     */
    @JavascriptInterface
    public String getHmosVersion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getHmosVersion failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }

        String version = Utilities.getHmosVersion();
        return QuickCardManager.buildResultJson(100, version);
    }

    /**
     * 获取产品区域
     *
     * @return 区域code
     */
    @JavascriptInterface
    public String getProductRegion() {
        // 鉴权
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getProductRegion failed url not match");
            return JavaScriptUtils.buildResponseJson(108, "the url not in white list");
        }
        // A null ProductRegionManager instance gives an empty region, as in getDeviceInfo.
        String region =
                ProductRegionManager.getInstance() == null ? "" : ProductRegionManager.getInstance().getProductRegion();
        return QuickCardManager.buildResultJson(100, region);
    }

    /**
     * 小说阅读：设置屏幕亮度
     * @param value 亮度值
     */
    @JavascriptInterface
    public void setBrightness(String value) {
        // The raw value is logged before the URL check, so rejected calls also appear in the log.
        HiSearchLog.logInfo(TAG, "novels-setBrightness-" + value);
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "setBrightness unverified url may cause XSS risk");
            return;
        }
        float brightness;
        try {
            // Text that is not a float, such as "abc", ends the call. A parsed value is applied
            // without clamping, so "0.6" sets 0.6, and per the platform a negative value makes the
            // window follow the user's preferred brightness.
            brightness = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "parse brightness failed");
            return;
        }

        // The target is the currently resumed activity rather than mContext, so the brightness
        // applies to whatever screen is in front.
        Activity activity = DeviceUtil5.getCurrentResumeActivity();
        if (activity == null) {
            HiSearchLog.logErrorMessage(TAG, "getCurrentResumeActivity failed");
            return;
        }

        // Window attributes must be changed on the UI thread. The runnable reads the current
        // attributes, sets screenBrightness and writes them back, and logs any exception.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.screenBrightness = brightness;
                    window.setAttributes(lp);
                } catch (Exception e) {
                    HiSearchLog.logError(TAG, "setScreenBrightness failed", e);
                }
            }
        });
    }

    /**
     * 小说阅读：获取系统亮度
     * @return json string
     */
    @JavascriptInterface
    public String getSystemConfiguration() {
        HiSearchLog.logInfo(TAG, "novels-getSystemConfiguration");
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getSystemConfiguration unverified url may cause XSS risk");
            return "";
        }
        try {
            // Reads the system brightness setting, 0 to 255, as a fraction rounded to two
            // decimals: 128 gives 128/255 = 0.50196, times 100 = 50.196, rounded to 50, then 0.5,
            // sent as "0.5"; 255 gives "1.0".
            int screenBrightness = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS);
            HiSearchLog.logInfo(TAG, "screenBrightness-" + screenBrightness);
            SystemConfiguration configuration = new SystemConfiguration();
            configuration.setScreenBrightness(String.valueOf(Math.round(screenBrightness / 255f * 100) / 100f));
            return JSON.toJSONString(configuration);

        } catch (Settings.SettingNotFoundException e) {
            // A missing setting returns an empty string, the same reply as a failed URL check.
            HiSearchLog.logErrorMessage(TAG, "getSystemConfiguration failed");
        }
        return "";
    }

    /**
     * 小说阅读：保存用户自定义配置
     * @param customSettingsStr 自定义配置json串
     */
    @JavascriptInterface
    public void setCustomSettings(String customSettingsStr) {
        HiSearchLog.logInfo(TAG, "novels-setCustomSettings");
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "setCustomSettings unverified url may cause XSS risk");
            return;
        }

        // Blank input is ignored, so earlier saved settings stay. Otherwise the raw string is
        // stored without parsing and replaces the previous value.
        if (StringUtils.isNullOrBlank(customSettingsStr)) {
            HiSearchLog.logInfo(TAG, "setting is blank");
            return;
        }

        SharedPrefsUtil.putString(NOVELS_CONFIG, CUSTOM_SETTINGS, customSettingsStr);
    }

    /**
     * 小说阅读：获取用户自定义配置
     * @return custom setting json string
     */
    @JavascriptInterface
    public String getCustomSettings() {
        HiSearchLog.logInfo(TAG, "novels-getCustomSettings");
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getCustomSettings unverified url may cause XSS risk");
            return "";
        }

        // Returns the raw stored string, or an empty string when nothing has been saved.
        return SharedPrefsUtil.getString(NOVELS_CONFIG, CUSTOM_SETTINGS, "");
    }

    /**
     * 小说阅读：保存阅读进度
     */
    @JavascriptInterface
    public void setReadingProcess(String readingProcessStr) {
        HiSearchLog.logInfo(TAG, "novels-setReadingProcess");
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "setReadingProcess unverified url may cause XSS risk");
            return;
        }
        if (StringUtils.isNullOrBlank(readingProcessStr)) {
            HiSearchLog.logInfo(TAG, "process is blank");
            return;
        }

        try {
            // The JSON is parsed only to find bookId; the whole original string is then stored
            // under that id, one entry per book, and a later save replaces it. For example,
            // {"bookId":"b1",...} is kept under key "b1".
            ReadingProcess readingProcess = JSON.parseObject(readingProcessStr, ReadingProcess.class);
            if (readingProcess == null) {
                HiSearchLog.logInfo(TAG, "readingProcess is null (set)");
                return;
            }

            if (StringUtils.isNullOrBlank(readingProcess.getBookId())) {
                HiSearchLog.logInfo(TAG, "bookId not found (set)");
                return;
            }

            SharedPrefsUtil.putString(NOVELS_CONFIG, readingProcess.getBookId(), readingProcessStr);
        } catch (com.alibaba.fastjson.JSONException e) {
            // Malformed JSON is logged and nothing is stored.
            HiSearchLog.logError(TAG, "parse process failed", e);
        }
    }

    /**
     * 小说阅读：获取阅读进度
     *
     * @param bookId book id
     * @return reading process json string
     */
    @JavascriptInterface
    public String getReadingProcess(String bookId) {
        HiSearchLog.logInfo(TAG, "novels-getReadingProcess");
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getReadingProcess unverified url may cause XSS risk");
            return "";
        }
        if (StringUtils.isNullOrBlank(bookId)) {
            HiSearchLog.logInfo(TAG, "bookId is blank");
            return "";
        }

        try {
            // The argument is parsed as JSON, and its bookId field is the lookup key, so the page
            // passes an object such as {"bookId":"b1"}; input that gives no object or no bookId
            // yields an empty string.
            ReadingProcess readingProcess = JSON.parseObject(bookId, ReadingProcess.class);
            if (readingProcess == null) {
                HiSearchLog.logInfo(TAG, "readingProcess is null (get)");
                return "";
            }

            if (StringUtils.isNullOrBlank(readingProcess.getBookId())) {
                HiSearchLog.logInfo(TAG, "bookId not found (get)");
                return "";
            }
            // Returns the full string saved by setReadingProcess for that book, or an empty string
            // if none was saved.
            return SharedPrefsUtil.getString(NOVELS_CONFIG, readingProcess.getBookId(), "");
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logError(TAG, "parse bookId failed", e);
        }

        return "";
    }

    /**
     * 是否开启儿童模式
     *
     * @return 1代表开启，0代表没开启
     */
    @JavascriptInterface
    public String isChildAccount() {
        // Child mode is reported as "1" or "0", and the cast selects the toJsonObject overload
        // that takes an Object.
        return JavaScriptUtils.toJsonObject((Object) (ChildModeUtil.isChildModeOn() ? "1" : "0"));
    }

    /**
     * 是否开启健康使用模式
     *
     * @return 1代表开启，0代表没开启
     */
    @JavascriptInterface
    public String isHealthMode() {
        // Health mode is reported as "1" or "0", wrapped the same way as isChildAccount.
        return JavaScriptUtils.toJsonObject((Object) (ChildModeUtil.isHealthModeOn() ? "1" : "0"));
    }

    @JavascriptInterface
    public void onWebSearch(String searchKey) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "onWebSearch not in whitelist");
            return;
        }
        // Only H5DetailSdkActivity hosts act: the search key goes to onDownloadStart2 with
        // "highlight" on the UI thread, and other hosts ignore the call.
        if (mContext instanceof H5DetailSdkActivity) {
            H5DetailSdkActivity webActivity = (H5DetailSdkActivity) mContext;
            webActivity.runOnUiThread(() ->
                    webActivity.onDownloadStart2(searchKey, "highlight")
            );

        }
    }
}
