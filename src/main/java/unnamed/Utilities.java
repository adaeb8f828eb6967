/*
 * Collects static helpers for a search app: click debouncing, device, region and OS checks, locale
 * and identifier lookups, activity launching, privacy routing and report gating. Several methods
 * read and write shared static state: the cached identifiers (udid, buildUdid, uuid, uuidTime),
 * lastClickTime, and the enabled, available and displayed flags. Loading the class runs
 * initCapabilities with whatever HwSearchApp.getInstance() returns at that moment. The identifier
 * getters form a chain: getUdidInner tries its cache, then the reflective device UDID, then
 * Build.SERIAL, and finally getUuid, which replaces its random UUID after a day through
 * isUuidExpired. The block at the end mostly forwards to these checks under other names.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.huawei.android.os.BuildEx;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.ServerCache;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.activity.PcSettingActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * All members are static and the class is final, so callers use it only through static calls and
 * no per-instance state exists.
 */
public final class Utilities {
    /**
     * Process-wide cache for getUdidInner; once it holds a non-empty value, that value is returned
     * on every later call without any new lookup.
     */
    public static String udid;
    /**
     * Cache for the reflective lookup in getUdidFromBuildEx; it stays empty after a failed or
     * empty lookup, so the next call tries the reflection again.
     */
    public static String buildUdid;
    /**
     * Current random identifier; getUuid and isUuidExpired set it, and cleanUuid sets it to null
     * so the next getUuid rebuilds it.
     */
    public static String uuid;
    /**
     * Creation time of uuid in epoch milliseconds; 0 means it has not been loaded yet, and
     * isUuidExpired then reads it from preferences on first use.
     */
    public static long uuidTime;
    /**
     * Time of the last click that was not counted as a repeat; one stamp is shared by every
     * interval, so a 100 ms check and a 500 ms check read and move the same value.
     */
    public static long lastClickTime;
    /**
     * True from API 17 on; isRtlLayout tests this first, so on older releases it returns false
     * without calling getLayoutDirection.
     */
    public static final boolean supportsRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    /**
     * Stays false until setEnabled changes it; nothing in this class sets it otherwise.
     */
    public static boolean enabled = false;
    /**
     * Replaced during class loading by initCapabilities with the voice-capability result; the true
     * written here is visible only before that runs.
     */
    public static boolean available = true;
    /**
     * Replaced during class loading by initCapabilities with the SMS-capability result.
     */
    public static boolean displayed = true;
    /**
     * Read once at class load; Honor devices get -1, which is why the numeric EMUI checks below
     * test isHonor first instead of comparing this value.
     */
    public static final int EMUI_SDK_INT = DeviceUtil3.isHonor() ? -1 : BuildEx.VERSION.EMUI_SDK_INT;

    static {
        // Runs after the field initializers above because it comes after them in the text; a null
        // application instance makes both capability checks return true, so both flags end up
        // true.
        initCapabilities(HwSearchApp.getInstance());
    }

    public static boolean isRapidClick100ms() {
        return isFastDoubleClick(100);
    }

    public static boolean isRapidClick500ms() {
        return isFastDoubleClick(500);
    }

    /**
     * Counts a click as a repeat when it comes less than interval ms after the last accepted
     * click; a repeat does not move lastClickTime. Example with interval 500: accepted at 1000,
     * click at 1300 gives elapsed 300, so it returns true; a click at 1600 gives elapsed 600, so
     * it returns false and stores 1600. The first call sees lastClickTime 0 and a very large
     * elapsed, so it is accepted. An elapsed of 0 or less, from the same millisecond or a clock
     * set back, is also accepted and resets the stamp.
     */
    public static boolean isFastDoubleClick(int interval) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        if (elapsed <= 0 || elapsed >= ((long) interval)) {
            lastClickTime = currentTimeMillis;
            return false;
        }
        HiSearchLog.logInfo("Utilities", "isFastDoubleClick is true", new Object[0]);
        return true;
    }

    /**
     * True when the system property is set or the API level is above P, that is on API 29 and
     * later, whatever the property says.
     */
    public static boolean isScopedStorageEnabled() {
        return SystemPropertiesUtil.getBooleanProperty(SystemPropertyKeys.tintProperty, false) || Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    /**
     * Checks the overseas package name outside the domestic region and the domestic one inside it;
     * only one of the two names is ever checked.
     */
    public static boolean isHimovieInstalled() {
        return PackageUtil.isPackageInstalled(isOverseas() ? "com.huawei.himovie.overseas" : "com.huawei.himovie");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads the isolated-storage system property with a default of false and logs the result on
     * every call.
     */
    public static boolean isIsolatedStorageEnabled() {
        boolean booleanProperty = SystemPropertiesUtil.getBooleanProperty("persist.sys.isolated_storage", false);
        StringBuilder sb = new StringBuilder();
        sb.append("isolatedStorage ");
        sb.append(booleanProperty);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        return booleanProperty;
    }

    public static boolean isOverseas() {
        return !DeviceUtil5.isDomestic();
    }

    /**
     * Reads the secure setting with a default of 1, so a device that never wrote it counts as
     * enabled. When the context or its resolver is missing, the error is logged and the method
     * also returns true.
     */
    public static boolean isUserExperienceEnabled() {
        Context context = HwSearchApp.getInstance();
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                int value = Settings.Secure.getInt(contentResolver, "user_experience_involved", 1);
                StringBuilder sb = new StringBuilder();
                sb.append("isSettingUserExperienceEnable res = ");
                sb.append(value);
                HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
                return value == 1;
            }
        }
        HiSearchLog.logErrorMessage("Utilities", "isSettingUserExperienceEnable context or ContentResolver is null");
        return true;
    }

    public static boolean isDisplayed() {
        return displayed;
    }

    public static boolean isSupportedDevice() {
        return DeviceFeatures.isSupported();
    }

    /**
     * Only a domestic device in the legacy EMUI SDK range reads the system secure setting. Every
     * other device, including any Honor device (isLegacySdkRange is false there), uses the app's
     * own configuration setting.
     */
    public static boolean isReportAllowed() {
        if (isLegacySdkRange() && !isOverseas()) {
            return isUserExperienceEnabled();
        }
        return ConfigManager.getInstance().getSettings().isUserExperienceEnabled();
    }

    public static boolean isAvailable() {
        return available;
    }

    /**
     * Returns the config file that CfgFileUtils resolves for the default config path and the
     * current config version; no directory is created here.
     */
    public static File getCacheDir() {
        return CfgFileUtils.getCfgFile(SystemPropertyKeys.defaultConfigPath, CfgFileUtils.cfgVersion);
    }

    /**
     * Walks application, resources, configuration and locale in turn. The first missing link is
     * logged by name and the method returns an empty string; otherwise it returns the locale's
     * language code, for example "en".
     */
    public static String getLocaleLanguage() {
        String message;
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            message = "the application is null";
        } else {
            Resources resources = application.getResources();
            if (resources == null) {
                message = "the resources is null";
            } else {
                Configuration configuration = resources.getConfiguration();
                if (configuration == null) {
                    message = "the configuration is null";
                } else {
                    Locale locale = configuration.locale;
                    if (locale != null) {
                        return locale.getLanguage();
                    }
                    message = "the locale is null";
                }
            }
        }
        HiSearchLog.logErrorMessage("Utilities", message);
        return "";
    }

    /**
     * Waits 10 ms on a timer, moves to the main thread through RxUtil.ioToMain, and then calls
     * startPcHomeActivity. That method checks PC mode again when it runs, so leaving PC mode
     * during the delay makes it return without launching.
     */
    public static void openPcHomeDelayed() {
        if (DeviceUtil5.isPcMode() && HwSearchApp.getInstance() != null) {
            Observable.timer(10L, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain())
                    .subscribe(tick -> startPcHomeActivity(HwSearchApp.getInstance(), "com.huawei.search",
                            "com.huawei.search.PcHomeActivity"));
        }
    }

    /**
     * On the search variant the result depends on whether the search package is installed; on all
     * other builds it depends on whether the Odmf package is installed.
     */
    public static boolean isPcSupported() {
        if (DeviceUtil3.isSearchVariant()) {
            return OdmfManager.isSearchInstalled();
        }
        return OdmfManager.isOdmfInstalled();
    }

    /**
     * Examples: "1.5" gives 1.5; "abc" logs the error and gives defaultValue; null and "" give
     * defaultValue without a log because TextUtils.isEmpty catches both.
     */
    public static double parseDoubleOrDefault(String text, double defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException unused) {
            HiSearchLog.logErrorMessage("Utilities", "parseDouble number format exception");
            return defaultValue;
        }
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. The bounds must be set before
     * draw, because Drawable.draw paints into its bounds. The drawable needs a positive intrinsic
     * width and height, since Bitmap.createBitmap rejects zero or negative sizes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config config;
        if (drawable == null) {
            HiSearchLog.logErrorMessage("Utilities", "Bitmap drawable null");
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        // Any opacity other than -1 gets ARGB_8888, which has an alpha channel; -1 gets RGB_565,
        // which has none and uses half the memory per pixel.
        if (drawable.getOpacity() != -1) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
        drawable.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Returns null in three cases: cls is null (logged), value is null, or value has another type
     * (not logged, because isInstance is false for both). Otherwise it returns the same object
     * typed as T.
     */
    public static <T> T castTo(Object value, Class<T> cls) {
        if (cls == null) {
            HiSearchLog.logErrorMessage("Utilities", "cast class is null");
            return null;
        } else if (!cls.isInstance(value)) {
            return null;
        } else {
            return cls.cast(value);
        }
    }

    /**
     * Formats with the default locale's grouping, for example 1234567 becomes "1,234,567" in an
     * English locale; the int is widened to long only to select the format overload.
     */
    public static String formatNumber(int number) {
        return NumberFormat.getInstance().format((long) number);
    }

    /**
     * A null intent gives an empty string, but a missing extra on a real intent gives null from
     * getStringExtra, so callers can still receive null.
     */
    public static String getIntentStringExtra(Intent intent, String name) {
        if (intent == null) {
            return "";
        }
        return intent.getStringExtra(name);
    }

    /**
     * Fills a URL template: ${language} becomes the language code joined with "-", and each key of
     * adInfo replaces ${key} with the text from that key's array that best fits the current
     * language with script. Keys with no usable text leave their placeholder unchanged. It returns
     * null, with a log, when adInfo or the template URL is missing.
     */
    public static String buildAdDetailUrl(JSONObject adInfo) {
        String message;
        if (adInfo == null) {
            message = "getAdDetailUrl: adInfo is null";
        } else {
            String adInfoServerUrl = getAdInfoServerUrl();
            if (adInfoServerUrl == null) {
                message = "getAdDetailUrl: adInfoServerUrl is null";
            } else {
                // replaceAll takes a regex, so the dollar sign and braces are escaped here to
                // match the literal text ${language}.
                String replaceAll = adInfoServerUrl.replaceAll("\\$\\{language\\}", LanguageUtil.getLanguageCode("-"));
                String languageWithScript = LanguageUtil.getLanguageWithScript();
                for (String key : adInfo.keySet()) {
                    String localizedText = getLocalizedText(languageWithScript, adInfo.getJSONArray(key));
                    if (localizedText != null) {
                        StringBuilder sb = new StringBuilder();
                        // Builds the escaped pattern for the literal ${key} one key at a time; the
                        // key is inserted into the pattern as it is.
                        sb.append("\\$\\{");
                        sb.append(key);
                        sb.append("\\}");
                        // quoteReplacement keeps any $ or \ in the localized text literal; without
                        // it replaceAll would read them as group references or escapes and could
                        // throw.
                        replaceAll = replaceAll.replaceAll(sb.toString(), java.util.regex.Matcher.quoteReplacement(localizedText));
                    }
                }
                return replaceAll;
            }
        }
        HiSearchLog.logErrorMessage("Utilities", message);
        return null;
    }

    /**
     * Picks the entry whose lang equals language exactly and stops at the first such match. With
     * no match it uses a "default" entry, and because the loop keeps overwriting defaultText, the
     * last "default" seen wins. Entries that are null or lack lang or text are skipped. Example:
     * [{lang:"default",text:"A"},{lang:"en",text:"B"}] gives "B" for "en", "A" for "fr", and null
     * for an empty array.
     */
    public static String getLocalizedText(String language, JSONArray texts) {
        String matchedText = null;
        if (texts == null) {
            return null;
        }
        String defaultText = null;
        for (int i = 0; i < texts.size(); i++) {
            JSONObject entry = texts.getJSONObject(i);
            if (entry != null) {
                String lang = entry.getString("lang");
                String text = entry.getString("text");
                if (lang != null && text != null) {
                    if (lang.equals(language)) {
                        matchedText = text;
                        break;
                    } else if (lang.equals("default")) {
                        defaultText = text;
                    }
                }
            }
        }
        return matchedText == null ? defaultText : matchedText;
    }

    /**
     * Returns a new list and never modifies the input. A card is kept when its suggestion list is
     * non-empty, or when isSeadAdCard says it is an ad card, even with no suggestions. Null
     * entries are logged and dropped. A null input gives an empty list.
     */
    public static List<SearchCardInfo> removeEmptyCards(List<SearchCardInfo> cards) {
        List<SearchCardInfo> keptCards = new ArrayList<>(10);
        if (cards == null) {
            return keptCards;
        }
        try {
            int size = cards.size();
            for (int i = 0; i < size; i++) {
                SearchCardInfo searchCardInfo = cards.get(i);
                if (searchCardInfo == null) {
                    HiSearchLog.logErrorMessage("Utilities", "removeEmptyCard searchCardInfo null");
                } else {
                    List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
                    if (suggestionList != null && suggestionList.size() > 0) {
                        keptCards.add(searchCardInfo);
                    } else if (searchCardInfo.isSeadAdCard()) {
                        keptCards.add(searchCardInfo);
                    }
                }
            }
            return keptCards;
        } catch (IndexOutOfBoundsException e) {
            HiSearchLog.logErrorMessage("Utilities", "removeEmptyCard IndexOutOfBoundsException");
            keptCards.clear();
            return keptCards;
        }
    }

    /**
     * Returns a row (label, package name as key, icon) for an installed package, or an empty
     * Optional. A package is left out when it is on the fixed exclusion list, when it depends on
     * region or brand as checked below, when it is not found, or when any RuntimeException occurs.
     * Each of these cases is logged.
     */
    public static Optional<RowItem> getMatchedAppInfo(String packageName) {
        Context instance = HwSearchApp.getInstance();
        if (instance == null) {
            return Optional.empty();
        }
        PackageManager packageManager = instance.getPackageManager();
        if (packageManager == null) {
            return Optional.empty();
        }
        String message = "getMatchedAppInfo RuntimeException";
        try {
            // Both a null PackageInfo and a null applicationInfo give an empty result; the later
            // lookups need applicationInfo.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 16384);
            if (packageInfo == null || packageInfo.applicationInfo == null) {
                return Optional.empty();
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // This package is always left out, before any region check is made.
            if ("com.sina.weibo".equalsIgnoreCase(packageName)) {
                return Optional.empty();
            }
            if ("com.huawei.hwireader".equalsIgnoreCase(packageName)) {
                StringBuilder sb = new StringBuilder();
                sb.append("CATEGORY_READING isSystemApp=");
                sb.append(isSystemApp(applicationInfo));
                HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
                return Optional.empty();
            } else if ("com.huawei.hnreader".equalsIgnoreCase(packageName)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("CATEGORY_HONOR_READING isSystemApp=");
                sb2.append(isSystemApp(applicationInfo));
                HiSearchLog.logInfo("Utilities", sb2.toString(), new Object[0]);
                return Optional.empty();
            } else {
                boolean isOverseas = isOverseas();
                // This package is left out when the device is overseas or has brand customization.
                if ((isOverseas || DeviceUtil3.isBrandCust()) && "com.huawei.android.tips".equalsIgnoreCase(packageName)) {
                    HiSearchLog.logInfo("Utilities", "isOversea or isBrandCust tips is removed", new Object[0]);
                    return Optional.empty();
                } else if (!isOverseas || !"com.android.mms".equalsIgnoreCase(packageName)) {
                    RowItem rowItem = new RowItem();
                    // Label and icon are loaded through the package manager from the application
                    // instance, not through the local packageManager variable.
                    rowItem.setLabel(applicationInfo.loadLabel(instance.getPackageManager()));
                    rowItem.setKey(applicationInfo.packageName);
                    rowItem.setIcon(applicationInfo.loadIcon(instance.getPackageManager()));
                    return Optional.of(rowItem);
                } else {
                    HiSearchLog.logInfo("Utilities", "oversea remove mms", new Object[0]);
                    return Optional.empty();
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            message = "package name not found";
        } catch (RuntimeException unused2) {
            // keeps the RuntimeException message
        }
        HiSearchLog.logErrorMessage("Utilities", message);
        return Optional.empty();
    }

    /**
     * Observable.empty emits no items and only completes, so onComplete runs once on the io thread
     * and calls triggerService there, off the caller's thread. Any exception is logged and
     * swallowed. The finally block disposes the subscription that onSubscribe stored, and the
     * error path does the same.
     */
    public static void triggerSearchService(SearchManager searchManager, boolean enable) {
        Observable.empty().compose(RxUtil.ioThread()).subscribe(new Observer<Object>() {
            public CompositeDisposable disposables = new CompositeDisposable();

            @Override
            public void onComplete() {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The time is measured around the trigger call only, so the logged duration
                    // does not include thread switching.
                    SearchServiceHelper.triggerService(searchManager, enable);
                    long duration = System.currentTimeMillis() - currentTimeMillis;
                    HiSearchLog.logInfo("Utilities", "trigerServiceRunnable:" + enable + ",time=" + duration, new Object[0]);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage("Utilities", "trigerServiceRunnable NoExtAPIException");
                } finally {
                    disposables.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                disposables.dispose();
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }

    /**
     * Launches from the main activity, or from the app's current activity in PC mode, and falls
     * back to the given context when neither exists. Launch options come from DeviceUtil5 in both
     * cases. A null intent or context, or a null application, only logs and returns.
     * ActivityNotFoundException is logged and not rethrown.
     */
    public static void startMainActivity(Context context, Intent intent) {
        String message;
        if (intent == null || context == null) {
            message = "m:startActivityWithHomeActivity intent is null";
        } else {
            HwSearchApp instance = HwSearchApp.getInstance();
            if (instance != null) {
                Activity activity = DeviceUtil5.getMainActivity();
                // In PC mode the current activity replaces the main activity even when it is null,
                // and the null case then falls back to context.
                if (DeviceUtil5.isPcMode()) {
                    activity = instance.getCurrentActivity();
                }
                // This changes the caller's intent: FLAG_ACTIVITY_NEW_TASK stays cleared after return.
                intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    if (activity != null) {
                        Open3rdUtil.openActivityByOption(activity, intent, DeviceUtil5.getLaunchOptions());
                        HiSearchLog.logInfo("Utilities", "m:startActivityWithMainActivity mainActivity", new Object[0]);
                    } else {
                        HiSearchLog.logInfo("Utilities", "m:startActivityWithHomeActivity homeActivity and settingActivity is null", new Object[0]);
                        Open3rdUtil.openActivityByOption(context, intent, DeviceUtil5.getLaunchOptions());
                    }
                } catch (ActivityNotFoundException unused) {
                    HiSearchLog.logErrorMessage("Utilities", "m:startActivityWithHomeActivity ActivityNotFoundException");
                }
                return;
            }
            message = "m:startActivityWithHomeActivity hwSearchApp is null";
        }
        HiSearchLog.logErrorMessage("Utilities", message);
    }

    /**
     * Uses the region given by the caller and fixes fromSetting to false.
     */
    public static void goToPrivacyOrGuideActivity(Context context, String region) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "goToPrivacyOrGuideActivity context is null");
        } else {
            goToPrivacyOrGuideInRegion(context, false, region);
        }
    }

    /**
     * The context is checked for null only; the preference file is looked up by name through
     * SharedPrefsUtil. apply() writes in the background, so a read right after this call already
     * sees the removal in memory, but the disk write may still be pending.
     */
    public static void removeSharedPreference(Context context, String name, String key) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "removeSharedPreference context is null");
        } else if (name == null) {
            HiSearchLog.logErrorMessage("Utilities", "removeSharedPreference name is null");
        } else if (key == null) {
            HiSearchLog.logErrorMessage("Utilities", "removeSharedPreference key is null");
        } else {
            SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(name);
            if (sharedPreferences == null) {
                HiSearchLog.logErrorMessage("Utilities", "removeSharedPreference sharedPreferences is null");
                return;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit == null) {
                HiSearchLog.logErrorMessage("Utilities", "removeSharedPreference editor is null");
                return;
            }
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * Takes the region from GrsUtil for this context before routing.
     */
    public static void goToPrivacyOrGuideForRegion(Context context, boolean fromSetting) {
        goToPrivacyOrGuideInRegion(context, fromSetting, GrsUtil.getServiceRegion(context));
    }

    /**
     * Maps the service region to a privacy region. If the privacy terms there need a new
     * agreement, it shows the update dialog; otherwise it opens the guide activity with no extra
     * data.
     */
    public static void goToPrivacyOrGuideInRegion(Context context, boolean fromSetting, String region) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "goToPrivacyOrGuideActivity context is null");
        } else if (DeviceUtil5.isPrivacyUpdateRequired(DeviceUtil5.getPrivacyRegion(region))) {
            Open3rdUtil.startPrivacyUpdateDialog(context, fromSetting, region);
        } else {
            Open3rdUtil.startHiSearchGuideActivity(context, null, fromSetting, region);
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isPrivacyAgreed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    /**
     * Returns true only when all of these hold: the searchable's suggestions come from the system
     * Settings package, the device is not Honor, and the device-policy call returns a bundle whose
     * "value" is true. searchableInfo must not be null. Any reflection failure listed below is
     * logged and treated as not disabled.
     */
    public static boolean isSettingsSearchIndexDisabled(SearchableInfo searchableInfo) {
        if (!"com.android.settings".equals(searchableInfo.getSuggestPackage())) {
            return false;
        }
        if (DeviceUtil3.isHonor()) {
            return false;
        }
        Bundle bundle = null;
        try {
            Class<?> cls = Class.forName("huawei.android.app.admin.HwDevicePolicyManagerEx");
            // Calls getPolicy(null, "search_index_disabled") on a new instance of the policy class
            // found by name; the null component asks for the policy without naming an admin
            // component.
            bundle = (Bundle) cls.getMethod("getPolicy", new Class[]{ComponentName.class, String.class}).invoke(cls.newInstance(), new Object[]{null, "search_index_disabled"});
        } catch (InvocationTargetException unused) {
            HiSearchLog.logErrorMessage("Utilities", " invocation target exception");
        } catch (NoSuchMethodException unused2) {
            HiSearchLog.logErrorMessage("Utilities", " no such method exception");
        } catch (IllegalAccessException unused3) {
            HiSearchLog.logErrorMessage("Utilities", "illegal access exception");
        } catch (ClassNotFoundException unused4) {
            HiSearchLog.logErrorMessage("Utilities", "class not found exception");
        } catch (InstantiationException unused5) {
            HiSearchLog.logErrorMessage("Utilities", "instantiation exception");
        }
        if (bundle != null) {
            boolean disabled = bundle.getBoolean("value");
            StringBuilder sb = new StringBuilder();
            sb.append("isSettingsSearchIndexDisabled value=");
            sb.append(disabled);
            HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
            return disabled;
        }
        return false;
    }

    /** Tells the user, with a toast, that there is no network. */
    public static void showNetworkError(Activity activity) {
        if (activity != null) {
            CastUtils.showToast(activity, activity.getString(com.huawei.weblibrary.R.string.noNetwork_toast), 0);
        }
    }

    /**
     * context must not be null. The result is true whenever an active network exists, even one
     * that is not yet connected; isWifiConnected additionally checks isConnected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Asks for the package's info as the user whose handle appConfig holds. A null result, or any
     * exception including a missing package or a null argument, gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName, AppConfig appConfig) {
        boolean installed;
        try {
            if (PackageManagerHelper2.getApplicationInfoAsUser(context.getPackageManager(), packageName, 0, UserHandleHelper.getUserId(appConfig.getUserHandle())) != null) {
                installed = true;
            } else {
                installed = false;
            }
            return installed;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * True when bit 1 or bit 128 of flags is set; for example flags 129 or 128 give true and flags
     * 4 gives false.
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        int flags = applicationInfo.flags;
        return ((flags & 1) != 0 || (flags & 1) == 1) || (flags & 128) != 0;
    }

    /**
     * The layout direction is compared with 1; on releases before API 17 the short-circuit on
     * supportsRtl skips the call entirely.
     */
    @TargetApi(17)
    public static boolean isRtlLayout(Resources resources) {
        return supportsRtl && resources.getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Returns true only when the path does not exist and mkdirs fails. A path that already exists,
     * even as a plain file, gives false.
     */
    public static boolean failedToCreateDirectory(File file) {
        boolean failed;
        if (!file.exists()) {
            failed = file.mkdirs() ^ true;
        } else {
            failed = false;
        }
        if (!failed) {
            return false;
        }
        HiSearchLog.logErrorMessage("Utilities", "can not create test dir!");
        return true;
    }

    /**
     * Maps 0→"3", 1→"0", 2→"1", 3→"4", 4→"5" and 5→"6"; every other index, such as 6, 7, 8 or -1,
     * becomes its own decimal text, so 6 gives "6" and -1 gives "-1".
     */
    public static String mapIndexToCode(int index) {
        if (index == 0) {
            return "3";
        }
        if (index == 1) {
            return "0";
        }
        if (index == 2) {
            return "1";
        }
        if (index == 3) {
            return "4";
        }
        if (index == 4) {
            return "5";
        }
        if (index == 5) {
            return "6";
        }
        return index != 7 ? String.valueOf(index) : "7";
    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection. Each failure type
     * replaces the message so the log names it; a LinkageError keeps the initial message. Every
     * failure returns an empty string.
     */
    public static String getSystemProperty(String key) {
        String message = "LinkageError get system properties error!";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{key});
        } catch (ClassNotFoundException unused) {
            message = "ClassNotFoundException get system properties error!";
        } catch (NoSuchMethodException unused2) {
            message = "NoSuchMethodException get system properties error!";
        } catch (IllegalAccessException unused3) {
            message = "IllegalAccessException get system properties error!";
        } catch (IllegalArgumentException unused4) {
            message = "IllegalArgumentException get system properties error!";
        } catch (InvocationTargetException unused5) {
            message = "InvocationTargetException get system properties error!";
        } catch (SecurityException unused6) {
            message = "SecurityException get system properties error!";
        } catch (LinkageError unused7) {
            // keeps the LinkageError message
        }
        HiSearchLog.logWarn("Utilities", message);
        return "";
    }

    /**
     * Resets the random identifier everywhere: the stored app value becomes "", the "uuid" entry
     * of the analytics preferences for this package is removed, the server token is cleared, and
     * the in-memory uuid becomes null. uuidTime is left unchanged. The next getUuid therefore
     * finds nothing in memory or preferences and creates a new one, unless isUuidExpired creates
     * one first.
     */
    public static void cleanUuid(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "context null");
            return;
        }
        HiSearchLog.logInfo("Utilities", "cleanUuid", new Object[0]);
        SharedPrefsUtil.putString("com.huawei.search", "uuid_hisearch", "");
        // The analytics preference file name is the fixed prefix followed by the app's own package
        // name.
        SharedPreferences.Editor edit = SharedPrefsUtil.getSharedPreferences("hianalytics_global_v2_".concat(context.getPackageName())).edit();
        edit.remove("uuid");
        edit.apply();
        ServerCache.getInstance().clearToken();
        uuid = null;
    }

    /**
     * Finds the package's first launcher activity and starts it with an explicit component. The
     * lookup uses the application's package manager, and the given context is used only for the
     * launch. A missing package, or a package with no launcher activity, does nothing beyond the
     * log.
     */
    public static void startAppByPackageName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = HwSearchApp.getInstance().getPackageManager().getPackageInfo(packageName, 16384);
        } catch (PackageManager.NameNotFoundException unused) {
            HiSearchLog.logErrorMessage("Utilities", "PackageManager.NameNotFoundException");
        } catch (RuntimeException unused2) {
            HiSearchLog.logErrorMessage("Utilities", "startApplicationWithPackageName RuntimeException");
        }
        if (packageInfo == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        try {
            intent.setPackage(packageInfo.packageName);
        } catch (IllegalArgumentException unused3) {
            HiSearchLog.logErrorMessage("Utilities", "IllegalArgumentException in open App");
        }
        List<ResolveInfo> resolveInfos = HwSearchApp.getInstance().getPackageManager().queryIntentActivities(intent, 0);
        // When a package has several launcher activities, the first one returned by
        // queryIntentActivities is used.
        ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();
        if (resolveInfo != null) {
            String activityPackageName = resolveInfo.activityInfo.packageName;
            String activityName = resolveInfo.activityInfo.name;
            Intent launchIntent = new Intent("android.intent.action.MAIN");
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setComponent(new ComponentName(activityPackageName, activityName));
            Open3rdUtil.openActivityForUri(context, launchIntent);
        }
    }

    /**
     * Runs only in PC mode and only with a context and non-empty names. It builds a new-task
     * intent for the given class and adds the display id, the initial scale and the window
     * geometry as extras. Launch bounds are set on the options when DeviceUtil5 provides them. Any
     * exception during the launch is logged and dropped.
     */
    public static void startPcHomeActivity(Context context, String packageName, String className) {
        HiSearchLog.logInfo("Utilities", "startPcHomeActivity in", new Object[0]);
        if (!DeviceUtil5.isPcMode()) {
            return;
        }
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            HiSearchLog.logErrorMessage("Utilities", "startPcHomeActivity parameter exception");
            return;
        }
        Intent intent = new Intent();
        // CLEAR_TASK together with NEW_TASK removes any existing task for this activity, so the
        // home window is recreated instead of being brought back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentUtil.addHwFlags(intent, 33554432);
        intent.setClassName(packageName, className);
        int displayId = DeviceUtil5.getPcDisplayId();
        float scale = DeviceUtil5.getWindowInitScale();
        intent.putExtra("pc_display_id", displayId);
        intent.putExtra("HmPc", 1);
        intent.putExtra("key_window_init_scale", scale);
        // The width and height extras are floats scaled by the initial scale, for example width
        // 800 at scale 1.5 gives 1200.0. The launch bounds below use the unscaled sizes.
        intent.putExtra("key_window_width", DeviceUtil5.getWindowWidth() * scale);
        intent.putExtra("key_window_height", DeviceUtil5.getWindowHeight() * scale);
        // A saved window position takes precedence over the default one; the same check picks the
        // rectangle for the launch bounds below.
        if (DeviceUtil5.isWindowPositionSaved()) {
            intent.putExtra("key_window_top", DeviceUtil5.getSavedWindowTop());
            intent.putExtra("key_window_left", DeviceUtil5.getSavedWindowLeft());
        } else {
            intent.putExtra("key_window_top", DeviceUtil5.getDefaultWindowTop());
            intent.putExtra("key_window_left", DeviceUtil5.getDefaultWindowLeft());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("startPcHomeActivity displayId = ");
        sb.append(displayId);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        try {
            ActivityOptions options = DeviceUtil5.getLaunchOptions();
            if (options != null) {
                options.setLaunchBounds(DeviceUtil5.isWindowPositionSaved()
                        ? new Rect(DeviceUtil5.getSavedWindowLeft(), DeviceUtil5.getSavedWindowTop(),
                        DeviceUtil5.getSavedWindowLeft() + DeviceUtil5.getWindowWidth(),
                        DeviceUtil5.getSavedWindowTop() + DeviceUtil5.getWindowHeight())
                        : new Rect(DeviceUtil5.getDefaultWindowLeft(), DeviceUtil5.getDefaultWindowTop(),
                        DeviceUtil5.getDefaultWindowLeft() + DeviceUtil5.getDefaultWindowWidth(),
                        DeviceUtil5.getDefaultWindowTop() + DeviceUtil5.getWindowHeight()));
            }
            // The options bundle is passed only when options exist; otherwise the activity opens
            // with null options.
            Open3rdUtil.openActivityWithBundle(context, intent, options == null ? null : options.toBundle(), false);
        } catch (Exception unused) {
            HiSearchLog.logErrorMessage("Utilities", "startPcHomeActivity exception");
        }
    }

    /**
     * Before privacy agreement it opens the privacy or guide flow instead of settings and logs
     * that. After agreement it reports the entry and opens the PC settings activity in PC mode, or
     * the factory's settings intent otherwise. Overseas devices also pass the service region.
     */
    public static void goToSettingActivity(Context context, boolean isWhitePageHome) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "goToSettingActivity context is null");
        } else if (DeviceUtil5.hasAgreedPrivacy()) {
            ReporterManager.getInstance().reportSettingsEntry();
            Intent intent;
            if (DeviceUtil5.isPcMode()) {
                intent = new Intent(context, PcSettingActivity.class);
            } else {
                intent = ComponentFactory.createPrimaryFactory().getSettingIntent(context);
            }
            intent.putExtra("isFromMain", true);
            intent.putExtra("isWhitePageHome", isWhitePageHome);
            if (isOverseas()) {
                intent.putExtra("region_country", GrsUtil.getServiceRegion(context));
            }
            Open3rdUtil.openLocalActivity(context, intent);
        } else {
            Open3rdUtil.openPrivacyOrGuide(context, true, RequestSourceType.TYPE_ZERO.getValue());
            HiSearchLog.logInfo("Utilities", "before agree can not open SettingActivity", new Object[0]);
        }
    }

    public static void setDisplayed(boolean value) {
        displayed = value;
    }

    /**
     * Returns true when it has just made a new identifier, which happens when the stored one is
     * over 86400000 ms (24 hours) old or when its time is in the future. Example: with no saved
     * time, uuidTime stays 0, now minus 0 is far above a day, and a new UUID is made. The new
     * value is kept in memory always, but written to preferences only after privacy agreement.
     */
    public static boolean isUuidExpired() {
        if (uuidTime == 0) {
            // Loads lazily: a stored time of 0 keeps uuidTime at 0, so the preference is read
            // again on the next call.
            uuidTime = SharedPrefsUtil.getLong("com.huawei.search", "uuid_hisearch_time", 0);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long savedTime = uuidTime;
        if (currentTimeMillis - savedTime > 86400000 || currentTimeMillis - savedTime < 0) {
            uuid = UUID.randomUUID().toString();
            uuidTime = currentTimeMillis;
            if (DeviceUtil5.hasAgreedPrivacy()) {
                SharedPrefsUtil.putString("com.huawei.search", "uuid_hisearch", uuid);
                SharedPrefsUtil.putLong("com.huawei.search", "uuid_hisearch_time", currentTimeMillis);
            }
            return true;
        }
        return false;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        String message = "getActiveNetworkInfo connectivityManager is null";
        if (context == null) {
            message = "getActiveNetworkInfo context is null";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                return connectivityManager.getActiveNetworkInfo();
            }
        }
        HiSearchLog.logErrorMessage("Utilities", message);
        return null;
    }

    /**
     * Builds a JSON string with mcc, mnc, device model and network type code. Example: the
     * operator "12345" gives mcc "123" and mnc "45". An operator of 4 characters or fewer, or an
     * empty one, gives "" for both. The application instance must exist here, since its context is
     * used directly.
     */
    public static String getDeviceInfoJson() {
        String mnc;
        JsonObject jsonObject = new JsonObject();
        String networkOperator = getNetworkOperator2(HwSearchApp.getInstance().getApplicationContext());
        String mcc = "";
        if (TextUtils.isEmpty(networkOperator) || networkOperator.length() <= 4) {
            mnc = mcc;
        } else {
            mcc = networkOperator.substring(0, 3);
            mnc = networkOperator.substring(3);
        }
        jsonObject.addProperty("mcc", mcc);
        jsonObject.addProperty("mnc", mnc);
        jsonObject.addProperty("deviceModel", getDeviceModel());
        jsonObject.addProperty("networkType", String.valueOf(NetworkUtils.getNetworkTypeCode(HwSearchApp.getInstance())));
        return jsonObject.toString();
    }

    /**
     * An empty URL or one that cannot be parsed gives the fixed fallback host. A parsed URI
     * without a host, such as a relative path, gives null from URI.getHost.
     */
    public static String getHostFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "com.huawei.himovie.tv";
        }
        try {
            return new URI(url).getHost();
        } catch (URISyntaxException unused) {
            HiSearchLog.logErrorMessage("Utilities", "An exception happens in analyzing url");
            return "com.huawei.himovie.tv";
        }
    }

    public static void setAvailable(boolean value) {
        available = value;
    }

    /**
     * A non-empty value from the cloud-delivered system parameters takes precedence; otherwise the
     * bundled config value is used.
     */
    public static String getAdInfoServerUrl() {
        String string = SharedPrefsUtil.getString("SysParamConfig", "transparencyAdvertiserInfo", null);
        if (!TextUtils.isEmpty(string)) {
            HiSearchLog.logInfo("Utilities", "getAdInfoServerUrl: adInfoServerUrl from cloud", new Object[0]);
            return string;
        }
        return ConfigReader.getAdInfoServerUrl();
    }

    /**
     * A null context gives an empty string; otherwise it returns the operator code of the
     * registered network, which is empty when the device is not registered.
     */
    public static String getNetworkOperator2(Context context) {
        if (context == null) {
            return "";
        }
        return ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getNetworkOperator();
    }

    /**
     * True when any single character falls in the CJK ideograph range U+4E00 to U+9FA5; find()
     * scans the whole string. text must not be null. The pattern is compiled again on every call.
     */
    public static boolean containsChinese(String text) {
        if (Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find()) {
            return true;
        }
        return false;
    }

    public static String getHostInfoString() {
        return PhoneDialer.getHostInfo(HwSearchApp.getInstance());
    }

    /**
     * Appends the country, "&language=", the language, "-" and the country again to the resource
     * string. Example: country "DE" and language "de" give the base followed by
     * "DE&language=de-DE". A null context gives "".
     */
    public static String getHuaweiPrivacyPolicyHtmlUrl(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "getHuaweiPrivacyPolicyHtmlUrl context is null !");
            return "";
        }
        String string = context.getString(2131821204);
        StringBuffer stringBuffer = new StringBuffer(10);
        stringBuffer.append(string);
        stringBuffer.append(LanguageUtil.getCountry2());
        stringBuffer.append("&language=");
        stringBuffer.append(LanguageUtil.getLanguage2());
        stringBuffer.append("-");
        stringBuffer.append(LanguageUtil.getCountry2());
        return stringBuffer.toString();
    }

    /**
     * Null gives ""; otherwise String.trim, which removes leading and trailing characters up to
     * and including the space character.
     */
    public static String trimToEmpty(String text) {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    /**
     * Reads the secure setting SETTING_NAME for the user of the app's configured handle, with a
     * default of 1 when it is unset. context must not be null.
     */
    public static int getSecureSettingForUser(Context context) {
        return SettingsHelper.SecureEx.getIntForUser(context.getContentResolver(), SettingsHelper.SecureEx.SETTING_NAME, 1,
                UserHandleHelper.getUserId(AppConfig.getInstance().getUserHandle()));
    }

    /**
     * Calls the same reflective SystemProperties.get as getSystemProperty, but for one key. A
     * result that is not a String, or any exception, gives "".
     */
    public static String getEmuiVersion() {
        String version = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object invoke = cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{SystemPropertyKeys.emuiVersionProperty});
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Exception unused) {
            HiSearchLog.logErrorMessage("Utilities", "execute getEmuiVersion error!");
        }
        return version;
    }

    /**
     * Skips every leading character with a code up to the space character, control characters
     * included. Examples: " \tab " gives "ab " (the trailing space stays), "abc" returns the same
     * instance, and "   " gives "".
     */
    public static String trimLeading(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int length = text.length();
        int start = 0;
        while (start < length && text.charAt(start) <= ' ') {
            start++;
        }
        if (start == 0) {
            return text;
        }
        if (start != length) {
            return text.substring(start, length);
        }
        return "";
    }

    /**
     * The intent opens the scanner in a new, cleared task and passes the caller's package name and
     * option 1 as extras; context must not be null.
     */
    public static Intent createScannerIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.scanner", "com.huawei.scanner.view.ScannerActivity"));
        intent.putExtra("defaultOption", 1);
        intent.putExtra("packageName", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Returns the canonical path, with symbolic links and "." or ".." parts resolved, or "" when
     * the directory is null or resolution fails.
     */
    public static String getExternalStoragePath() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory == null) {
            return "";
        }
        try {
            return externalStorageDirectory.getCanonicalPath();
        } catch (IOException unused) {
            HiSearchLog.logErrorMessage("Utilities", "getExternalStorageDirectoryPath IOException");
            return "";
        }
    }

    /**
     * A null context counts as capable, but a missing telephony service counts as not capable;
     * initCapabilities stores the result in displayed.
     */
    public static boolean isSmsCapable(Context context) {
        if (context == null) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return false;
        }
        return telephonyManager.isSmsCapable();
    }

    /**
     * Same rule as isSmsCapable: a null context gives true and a missing service gives false;
     * initCapabilities stores the result in available.
     */
    public static boolean isVoiceCapable(Context context) {
        if (context == null) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return false;
        }
        return telephonyManager.isVoiceCapable();
    }

    /**
     * The context is not used; the size is the real full screen size from ScreenMetrics, in
     * pixels.
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        point.x = ScreenMetrics.getInstance().getRealWidth();
        point.y = ScreenMetrics.getInstance().getRealHeight();
        return point;
    }

    /**
     * An empty string means the property could not be read; the value is logged on every call.
     */
    public static String getHmosApiLevel() {
        String systemProperty = getSystemProperty("hw_sc.build.os.apiversion");
        StringBuilder sb = new StringBuilder();
        sb.append("hmosApiLevel=");
        sb.append(systemProperty);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        return systemProperty;
    }

    public static String getHmosVersion() {
        String systemProperty = getSystemProperty(SystemPropertyKeys.platformVersionProperty);
        StringBuilder sb = new StringBuilder();
        sb.append("hmosVersion=");
        sb.append(systemProperty);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        return systemProperty;
    }

    public static void goToPrivacyOrGuide(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "goToPrivacyOrGuideActivity context is null");
            return;
        }
        goToPrivacyOrGuideForRegion(context, false);
    }

    /**
     * A traditional-script locale gives "zh_tw"; any other locale gives its bare language, for
     * example "en" for en-US.
     */
    public static String getLanguageCode() {
        if ("Hant".equals(getLocaleScript())) {
            return "zh_tw";
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * The URL is built first, and that step already handles a null context by producing "". The
     * browser is started only with a context and an activity that resolves the intent, so no
     * chooser error appears when nothing can open it.
     */
    public static void openPrivacyPolicyInBrowser(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(getHuaweiPrivacyPolicyHtmlUrl(context)));
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                Open3rdUtil.openPackingActivityDefault(context, intent);
            } catch (ActivityNotFoundException unused) {
                HiSearchLog.logInfo("Utilities", "activity not found", new Object[0]);
            }
        }
    }

    public static String getLocaleScript() {
        return Locale.getDefault().getScript();
    }

    public static void openHuaweiPrivacyPolicyBrowser(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "gotoHuaweiPrivacyPolicyBrowser context is null !");
        } else {
            Open3rdUtil.openUrlByBrowser(context, context.getString(2131821729));
        }
    }

    /**
     * Returns the version code of the target package as text, or "-1" when no target package is
     * set.
     */
    public static String getRegionCode() {
        String packageName = PackageUtil.getTargetPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return String.valueOf(-1);
        }
        return String.valueOf(PackageUtil.getVersionCode(packageName));
    }

    /**
     * Called from the static initializer and open to callers that need to refresh both flags from
     * another context.
     */
    public static void initCapabilities(Context context) {
        setAvailable(isVoiceCapable(context));
        setDisplayed(isSmsCapable(context));
    }

    /**
     * Example: a 1080 by 2340 screen gives "1080*2340".
     */
    public static String getScreenSizeString() {
        Point screenSize = getScreenSize(HwSearchApp.getInstance());
        StringBuilder sb = new StringBuilder();
        sb.append(screenSize.x);
        sb.append("*");
        sb.append(screenSize.y);
        return sb.toString();
    }

    /**
     * Builds language, underscore, country from the default locale, for example "en_US"; a locale
     * without a country gives "en_".
     */
    public static String getLocaleString() {
        StringBuilder sb = new StringBuilder(10);
        Locale locale = Locale.getDefault();
        sb.append(locale.getLanguage());
        sb.append('_');
        sb.append(locale.getCountry());
        return sb.toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * True only for an active network that is connected and whose type code is 1.
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("Utilities", "isWifiConnected context is null");
            return false;
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 1) {
            return false;
        }
        return true;
    }

    /**
     * Before privacy agreement it always returns "" and leaves the cache untouched. After
     * agreement it tries the cache, then the reflective device UDID, then Build.SERIAL, and
     * finally the random UUID. Whichever value it gets is cached in udid.
     */
    public static String getUdidInner() {
        if (!DeviceUtil5.hasAgreedPrivacy()) {
            return "";
        }
        if (!TextUtils.isEmpty(udid)) {
            HiSearchLog.logInfo("Utilities", "getUDIDInner udid getted", new Object[0]);
            return udid;
        }
        udid = getUdidFromBuildEx();
        if (!TextUtils.isEmpty(udid)) {
            HiSearchLog.logInfo("Utilities", "getUDIDInner udid new get", new Object[0]);
            return udid;
        }
        // A serial that is empty or "unknown", in any letter case, is replaced by the random UUID.
        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial) || "unknown".equalsIgnoreCase(serial)) {
            serial = getUuid();
        }
        // Caching the fallback here keeps the value for the process, so a later change of uuid
        // does not change what this method returns.
        udid = serial;
        return serial;
    }

    public static void refreshCurrentActivity(Context context) {
        Activity activity = DeviceUtil5.getActivity(context);
        if (activity instanceof ActivityJumpListener) {
            ((ActivityJumpListener) activity).refresh();
        }
    }

    /**
     * Uses the Honor build class on Honor devices and the other build class elsewhere, and calls
     * its static getUDID through reflection. A non-empty result is cached; an empty result and
     * every failure give "". Before privacy agreement it returns "" without trying.
     */
    public static String getUdidFromBuildEx() {
        if (!DeviceUtil5.hasAgreedPrivacy()) {
            return "";
        }
        if (!TextUtils.isEmpty(buildUdid)) {
            HiSearchLog.logInfo("Utilities", "getUdidOnly udid getted", new Object[0]);
            return buildUdid;
        }
        String message = "getUdidOnly exception";
        try {
            Class<?> cls = Class.forName(DeviceUtil3.isHonor() ? "com.hihonor.android.os.Build" : "com.huawei.android.os.BuildEx");
            buildUdid = (String) cls.getDeclaredMethod("getUDID", new Class[0]).invoke(cls, new Object[0]);
            if (TextUtils.isEmpty(buildUdid)) {
                return "";
            }
            HiSearchLog.logInfo("Utilities", "getUdidOnly udid new get", new Object[0]);
            return buildUdid;
        } catch (NoSuchMethodException unused) {
            message = "getUdidOnly no such method exception";
        } catch (ClassNotFoundException unused2) {
            message = "getUdidOnly class not found exception";
        } catch (IllegalAccessException unused3) {
            message = "getUdidOnly illegal access exception";
        } catch (InvocationTargetException unused4) {
            message = "getUdidOnly invocation target exception";
        } catch (AndroidRuntimeException unused5) {
            // keeps the generic message
        }
        HiSearchLog.logErrorMessage("Utilities", message);
        return "";
    }

    /**
     * Order matters: the expiry check comes first and may already have replaced uuid. Then come
     * memory, the stored preference, and finally a new UUID, which is persisted only after privacy
     * agreement. The result is never empty.
     */
    public static String getUuid() {
        if (isUuidExpired()) {
            return uuid;
        }
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = SharedPrefsUtil.getString("com.huawei.search", "uuid_hisearch", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        long currentTimeMillis = System.currentTimeMillis();
        uuidTime = currentTimeMillis;
        if (DeviceUtil5.hasAgreedPrivacy()) {
            SharedPrefsUtil.putString("com.huawei.search", "uuid_hisearch", uuid);
            SharedPrefsUtil.putLong("com.huawei.search", "uuid_hisearch_time", currentTimeMillis);
        }
        return uuid;
    }

    /** Tells the user that the feature is not offered in the device's region. */
    public static void showRegionToast(Context context) {
        ToastUtil.showShortToast(context, R.string.not_support);
    }

    /**
     * Always false; no input changes it.
     */
    public static boolean isDisabledFeature() {
        return false;
    }

    /**
     * Honor devices always pass. Other devices need an EMUI SDK level of at least 22; the level is
     * logged on every call.
     */
    public static boolean isEmui1001Above() {
        if (DeviceUtil3.isHonor()) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("isEmui1001Above:");
        sb.append(EMUI_SDK_INT);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        return EMUI_SDK_INT >= 22;
    }

    /**
     * Same pattern with a threshold of 23; for example, level 22 passes isEmui1001Above but fails
     * here.
     */
    public static boolean isEmui101Above() {
        if (DeviceUtil3.isHonor()) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("isEmui101Above:");
        sb.append(EMUI_SDK_INT);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        return EMUI_SDK_INT >= 23;
    }

    /**
     * Tests the prefix of the EMUI version property. Any exception, including one from a null
     * property value, is logged as a warning and counts as false.
     */
    public static boolean isEmui90() {
        boolean isEmui90;
        try {
            isEmui90 = SystemPropertiesUtil.getProperty(SystemPropertyKeys.emuiVersionProperty).startsWith("EmotionUI_9.0");
        } catch (Exception unused) {
            HiSearchLog.logWarn("Utilities", "NoExtAPIException get system properties error!");
            isEmui90 = false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("isEmui90= ");
        sb.append(isEmui90);
        HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
        return isEmui90;
    }

    /**
     * True only for non-Honor devices whose EMUI SDK level is strictly between 16 and 21, that is
     * 17 to 20; for example 20 gives true and 21 gives false.
     */
    public static boolean isLegacySdkRange() {
        boolean inRange = false;
        if (DeviceUtil3.isHonor()) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SDK:");
        sb.append(EMUI_SDK_INT);
        HiSearchLog.logVerbose("Utilities", sb.toString(), new Object[0]);
        if (EMUI_SDK_INT < 21 && EMUI_SDK_INT > 16) {
            inRange = true;
        }
        return inRange;
    }

    /**
     * Needs privacy agreement, a domestic device and the cloud report switch on; the combined
     * result is logged.
     */
    public static boolean isCloudReportEnabled() {
        if (DeviceUtil5.hasAgreedPrivacy()) {
            boolean cloudReportOn = ConfigManager.getInstance().isCloudReportSwitchOn();
            boolean enable = !isOverseas() && cloudReportOn;
            StringBuilder sb = new StringBuilder();
            sb.append(" isEnableCloudReport");
            sb.append(enable);
            HiSearchLog.logInfo("Utilities", sb.toString(), new Object[0]);
            return enable;
        }
        HiSearchLog.logInfo("Utilities", " isEnableCloudReport false", new Object[0]);
        return false;
    }

    /**
     * Needs privacy agreement and a device outside child or health mode, and then follows
     * isReportAllowed. Each refusal is logged with its reason.
     */
    public static boolean isReportEnabled() {
        if (DeviceUtil5.hasAgreedPrivacy()) {
            if (ChildModeUtil.isChildOrHealthMode()) {
                HiSearchLog.logInfo("Utilities", "isEnableReport the model is child or Health", new Object[0]);
                return false;
            }
            boolean isReportAllowed = isReportAllowed();
            StringBuilder sb = new StringBuilder();
            sb.append(" isEnableReport");
            sb.append(isReportAllowed);
            HiSearchLog.logVerbose("Utilities", sb.toString(), new Object[0]);
            return isReportAllowed;
        }
        HiSearchLog.logInfo("Utilities", " isEnableReport false", new Object[0]);
        return false;
    }

    // ---- Further forms the callers use; most hand on to the checks above or to the device utils.

    public static volatile boolean userOperated;

    /**
     * Set once by onGuideFinished and never reset here; volatile makes a write on one thread
     * visible to readers on other threads.
     */
    public static volatile boolean guideFinished;

    /**
     * Uses the 500 ms interval and the shared click stamp, so it counts as a click for every other
     * interval check too.
     */
    public static boolean isFastDoubleClick() {
        return isRapidClick500ms();
    }

    public static boolean isFastClick() {
        return isRapidClick500ms();
    }

    /**
     * Passes the caller's interval through to the shared click stamp.
     */
    public static boolean isFastClick(int interval) {
        return isFastDoubleClick(interval);
    }

    public static boolean isOverseasVersion() {
        return isOverseas();
    }

    public static String getLanguage() {
        return getLocaleLanguage();
    }

    public static String getUdid() {
        return getUdidInner();
    }

    public static String getHmosApiVersion() {
        return getHmosApiLevel();
    }

    public static String getCountry() {
        return DeviceUtil.getCountry();
    }

    public static String getMusicClientVersion() {
        return DeviceUtil.getMusicClientVersion();
    }

    public static String getAdInfoUrl(JSONObject adInfo) {
        return buildAdDetailUrl(adInfo);
    }

    public static boolean isExcluded(SearchableInfo searchableInfo) {
        return isSettingsSearchIndexDisabled(searchableInfo);
    }

    /** The launcher mode the user set (4: PC mode). */
    public static int getUserSettingInt(Context context) {
        return getSecureSettingForUser(context);
    }

    /**
     * Returns the same secure setting as getUserSettingInt.
     */
    public static int getDisplayMode(Context context) {
        return getSecureSettingForUser(context);
    }

    public static boolean isTablet() {
        return DeviceUtil5.isTablet();
    }

    public static boolean isLiteMode() {
        return DeviceFeatures.isLiteMode();
    }

    public static boolean isFeatureSupported() {
        return DeviceFeatures.isFeatureSupported();
    }

    public static boolean isNotifyDisabled() {
        return DeviceUtil3.isNotifyRestricted();
    }

    public static boolean isTipsRestricted() {
        return DeviceUtil3.isTipsBlocked();
    }

    public static boolean isNetRequestRestricted() {
        return DeviceUtil.isSearchRestricted();
    }

    /** The privacy statement counts as shown once it is agreed. */
    public static boolean hasPrivacyStatementShown() {
        return isPrivacyAgreed();
    }

    /** Basic mode: the user has not agreed, so only the basic, offline search runs. */
    public static boolean isBasicMode() {
        return !isPrivacyAgreed();
    }

    /** Enhanced services need the agreement and a full (not lite) device. */
    public static boolean isEnhancedMode() {
        return isPrivacyAgreed() && !isLiteMode();
    }

    /** The card service (recommended cards) runs once the agreement is given. */
    public static boolean isCardServiceOn() {
        return isPrivacyAgreed() && !isLiteMode();
    }

    public static boolean isSearchReportEnabled() {
        return isReportEnabled();
    }

    /** Web pages are preloaded only on a full device with the agreement given. */
    public static boolean isWebPreloadEnabled() {
        return isPrivacyAgreed() && !isLiteMode();
    }

    /** The new home layout (with the news feed) is the domestic one. */
    public static boolean isNewHomeStyle() {
        return !isOverseas();
    }

    /** The minimum hot app count applies unless the list comes from the user's own apps only. */
    public static boolean isHotAppMinCountSkipped() {
        return !isPrivacyAgreed();
    }

    /** The EU Digital Services Act rules apply outside China. */
    public static boolean isDsaSupported() {
        return isOverseas();
    }

    /**
     * Follows whether beta logging is enabled on the device.
     */
    public static boolean isBetaVersion() {
        return DeviceUtil3.isBetaLogEnabled();
    }

    public static void setUserOperated(boolean operated) {
        userOperated = operated;
    }

    public static void onGuideFinished() {
        guideFinished = true;
    }

    /** Components start once, after the user has gone through the guide or the settings. */
    public static boolean needInitComponent() {
        // True once either flag is set. userOperated can be set back to false through
        // setUserOperated, but guideFinished cannot.
        return userOperated || guideFinished;
    }

    /** Without the app's own home activity, a page opens in a new task. */
    public static boolean isNeedNewTask() {
        // The application instance must exist, since it is dereferenced directly.
        return HwSearchApp.getInstance().getHomeActivity() == null;
    }

    public static boolean shouldUseNewTask() {
        return isNeedNewTask();
    }

    public static boolean needNewTaskFlag() {
        return isNeedNewTask();
    }

    public static void goToPrivacyOrGuideDefault(Context context) {
        goToPrivacyOrGuide(context);
    }

    public static Bitmap applyBlur(BlurTask task) {
        return task.blur();
    }

    public static void resumeSearch(Context context) {
        refreshCurrentActivity(context);
    }

    /** A page opened from a span outside an activity needs its own task. */
    public static boolean isNewTaskRequired() {
        // instanceof is false for null, so a missing current activity also means a new task is
        // required.
        return !(DeviceUtil5.getCurrentActivity() instanceof Activity);
    }

    public static boolean isNewReportEnabled() {
        // Reads the feature switch "newReportSwitch", and an unset switch counts as on.
        return DeviceFeatures.on("newReportSwitch", true);
    }

    /** The disclaimer and the third-party statement are sections of the local service agreement. */
    public static void openDisclaimer(Context context) {
        // Starts the local agreement activity through startActivitySafely; openThirdPartyStatement
        // opens the same screen.
        Intent intent = new Intent(context, com.huawei.search.ui.activity.HisearchChinaAgreementActivity.class);
        DeviceUtil.startActivitySafely(context, intent);
    }

    public static void openThirdPartyStatement(Context context) {
        openDisclaimer(context);
    }
}
