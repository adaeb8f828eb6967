/*
 * Static helpers grouped into region, layout, activity and text sections; most of them answer by
 * forwarding to DeviceUtil5. The class keeps two static flags of its own: the column-correction
 * switch, on until setColumnCorrectFlag turns it off, and the detail-launched mark. parseRegion
 * and isValidRegion work as a pair: an unknown code gives null, which isValidRegion rejects.
 * Several layout answers come from the same two device facts, PC mode and wide layout, so they
 * change together.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.utils.UiUtil;

import java.util.Collection;

/**
 * Region and layout helpers of the home page and the privacy links; device answers come from
 * DeviceUtil5.
 */
public class RegionUtils {
    /**
     * Static and package-private, so the switch is shared by every caller in the process and
     * starts enabled.
     */
    static boolean columnCorrect = true;
    static boolean detailLaunched;

    // ---- region ----

    /**
     * The region a privacy link names by its code ("CN", "EU"...), or null for an unknown code. A link
     * that names none (domestic builds keep no url) is the device's own region.
     */
    public static Region parseRegion(String code) {
        // A null or empty code falls back to the device's region instead of giving null.
        if (android.text.TextUtils.isEmpty(code)) {
            return DeviceUtil5.getRegion();
        }
        for (Region region : Region.values()) {
            // Matching is on the enum constant's name, ignoring case, so "eu" and "EU" both give
            // EU; a code that names no constant falls through to null.
            if (region.name().equalsIgnoreCase(code)) {
                return region;
            }
        }
        return null;
    }

    /** The id of a configured service region, as the region code itself in upper case. */
    public static String toRegionId(String region) {
        // Locale.ENGLISH keeps the upper-casing the same under any device locale, so " cn " gives
        // "CN"; null gives an empty id.
        return region == null ? "" : region.trim().toUpperCase(java.util.Locale.ENGLISH);
    }

    public static boolean isValidRegion(Region region) {
        return region != null;
    }

    public static boolean isSpecialRegion() {
        return DeviceUtil5.isSpecialRegion();
    }

    public static boolean isRestrictedRegion() {
        // The comparison is by identity, so only RU counts as restricted and any other value, null
        // included, gives false.
        return DeviceUtil5.getRegion() == Region.RU;
    }

    public static boolean isSupportedRegion() {
        return DeviceUtil5.isRegionSupported();
    }

    /** All online services: privacy agreed and no child usage-time limit. */
    public static boolean isFullServiceMode() {
        return DeviceUtil5.isFullMode();
    }

    public static boolean isWebSearchBlocked() {
        return !DeviceUtil5.hasAgreedPrivacy();
    }

    public static String getWebSearchFlag() {
        return DeviceUtil5.switchValue("webSearchFlag");
    }

    public static String getSearchSwitch(String packageName) {
        return DeviceUtil5.getAppSwitch(packageName);
    }

    // ---- layout ----

    public static boolean isPcMode() {
        return DeviceUtil5.isPcMode();
    }

    public static void setPcMode(boolean value) {
        DeviceUtil5.setPcMode(value);
    }

    public static boolean isLargeLayout() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isTabletLayout() {
        return DeviceUtil5.isTablet();
    }

    public static boolean isPadLayout() {
        // Needs both a tablet device and the wide layout; a wide layout on a non-tablet gives
        // false.
        return DeviceUtil5.isTabletDevice() && DeviceUtil5.isWideLayout();
    }

    public static boolean isPhoneLayout() {
        // Always the opposite of isLargeLayout, since both read the same wide-layout flag.
        return !DeviceUtil5.isWideLayout();
    }

    public static boolean isFoldableDevice(Context context) {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isLiteVersion() {
        return DeviceUtil5.isLiteDevice();
    }

    public static boolean isReverseAnimation() {
        return DisplayUtils.isRtl();
    }

    public static boolean isStatusBarTop() {
        // The status bar counts as on top in portrait on any device, and also in landscape on a
        // tablet.
        return !DeviceUtil5.isLandscape() || DeviceUtil5.isTablet();
    }

    public static boolean isCustomPopupPosition() {
        return DeviceUtil5.isPcMode();
    }

    public static boolean useStatusBarHeight() {
        // The opposite of isCustomPopupPosition and getLaunchOption, which all follow PC mode.
        return !DeviceUtil5.isPcMode();
    }

    public static int getStatusBarHeight() {
        Context context = HwSearchApp.getInstance();
        // Without an application instance the height is 0.
        return context == null ? 0 : DisplayUtils.getStatusBarHeight(context);
    }

    public static int getTopMarginResId() {
        // Always 0, so callers get no top-margin resource.
        return 0;
    }

    public static boolean isColumnCorrectEnabled() {
        return columnCorrect;
    }

    public static void setColumnCorrectFlag(boolean value) {
        columnCorrect = value;
    }

    public static int getScreenWidthPixels() {
        return DeviceUtil5.getScreenWidth();
    }

    public static float getScreenHeight() {
        return DeviceUtil5.getScreenHeight();
    }

    public static float getDensityScale() {
        return DeviceUtil5.getDisplayScale();
    }

    public static int dpToPx(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    /** The column layout's params: full width inside the page's side margins. */
    public static RelativeLayout.LayoutParams getMarginParams() {
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One dimension serves both sides; start and end margins swap sides in right-to-left
        // layouts.
        int margin = UiUtil.getDimensionPixelSizeSafe(R.dimen.num_7f0704be);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        return params;
    }

    public static int getNavigationBarHeight(Context context, int orientation) {
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    public static int getBottomMarginFor(Context context, int orientation) {
        // The bottom margin is exactly the navigation bar height for the given orientation.
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    // ---- activities ----

    public static Activity getTopActivity() {
        return DeviceUtil5.getTopActivity();
    }

    public static Activity findActivity(Context context) {
        return DeviceUtil5.getActivity(context);
    }

    public static android.app.ActivityOptions getActivityOptions() {
        return DeviceUtil5.getActivityOptions();
    }

    /** Whether the detail page opens as a floating window (in PC mode). */
    public static boolean getLaunchOption() {
        return DeviceUtil5.isPcMode();
    }

    public static void setDetailLaunched(boolean value) {
        detailLaunched = value;
    }

    /** Started by the voice assistant. */
    public static boolean isFromHwAssistant(Activity activity) {
        // getCallingPackage is null unless the activity was started for a result; with the
        // constant first, equals then gives false instead of throwing.
        return activity != null && "com.huawei.vassistant".equals(activity.getCallingPackage());
    }

    public static void openH5Detail(Context context, String url, FeedbackPageInfo info) {
        DeviceUtil5.openNewsPage(context, url, info);
    }

    // ---- text ----

    public static boolean isUrl(String text) {
        return DeviceUtil5.isUrl(text);
    }

    public static boolean isSearchKeyword(String text) {
        return DeviceUtil5.isKeyword(text);
    }

    public static String getCategoryName(int categoryId) {
        return DeviceUtil5.getTabName(categoryId);
    }

    public static boolean isEmpty(Collection<?> list) {
        // Null counts as empty.
        return list == null || list.isEmpty();
    }
}
