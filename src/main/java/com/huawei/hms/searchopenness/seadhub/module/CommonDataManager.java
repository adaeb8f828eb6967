/*
 * Holds one process-wide set of app, device and user attributes and turns them into the device and
 * user objects used in requests. syncInit must run first: it creates the shared instance and fills
 * in the version info, device facts, a persisted UUID and the user agent, and until then
 * getInstance returns null. Advertising IDs are filled separately by refreshAdsIdInfo, either on
 * demand or repeatedly through autoRefreshAdsInfo, while the setters update the consent flags,
 * account type, udid and ssc. The build methods read whatever these fields hold at call time, so a
 * value that has not yet been fetched or set goes out as null.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.network.request.Device;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.SEADHubDevice;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.SEADHubUser;
import com.huawei.hms.searchopenness.seadhub.utils.EMUISupportUtil;
import com.huawei.hms.searchopenness.seadhub.utils.RxTimer;
import com.huawei.hms.searchopenness.seadhub.utils.SpUtils;
import com.huawei.secure.android.common.util.LogsUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

/**
 * common data manager
 *
 */
public class CommonDataManager {
    /**
     * Set once by syncInit and never reset here; the static refresh methods write through it, so
     * calling them before syncInit finds it null.
     */
    public static CommonDataManager instance;
    public static final String TAG = "CommonDataManager";
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000, used as the period of
     * autoRefreshAdsInfo.
     */
    public static final long REFRESH_INTERVAL_TIME = 2 * 60 * 60 * 1000;

    /**
     * oaid is written by refreshOaid and gaid by refreshGaid; both stay null until a lookup
     * succeeds.
     */
    public String oaid;
    public String gaid;
    /**
     * Filled only through setUdid; buildSEADHubDevice leaves it out while it is empty.
     */
    public String udid;
    public String deviceSize;
    public String userAgent;
    public String uuid;

    public Context appContext;
    public String channelId;
    public String packageName;
    public Gson gson;
    public String vendor;
    public final String os = "Android";
    public final String osVersion = Build.VERSION.RELEASE;
    public final String model = Build.MODEL;
    /**
     * Boxed so it can stay null until refreshOaid succeeds; buildSEADHubDevice unboxes it only
     * when oaid is non-empty.
     */
    public Boolean isTrackingEnabled;
    public String ssc;
    public static final String SEAD_HMAC_KEY = "seadhub_sead_hmactoken";
    public static final String SEAD_HUB_HMAC_KEY = "seadhub_seadhub_hmactoken";
    /**
     * Starts as true and is replaced by the syncInit argument; it is reported only when acctType
     * is not the unknown marker.
     */
    public Boolean personalAdFlag = true;
    public String publisherName; //Publisher Name
    /**
     * Marker for an account type that was not given; while acctType equals it, the builders leave
     * out the account type and the personal-ad flag.
     */
    public static final String UNKNOWN_ACCOUNT_TYPE = "-1";
    public String acctType = UNKNOWN_ACCOUNT_TYPE;
    /**
     * This flag and the next three stay null unless set, and buildSEADHubDevice passes them
     * through unchanged.
     */
    public Boolean externalPersonalAdFlag;
    public Boolean personalServiceAdFlag;
    public Boolean externalServiceAdFlag;
    public Boolean personalRecommendFlag;

    public int versionCode;
    public String versionName;

    public String emuiVer;
    public String emuiApiLevel;

    public CommonDataManager() {}

    /**
     * Looks up the calling package's own version code, or returns 0 if the lookup throws; a
     * missing package logs a different message than any other error.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        String exMessage = "getVersionCode failed. unknown error.";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            exMessage = "getVersionCode failed. cannot find app for packageName";

        } catch (Exception ex) {
            // do nothing
        }
        Logger.e(TAG, exMessage);
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode, but returns the version name, or "" on any failure.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        String exMessage = "getVersionCode failed. unknown error.";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            exMessage = "getVersionCode failed. cannot find app for packageName";
        } catch (Exception ex) {
            // do nothing
        }
        Logger.e(TAG, exMessage);
        return versionName;
    }

    /**
     * Reads the stored id under "sead_unique". When it is empty, as on first use, this generates a
     * random UUID, drops its four hyphens (36 to 32 characters) and stores it, so later calls read
     * it back instead of generating a new one.
     */
    public static String fetchUuid() {
        String ret = SpUtils.getString("sead_unique","");
        if(TextUtils.isEmpty(ret)) {
            ret = UUID.randomUUID().toString().replace("-","");
            SpUtils.putString("sead_unique",ret);
        }
        return ret;
    }

    public static CommonDataManager getInstance() {
        return instance;
    }

    /**
     * do a synchronized init
     */
    public static synchronized void syncInit(Context context, String channelId, boolean personalAdFlag,
                                             String accType) {
        // Only the first call has any effect; later calls are ignored even if they pass another
        // channelId, flag or account type. The synchronized modifier keeps two threads from both
        // creating an instance.
        if (instance == null) {
            instance = new CommonDataManager();
            // Keeps the application context so that the long-lived singleton does not hold on to
            // the caller's Activity.
            instance.appContext = context.getApplicationContext();
            instance.packageName = context.getPackageName();
            instance.gson = new Gson();
            instance.versionCode = getVersionCode(context);
            instance.versionName = getVersionName(context);
            instance.channelId = channelId;
            instance.vendor = Build.MANUFACTURER;
            // getDeviceSize reads appContext, so this must come after appContext is assigned.
            instance.deviceSize = instance.getDeviceSize();

            instance.emuiApiLevel = String.valueOf(EMUISupportUtil.getInstance().getEmuiApiLevel());
            instance.emuiVer = EMUISupportUtil.getInstance().getEmuiVersionName();

            instance.personalAdFlag = personalAdFlag;
            instance.acctType = accType;
            // init uuid
            instance.uuid = fetchUuid();
            // try to read ua;
            try {
                // The property can be absent, in which case userAgent stays null and
                // buildSEADHubDevice sends null.
                instance.userAgent = System.getProperty("http.agent");
            } catch(SecurityException | IllegalArgumentException | NullPointerException e) {
                Logger.w(TAG,"syncInit get ua failed.");
            }
        }
    }

    /**
     * Each call starts a new timer that reruns refreshAdsIdInfo every REFRESH_INTERVAL_TIME; the
     * timer is not kept here, so it is never stopped from this class. The action reads
     * getInstance(), so syncInit must have run first.
     */
    public static void autoRefreshAdsInfo() {
        LogsUtil.i(TAG, "autoRefreshAdsInfo start");
        new RxTimer().interval(REFRESH_INTERVAL_TIME, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                LogsUtil.i(TAG, "autoRefreshAdsInfo number = " + number);
                refreshAdsIdInfo(CommonDataManager.getInstance().getAppContext());
            }
        });
    }

    /**
     * Runs the two lookups one after the other on the calling thread. Each catches its own
     * failures, so a failed OAID lookup does not stop the GAID lookup.
     */
    public static void refreshAdsIdInfo(Context context) {
        refreshOaid(context);
        refreshGaid(context);
    }

    /**
     * On success, this stores the ID and sets isTrackingEnabled to the inverse of the
     * limit-tracking flag, so limit=true gives false, later reported as "0". An IOException logs
     * its own message. Any other exception, including a null instance, logs the generic one. In
     * both failure cases the earlier values stay in place.
     */
    public static void refreshOaid(Context context) {
        String exMessageInfo = "refreshOaid failed";
        try {
            Logger.i(TAG, "start refreshOaid");
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            instance.oaid = idInfo.getId();
            instance.isTrackingEnabled = !idInfo.isLimitAdTrackingEnabled();
            Logger.i(TAG, "refreshOaid success");
            return;
        } catch (IOException e) {
            exMessageInfo = "refreshOaid failed io";
        } catch (Exception ex) {
            // do nothing
        }
        Logger.e(TAG, exMessageInfo);
    }

    /**
     * Any failure is logged, and the previous gaid stays in place.
     */
    public static void refreshGaid(Context context) {
        try {
            Logger.i(TAG, "start refreshGaid");
            GoogleAdvertisingIdClient.AdInfo adInfo = GoogleAdvertisingIdClient.getAdvertisingIdInfo(context);
            instance.gaid = adInfo.getId();
            Logger.i(TAG, "refreshGaid success");
        } catch (Exception ex) {
            Logger.e(TAG, "refreshGaid failed");
        }
    }
    /**
     * Builds the smaller Device payload with no flags, account or UUID. Language is read from the
     * default locale at call time.
     */
    public Device buildDevice() {
        Device device = new Device();
        device.setModel(this.getModel());
        device.setVendor(this.getVendor());
        device.setOs(this.getOs());
        device.setOsVersion(this.osVersion);
        device.setSystemLanguage(this.getSystemLanguage());

        device.setOaid(this.getOaid());
        device.setGaid(this.getGaid());
        device.setTrackingEnable(this.isTrackingEnabled);
        return device;
    }

    public SEADHubDevice buildSEADHubDevice() {
        SEADHubDevice device = new SEADHubDevice();

        device.setModel(getModel());
        device.setOs(getOs());
        device.setOsVersion(this.osVersion);
        device.setOaid(oaid);
        device.setGaid(gaid);

        device.setUserAgent(userAgent);
        device.setEmuiVer(emuiVer);
        device.setEmuiApiLevel(emuiApiLevel);

        // The tracking flag is sent only together with an OAID, as "1" or "0".
        if(!TextUtils.isEmpty(oaid))
            device.setIsTrackingEnabled(isTrackingEnabled ? "1" : "0");

        // report udid only when there is one
        if(!TextUtils.isEmpty(udid))
            device.setUdid(udid);

        // The personal-ad flag is reported only once a real account type has been set.
        if (!UNKNOWN_ACCOUNT_TYPE.equals(acctType)) {
            device.setPersonalAdFlag(getPersonalAdFlag());
        }
        device.setExternalPersonalAdFlag(externalPersonalAdFlag);
        device.setPersonalServiceAdFlag(personalServiceAdFlag);
        device.setExternalServiceAdFlag(externalServiceAdFlag);

        device.setPersonalRecommendFlag(personalRecommendFlag);

        device.setSystemLanguage(getSystemLanguage());
        device.setSystemCountry(getSystemCountry());

        // use the AG country code if set, else the system country
        device.setAgCountry(TextUtils.isEmpty(ssc) ? getSystemCountry() : ssc);

        device.setUuid(uuid);

        device.setVendor(vendor);
        device.setDeviceSize(deviceSize);
        return device;
    }

    /**
     * Returns an empty user while acctType is still the unknown marker.
     */
    public SEADHubUser buildSEADHubUser() {
        SEADHubUser user = new SEADHubUser();
        if(!UNKNOWN_ACCOUNT_TYPE.equals(acctType)) {
            user.setAcctType(acctType);
        }
        return user;
    }

    public String getUdid(){
        return udid;
    }

    public String getSsc() {
        return ssc;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Gson getGson() {
        return gson;
    }

    public String getModel() {
        return model;
    }

    public String getVendor() {
        return vendor;
    }

    public String getOs() {
        return os;
    }

    /**
     * Read from the default locale on each call, so a locale change shows up in the next built
     * device.
     */
    public String getSystemCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Lowercased with English rules, so locale-specific case mapping cannot change the language
     * code.
     */
    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
    }

    public String getOaid() {
        return oaid;
    }

    public String getGaid() {
        return gaid;
    }

    public Boolean getPersonalAdFlag() {
        return personalAdFlag;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getAcctType() {
        return acctType;
    }

    public Boolean getExternalPersonalAdFlag() {
        return externalPersonalAdFlag;
    }

    public Boolean getPersonalServiceAdFlag() {
        return personalServiceAdFlag;
    }

    public Boolean getExternalServiceAdFlag() {
        return externalServiceAdFlag;
    }

    public Boolean getPersonalRecommendFlag() {
        return personalRecommendFlag;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public Resources getResources() {
        return appContext.getResources();
    }

    /**
     * Pixel size formatted as "width*height", for example 1080*2340; it is computed once in
     * syncInit and not updated afterwards.
     */
    private String getDeviceSize() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + "*" + height;
    }

    /**
     * The write happens only once syncInit has created the shared instance; before that, the value
     * is logged and dropped. The other guarded setters below behave the same way.
     */
    public void setPersonalAdFlag(Boolean personalAdFlag) {
        if (null == instance) {
            Logger.e(TAG, "setPersonalAdFlag instance is null");
        } else {
            this.personalAdFlag = personalAdFlag;
        }
    }

    /**
     * Unlike the guarded setters, this one and setSsc assign with no instance check.
     */
    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setUdid(String udid) {
        if(null == instance) {
            Logger.e(TAG,"setUdid instance is null");
        } else {
            this.udid = udid;
        }
    }

    public void setSsc(String ssc) {
        this.ssc = ssc;
    }

    /**
     * Setting the value back to "-1" again hides the account type and the personal-ad flag in both
     * builders.
     */
    public void setAcctType(String acctType) {
        if(null == instance) {
            Logger.e(TAG,"setAcctType instance is null");
        } else {
            this.acctType = acctType;
        }
    }

    public void setExternalPersonalAdFlag(Boolean externalPersonalAdFlag) {
        if(null == instance) {
            Logger.e(TAG,"setExternalPersonalAdFlag instance is null");
        } else {
            this.externalPersonalAdFlag = externalPersonalAdFlag;
        }
    }

    public void setPersonalServiceAdFlag(Boolean personalServiceAdFlag) {
        if(null == instance) {
            Logger.e(TAG,"setPersonalServiceAdFlag instance is null");
        } else {
            this.personalServiceAdFlag = personalServiceAdFlag;
        }
    }

    public void setExternalServiceAdFlag(Boolean externalServiceAdFlag) {
        if(null == instance) {
            Logger.e(TAG,"setExternalServiceAdFlag instance is null");
        } else {
            this.externalServiceAdFlag = externalServiceAdFlag;
        }
    }

    public void setPersonalRecommendFlag(Boolean personalRecommendFlag) {
        if(null == instance) {
            Logger.e(TAG,"setPersonalRecommendFlag instance is null");
        } else {
            this.personalRecommendFlag = personalRecommendFlag;
        }
    }
}
