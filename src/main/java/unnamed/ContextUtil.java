/*
 * Helpers used by the suggestion cards for screen size, device form, privacy state and opening
 * links. Nearly all of them pass straight through to DeviceUtil5, and several are aliases of one
 * another. The only logic of its own is in the null-context fallbacks for sizes, the folded check,
 * the restricted-user check and the choice of which arguments reach DeviceUtil5. Some overloads
 * accept arguments they never use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;
import android.view.View;

import java.util.Collection;
import java.util.Objects;

/**
 * Screen and activity helpers of the suggestion cards; device answers come from DeviceUtil5.
 */
public class ContextUtil {
    /**
     * dpToPx and dp2px are the same call under two names.
     */
    public static int dpToPx(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DeviceUtil5.dp2px(context, dp);
    }

    public static int spToPx(Context context, int sp) {
        return DeviceUtil5.sp2px(context, sp);
    }

    public static int getNavigationBarHeight(Context context, int orientation) {
        return DeviceUtil5.getNavigationBarHeight(context, orientation);
    }

    public static int getScreenWidth(Context context) {
        // Without a context the device-wide width from DeviceUtil5 is used; with one, the width
        // comes from that context's resources, which can differ in multi-window.
        return context == null ? DeviceUtil5.getScreenWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? DeviceUtil5.getScreenHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getActivityWidth(Activity activity) {
        // The decor view's width is 0 until the window has been laid out, so early callers can get
        // 0 instead of the screen fallback.
        return activity == null ? DeviceUtil5.getScreenWidth() : activity.getWindow().getDecorView().getWidth();
    }

    public static int getActivityHeight(Activity activity) {
        // Same as the width: a null activity falls back to the screen height, and an unlaid window
        // gives 0.
        return activity == null ? DeviceUtil5.getScreenHeight() : activity.getWindow().getDecorView().getHeight();
    }

    public static Activity getTopActivity() {
        return DeviceUtil5.getTopActivity();
    }

    public static Activity getActivity(Context context) {
        return DeviceUtil5.getActivity(context);
    }

    public static boolean isTablet() {
        return DeviceUtil5.isTablet();
    }

    public static boolean isTablet(Context context) {
        // The context is ignored; the answer is the same as isTablet().
        return DeviceUtil5.isTablet();
    }

    public static boolean isLargeScreen() {
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isLargeScreen(Context context) {
        // The context is ignored here as well.
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isWideLayout() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isLandscape() {
        return DeviceUtil5.isLandscape();
    }

    public static boolean isSpecialMode() {
        return DeviceUtil5.isSpecialMode();
    }

    /**
     * isFoldScreen, isFoldableDevice and isFoldDevice all give the same answer.
     */
    public static boolean isFoldScreen() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFoldableDevice() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFoldDevice() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFolded() {
        // A device that cannot fold never counts as folded. A foldable that is not expanded gives
        // true; an expanded one gives false.
        return DeviceUtil5.isFoldableDevice() && !DeviceUtil5.isFoldableExpanded();
    }

    public static boolean isFoldScreenExpanded() {
        return DeviceUtil5.isFoldableExpanded();
    }

    /** Online cards need the privacy agreement. */
    public static boolean isEnabled() {
        // isEnabled and isPrivacyAgreed give the same answer.
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isPrivacyAgreed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    /** A secondary, guest or restricted profile. */
    public static boolean isRestrictedUser(Context context) {
        // Without a context or a UserManager this is false. It is true only when the profile
        // running the app is not the system user.
        UserManager um = context == null ? null : context.getSystemService(UserManager.class);
        return um != null && !um.isSystemUser();
    }

    public static android.app.ActivityOptions getLaunchOptions() {
        // getLaunchOptions and getStartOptions return the same options.
        return DeviceUtil5.getActivityOptions();
    }

    public static android.app.ActivityOptions getStartOptions() {
        return DeviceUtil5.getActivityOptions();
    }

    /** Its callers pass where the link came from (a QueryType value, the query, an open mode or ""): opens in the app. */
    public static void openUrl(Context context, String url, String source) {
        // The source reaches DeviceUtil5 unchanged, so it keeps whatever meaning each caller gives
        // it.
        DeviceUtil5.openWebPage(context, url, source);
    }

    public static void openUrl(Context context, String url, Bundle extras) {
        // The extras are ignored; only the URL is passed on.
        DeviceUtil5.openUrl(context, url);
    }

    public static void openWebUrl(Context context, String url, String packageName) {
        // The package name is passed to DeviceUtil5 along with the URL.
        DeviceUtil5.openBrowser(context, url, packageName);
    }

    public static void openLink(Context context, String url, boolean showBar, int type, boolean isAd) {
        // showBar, type and isAd are ignored; only the URL is passed on.
        DeviceUtil5.openUrl(context, url);
    }

    /** Its callers pass where the link came from (a QueryType value, the query) or the ad's app: opens in the app. */
    public static boolean openH5Page(Context context, String url, Object source) {
        // A String source is passed through, and any other object, including null, becomes null;
        // the true flag is passed on every time.
        return DeviceUtil5.openInApp(context, url, true, source instanceof String ? source : null);
    }

    public static void openWebLink(Context context, String url, Object channel) {
        // The channel is ignored.
        DeviceUtil5.openUrl(context, url);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        DeviceUtil5.setMargins(view, left, top, right, bottom);
    }

    public static boolean isEmpty(Collection<?> list) {
        // A null collection counts as empty.
        return list == null || list.isEmpty();
    }

    public static void checkNotNull(Object obj) {
        // Throws NullPointerException for null and does nothing otherwise.
        Objects.requireNonNull(obj);
    }
}
