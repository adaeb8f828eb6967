/*
 * Most methods are one-line delegations to DeviceUtil5, DeviceUtil3, ChildModeUtil, ConfigManager,
 * HmsAccountLogic or Utilities, many of them aliases under different names, so their behaviour
 * lives in those classes. The code kept here covers several things: click throttling through the
 * shared lastClickTime, and activity starts that return false rather than throw when the target is
 * missing or the start is refused. It also covers package lookups that answer false or -1, typed
 * preference writes and reads, and small text and bitmap helpers. Only isFastClick is
 * synchronized; the drop-down flags are plain static fields written and read without locking.
 */
package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.KidsModeVerificationActivity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Helpers of the drop-down search and settings pages: region and device questions (answered by
 * DeviceUtil5/DeviceUtil3), preferences, click throttling, safe activity starts and the privacy
 * gate in front of online search.
 */
public class DeviceUtil {
    /**
     * Preferences file used by the putPreference and getPreference overloads that take no file
     * name.
     */
    static final String PREF = "com.huawei.search";
    static final long CLICK_INTERVAL = 500L;
    /**
     * Elapsed-realtime millis of the last accepted click. init and retrySearch reset it to 0, so
     * the next click is measured against zero and accepted unless the device has been up for less
     * than the interval.
     */
    static long lastClickTime;
    static boolean appKilled;
    static boolean needFinish;
    static boolean resumed;
    static boolean workspaceShown;
    static boolean overlayOpen;
    static boolean settingShowing;
    static boolean searchBarFocused;

    public static void init() {
        lastClickTime = 0L;
    }

    // ---- region ----

    public static boolean isOverseas() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isOversea() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isOverseaVersion() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isChinaVersion() {
        return DeviceUtil5.isDomestic();
    }

    public static boolean isSpecialRegion() {
        return DeviceUtil5.isSpecialRegion();
    }

    public static String getRegion() {
        return DeviceUtil5.getServiceRegion();
    }

    public static String getServiceRegion() {
        return DeviceUtil5.getServiceRegion();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRomLanguage() {
        // Full language tag, such as "zh-Hans-CN", where getLanguage gives only "zh".
        return Locale.getDefault().toLanguageTag();
    }

    public static String getLocale() {
        return DeviceUtil5.getLocale();
    }

    public static boolean isChineseLanguage() {
        // Compares only the language code, so "zh-TW" and "zh-CN" locales both count as Chinese.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static Region getRegionInfoByCode(String country) {
        return DeviceUtil5.toRegion(country);
    }

    public static Region getDefaultRegionInfo() {
        return DeviceUtil5.getRegion();
    }

    public static Region getLicenseRegion() {
        return DeviceUtil5.getRegion();
    }

    public static boolean isLicenseAgreed(Region region) {
        return DeviceUtil5.isRegionAgreed(region);
    }

    public static boolean isPrivacyAgreed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    // ---- device ----

    public static boolean isPad() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isPadDevice() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isPadMode() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isTablet() {
        return DeviceUtil5.isTablet();
    }

    public static boolean isPhone() {
        return DeviceUtil5.isPhoneMode();
    }

    public static boolean isFoldScreen() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFoldDevice() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFoldable() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFoldableDevice() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFloatingMode() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        // Multi-window mode of the current activity counts as floating; with no current activity
        // the answer is false.
        return activity != null && activity.isInMultiWindowMode();
    }

    public static boolean isSpecialLayoutMode() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isLargeIconMode() {
        return DeviceUtil5.isFontScaleLarge();
    }

    public static boolean isRotationEnabled() {
        return DeviceUtil5.isAutoRotateOn();
    }

    public static boolean isDarkTheme() {
        Context context = HwSearchApp.getInstance();
        // Night mode is read from the application context's current configuration; with no app
        // instance the answer is false.
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isEmui() {
        return DeviceUtil3.isEmui();
    }

    public static boolean isEmui8() {
        return DeviceUtil3.emui().startsWith("EmotionUI_8");
    }

    public static boolean isEmui9() {
        return DeviceUtil3.emui().startsWith("EmotionUI_9");
    }

    public static boolean isEmui10() {
        return DeviceUtil3.isEmui10();
    }

    public static boolean isEmui11Above() {
        // Takes the major number after the prefix: "11.0.0" gives 11 and true, and "10.1" gives 10
        // and false. A value with no dot is parsed whole. An empty or non-numeric major, including
        // one that starts with a dot, fails the parse and gives false.
        String version = DeviceUtil3.emui().replace("EmotionUI_", "");
        int dot = version.indexOf('.');
        try {
            return Integer.parseInt(dot > 0 ? version.substring(0, dot) : version) >= 11;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isHarmonyOs() {
        return DeviceUtil3.isHarmonyOs();
    }

    public static String getHmosVersion() {
        return DeviceUtil5.getSystemProperty("hw_sc.build.platform.version", "");
    }

    public static String getOsBrand() {
        return DeviceUtil3.getOsBrand();
    }

    public static String getRomVersion() {
        return DeviceUtil5.getRomVersion();
    }

    public static String getSystemProperty(String key) {
        return DeviceUtil5.getSystemProperty(key, "");
    }

    public static String getDeviceType(Context context) {
        // The context is not read; the answer comes only from the tablet check.
        return DeviceUtil5.isTablet() ? "tablet" : "phone";
    }

    public static android.view.Display getDefaultDisplay(Context context) {
        // A null context or a missing display service gives null rather than throwing.
        android.hardware.display.DisplayManager dm = context == null ? null
            : context.getSystemService(android.hardware.display.DisplayManager.class);
        return dm == null ? null : dm.getDisplay(android.view.Display.DEFAULT_DISPLAY);
    }

    public static int getNavigationBarHeight(Context context, int orientation) {
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    public static String getDeviceInfo() {
        // Manufacturer, model and Android release, joined by single spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static String getPartnerChannel() {
        return DeviceUtil3.getPartnerChannel();
    }

    public static boolean isUseBrandCust() {
        return DeviceUtil3.isUseBrandCust();
    }

    public static String getDeviceId() {
        return DeviceUtil3.getDeviceId();
    }

    public static String getUdid() {
        return Utilities.getUdidInner();
    }

    public static String getUuid() {
        return Utilities.getUuid();
    }

    public static String getOaId() {
        return DeviceUtil3.getOaId();
    }

    public static String getGaId() {
        return DeviceUtil3.getGaid();
    }

    public static String getMusicClientVersion() {
        // A package that is not installed gives "-1", from getVersionCode.
        return String.valueOf(getVersionCode(HwSearchApp.getInstance(), "com.huawei.music"));
    }

    public static String getContactsPackageName() {
        return "com.android.contacts";
    }

    // ---- features and switches ----

    public static boolean isChildMode() {
        return ChildModeUtil.isChildMode();
    }

    public static boolean isKidsMode(Context context) {
        return ChildModeUtil.isChildMode();
    }

    public static boolean isPersonalizedSwitchOn() {
        return ConfigManager.getInstance().isRecommendEnabled();
    }

    public static boolean isHistoryEnabled(Context context) {
        return ConfigManager.getInstance().isHistoryEnabled();
    }

    public static boolean isSupportHotApp() {
        return DeviceUtil5.isDomestic() && !ChildModeUtil.isChildMode();
    }

    public static boolean isHotAppSupported() {
        return isSupportHotApp();
    }

    public static boolean isSuggestSupported() {
        return DeviceFeatures.isSupported();
    }

    public static boolean supportsGallerySearch() {
        return DeviceUtil3.isGallerySupported();
    }

    public static boolean isVideoAvailable() {
        return !ChildModeUtil.isChildMode();
    }

    public static boolean isScanSearchAvailable() {
        return isAppInstalled(HwSearchApp.getInstance(), "com.huawei.scanner");
    }

    public static boolean isScannerSupported(Context context) {
        return isAppInstalled(context, "com.huawei.scanner");
    }

    public static boolean isNewSettingsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isExperiencePlanHidden() {
        return ChildModeUtil.isChildMode();
    }

    public static boolean isProxyItemHidden() {
        return DeviceUtil5.isDomestic();
    }

    public static boolean isCardBackgroundRequired() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isRefreshSupported() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isLauncherRecentEnabled() {
        return ConfigManager.getInstance().isSwitchOpen();
    }

    public static boolean shouldLoadMoreAds() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean needNewTask() {
        // Only a null current activity fails the instanceof test, so this is true exactly when no
        // activity is current.
        return !(DeviceUtil5.getCurrentActivity() instanceof Activity);
    }

    public static boolean canShowMenu() {
        return !ChildModeUtil.isChildMode();
    }

    // ---- online search and privacy gate ----

    /** Online search needs the privacy agreement and no usage-time limit. */
    public static boolean canSearch() {
        // Both checks run on every call; nothing is cached here.
        return DeviceUtil5.hasAgreedPrivacy() && !HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        // showTip is not read; only network availability is returned.
        return DeviceUtil5.isNetworkAvailable(context);
    }

    public static boolean isSearchRestricted() {
        return HmsAccountLogic.isChildUsingTime();
    }

    /** Before the privacy statement is agreed, online search leads to the privacy guide. */
    public static void showOnlineSearchTip(Context context, boolean fromSetting) {
        // Acts only while the privacy statement is not agreed. After agreement, or with a null
        // context, it does nothing.
        if (context != null && !DeviceUtil5.hasAgreedPrivacy()) {
            Utilities.goToPrivacyOrGuideForRegion(context, fromSetting);
        }
    }

    public static void handleSearchNotAllowed(Context context, boolean fromSetting) {
        showOnlineSearchTip(context, fromSetting);
    }

    public static void showPrivacyDialog(Context context, boolean fromSetting) {
        showOnlineSearchTip(context, fromSetting);
    }

    public static void showPrivacySettingDialog(Context context) {
        showOnlineSearchTip(context, true);
    }

    public static void showRegionPrivacyDialog(Context context, String region) {
        // The region code is first turned into a Region. The guide opens only when that region is
        // not agreed, with fromSetting fixed to true.
        if (context != null && !DeviceUtil5.isRegionAgreed(DeviceUtil5.toRegion(region))) {
            Utilities.goToPrivacyOrGuideInRegion(context, true, region);
        }
    }

    public static void openAgreement(Context context) {
        Utilities.goToPrivacyOrGuideForRegion(context, true);
    }

    /** A kids-mode restriction: the parent has to verify first. */
    public static void showRestrictionTip(Context context, int requestCode) {
        // The request code travels as the "key_request_code" extra. The start goes through
        // startActivitySafely, so a non-activity context gets a new task.
        Intent intent = new Intent(context, KidsModeVerificationActivity.class).putExtra("key_request_code", requestCode);
        startActivitySafely(context, intent);
    }

    public static void disableSearchService(Context context) {
        // Writes false to "hisearch_switch" in the "Search_Preference" file; the context is not
        // read.
        SharedPrefsUtil.putBoolean("Search_Preference", "hisearch_switch", false);
    }

    public static void exitGuide() {
        DeviceUtil5.exitApplication();
    }

    public static void retrySearch() {
        // Clearing the last accepted click lets the next click through the throttle.
        lastClickTime = 0L;
    }

    // ---- clicks ----

    public static boolean isFastClick() {
        // Default 500 ms window; the long constant is narrowed to int for the overload.
        return isFastClick((int) CLICK_INTERVAL);
    }

    /**
     * Synchronized so two threads cannot both pass the check and overwrite the same timestamp.
     * Only an accepted click moves the window. With interval 500 and the last click at 1000, a
     * click at 1300 is fast and leaves 1000 in place; a click at 1600 is not fast and becomes the
     * new last click. Clicks repeated faster than the interval therefore cannot keep extending the
     * block.
     */
    public static synchronized boolean isFastClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < interval;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }

    public static boolean isClickAllowed() {
        // Inverse of isFastClick; like it, it records the click when the click is allowed.
        return !isFastClick();
    }

    public static long getLastClickTime(Context context, String key) {
        // Reads from the "SuggestApp" file. saveLastClickTime writes to the file its caller names,
        // so the two meet only when that name is "SuggestApp".
        return SharedPrefsUtil.getLong("SuggestApp", key, 0L);
    }

    public static void saveLastClickTime(Context context, String key, long time, String fileName) {
        SharedPrefsUtil.putLong(fileName, key, time);
    }

    // ---- state of the drop-down ----

    public static boolean isAppKilled() {
        return appKilled;
    }

    public static boolean isNeedFinish() {
        return needFinish;
    }

    public static void setNeedFinish(boolean value) {
        needFinish = value;
    }

    public static void setResumed(boolean value) {
        resumed = value;
    }

    public static void setWorkspaceShown(boolean value) {
        workspaceShown = value;
    }

    public static void setWorkspaceVisible(boolean value) {
        workspaceShown = value;
    }

    /**
     * Reports workspaceShown, which both setWorkspaceShown and setWorkspaceVisible write.
     */
    public static boolean isOverlayOpen() {
        return workspaceShown;
    }

    public static boolean isSettingShowing() {
        return settingShowing;
    }

    public static boolean isSearchBarFocused() {
        return searchBarFocused;
    }

    public static boolean isExternalLaunch() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        // getCallingPackage is non-null only for an activity started for a result, so this is true
        // only when such a caller belongs to another package.
        return activity != null && activity.getCallingPackage() != null
            && !activity.getPackageName().equals(activity.getCallingPackage());
    }

    public static boolean isFromHiVoice(Activity activity) {
        return DeviceUtil5.isFromHiVoice(activity);
    }

    public static boolean isTopActivity(Activity activity) {
        // Identity comparison with the current activity; a null activity is never on top.
        return activity != null && activity == DeviceUtil5.getCurrentActivity();
    }

    public static void handleSearchCategory(int eventType) {
        // The event type is not read; any call marks the settings page as not showing.
        settingShowing = false;
    }

    public static void updateSearchManager(SearchManager searchManager, boolean visible) {
        // Only the visibility flag is kept, as the value isSearchBarFocused reports.
        searchBarFocused = visible;
    }

    public static void reportEvent(Context context, int actionId) {
        HiSearchLog.logInfo("DeviceUtil", "event " + actionId, new Object[0]);
    }

    // ---- activities ----

    public static boolean startActivitySafely(Context context, Intent intent) {
        // A null context or intent returns false without starting anything.
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // A start from a non-activity context, such as the application, needs a new task,
            // which the platform otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            HiSearchLog.logErrorMessage("DeviceUtil", "startActivitySafely failed");
            return false;
        }
    }

    public static void startIntentSafely(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void launchIntent(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void startActivityInHost(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void openUrl(Context context, String url, String packageName) {
        DeviceUtil5.openBrowser(context, url, packageName);
    }

    public static void openWebPage(Context context, String url, Object type) {
        DeviceUtil5.openUrl(context, url);
    }

    public static void startActivity(Context context, String packageName, String className) {
        // Explicit component built from the two names. An unknown package or class ends in false
        // from startActivitySafely, which this method drops.
        startActivitySafely(context, new Intent().setComponent(new ComponentName(packageName, className)));
    }

    public static void startShortcut(Context context, String query, int type) {
        // Web-search intent carrying query as the search-query extra.
        startActivitySafely(context, new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    /**
     * A child account's parent verifies first; on success the verification posts the event
     * (category: 2002 refresh hot search, 2005 the parked web search) that the search view handles.
     */
    public static void startCategoryActivity(Context context, int category) {
        // The category rides as "key_request_value", while showRestrictionTip uses
        // "key_request_code".
        Intent intent = new Intent(context, KidsModeVerificationActivity.class).putExtra("key_request_value", category);
        startActivitySafely(context, intent);
    }

    public static void openDefaultPage(Context context, int category) {
        startCategoryActivity(context, category);
    }

    public static android.app.ActivityOptions getLaunchOptions() {
        return DeviceUtil5.getActivityOptions();
    }

    public static Activity getActivity(Context context) {
        return DeviceUtil5.getActivity(context);
    }

    public static Activity getCurrentActivity() {
        return DeviceUtil5.getCurrentActivity();
    }

    // ---- packages ----

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 ask only whether the package is known; NameNotFoundException means it is
            // absent and gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            // The long version code is narrowed to int, so codes above Integer.MAX_VALUE come back
            // cut to their low 32 bits. A missing package, or a null or empty name, gives -1.
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return Utilities.isSystemApp(info);
    }

    // ---- preferences ----

    static void put(SharedPreferences sp, String key, Object value) {
        // Null preferences or a null key writes nothing.
        if (sp == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // The runtime type picks the typed setter, so reading back needs the same type: an Integer
        // stored here is not a Long. Any other type, such as Double, is stored as its String form.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes in as a null string, which for SharedPreferences removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk asynchronously; readers of the same preferences see the new value
        // in memory at once.
        editor.apply();
    }

    static Object get(SharedPreferences sp, String key, Object defaultValue) {
        // A missing key, null preferences or a null key returns defaultValue.
        if (sp == null || key == null || !sp.contains(key)) {
            return defaultValue;
        }
        // getAll hands back the stored object as is, so the caller gets the type that put wrote
        // and must cast it. A stored Integer read with a Long default still comes back as an
        // Integer.
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    static SharedPreferences defaults(Context context) {
        // packageName + "_preferences" is the file the platform's default shared preferences use,
        // so these calls share it with any other default-preferences reader.
        return context == null ? null : context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putPreference(Context context, String key, Object value) {
        // The context is not read; the file comes from SharedPrefsUtil under PREF.
        put(SharedPrefsUtil.getSharedPreferences(PREF), key, value);
    }

    public static void putPreference(Context context, String fileName, String key, Object value) {
        put(SharedPrefsUtil.getSharedPreferences(fileName), key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        putPreference(context, key, value);
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        return get(SharedPrefsUtil.getSharedPreferences(PREF), key, defaultValue);
    }

    public static Object getPreference(Context context, String fileName, String key, Object defaultValue) {
        return get(SharedPrefsUtil.getSharedPreferences(fileName), key, defaultValue);
    }

    public static Object getSetting(Context context, String key, Object defaultValue) {
        return getPreference(context, key, defaultValue);
    }

    public static void putDefaultPreference(Context context, String key, Object value) {
        put(defaults(context), key, value);
    }

    public static Object getDefaultPreference(Context context, String key, Object defaultValue) {
        return get(defaults(context), key, defaultValue);
    }

    // ---- text ----

    public static String replaceText(String text, String target, String replacement) {
        // Null text or an empty target returns text unchanged. A null replacement deletes every
        // occurrence: ("a-b-c", "-", null) gives "abc".
        return text == null || TextUtils.isEmpty(target) ? text : text.replace(target, replacement == null ? "" : replacement);
    }

    public static String trimQuery(String query) {
        // Null becomes "", so callers never get null back.
        return query == null ? "" : query.trim();
    }

    public static String formatQuery(String query) {
        // After trimming, each run of whitespace becomes one space: "  a \t b " gives "a b".
        return trimQuery(query).replaceAll("\\s+", " ");
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static String getTimestamp(String pattern) {
        // Locale.ENGLISH keeps digits and month names the same whatever the device locale. A new
        // formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. An invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    public static String getFormattedTimestamp(String pattern) {
        return getTimestamp(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return getTimestamp(pattern);
    }

    public static String getQueryParameter(Uri uri, String key) {
        return DeviceUtil5.getQueryValue(uri, key);
    }

    // ---- misc ----

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static void checkNotNull(Object obj) {
        Objects.requireNonNull(obj);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // Unchecked: a wrong type surfaces as ClassCastException where the caller assigns the
        // result, not here.
        return (T) obj;
    }

    public static int dpToPx(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static void expandTouchArea(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            // Sets all four paddings to the given values, replacing any existing padding; a null
            // view is ignored.
            view.setPadding(left, top, right, bottom);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned directly, so later changes to it show in the
        // drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables without one, such as color drawables. Clamping to 1
        // keeps createBitmap from rejecting a zero or negative size, so such a drawable gives a
        // 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the caller's drawable bounds to the bitmap size; the old bounds are not restored.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
