/*
 * Static façade used by the search drop-down and the agreement pages. Most methods only delegate
 * to ChildModeUtil, HmsAccountLogic, DeviceUtil5, DeviceUtil or SharedPrefsUtil, and many of them
 * ignore their Context, Activity or Region argument. The only state kept here is a set of
 * process-wide static fields for the drop-down's pending search, home and ad flags. Callers set
 * these fields through setters and reset part of them with clearState. Activity launches go
 * through startActivity, which adds a new-task flag for non-Activity contexts and reports failure
 * as false.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.search.application.HwSearchApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Child-account and privacy checks of the drop-down search and the agreement pages, with the
 * pending-search state of the drop-down. Children (an underage account, kids mode) get no online
 * content; online search also needs the privacy agreement.
 */
public class ChildAccountUtils {
    /**
     * Read by both isNeedShowHome and shouldResetSearchBar, so setting it changes both answers.
     */
    static boolean needShowHome;
    static boolean killProcess;
    /**
     * These flags live as long as the process. clearState resets pendingSearch, pendingHome,
     * searchDone and pendingQuery, while needShowHome, killProcess, adVisible and adLoaded keep
     * their values until set again.
     */
    static boolean pendingSearch;
    static boolean pendingHome;
    static boolean searchDone;
    static boolean adVisible;
    static boolean adLoaded;
    /**
     * Kept non-null, because setPendingQuery turns null into "".
     */
    static String pendingQuery = "";

    // ---- child account ----

    public static boolean isChildAccount() {
        // Counts only an underage account. isChildMode also counts the stored kids-mode flag, so
        // the two can disagree.
        return HmsAccountLogic.isUnderageAccount();
    }

    /**
     * The context is ignored.
     */
    public static boolean isChildAccount(Context context) {
        return isChildAccount();
    }

    public static boolean isChildMode() {
        return ChildModeUtil.isChildMode();
    }

    public static boolean isChildMode(Context context) {
        return ChildModeUtil.isChildMode();
    }

    /**
     * The region is ignored, and the result equals isChildMode().
     */
    public static boolean isChildMode(Region region) {
        return ChildModeUtil.isChildMode();
    }

    /** A child who has agreed in this region before. */
    public static boolean isChildAgreed(Region region) {
        // Both must hold, so a child with no agreement in this region, or an adult who has agreed,
        // both give false.
        return ChildModeUtil.isChildMode() && DeviceUtil5.isRegionAgreed(region);
    }

    public static boolean isThemeMode() {
        return ChildModeUtil.isChildMode();
    }

    public static boolean isRestrictedMode() {
        return ChildModeUtil.isChildMode();
    }

    /**
     * The exact negation of isChildMode. A parent's verification does not change it.
     */
    public static boolean isContentEnabled() {
        return !ChildModeUtil.isChildMode();
    }

    /**
     * Goes through isContentLimited, so it becomes false after a parent verifies in this session
     * even while kids mode stays on.
     */
    public static boolean isContentRestricted() {
        return ChildModeUtil.isContentLimited();
    }

    public static boolean isHistoryRestricted() {
        return ChildModeUtil.isContentLimited();
    }

    public static boolean isAppSearchRestricted(Context context) {
        return ChildModeUtil.isContentLimited();
    }

    /**
     * Uses the account check only, so kids mode turned on by the stored flag alone does not
     * restrict hot apps.
     */
    public static boolean isHotAppRestricted() {
        return isChildAccount();
    }

    public static boolean isVideoHandoverEnabled(Context context) {
        return !ChildModeUtil.isChildMode();
    }

    public static void setShowChildAccountTips(boolean show) {
        // Written under a different key from setChildAccountTipsShown, so the two flags are
        // independent.
        SharedPrefsUtil.putBoolean("Search_Preference", "show_child_account_tips", show);
    }

    public static void setChildAccountTipsShown(boolean shown) {
        SharedPrefsUtil.putBoolean("Search_Preference", "child_account_tips_shown", shown);
    }

    // ---- privacy ----

    public static boolean isPrivacyAgreed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isAgreePrivacy() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isPrivacyAccepted() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    /** Online search needs the privacy agreement and no usage-time limit. */
    public static boolean isOnlineSearchEnabled() {
        // A user who has agreed to privacy but is under a usage-time limit gets false.
        return DeviceUtil5.hasAgreedPrivacy() && !HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isSearchAllowed() {
        return isOnlineSearchEnabled();
    }

    /** The privacy region code (CN, HK, EU, RU...) of a service-region country. */
    public static String getRegionCode(String serviceRegion) {
        return DeviceUtil5.toRegion(serviceRegion).name();
    }

    /**
     * Compares exact, case-sensitive enum names. "cn" or an unknown code returns false without
     * consulting DeviceUtil5.
     */
    public static boolean isRegionPrivacyAgreed(String regionCode) {
        for (Region region : Region.values()) {
            if (region.name().equals(regionCode)) {
                return DeviceUtil5.isRegionAgreed(region);
            }
        }
        return false;
    }

    /** Stores the agreement the user has just given in the guide. */
    public static void saveAgreement(Context context, boolean agreed, Region region) {
        // Uses setProtocolAgreed, a different store call from setPrivacyAgreed, which uses
        // setRegionFlag.
        DeviceUtil5.setProtocolAgreed(context, agreed, region);
    }

    public static boolean isRecommendAllowed(Region region) {
        return DeviceUtil5.isRegionAgreed(region);
    }

    /** Outside China the statement's numbers are formatted with ASCII digits. */
    public static boolean isEnglishFormat(Region region) {
        // Any region other than CN gives true, including null.
        return region != Region.CN;
    }

    /** Russia's statement has one section fewer and no stop-service entry. */
    public static boolean isRestrictedRegion(Region region) {
        return region == Region.RU;
    }

    public static boolean isStopServiceSupported(Region region) {
        // Every non-null region, RU included, gives true.
        return region != null;
    }

    public static Region toRegionCode(String serviceRegion) {
        return DeviceUtil5.toRegion(serviceRegion);
    }

    public static Region getDefaultRegion() {
        return DeviceUtil5.getRegion();
    }

    public static Region getHotAppMode() {
        return DeviceUtil5.getRegion();
    }

    public static void updateHotAppState(Context context, boolean enabled, Region region) {
        // Makes the same setRegionFlag call as setPrivacyAgreed, so both methods write the same
        // per-region flag.
        DeviceUtil5.setRegionFlag(context, enabled, region);
    }

    /**
     * The context is ignored, and only the device's current region decides the result.
     */
    public static boolean isEuRegion(Context context) {
        return DeviceUtil5.getRegion() == Region.EU;
    }

    public static boolean isOobe(Context context) {
        return DeviceUtil5.isOobe(context);
    }

    public static boolean isInOobe(Context context) {
        return DeviceUtil5.isOobe(context);
    }

    /** Withdraws (or confirms) the region's agreement; it never grants one. */
    public static void setPrivacyAgreed(Context context, boolean agreed, Region region) {
        DeviceUtil5.setRegionFlag(context, agreed, region);
    }

    public static boolean useOobeLayout(Context context) {
        return DeviceUtil5.isOobe(context);
    }

    /** A "yyyy-M-d" agreement date in the user's date format. */
    public static String formatAgreementDate(Context context, String date) {
        try {
            // The English locale keeps parsing independent of the device language. The
            // single-letter M and d accept months and days with or without a leading zero.
            Date parsed = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date);
            return DateFormat.getLongDateFormat(context).format(parsed);
        } catch (ParseException | RuntimeException e) {
            // Text that cannot be parsed comes back unchanged. A null date makes parse throw, and
            // the catch returns null.
            return date;
        }
    }

    public static String getDomesticAgreementTime(Context context, String date, boolean longFormat) {
        // The longFormat argument is ignored, and the long date format is always used.
        return formatAgreementDate(context, date);
    }

    public static String getAgreementTime(Context context, String date) {
        return formatAgreementDate(context, date);
    }

    public static void setServiceStopped(boolean stopped) {
        // Inverted on write, so setServiceStopped(true) stores false under hisearch_switch, the
        // same key that setServiceEnabled writes directly.
        SharedPrefsUtil.putBoolean("Search_Preference", "hisearch_switch", !stopped);
    }

    public static void setServiceEnabled(boolean enabled) {
        SharedPrefsUtil.putBoolean("Search_Preference", "hisearch_switch", enabled);
    }

    public static void exitApp() {
        DeviceUtil5.exitApplication();
    }

    public static void clearCache(String fileName) {
        SharedPrefsUtil.clearPreferences(fileName);
    }

    public static String getGallerySwitchKey() {
        // The key is the gallery package name followed by "_Global_Search_key".
        return PackageUtil.getGalleryPackage() + "_Global_Search_key";
    }

    public static boolean isStoragePermissionGranted() {
        Context context = HwSearchApp.getInstance();
        // From TIRAMISU onward image access is checked through READ_MEDIA_IMAGES, and before it
        // through READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // With no application instance the method reports false instead of throwing.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- drop-down state ----

    public static boolean isPendingSearch(Context context) {
        // The context is ignored.
        return pendingSearch;
    }

    public static void setPendingSearch(boolean value) {
        pendingSearch = value;
    }

    public static boolean isPendingHome() {
        return pendingHome;
    }

    public static void setPendingHome(boolean value) {
        pendingHome = value;
    }

    public static boolean isSearchDone() {
        return searchDone;
    }

    public static String getPendingQuery() {
        return pendingQuery;
    }

    public static void setPendingQuery(String query) {
        // Null becomes "", and searchDone follows the emptiness of the stored query.
        // setPendingQuery("abc") sets searchDone to false, while setPendingQuery(null) sets it to
        // true.
        pendingQuery = query == null ? "" : query;
        searchDone = TextUtils.isEmpty(pendingQuery);
    }

    public static void clearState() {
        pendingSearch = false;
        pendingHome = false;
        pendingQuery = "";
        // This differs from setPendingQuery(""), which would set searchDone to true. After
        // clearState the query is empty but searchDone is false.
        searchDone = false;
    }

    public static boolean isNeedShowHome() {
        return needShowHome;
    }

    public static void setNeedShowHome(boolean value) {
        needShowHome = value;
    }

    public static boolean shouldResetSearchBar() {
        // Shares needShowHome with isNeedShowHome and has no flag of its own.
        return needShowHome;
    }

    public static boolean isKillProcess() {
        return killProcess;
    }

    public static void setKillProcess(boolean value) {
        killProcess = value;
    }

    public static void setAdVisible(boolean value) {
        adVisible = value;
    }

    public static void setAdLoaded(boolean value) {
        adLoaded = value;
    }

    // ---- device and layout ----

    public static boolean isPcMode() {
        return DeviceUtil5.isPcMode();
    }

    public static void setPcMode(boolean value) {
        DeviceUtil5.setPcMode(value);
    }

    public static int getPcFlag() {
        // Maps the PC-mode flag to 1 or 0.
        return DeviceUtil5.isPcMode() ? 1 : 0;
    }

    public static void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            // A null intent leaves the setting untouched. When the extra is absent, the method
            // records true.
            DeviceUtil5.setPcCloseActivity(intent.getBooleanExtra("pc_close_activity", true));
        }
    }

    public static boolean isFoldable() {
        return DeviceUtil5.isFoldableDevice();
    }

    /**
     * The activity is ignored, and the result depends on the device check only.
     */
    public static boolean isPad(Activity activity) {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isPhone(Activity activity) {
        return DeviceUtil5.isPhoneMode();
    }

    public static boolean isTablet(Context context) {
        return DeviceUtil5.isTablet();
    }

    public static boolean isLargeScreenMode() {
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isOpenScreen(Activity activity) {
        return DeviceUtil5.isFoldableExpanded();
    }

    public static boolean isInMultiWindow(Activity activity) {
        // A null activity gives false.
        return activity != null && activity.isInMultiWindowMode();
    }

    public static boolean isWideLayout() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean useFixedTitleWidth() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isPreHeightEnabled() {
        // The inverse of isWideLayout and useFixedTitleWidth, so it is false exactly when they are
        // true.
        return !DeviceUtil5.isWideLayout();
    }

    public static boolean isDarkMode() {
        // Goes through DeviceUtil, unlike the neighbouring helpers, which use DeviceUtil5.
        return DeviceUtil.isDarkTheme();
    }

    public static int getScreenWidth() {
        return DeviceUtil5.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DeviceUtil5.getScreenHeight();
    }

    public static int dp2px(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static float getCornerRadius(Resources resources) {
        return DeviceUtil5.getCornerRadius(resources);
    }

    public static String getRomVersion() {
        return DeviceUtil5.getRomVersion();
    }

    public static int getNavBarType(Context context) {
        return DeviceUtil5.getNavigationBarType(context);
    }

    public static int getNavigationBarSize(Context context, int orientation) {
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    public static int getNavBarSize(Context context, int orientation) {
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    /** In seascape the navigation bar sits on the left. */
    public static boolean isNavBarOnLeft() {
        Display display = DeviceUtil.getDefaultDisplay(HwSearchApp.getInstance());
        // Only ROTATION_270 counts. A missing display, or any other rotation, gives false.
        return display != null && display.getRotation() == Surface.ROTATION_270;
    }

    public static int getOrientationPadding(Context context, int orientation) {
        // Non-landscape orientations add no padding.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? DeviceUtil5.getNavigationBarHeight(context, orientation) : 0;
    }

    public static Object getStaticFieldValue(String className, String fieldName, Object defaultValue) {
        return DeviceUtil5.getStaticFieldValue(className, fieldName, defaultValue);
    }

    public static RelativeLayout.LayoutParams getMainLayoutParams() {
        // Both layout helpers build a new params object on each call, so callers can change what
        // they get.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams getCardLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- starting activities and urls ----

    public static ActivityOptions getActivityOptions() {
        return DeviceUtil5.getActivityOptions();
    }

    public static ActivityOptions getStartOptions() {
        // Returns the same options as getActivityOptions.
        return DeviceUtil5.getActivityOptions();
    }

    public static ActivityOptions getTransitionOptions() {
        return DeviceUtil5.getActivityOptions();
    }

    public static boolean startActivity(Context context, Intent intent, ActivityOptions options) {
        // A null context or intent returns false without trying to launch.
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The flag is added
            // to the caller's own intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent, options == null ? null : options.toBundle());
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            HiSearchLog.logErrorMessage("ChildAccountUtils", "startActivity failed");
            return false;
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent, ActivityOptions options) {
        return startActivity(context, intent, options);
    }

    public static void openUrl(Context context, String url) {
        DeviceUtil5.openUrl(context, url);
    }

    public static void openUrl(Context context, String url, boolean inApp) {
        // The inApp argument is ignored, and the url opens the same way as in the two-argument
        // overload.
        DeviceUtil5.openUrl(context, url);
    }

    public static void openWebUrl(Context context, String url) {
        DeviceUtil5.openUrl(context, url);
    }

    public static void openUrlInBrowser(Context context, String url) {
        DeviceUtil5.openUrl(context, url);
    }

    public static void downloadApk(Context context, String url, boolean showTip) {
        // The showTip argument is ignored, and the url is just opened through openUrl.
        DeviceUtil5.openUrl(context, url);
    }

    public static void shareUrl(Context activity, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        // The chooser has no title, and any launch failure is swallowed because the boolean result
        // of startActivity is dropped.
        startActivity(activity, Intent.createChooser(send, null), null);
    }

    // ---- misc ----

    public static boolean isEmpty(Collection<?> list) {
        // A null collection counts as empty.
        return list == null || list.isEmpty();
    }

    public static boolean isRecentEmpty(Collection<?> recentApps) {
        return isEmpty(recentApps);
    }

    public static void checkNotNull(Object obj) {
        // A null argument throws NullPointerException with no message.
        Objects.requireNonNull(obj);
    }
}
