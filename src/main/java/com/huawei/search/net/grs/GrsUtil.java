/*
 * Works out which country, or service region, the app uses for grs address lookup, and keeps it in
 * a shared static value backed by shared preferences. isInitGrsSuccess builds a GrsBaseInfo from a
 * given region and saves that region. It creates a new grs client only when none exists or the
 * region changed, and with an empty region it allows at most one attempt per 24 hours through a
 * stored timestamp. When the region was empty, setServiceRegion later posts a task to a dedicated
 * worker thread that asks the search server for a region by IP and saves any non-empty answer.
 * Other helpers derive a fallback region from the SIM, a vendor system property or the locale, and
 * map regions to site numbers.
 */
package com.huawei.search.net.grs;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hms.framework.common.EmuiUtil;
import com.huawei.hms.framework.common.SystemPropUtils;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.server.ServiceRegionByIp;
import com.huawei.search.model.server.report.IpRegionReqBean;
import com.huawei.search.net.SearchServerRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.NetworkUtils;
import unnamed.RegionUtil;
import unnamed.SharedPrefsUtil;
import unnamed.Utilities;

public class GrsUtil {
    public static final String TAG = "GrsUtil";

    public static final int ANDROID_9_API_LEVEL = 28;
    public static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    public static final String ANDRIOD_SYSTEMPROP = "android.os.SystemProperties";
    public static final String VENDORCOUNTRY_SYSTEMPROP = "ro.hw.country";
    public static final String SPECIAL_COUNTRYCODE_UK = "uk";
    public static final String SPECIAL_COUNTRYCODE_GB = "gb";
    public static final String SPECIAL_COUNTRYCODE_EU = "eu";
    public static final String SPECIAL_COUNTRYCODE_LA = "la";
    public static final String CHINA_REGION = "CN";
    public static final int COUNTRYCODE_SIZE = 2;
    public static final String INVALID_SERVICE_REGION = "";
    public static final String MCC = "mcc";
    public static final String MNC = "mnc";
    public static final String GRS_SOURCE_ACCOUNT = "Account";
    public static final String GRS_SOURCE_PRODUCT_LOCALE = "ProductLocale";
    /**
     * 86,400,000 ms, the minimum gap between grs attempts made without a region while the network
     * is ready.
     */
    public static final long UPDATE_TIME = 24 * 1000 * 60 * 60;  // 24 hours
    /**
     * Started once in the static block below; its looper backs WORKER_HANDLER, so IP region
     * requests run off the caller's thread.
     */
    public static final HandlerThread WORKER_THREAD = new HandlerThread("grs-work");
    /**
     * Assigned by isInitGrsSuccess and read through getGrsClient, which throws while it is still
     * null.
     */
    public static com.huawei.hms.framework.network.grs.GrsClient mGrsClient;
    /**
     * Set true after isInitGrsSuccess succeeds or by checkGrsInit, and false when client creation
     * throws; checkGrsInit skips its China setup while this is true.
     */
    public static boolean sIsInitGrs = false;

    /**
     * Records which source produced the last fallback region; it is written by
     * getAlternativeServiceRegion and the setter below.
     */
    public static String sCountrySource = "";
    /**
     * In-memory copy of the saved region; volatile so a write made on the worker thread is seen by
     * readers on other threads.
     */
    public static volatile String sCurrentServiceRegion;
    public static Handler WORKER_HANDLER;

    static {
        // getLooper waits until the thread's looper exists and returns null only if the thread is
        // no longer alive; a null handler makes setServiceRegion skip posting.
        WORKER_THREAD.start();
        Looper re = WORKER_THREAD.getLooper();
        if (re != null) {
            WORKER_HANDLER = new Handler(re);
        } else {
            WORKER_HANDLER = null;
            HiSearchLog.error("GrsUtil", "looper null");
        }
    }

    /**
     * Runs on the worker thread: fetches a region from the server, and setServiceRegionByIp stores
     * it only when it is non-empty.
     */
    public static Runnable sSetServiceRegionByIpRunnable = () -> {
        String region = requestServiceRegionByIp();
        setServiceRegionByIp(region);
    };
    /**
     * Reflects whether the most recent initGrsBaseInfo call got an empty region; setServiceRegion
     * reads it to decide whether an IP lookup is needed.
     */
    public static boolean sIsServiceRegionEmpty = false;

    public static GrsBaseInfo initGrsBaseInfo(String serviceRegion) {
        final GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setAppName("HiSearch");
        // An empty region leaves the country unset on the info and saves nothing, so a region
        // saved earlier stays in place.
        sIsServiceRegionEmpty = TextUtils.isEmpty(serviceRegion);
        if (!sIsServiceRegionEmpty) {
            baseInfo.setSerCountry(serviceRegion);
            saveServiceRegion(serviceRegion);
            HiSearchLog.debug(TAG, "initGrsBaseInfo serviceRegion: " + serviceRegion);
        }
        return baseInfo;
    }

    /**
     * Synchronized together with getServiceRegion(Context), so that method never reads the memory
     * copy between these two writes.
     */
    public static synchronized void saveServiceRegion(String serviceRegion) {
        sCurrentServiceRegion = serviceRegion;
        // 国家码: String
        SharedPrefsUtil.putString("Search_Preference", "grsServiceRegion",
                serviceRegion);
    }

    /**
     * Order matters: cached URIs are cleared first, then the China-region setup runs, then an
     * update is requested with source 0.
     */
    public static void resetGrsClient() {
        GrsClient.getInstance().grsUriClear();
        initGrsClientWhenRegionCn();
        setGrsClient(0);
    }

    /**
     * Returns false with no context, when offline with no region, inside the 24-hour window, or
     * when client creation throws; otherwise true, whether a new client was built or the old one
     * was kept.
     */
    public static boolean isInitGrsSuccess(String serviceRegion) {
        Context context = HwSearchApp.getInstance().getApplicationContext();
        if (context == null) {
            HiSearchLog.error(TAG, "isInitGrsSuccess context is null");
            return false;
        }

        // Offline only stops the call when the region is also empty; with a known region the
        // method still goes on to build the client.
        if (!NetworkUtils.isNetworkAvailable(context) && TextUtils.isEmpty(serviceRegion)) {
            HiSearchLog.error(TAG, "isInitGrsSuccess network unavailable");
            return false;
        }

        final GrsBaseInfo baseInfo;
        // Computed before initGrsBaseInfo, because that call saves the new region into
        // sCurrentServiceRegion, after which the comparison would always find a match.
        boolean isNeedResetGrsClient = isNeedResetGrsClient(serviceRegion);
        baseInfo = initGrsBaseInfo(serviceRegion);
        if (TextUtils.isEmpty(serviceRegion)) {
            long lastIpGrsTime = SharedPrefsUtil.getLong("com.huawei.search",
                    "lastTimeIpGrsSuccess", 0L);
            long currentTime = System.currentTimeMillis();
            // Example: last attempt at time t, now t plus 3 hours, network ready, so it returns
            // false and leaves the client alone. A clock set back before t fails the second test,
            // and a network that is not ready skips this check entirely.
            if ((currentTime - lastIpGrsTime) <= UPDATE_TIME && currentTime >= lastIpGrsTime
                    && SearchHubNetHandler.isNetReady()) {
                // 当前时间距离上次时间小于24小时
                HiSearchLog.info(TAG, "The current time is less than 24 hours.");
                return false;
            }
            // The timestamp is written before the client is built, so a failed build still starts
            // a new 24-hour window.
            SharedPrefsUtil.putLong("com.huawei.search", "lastTimeIpGrsSuccess", currentTime);
            HiSearchLog.info(TAG, "save ip exception time,currentTime=" + currentTime);
        }

        com.huawei.hms.framework.network.grs.GrsClient grsClient;
        try {
            // A client is built on first use or when the region changed; otherwise the existing
            // one is kept.
            if (mGrsClient == null) {
                grsClient = new com.huawei.hms.framework.network.grs.GrsClient(context, baseInfo);
                mGrsClient = grsClient;
            } else if (isNeedResetGrsClient) {
                grsClient = new com.huawei.hms.framework.network.grs.GrsClient(context, baseInfo);
                mGrsClient = grsClient;
            }
        } catch (Exception e) {
            // On failure mGrsClient keeps its previous value, but sIsInitGrs is cleared.
            HiSearchLog.error(TAG, "isInitGrsSuccess grsclient init error");
            sIsInitGrs = false;
            return false;
        }
        sIsInitGrs = true;
        return true;
    }

    public static boolean isNeedResetGrsClient(String serviceRegion) {
        // 国家码为空,进行grs初始化.
        if (TextUtils.isEmpty(sCurrentServiceRegion)) {
            return true;
        }
        // Example: current 'DE' with requested 'FR' gives true, and a null request also gives true
        // because equals(null) is false.
        return !sCurrentServiceRegion.equals(serviceRegion);
    }

    public static com.huawei.hms.framework.network.grs.GrsClient getGrsClient() {
        if (mGrsClient != null) {
            return mGrsClient;
        } else {
            // Callers must have had isInitGrsSuccess create a client first.
            throw new IllegalArgumentException("please call isInitGrsSuccess first");
        }
    }

    public static void setGrsClient(int source) {
        HiSearchLog.info(TAG, "setGrsClient grsType: " + source);
        // Both branches make the same update; it runs on overseas builds or when grs is enabled on
        // the device, and does nothing otherwise.
        if (Utilities.isOverseasVersion()) {
            GrsClient.getInstance().updateGrs(source, true);
        } else if (DeviceUtil5.isGrsEnabled()) {
            GrsClient.getInstance().updateGrs(source, true);
        }
    }

    /**
     * Same as setGrsClient(int), except the caller's flag takes the place of the device grs check.
     */
    public static void setGrsClient(int source, boolean isSettingsGrs) {
        HiSearchLog.info(TAG, "setGrsClient grsType: " + source);
        if (Utilities.isOverseasVersion()) {
            GrsClient.getInstance().updateGrs(source, true);
        } else if (isSettingsGrs) {
            GrsClient.getInstance().updateGrs(source, true);
        }
    }

    public static void initGrsClientWhenRegionCn() {
        if (Utilities.isOverseasVersion()) {
            // overseas version ,don't need initialization GrsApi
            return;
        }
        // 国内地区默认初始化
        GrsBaseInfo info = initGrsBaseInfo(CHINA_REGION);
        HwSearchApp app = HwSearchApp.getInstance();
        if (app != null) {
            if (Utilities.isOverseasVersion()) {
                mGrsClient = new com.huawei.hms.framework.network.grs.GrsClient(app, info);
            } else {
                GrsApi.grsSdkInit(app, info);
            }
        }
    }

    /**
     * The MCC is the first three characters of the SIM operator and the MNC is the rest; for
     * example '12345' gives mcc '123' and mnc '45'. A null or shorter operator string, or a thrown
     * error, gives an empty map.
     */
    public static Map<String, String> getMccMnc() {
        Map<String, String> map = new HashMap<>();
        try {
            String simOperator = getSimOperator();
            if (simOperator != null && simOperator.length() >= 5) {
                map.put(MCC, simOperator.substring(0, 3));
                map.put(MNC, simOperator.substring(3));
            }
        } catch (Exception ex) {
            HiSearchLog.error(TAG, "getMccMnc failed");
        }

        return map;
    }

    public static String getServiceRegion() {
        HwSearchApp searchApp = HwSearchApp.getInstance();
        if (searchApp == null) {
            HiSearchLog.error(TAG, "getServiceRegion appContext is null");
            // Without the app instance, falls back to the default locale's country in upper case.
            return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        }
        return GrsUtil.getServiceRegion(searchApp);
    }

    public static synchronized String getServiceRegion(Context context) {
        if (DeviceUtil5.isNull(context)) {
            HiSearchLog.error(TAG, "getServiceRegion context is null");
            return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        }

        // Lookup order: memory copy, then the saved preference (normalized and cached), then the
        // default locale country. The locale fallback is not cached, so the next call reads the
        // preference again.
        if (!TextUtils.isEmpty(sCurrentServiceRegion)) {
            return sCurrentServiceRegion;
        }

        // sp数据库
        String serviceRegion = SharedPrefsUtil.getString("Search_Preference",
                "grsServiceRegion", GrsUtil.INVALID_SERVICE_REGION);
        if (!"".equals(serviceRegion)) {
            sCurrentServiceRegion = RegionUtil.normalize(serviceRegion);
            return sCurrentServiceRegion;
        }

        return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
    }

    public static List<String> setRegionalLanguage() {
        String serviceRegion = DeviceUtil5.getConfiguredRegion();

        // Uses the configured region when present, otherwise the fallback chain, and wraps the
        // result in a one-element list.
        return Arrays.asList(TextUtils.isEmpty(serviceRegion) ? getAlternativeServiceRegion() : serviceRegion);
    }

    public static boolean isChinaArea() {
        String serviceRegion = GrsUtil.getServiceRegion();
        // Membership test of the current region against the CN group in GrsConstants.
        if (GrsConstants.CN.contains(serviceRegion)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNeedConsent() {
        String serviceRegion = GrsUtil.getServiceRegion();
        // True when the current region is in either the EU group or the HK_CONSENT group.
        if (GrsConstants.EU.contains(serviceRegion) || GrsConstants.HK_CONSENT.contains(serviceRegion)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isUrlHttp(String originUrl) {
        // A prefix check only, so both 'http' and 'https' URLs pass, as does any text starting
        // with those four letters.
        return !TextUtils.isEmpty(originUrl) && originUrl.startsWith("http");
    }

    public static void checkGrsInit() {
        // Does nothing when grs is disabled or on overseas builds; otherwise the China setup runs
        // at most once while sIsInitGrs stays true.
        if (!DeviceUtil5.isGrsEnabled()) {
            return;
        }
        if (!Utilities.isOverseasVersion()) {
            if (!sIsInitGrs) {
                initGrsClientWhenRegionCn();
                sIsInitGrs = true;
            }
        }
    }

    public static void setServiceRegion() {
        // Posts only when the last initGrsBaseInfo call saw an empty region; the lookup goes to
        // the worker thread because it makes a network call with execute().
        if (sIsServiceRegionEmpty && WORKER_HANDLER != null) {
            HiSearchLog.info(TAG, "setServiceRegion serviceRegion empty");
            WORKER_HANDLER.post(sSetServiceRegionByIpRunnable);
        }
    }

    public static int getServerSite(String aCountryCode) {
        String countryCode = aCountryCode;
        if (TextUtils.isEmpty(countryCode)) {
            // An empty code falls back to the default locale's country in upper case.
            countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        }
        return getSite(countryCode);
    }

    /**
     * Get site information by country code
     *
     * @return The site id
     */
    public static int getSite(String countryCode) {
        // Groups are checked in the order CN, HK, EU, RU, so a code found in more than one group
        // gets the first match; -1 means no site matched.
        if (GrsConstants.CN.contains(countryCode)) {
            return 0;
        } else if (GrsConstants.HK.contains(countryCode)) {
            return 1;
        } else if (GrsConstants.EU.contains(countryCode)) {
            return 2;
        } else if (GrsConstants.RU.contains(countryCode)) {
            return 3;
        }
        return -1;
    }

    public static String getAlternativeServiceRegion() {
        String dispatchRegion = getDispatchRegion();
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        HiSearchLog.debug(TAG, "getAlternativeServiceRegion dispatchRegion: " + dispatchRegion + ", country: " + country);
        // The result is CN only when both the product locale region and the default locale are CN.
        // Otherwise overseas builds try SIM country, vendor property and locale in turn, returning
        // the first non-empty one and recording its source; non-overseas builds go straight to the
        // SIM country.
        if (CHINA_REGION.equals(dispatchRegion) && CHINA_REGION.equals(country)) {
            sCountrySource = GRS_SOURCE_PRODUCT_LOCALE;
            return CHINA_REGION;
        }

        String region;
        boolean condition = Utilities.isOverseasVersion();
        if (condition) {
            try {
                region = getSimCountryIso();
                // The source is recorded before the emptiness check, unlike the locale step below,
                // which records it only on success.
                sCountrySource = "SIM_COUNTRY";
                if (!TextUtils.isEmpty(region)) {
                    return region;
                }
            } catch (Exception ex) {
                HiSearchLog.error(TAG, "getSimCountryIso error");
            }

            try {
                region = getVendorCountryCode();
                sCountrySource = "VENDOR_COUNTRY";
                if (!TextUtils.isEmpty(region)) {
                    return region;
                }
            } catch (Exception ex) {
                HiSearchLog.error(TAG, "getSimCountryIso error");
            }

            try {
                region = getLocaleCountryCode();
                if (!TextUtils.isEmpty(region)) {
                    sCountrySource = "LOCALE_INFO";
                    return region;
                }
            } catch (Exception ex) {
                HiSearchLog.error(TAG, "getSimCountryIso error");
            }
            // Marks that every overseas source came back empty or threw.
            sCountrySource = "UNKNOWN";
        }
        // Final fallback for non-overseas builds and for overseas builds whose sources were all
        // empty; the result may itself be empty.
        region = getSimCountryIso();
        return region;
    }

    public static String getDispatchRegion() {
        // An empty string is passed as the default for this property.
        return DeviceUtil5.getSystemProperty("ro.product.locale.region", "");
    }

    public static String getLocaleCountryCode() {
        // Stays empty on older systems, so the caller moves on. Only EMUI 9 or newer, or Android 9
        // or newer when no EMUI version is found, reads the locale country.
        String localeCountryCode = "";
        String curEmuiVersion = SystemPropUtils.getProperty("get", KEY_VERSION_EMUI,
                ANDRIOD_SYSTEMPROP, "");
        if (!curEmuiVersion.isEmpty()) {
            // 如果获取到了emui版本,判断emui版本是否大于9.0
            if (EmuiUtil.isUpPVersion()) {
                // emui版本大于或等于9.0时，从Locale.getDefault().getCountry的方法来获取国家码
                localeCountryCode = getRegionSettingCountryCode();
                HiSearchLog.info(TAG, "EMUI 9.0 upper System, get countryCode form Locale.getDefault().getCountry()");
            } else {
                HiSearchLog.info(TAG, "EMUI 9.0 lower System, get countryCode form ro.product.locale.region or locale");
            }
        } else {
            // 未获取到emui时，判断Android版本
            if (Build.VERSION.SDK_INT < ANDROID_9_API_LEVEL && Build.VERSION.RELEASE.charAt(0) < '9') {
                HiSearchLog.info(TAG, "other Android 9.0 lower, get countryCode form ro.product.locale.region or locale");
            } else {
                // 如果Android版本大于9.0，从Locale.getDefault().getCountry的方法来获取国家码
                localeCountryCode = getRegionSettingCountryCode();
                HiSearchLog.info(TAG, "other Android 9.0 upper， get countryCode form Locale.getDefault().getCountry()");
            }
        }
        return localeCountryCode;
    }

    public static String getRegionSettingCountryCode() {
        // Returned as the locale reports it, without the upper-casing the other locale lookups in
        // this class apply.
        String countryCode = Locale.getDefault().getCountry();
        HiSearchLog.info(TAG, "countryCode by system's region setting is: " + countryCode);
        return countryCode;
    }

    public static String getVendorCountryCode() {
        String countryCode = SystemPropUtils.getProperty("get", VENDORCOUNTRY_SYSTEMPROP,
                ANDRIOD_SYSTEMPROP, "");
        HiSearchLog.info(TAG, "countryCode by ro.hw.country is: " + countryCode);
        // Case-insensitively, 'eu' and 'la' give '', 'uk' gives lower-case 'gb', any other
        // two-character value is returned as read, and everything else gives ''.
        if (SPECIAL_COUNTRYCODE_EU.equalsIgnoreCase(countryCode)) {
            // to map EU, return empty string.
            return "";
        } else if (SPECIAL_COUNTRYCODE_LA.equalsIgnoreCase(countryCode)) {
            // to map la, return empty string.
            return "";
        } else if (SPECIAL_COUNTRYCODE_UK.equalsIgnoreCase(countryCode)) {
            // to map uk, return GB.
            HiSearchLog.info(TAG, "special country of UK to map GB.");
            return SPECIAL_COUNTRYCODE_GB;
        } else if (checkCodeLengthValid(countryCode)) {
            // to map other countryCode.
            return countryCode;
        }
        return "";
    }

    public static boolean checkCodeLengthValid(String aCountryCode) {
        boolean isValid = false;
        // Checks length only: any two characters pass, digits included, and null fails.
        if (aCountryCode != null && aCountryCode.length() == COUNTRYCODE_SIZE) {
            isValid = true;
        }
        return isValid;
    }

    public static String requestServiceRegionByIp() {
        // Returns '' when the network is not ready, the app is missing, no token is available, the
        // call throws or the body is null. It returns CN without a call on non-overseas builds or
        // when the base URL contains a China address.
        if (!SearchHubNetHandler.isNetReady()) {
            return INVALID_SERVICE_REGION;
        }

        SearchServerRequest netRequest;
        Context appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            HiSearchLog.error(TAG, "requestServiceRegionByIp appContext is null");
            return INVALID_SERVICE_REGION;
        }
        long requestBeginTime = System.currentTimeMillis();

        // The same trace id goes to the request directly, inside the request bean, and to the
        // report.
        String traceId = MaintainReporterManager.generateTraceId();

        boolean isOverseasVersion = Utilities.isOverseasVersion();
        if (!isOverseasVersion) {
            return CHINA_REGION;
        }

        // 国内外基地址
        String baseUrl = SearchHubNetHandler.getsBaseUrl();
        boolean isBaseUrlCn = !TextUtils.isEmpty(baseUrl) && (baseUrl.contains(appContext.getString(
                R.string.cn_api_base_url)) || baseUrl.contains(appContext.getString(R.string.cn_cloud_service_url)));

        // 基地址为国内地址时，不需要进行ip区域匹配
        if (isOverseasVersion && isBaseUrlCn) {
            return CHINA_REGION;
        }

        SearchHubNetHandler netHelper = SearchHubNetHandler.getInstance();
        String token = netHelper.getToken(true);
        if (TextUtils.isEmpty(token)) {
            return INVALID_SERVICE_REGION;
        }
        netRequest = netHelper.getSearchServerRequest();
        Response<ServiceRegionByIp> response = null;
        try {
            HiSearchLog.info(TAG, "requestServiceRegionByIp start");
            IpRegionReqBean bean = new IpRegionReqBean();
            bean.setTraceId(traceId);
            response = netRequest.getServiceRegionByIp(traceId, bean).execute();
        } catch (Exception e) {
            HiSearchLog.error(TAG, "requestServiceRegionByIp IOException");
            return INVALID_SERVICE_REGION;
        } finally {
            // Placed in finally so every attempt is reported, with a null response when execute
            // threw.
            MaintainReporterManager.getInstance()
                    .reportCloudResponse("9", traceId,
                            requestBeginTime, response, true, null);
        }
        ServiceRegionByIp regionIpResponse = response.getBody();
        if (regionIpResponse == null) {
            HiSearchLog.error(TAG, "requestServiceRegion data is null");
            return INVALID_SERVICE_REGION;
        }
        return regionIpResponse.getRegion();
    }

    public static void setServiceRegionByIp(String serviceRegionByIp) {
        String serviceRegion;
        // Empty results are ignored, so a failed lookup never replaces the saved region.
        if (TextUtils.isEmpty(serviceRegionByIp)) {
            HiSearchLog.error(TAG, "serviceRegionByIp is empty");
            return;
        }
        serviceRegion = serviceRegionByIp;
        HiSearchLog.debug(TAG, "setServiceRegion serviceRegionByIp: " + serviceRegionByIp);
        saveServiceRegion(serviceRegion);
    }

    /**
     * Returns '' without the app instance; otherwise returns the SIM operator string as
     * TelephonyManager reports it, which getMccMnc then splits.
     */
    public static String getSimOperator() {
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = manager.getSimOperator();
        HiSearchLog.debug(TAG, "getSimOperator: " + simOperator);
        return simOperator;
    }

    public static String getSimCountryIso() {
        Context appContext = HwSearchApp.getInstance();
        Object service = appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (service instanceof TelephonyManager) {
            TelephonyManager manager = (TelephonyManager) service;
            HiSearchLog.debug(TAG, "getSimCountryIso: " + manager.getSimCountryIso());
            // Upper-cased, for example 'de' becomes 'DE', to match the upper-case regions used
            // elsewhere in this class; returns '' when the service is not a TelephonyManager.
            return manager.getSimCountryIso().toUpperCase(Locale.ENGLISH);
        }
        return "";
    }

    public static String getsCountrySource() {
        return sCountrySource;
    }

    public static void setsCountrySource(String countrySource) {
        sCountrySource = countrySource;
    }
}
