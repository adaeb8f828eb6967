/*
 * Answers brand, ROM-family, Android-level and feature questions through static getters, most of
 * them one-line aliases of a few core checks. Brand checks read Build.MANUFACTURER and
 * Build.BRAND. ROM checks read system properties through SystemPropertyReader, and one version
 * string is cached in emuiVersion. Screen, region and privacy questions go to DeviceUtil5, account
 * and child-mode questions to HmsAccountLogic and ChildModeUtil. That cache is the only shared
 * state: initDeviceInfo fills it, refreshDeviceInfo and onAppForeground clear and refill it, and
 * any reader fills it on first use, so no call order is required.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.UserManager;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Brand, ROM and device-id helpers. Brand and ROM come from Build and the ROM's system
 * properties; screen and region questions go to DeviceUtil5. Device ids are empty until the
 * privacy statement is agreed (Utilities.getUdidInner); no advertising id is available.
 */
public class DeviceUtil3 {
    /**
     * Cached value of the ROM version property. Null means not read yet; an empty string means
     * read and absent, and emui() keeps it without reading again. The field is static and
     * unsynchronized, so two threads may each read the property once, both storing the same value.
     */
    static String emuiVersion;

    /**
     * Reads a system property with "" as the default, so callers test for emptiness rather than
     * null.
     */
    static String prop(String key) {
        return SystemPropertyReader.getSystemProperty(key, "");
    }

    /**
     * Reads the property only while the cache is null; resetCache puts it back to null so the next
     * call reads it again.
     */
    static String emui() {
        if (emuiVersion == null) {
            emuiVersion = prop("ro.build.version.emui");
        }
        return emuiVersion;
    }

    /**
     * Warms the cache so later ROM checks answer from the field instead of the property reader.
     */
    public static void initDeviceInfo() {
        emui();
    }

    /**
     * Clearing before reading makes the cached value match the property as it is now, not as it
     * was at the first read.
     */
    public static void refreshDeviceInfo() {
        resetCache();
        emui();
    }

    public static void resetCache() {
        emuiVersion = null;
    }

    /**
     * Each return to the foreground rereads the version property through refreshDeviceInfo.
     */
    public static void onAppForeground() {
        refreshDeviceInfo();
    }

    // ---- brand and ROM ----

    public static boolean isHonorDevice() {
        // Either Build field matching the brand string, ignoring case, is enough. Calling
        // equalsIgnoreCase on the constant keeps a null Build field from throwing.
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHonor() {
        return isHonorDevice();
    }

    public static boolean isHonorBrand() {
        return isHonorDevice();
    }

    public static boolean isHonorVariant() {
        return isHonorDevice();
    }

    public static boolean isNewHonorDevice() {
        // Needs both the brand match and one of the two version properties that isMagicOs reads.
        return isHonorDevice() && isMagicOs();
    }

    /** Selects the Honor system APIs (FeatureFlags.enabled). */
    public static boolean isEnabled() {
        return isHonorDevice();
    }

    public static boolean isMagicOs() {
        // Either property being non-empty counts. Both are read fresh on each call, unlike the
        // cached version property.
        return !TextUtils.isEmpty(prop("msc.build.version.magic")) || !TextUtils.isEmpty(prop("ro.build.version.magic"));
    }

    public static boolean isHuaweiDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaweiPhone() {
        return isHuaweiDevice() && isPhone();
    }

    public static boolean isEmui() {
        // A non-empty cached version property means this ROM family; isEmuiDevice and isNonEmuiRom
        // both derive from it.
        return !TextUtils.isEmpty(emui());
    }

    public static boolean isEmuiDevice() {
        return isEmui();
    }

    public static boolean isNonEmuiRom() {
        return !isEmui();
    }

    public static boolean isEmui8x() {
        // Prefix test on the cached value. An absent property gives "" and so false, while a value
        // such as "EmotionUI_8.1" matches.
        return emui().startsWith("EmotionUI_8");
    }

    public static boolean isEmui10() {
        return emui().startsWith("EmotionUI_10");
    }

    public static boolean isHarmonyOs() {
        // Detected by its own platform-version property, independent of the other two families;
        // isSupportedRomVersion accepts any of the three.
        return !TextUtils.isEmpty(prop("hw_sc.build.platform.version"));
    }

    public static boolean isSupportedRomVersion() {
        return isEmui() || isMagicOs() || isHarmonyOs();
    }

    public static String getOsBrand() {
        // Null-safe, and lower-cased with Locale.ENGLISH so the result does not change with the
        // user's locale, for example the Turkish dotted and dotless i.
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ENGLISH);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean shouldUseAlternateIcon() {
        return isHonorDevice();
    }

    public static boolean isAlternateStyle() {
        return isHonorDevice();
    }

    public static boolean isNewStyle() {
        // Q is API 29. isNewStyle, isAndroidQOrLater and supportsTextCursorDrawable share this
        // threshold, and isLegacyWindowMode is its exact opposite.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isLegacyWindowMode() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean supportsTextCursorDrawable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isThemeColorSupported() {
        // S is API 31. useSplashTheme below is true exactly where this is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isSideRegionSupported() {
        return false;
    }

    public static boolean isGeminiDevice() {
        return false;
    }

    public static boolean isCarVersion() {
        // The five special-device aliases forward to one DeviceUtil5 check, which compares
        // ro.build.characteristics with "car".
        return DeviceUtil5.isSpecialDevice();
    }

    public static boolean isSpecialDevice() {
        return DeviceUtil5.isSpecialDevice();
    }

    public static boolean isSpecialDeviceMode() {
        return DeviceUtil5.isSpecialDevice();
    }

    public static boolean isUnsupportedDevice() {
        return DeviceUtil5.isSpecialDevice();
    }

    public static boolean isWebViewUnsupported() {
        return DeviceUtil5.isSpecialDevice();
    }

    public static boolean isLiteDevice() {
        // DeviceUtil5 reads the platform's low-RAM flag. isSmoothScrollEnabled is its negation, so
        // smooth scrolling is off on those devices.
        return DeviceUtil5.isLiteDevice();
    }

    public static boolean isSmoothScrollEnabled() {
        return !DeviceUtil5.isLiteDevice();
    }

    public static boolean isDirectStartDevice() {
        return false;
    }

    public static boolean isFullscreenForFloating() {
        return false;
    }

    public static boolean useSplashTheme() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    public static boolean isWindowingModeUnsupported() {
        // DeviceUtil5 counts multi-window as supported on large screens only, so phone-sized
        // devices report windowing modes as unsupported.
        return !DeviceUtil5.isMultiWindowSupported();
    }

    public static boolean isExternalDisplayAllowed() {
        return DeviceUtil5.isPcMode();
    }

    public static boolean needExtraTopMargin() {
        return DeviceUtil5.isTablet();
    }

    public static boolean needsChildRelayout() {
        return false;
    }

    public static boolean shouldShowIconOnly() {
        // Compact means the current window is under 360dp wide.
        return DeviceUtil5.isCompactScreen();
    }

    public static void checkHwResources() {
        // Only fills the version cache.
        emui();
    }

    // ---- screen, delegated ----

    public static boolean isTablet() {
        return DeviceUtil5.isTablet();
    }

    public static boolean isTabletDevice() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isPadDevice() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isPad() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isTabletMode() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isTabletLayout() {
        // Uses the current window width (screenWidthDp), unlike isTablet, which uses the smallest
        // width or the build characteristics. A tablet in split screen can therefore be isTablet
        // but not isTabletLayout.
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isLargeScreen() {
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isFoldOrPad() {
        // isTabletDevice excludes hinge devices, so the two sides of this test cover disjoint
        // devices.
        return DeviceUtil5.isFoldableDevice() || DeviceUtil5.isTabletDevice();
    }

    public static boolean isPhone() {
        // Phone mode means neither a tablet nor an unfolded foldable; isHuaweiPhone combines it
        // with the manufacturer check.
        return DeviceUtil5.isPhoneMode();
    }

    public static boolean isLandscape() {
        return DeviceUtil5.isLandscape();
    }

    public static boolean isPcMode() {
        return DeviceUtil5.isPcMode();
    }

    // ---- region, delegated ----

    public static boolean isOverseas() {
        // All five overseas aliases are the negation of DeviceUtil5.isDomestic, which reads the
        // product region property and falls back to the default locale's country.
        return DeviceUtil5.isOverseas();
    }

    public static boolean isOverSea() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isOversea() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isOverseasRom() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean useOverseasIcons() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isChineseRegion() {
        return DeviceUtil5.isDomestic();
    }

    public static boolean isChinaRegion() {
        return DeviceUtil5.isDomestic();
    }

    public static boolean isBranchVersion() {
        return false;
    }

    public static boolean isBrandCust() {
        return false;
    }

    public static boolean isBrandCustVersion() {
        return false;
    }

    public static boolean isUseBrandCust() {
        return false;
    }

    public static String getPartnerChannel() {
        return "";
    }

    // ---- features ----

    public static boolean isSupportedDevice() {
        return DeviceFeatures.isSupported();
    }

    public static boolean isDeviceSupported() {
        return DeviceFeatures.isSupported();
    }

    public static boolean isSupportedDeviceType() {
        return DeviceFeatures.isSupported();
    }

    public static boolean isGallerySupported() {
        // Gallery and push support follow the two manufacturer checks, and isTipsUnsupported is
        // their exact negation.
        return isHuaweiDevice() || isHonorDevice();
    }

    public static boolean isPushSupported() {
        return isHuaweiDevice() || isHonorDevice();
    }

    public static boolean isOnlineTipsSupported() {
        return DeviceUtil5.isDomestic();
    }

    public static boolean isTipsBlocked() {
        return DeviceUtil5.isOverseas();
    }

    public static boolean isTipsExempt() {
        return isHonorDevice();
    }

    public static boolean isTipsUnsupported() {
        return !isHuaweiDevice() && !isHonorDevice();
    }

    public static boolean isTellMeEnabled() {
        return isHonorDevice();
    }

    public static boolean isGlobalSearchEnabled() {
        return true;
    }

    public static boolean isIsolatedStorageEnabled() {
        return Utilities.isIsolatedStorageEnabled();
    }

    public static boolean isDisplayed() {
        return Utilities.isDisplayed();
    }

    public static boolean isAdDisabled() {
        // Ads stay off in child or health mode, and until the current region's agreement is stored
        // as true by DeviceUtil5.setProtocolAgreed.
        return ChildModeUtil.isChildOrHealthMode() || !DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isDisabled() {
        return HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isNotifyRestricted() {
        return HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isNotifyAllowed() {
        return !ChildModeUtil.isChildMode();
    }

    /** A secondary, guest or restricted user of the device. */
    public static boolean isRestricted() {
        Context context = HwSearchApp.getInstance();
        // The app instance can be null early in startup; the user then counts as unrestricted.
        UserManager um = context == null ? null : context.getSystemService(UserManager.class);
        // isSystemUser is false for secondary and guest users, and a demo user counts as
        // restricted too.
        return um != null && (!um.isSystemUser() || um.isDemoUser());
    }

    public static boolean isRestrictedMode(Context context) {
        return isRestricted();
    }

    public static boolean isHealthMode(Context context) {
        return ChildModeUtil.isHealthModeOn();
    }

    public static boolean isSecurityDisabled() {
        return false;
    }

    public static boolean isMockMode() {
        return false;
    }

    // ---- network base urls: the GRS lookup, which answers from the "grs.url" setting ----

    public static boolean useLocalBaseUrl() {
        return false;
    }

    public static boolean useResourceBaseUrl() {
        return false;
    }

    public static boolean useAppResourcePath() {
        return false;
    }

    public static boolean isGlobalSearch() {
        return false;
    }

    public static boolean isBuiltInServer() {
        return false;
    }

    public static boolean isAlternativeUrlEnabled() {
        return false;
    }

    public static Map<String, String> getHeadsParams() {
        // A new mutable map on each call, so a caller can add headers without affecting other
        // callers.
        Map<String, String> params = new HashMap<>();
        params.put("osBrand", getOsBrand());
        params.put("sysVer", getSystemVersion());
        return params;
    }

    // ---- logging ----

    static boolean debuggable() {
        Context context = HwSearchApp.getInstance();
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute. Every logging switch
        // below is on only in debuggable builds, and off while no app instance exists.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return debuggable();
    }

    public static boolean isDebugVersion() {
        return debuggable();
    }

    public static boolean isLogEnabled() {
        return debuggable();
    }

    public static boolean isBetaLogEnabled() {
        return debuggable();
    }

    public static boolean isVerboseLogEnabled() {
        return debuggable();
    }

    // ---- ids and ad flags ----

    public static String getDeviceId() {
        return Utilities.getUdidInner();
    }

    /** No advertising-id service on this device: the ids are empty and tracking is off. */
    public static String getOaid() {
        return "";
    }

    public static String getOaId() {
        return "";
    }

    public static String getGaid() {
        return "";
    }

    public static String getMediaId() {
        return "";
    }

    public static boolean isTrackingEnabled() {
        return false;
    }

    public static boolean needsConsentRecheck() {
        // A recheck is needed while the current region has no stored agreement.
        return !DeviceUtil5.hasAgreedPrivacy();
    }

    public static String getPersonalAdFlag() {
        // Encodes the ConfigManager setting as "1" or "0"; getPersonalRecommendFlag does the same
        // for recommendations.
        return ConfigManager.getInstance().isPersonalizedAdEnabled() ? "1" : "0";
    }

    public static String getPersonalRecommendFlag() {
        return ConfigManager.getInstance().isRecommendEnabled() ? "1" : "0";
    }

    public static int getMusicVolume(Context context) {
        // A null context or missing service gives 0, the same value as a muted music stream.
        AudioManager am = context == null ? null : context.getSystemService(AudioManager.class);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static boolean isSearchVariant() {
        return false;
    }
}
