/*
 * Static helpers over the app's Context, taken from HwSearchApp.getInstance with system resources
 * as the fallback when it is null. They cover null-safe collection and text checks, dp/sp
 * conversion, and screen classes built from Configuration and DisplayMetrics. They also cover
 * PC-mode window geometry, intent and URL launching, preference-backed switches and the per-region
 * privacy agreement. Most public methods forward to a core check such as isTablet, isWideLayout,
 * isDomestic or isRegionAgreed, so changing one changes every alias. Shared state is static:
 * pcMode, set by setPcMode and cleared by initDeviceState, drives window sizing and launch
 * options. URLs go either to startView, which fires ACTION_VIEW for any handler, or to openInApp,
 * which starts H5DetailSdkActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.H5ParamBean;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.net.grs.GrsUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

/**
 * Device, screen, region and privacy-agreement helpers used all over the app. Screen values come
 * from the resources' DisplayMetrics/Configuration, the region from the service region (GrsUtil),
 * flags from the preferences they are written to. The privacy agreement is stored per region by
 * setProtocolAgreed and reads false until then.
 */
public class DeviceUtil5 {
    /**
     * Preference file holding the saved PC window position, the search switch, the configured
     * region and the per-region agreement keys.
     */
    static final String PREF = "Search_Preference";
    /**
     * Preference file whose string switches switchValue reads.
     */
    static final String SWITCH = "SwitchConfig";
    /**
     * Width threshold in dp, used against the smallest width in isTablet and against the current
     * window width in isWideLayout.
     */
    static final int TABLET_DP = 600;
    /**
     * Changed only by setPcMode and initDeviceState. It is not persisted, so a new process starts
     * with false until something sets it.
     */
    static boolean pcMode;
    static boolean pcCloseActivity;
    static boolean pcEntry;
    static boolean videoPageOpened;
    static boolean launchFlag;
    static boolean privacyCanceled;
    static boolean appKilled;
    static boolean showGuide;
    static boolean initDone;
    static boolean shouldFinish;
    static boolean outsideTouched;
    /**
     * Created lazily by getTraceId and then reused for the rest of the process.
     */
    static String traceId;

    static Context ctx() {
        // Can be null before the application instance exists; the helpers here test for it or fall
        // back.
        return HwSearchApp.getInstance();
    }

    static Resources res() {
        Context context = ctx();
        // Resources.getSystem carries the system's metrics and configuration without the app's own
        // overrides, so values read before the app exists can differ from later ones.
        return context != null ? context.getResources() : Resources.getSystem();
    }

    static DisplayMetrics metrics() {
        return res().getDisplayMetrics();
    }

    static Configuration config() {
        return res().getConfiguration();
    }

    // ---- collections and nulls ----

    public static boolean isEmpty(Collection<?> list) {
        // Null and empty are treated alike; the two list aliases below forward here.
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // Unlike isEmptyText, whitespace-only text is blank: "  " is blank but not empty.
        return text == null || text.trim().isEmpty();
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String formatText(String text) {
        // Trims, so "  abc " becomes "abc"; null becomes "".
        return text == null ? "" : text.trim();
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static void checkNotNull(Object obj) {
        // Throws NullPointerException on null; checkNotNull, assertNotNull and requireNonNull
        // behave identically.
        Objects.requireNonNull(obj);
    }

    public static void assertNotNull(Object obj) {
        Objects.requireNonNull(obj);
    }

    public static void requireNonNull(Object obj) {
        Objects.requireNonNull(obj);
    }

    // ---- units ----

    public static int dp2px(Context context, int dp) {
        // A null context falls back to the app or system resources. applyDimension multiplies by
        // density and Math.round rounds half up: 16dp at density 2.75 is 44px, and 3dp at 2.75 is
        // 8.25, giving 8.
        Resources resources = context != null ? context.getResources() : res();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int convertDpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getSpacingPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getEdgeMargin(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        Resources resources = context != null ? context.getResources() : res();
        // Same path as dp2px, but COMPLEX_UNIT_SP also follows the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics()));
    }

    // ---- screen ----

    public static int getScreenWidth() {
        // Width in the app-level display metrics; for the width of an activity's own window,
        // getActivityWidth reads that activity's metrics.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    public static int getRealScreenWidth() {
        return getScreenWidth();
    }

    public static int getRealScreenHeight() {
        return getScreenHeight();
    }

    public static int getTotalWidth() {
        return getScreenWidth();
    }

    public static float getPlatformHeight() {
        return getScreenHeight();
    }

    public static int getLandscapeWidth() {
        // The longer side. On a 1080x2340 screen this is 2340 however the device is held, and
        // getPortraitWidth gives 1080.
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int getPortraitWidth() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static float getWidthRatio() {
        // Current width over the shorter side: 1 in portrait, and 2340/1080 ≈ 2.17 in landscape.
        // The max(1, ...) avoids division by zero when the metrics report 0.
        return getScreenWidth() / (float) Math.max(1, getPortraitWidth());
    }

    public static float getHeightRatio() {
        return getPortraitWidth();
    }

    public static float getDisplayScale() {
        return metrics().density;
    }

    public static float getScaleRatio() {
        return 1.0f;
    }

    public static int getScaleCode() {
        // Font scale as a percent: 1.15 gives 115.
        return Math.round(config().fontScale * 100);
    }

    public static boolean isScaledDisplay() {
        // Compares the current density with the device's stable density; they differ when the
        // display size setting is changed.
        return config().densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static boolean isScaleEnabled() {
        // Any font scale above the default 1.0 counts; isFontScaleLarge needs 1.45 or more, and
        // isSupportedFontScale accepts up to 2.0.
        return config().fontScale > 1.0f;
    }

    public static boolean isFontScaleLarge() {
        return config().fontScale >= 1.45f;
    }

    public static boolean isSupportedFontScale() {
        return config().fontScale <= 2.0f;
    }

    public static int getCornerRadius(Resources resources) {
        // 16dp at the given resources' density, 48px at density 3. getCornerRadiusPx returns the
        // same value as a float.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics()));
    }

    public static float getCornerRadiusPx(Resources resources) {
        return getCornerRadius(resources);
    }

    public static boolean isLandscape() {
        return config().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortraitLocked() {
        // Reads the auto-rotate setting afresh on each call.
        return !isAutoRotateOn();
    }

    public static boolean isLandscapeEnabled() {
        return isTablet() || isFoldableExpanded();
    }

    public static boolean isAutoRotateOn() {
        Context context = ctx();
        // ACCELEROMETER_ROTATION is 1 while auto-rotate is on. A missing setting or a null app
        // instance reads as off.
        return context != null
            && Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Width class of the whole device: smallest width of 600dp or more, or a tablet build. */
    public static boolean isTablet() {
        // Either test is enough: a build characteristics property of exactly "tablet", or a
        // smallest width of at least 600dp, which does not change with rotation. An unfolded
        // foldable whose smallest width reaches 600dp passes too; isTabletDevice removes it.
        return "tablet".equals(SystemPropertyReader.getSystemProperty("ro.build.characteristics", ""))
            || config().smallestScreenWidthDp >= TABLET_DP;
    }

    public static boolean isTabletDevice() {
        // Excludes hinge devices, so a tablet and an unfolded foldable are told apart;
        // DeviceUtil3.isFoldOrPad relies on that split.
        return isTablet() && !isFoldableDevice();
    }

    public static boolean isTabletDevice(Context context) {
        return isTabletDevice();
    }

    public static boolean isPad() {
        return isTabletDevice();
    }

    public static boolean isPadDevice() {
        return isTabletDevice();
    }

    public static boolean isPadMode() {
        return isTabletDevice();
    }

    public static boolean isTabletMode() {
        return isTabletDevice();
    }

    public static boolean isCustomTablet() {
        return isTabletDevice();
    }

    public static boolean isPadPortrait() {
        // A non-foldable tablet not in landscape.
        return isTabletDevice() && !isLandscape();
    }

    public static boolean isPhoneMode() {
        // A foldable whose window is under 600dp counts as a phone; the same device with a wide
        // window does not.
        return !isTablet() && !isFoldableExpanded();
    }

    public static boolean isLargeScreen() {
        // The exact complement of isPhoneMode.
        return isTablet() || isFoldableExpanded();
    }

    public static boolean isLargeScreen(Context context) {
        return isLargeScreen();
    }

    public static boolean isLargeScreenDevice() {
        return isLargeScreen();
    }

    public static boolean isLargeScreenDevice(Context context) {
        return isLargeScreen();
    }

    /** Layout width class of the current window: 600dp or more. */
    public static boolean isWideLayout() {
        // Follows the current window, so it changes with rotation, split screen and freeform
        // sizes: a 700dp-wide window split in half (350dp) is not wide.
        return config().screenWidthDp >= TABLET_DP;
    }

    public static boolean isWideScreen() {
        return isWideLayout();
    }

    public static boolean isWideScreen(Context context) {
        // The same test on the given context's own configuration, which for an activity is its
        // window's. The context must not be null.
        return context.getResources().getConfiguration().screenWidthDp >= TABLET_DP;
    }

    public static boolean isTabletLayout() {
        return isWideLayout();
    }

    public static boolean isTabletLayout(Context context) {
        return isWideScreen(context);
    }

    public static boolean isLargeLayout() {
        return isWideLayout();
    }

    public static boolean isTabLayout() {
        return isWideLayout();
    }

    public static boolean isExpandedScreen() {
        return isWideLayout();
    }

    public static boolean isCompactScreen() {
        // Under 360dp of current window width; isNarrowScreen and isSmallScreenMode forward here.
        return config().screenWidthDp < 360;
    }

    public static boolean isNarrowScreen() {
        return isCompactScreen();
    }

    public static boolean isSmallScreenMode() {
        return isCompactScreen();
    }

    public static int getColumnCount() {
        // Two columns while the window is wide, one otherwise.
        return isWideLayout() ? 2 : 1;
    }

    /** A device with a hinge sensor (Android's foldable feature). */
    public static boolean isFoldableDevice() {
        Context context = ctx();
        // Foldability is taken only from FEATURE_SENSOR_HINGE_ANGLE; without an app instance the
        // answer is false.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isFoldable() {
        return isFoldableDevice();
    }

    public static boolean isFoldDevice() {
        return isFoldableDevice();
    }

    public static boolean isFoldScreen() {
        return isFoldableDevice();
    }

    public static boolean isFoldableExpanded() {
        // Unfolded means a hinge device with a wide window, so an unfolded device shown in a
        // narrow split window reads as folded.
        return isFoldableDevice() && isWideLayout();
    }

    public static boolean isUnfolded() {
        return isFoldableExpanded();
    }

    public static boolean isFoldState(Activity activity) {
        // Folded means a hinge device without a wide window, read from the app-wide configuration.
        return isFoldableDevice() && !isFoldableExpanded();
    }

    public static boolean isSplitScreen(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static int getActivityWidth(Activity activity) {
        // Falls back to the app-level width when no activity is given.
        return activity == null ? getScreenWidth() : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isFloatingWindow(Activity activity) {
        // Multi-window outside PC mode counts as floating.
        return activity != null && activity.isInMultiWindowMode() && !isPcMode();
    }

    public static boolean isInMultiWindowMode(Context context) {
        // Unwraps the context to its activity first; an application context has none, which gives
        // false.
        Activity activity = getActivity(context);
        return activity != null && activity.isInMultiWindowMode();
    }

    public static boolean isMultiWindowSupported() {
        // isMultiWindowSupported and isSplitSupported both forward to the large-screen check.
        return isLargeScreen();
    }

    public static boolean isSplitSupported() {
        return isLargeScreen();
    }

    public static Optional<Context> getWindowContext(Context context) {
        // An empty Optional for a null context.
        return Optional.ofNullable(context);
    }

    public static boolean shouldUseWindowContext() {
        // R is API 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    // ---- navigation bar and insets ----

    public static int getNavigationBarHeight(Context context, int orientation) {
        Resources resources = context != null ? context.getResources() : res();
        // Looks up the framework dimension by name, using the landscape variant only for
        // ORIENTATION_LANDSCAPE.
        String name = orientation == Configuration.ORIENTATION_LANDSCAPE ? "navigation_bar_height_landscape" : "navigation_bar_height";
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource gives 0 instead of
        // throwing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarSize(Context context, int orientation) {
        return getNavigationBarHeight(context, orientation);
    }

    public static int getNavBarHeight(Context context, int orientation) {
        return getNavigationBarHeight(context, orientation);
    }

    public static int getBottomMargin(Context context, int orientation) {
        return getNavigationBarHeight(context, orientation);
    }

    /** 0 = gesture navigation, 1 = button navigation (Settings.Secure navigation_mode). */
    public static int getNavigationBarType(Context context) {
        // Setting value 2 maps to 0; any other value, including a missing setting read as 0, maps
        // to 1. Needs a non-null context.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2 ? 0 : 1;
    }

    public static boolean isNavigationBarOnRight() {
        // Non-tablets in landscape count as having the bar on the right; tablets are excluded.
        return isLandscape() && !isTablet();
    }

    public static boolean isLandscapeNavBarDocked() {
        return isNavigationBarOnRight();
    }

    public static boolean hasDisplayInsets() {
        return false;
    }

    public static float getLeftInset() {
        return 0f;
    }

    public static float getRightInset() {
        return 0f;
    }

    public static float getBottomInset() {
        return 0f;
    }

    public static int getBottomPaddingRes() {
        return 0;
    }

    public static boolean isNavPaddingIgnored() {
        return isPcMode();
    }

    public static boolean shouldSkipStatusBar() {
        return isPcMode();
    }

    public static boolean shouldSkipStatusBarPadding() {
        return isPcMode();
    }

    public static boolean shouldUpdatePadding() {
        return isWideLayout();
    }

    public static boolean shouldResetHeight() {
        return isWideLayout();
    }

    public static boolean isNoPadding() {
        return !isWideLayout();
    }

    public static RelativeLayout.LayoutParams getContentLayoutParams() {
        // Full width with height wrapping the content, as a new object on each call.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void applyButtonTextStyle(TextView button) {
        if (button != null) {
            // Turns off the all-caps transformation so the button text keeps its case.
            button.setAllCaps(false);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params carry margins are changed; other views are left as they
        // are.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Needed for the changed margins to take effect in the next layout pass.
            view.requestLayout();
        }
    }

    public static void expandTouchArea(ImageView view, int left, int top, int right, int bottom) {
        if (view != null) {
            // Padding enlarges the clickable bounds of the image and replaces any padding set
            // earlier.
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void prepareBackground(View view) {
        if (view != null) {
            // Clips drawing to the view's outline, so a rounded background also rounds the
            // content.
            view.setClipToOutline(true);
        }
    }

    public static void setupWindow(Activity activity, Window window) {
        // Only in PC mode: the window is sized to 80% of each screen side, so a 2560x1600 screen
        // gives 2048x1280.
        if (window != null && isPcMode()) {
            window.setLayout(getWindowWidth(), getWindowHeight());
        }
    }

    // ---- PC (desktop) mode and its window ----

    public static boolean isPcMode() {
        return pcMode;
    }

    public static void setPcMode(boolean value) {
        // Written directly, with no check against isPcSupported.
        pcMode = value;
    }

    public static boolean isDesktopMode() {
        return pcMode;
    }

    public static boolean isPcSupported() {
        return isLargeScreen();
    }

    public static void setPcCloseActivity(boolean value) {
        pcCloseActivity = value;
    }

    public static void setPcEntry(boolean value) {
        pcEntry = value;
    }

    public static void setOutsideTouched(boolean value) {
        outsideTouched = value;
    }

    public static int getPcDisplayId() {
        Activity activity = getCurrentActivity();
        // 0 unless PC mode is on and the current activity has a display.
        return pcMode && activity != null && activity.getDisplay() != null ? activity.getDisplay().getDisplayId() : 0;
    }

    public static float getWindowInitScale() {
        return 0.8f;
    }

    public static int getWindowWidth() {
        // Rounded 80% of the app-level width: 1080 gives 864.
        return Math.round(getScreenWidth() * getWindowInitScale());
    }

    public static int getWindowHeight() {
        return Math.round(getScreenHeight() * getWindowInitScale());
    }

    public static int getDefaultWindowWidth() {
        return getWindowWidth();
    }

    public static int getDefaultWindowLeft() {
        // Centres the window: (2560 - 2048) / 2 = 256. Integer division drops an odd pixel.
        return (getScreenWidth() - getWindowWidth()) / 2;
    }

    public static int getDefaultWindowTop() {
        return (getScreenHeight() - getWindowHeight()) / 2;
    }

    public static boolean isWindowPositionSaved() {
        // A stored left position of 0 or more means a position was saved; -1 stands for absent.
        return SharedPrefsUtil.getInt(PREF, "pc_window_left", -1) >= 0;
    }

    public static int getSavedWindowLeft() {
        // The saved value, or else the centred default.
        return SharedPrefsUtil.getInt(PREF, "pc_window_left", getDefaultWindowLeft());
    }

    public static int getSavedWindowTop() {
        return SharedPrefsUtil.getInt(PREF, "pc_window_top", getDefaultWindowTop());
    }

    public static int getShadowOffsetX() {
        return 0;
    }

    public static int getShadowOffsetY() {
        // 4dp at the app density, 12px at density 3.
        return dp2px(ctx(), 4);
    }

    public static int getShadowRadiusRes() {
        return 0;
    }

    public static boolean isHwShadowEnabled() {
        // The shadow and both transition checks are on only in PC mode.
        return isPcMode();
    }

    public static boolean useFadeAnimation() {
        return isPcMode();
    }

    public static boolean useAlternateTransition() {
        return isPcMode();
    }

    public static int getTransitionAnim() {
        return android.R.anim.fade_in;
    }

    public static boolean isMouseScrollDisabled() {
        // Mouse scrolling and forced touch mode follow the inverse of PC mode.
        return !isPcMode();
    }

    public static boolean isTouchModeForced() {
        return !isPcMode();
    }

    // ---- activities ----

    /**
     * The activity last resumed, as the lifecycle manager tracks it (HwSearchApp's own slot is set in PC mode
     * only); one of another Application instance (a host may start several in one process) is not current.
     */
    public static Activity getCurrentActivity() {
        HwSearchApp app = HwSearchApp.getInstance();
        // Held weakly, so an activity that has already been collected yields null.
        WeakReference<Activity> resumed = app != null ? app.getActivityRef() : null;
        Activity activity = resumed != null ? resumed.get() : null;
        return activity != null && activity.getApplication() == app ? activity : null;
    }

    public static Activity getResumedActivity() {
        return getCurrentActivity();
    }

    public static Activity getCurrentResumeActivity() {
        return getCurrentActivity();
    }

    public static Activity getTopActivity() {
        HwSearchApp app = HwSearchApp.getInstance();
        // Delegates to the application's own tracking, or gives null without an app instance.
        return app != null ? app.getTopActivity() : null;
    }

    public static Activity getMainActivity() {
        HwSearchApp app = HwSearchApp.getInstance();
        return app != null ? app.getHomeActivity() : null;
    }

    public static Activity getActivity(Context context) {
        Context current = context;
        // Walks the wrapper chain and stops at the first Activity. It gives null at a base that is
        // not a wrapper, such as the application's base context, or for a null context, since
        // instanceof is false for null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public static Context getAppContext() {
        return ctx();
    }

    public static Context getAppContext(Context context) {
        // The given context's application context, or the app instance when the context is null.
        return context != null ? context.getApplicationContext() : ctx();
    }

    public static String getPackageName(Context context) {
        // "" for a null context instead of throwing.
        return context != null ? context.getPackageName() : "";
    }

    public static String getCurrentPackage() {
        Context context = ctx();
        return context != null ? context.getPackageName() : "";
    }

    public static ActivityOptions getActivityOptions() {
        // Outside PC mode there are no options, so callers start activities with the defaults.
        if (!isPcMode()) {
            return null;
        }
        ActivityOptions options = ActivityOptions.makeBasic();
        // A launch display is set only for an id above 0; getPcDisplayId gives 0 outside PC mode
        // or without an activity display.
        if (getPcDisplayId() > 0) {
            options.setLaunchDisplayId(getPcDisplayId());
        }
        return options;
    }

    public static ActivityOptions getLaunchOptions() {
        return getActivityOptions();
    }

    public static ActivityOptions getLaunchOption() {
        return getActivityOptions();
    }

    public static ActivityOptions getLaunchMode() {
        return getActivityOptions();
    }

    public static ActivityOptions getStartOptions() {
        return getActivityOptions();
    }

    public static ActivityOptions getStartOption() {
        return getActivityOptions();
    }

    public static ActivityOptions getStartMode() {
        return getActivityOptions();
    }

    public static int getOpenFlags() {
        return Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    public static int getRequestCode() {
        return 1001;
    }

    public static void exitApplication() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app != null) {
            // Finishing is left to the application instance; nothing happens when there is none.
            app.finishActivities();
        }
    }

    public static void setVideoPageOpened(boolean value) {
        videoPageOpened = value;
    }

    public static void setLaunchFlag(boolean value) {
        launchFlag = value;
    }

    public static void setAppKilled(boolean value) {
        appKilled = value;
    }

    public static void setShowGuide(boolean value) {
        showGuide = value;
    }

    public static void setInitDone(boolean value) {
        initDone = value;
    }

    public static boolean shouldFinish() {
        // Read by callers; setShouldFinish is its only writer here.
        return shouldFinish;
    }

    public static void setShouldFinish(boolean value) {
        shouldFinish = value;
    }

    public static void initDeviceState() {
        // Turns PC mode off; the other flags keep their values.
        pcMode = false;
    }

    // ---- intents, urls and queries ----

    public static String getQueryValue(Uri uri, String key) {
        // getQueryParameter throws on opaque URIs such as mailto:, so those, like null input, give
        // "" first.
        if (uri == null || key == null || uri.isOpaque()) {
            return "";
        }
        String value = uri.getQueryParameter(key);
        // A missing parameter also gives "", so absent and empty look the same.
        return value == null ? "" : value;
    }

    public static String getQueryParam(Uri uri, String key) {
        return getQueryValue(uri, key);
    }

    public static String getQueryParameter(Uri uri, String key) {
        return getQueryValue(uri, key);
    }

    public static boolean isUrl(String text) {
        // Trims before matching Patterns.WEB_URL, so surrounding spaces do not matter; null or
        // empty text is not a URL.
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean isWebUrl(String text) {
        return isUrl(text);
    }

    public static boolean isWebAddress(String text) {
        return isUrl(text);
    }

    public static boolean isPlainText(String text) {
        // The negation of isUrl, so null or empty text counts as plain.
        return !isUrl(text);
    }

    /** A query that is a URL and has a space or no dot is searched as a keyword. */
    public static boolean isKeyword(String text) {
        // Null or empty text is a keyword. Otherwise a space inside the trimmed text, or no dot at
        // all, makes it one: "weather today" and "weather" are keywords, "a.b" is not. The dot
        // test runs on the untrimmed text.
        return TextUtils.isEmpty(text) || text.trim().contains(" ") || !text.contains(".");
    }

    public static boolean isExcluded(String text) {
        return isKeyword(text);
    }

    public static boolean isBlockedQuery(String text) {
        // Null, empty or whitespace-only.
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    public static boolean isCommandQuery(String text) {
        // A leading slash; null gives false.
        return text != null && text.startsWith("/");
    }

    public static Intent parseIntent(Intent intent) {
        return intent;
    }

    public static Intent parseIntent(String uri, int flags) {
        try {
            // parseUri throws URISyntaxException or a runtime exception on malformed input, and
            // both become null.
            return Intent.parseUri(uri, flags);
        } catch (java.net.URISyntaxException | RuntimeException e) {
            return null;
        }
    }

    public static void checkIntent(Intent intent) {
        if (intent != null) {
            // With the selector and component cleared, the intent resolves by action, data and
            // category instead of a named component.
            intent.setSelector(null);
            intent.setComponent(null);
        }
    }

    public static boolean isLaunchable(String packageName, String className) {
        Context context = ctx();
        // False without an app instance or a package name.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(className)) {
            // Without a class name, launchable means the package has a launcher entry.
            return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        }
        intent.setClassName(packageName, className);
        // With a class name, that explicit component must resolve to an activity. Package
        // visibility rules on newer Android versions can hide other packages from this lookup.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    static boolean startView(Context context, String url, String packageName) {
        // Uses the app instance when no context is given.
        Context from = context != null ? context : ctx();
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // A context that is not an activity can start one only in a new task, so the flag is added
        // for it.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing handler or a denied start returns false instead of throwing; openTarget and
        // openUrl use that result to try another way.
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Opens the deep link, or else the fallback web url, in whatever app handles it. */
    public static void openTarget(Context context, String deepLink, String fallbackUrl, String query) {
        // The fallback URL is tried only when the deep link does not start; an empty deep link
        // fails at once.
        if (!startView(context, deepLink, null)) {
            startView(context, fallbackUrl, null);
        }
    }

    public static void openTarget(Context context, String deepLink, String fallbackUrl) {
        openTarget(context, deepLink, fallbackUrl, "");
    }

    public static void openTargetFallback(String deepLink, String fallbackUrl) {
        openTarget(ctx(), deepLink, fallbackUrl, "");
    }

    public static void openUrl(Context context, String url, boolean showBar, int type, boolean isAd, boolean isRightSlide) {
        openInApp(context, url, showBar, null);
    }

    /**
     * Opens the url in the app's own web page (the web-detail activity reads detail_url), tagged
     * with where it came from (a QueryType value, may be null); without the bar the page hides its
     * top and bottom bars.
     */
    static boolean openInApp(Context context, String url, boolean showBar, Object querySource) {
        Context from = context != null ? context : ctx();
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Extras carry the URL, the current page code from ActionLinkUtil, and the hide-bar flag
        // as the inverse of showBar.
        Intent intent = new Intent(from, H5DetailSdkActivity.class)
            .putExtra("detail_url", url)
            .putExtra("news_source", ActionLinkUtil.getCurrentPageCode())
            .putExtra("key_is_hide_bar", !showBar);
        if (querySource != null) {
            // Passed as its string form.
            intent.putExtra("query_source", String.valueOf(querySource));
        }
        // Starts with getActivityOptions, which is null outside PC mode, and returns Open3rdUtil's
        // result as is.
        return Open3rdUtil.openActivityByOption(from, intent, getActivityOptions());
    }

    /** Its callers pass where the link came from (a QueryType value): the page opens in the app. */
    public static void openH5Page(Context context, String url, Object type) {
        openInApp(context, url, true, type);
    }

    public static void openUrlWithType(Context context, String url, Object type) {
        openInApp(context, url, true, type);
    }

    public static void openExternalUrl(Context context, String url, Object type) {
        // Goes straight to an external ACTION_VIEW handler, not the in-app page.
        startView(context, url, null);
    }

    public static void openDetail(Context context, String url, Object type) {
        openInApp(context, url, true, type);
    }

    public static void openWebPageWithSource(Context context, String url, Object type, String source) {
        openInApp(context, url, true, type);
    }

    /** An app-market detail page given as a web address. */
    public static void openAgDetailPage(Context context, String wapUrl, Object agInfo) {
        // The market detail address opens externally, as openAdWapUrl does.
        startView(context, wapUrl, null);
    }

    public static void openAdWapUrl(Context context, String wapUrl, Object agInfo) {
        startView(context, wapUrl, null);
    }

    public static void openWebContainer(Context context, WebContainerParams params) {
        if (params != null) {
            // The source type is used when set, else the content type. Null params do nothing.
            openInApp(context, params.getUrl(), params.isShowNavBar(),
                params.getSourceType() != null ? params.getSourceType() : params.getContentType());
        }
    }

    public static void openUrl(Context context, String url, boolean inApp) {
        // With inApp false, the external path runs directly. With inApp true, it runs only when
        // openInApp returns false, for example for an empty URL, which then fails in startView as
        // well.
        if (!inApp || !openInApp(context, url, true, null)) {
            startView(context, url, null);
        }
    }

    public static void openLink(Context context, String url, boolean inApp) {
        openUrl(context, url, inApp);
    }

    public static void openWebAddress(Context context, String url, boolean inApp) {
        openUrl(context, url, inApp);
    }

    /** Started by the voice assistant. */
    public static boolean isFromHiVoice(Activity activity) {
        // getCallingPackage is set only for an activity started for a result; otherwise it is null
        // and this gives false.
        return activity != null && "com.huawei.vassistant".equals(activity.getCallingPackage());
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, (String) null);
    }

    /** queryType tags where the link came from (push, news...); the page opens the same way. */
    public static void openUrl(Context context, String url, String queryType) {
        startView(context, TextUtils.isEmpty(url) || Uri.parse(url).getScheme() != null ? url : "http://" + url, null);
    }

    public static void openWebContainerNewInstance(Context context, String url, boolean showBar, int type, boolean isAd,
        boolean isRightSlide) {
        openInApp(context, url, showBar, null);
    }

    public static void openAdDetailPage(Context context, String url, boolean showBar, int type, boolean isAd,
        boolean isRightSlide) {
        openInApp(context, url, showBar, null);
    }

    public static void openBrowser(Context context, String url, String packageName) {
        // The package, when given, limits the handler to that app; if it cannot handle the URL,
        // startView reports false.
        startView(context, url, packageName);
    }

    public static void openWebUrl(Context context, String url, String packageName) {
        startView(context, url, packageName);
    }

    /** Its callers pass where the link came from (a QueryType value, or ""): the page opens in the app. */
    public static void openWebPage(Context context, String url, String querySource) {
        // An empty source is passed as null, so no query_source extra is added.
        openInApp(context, url, true, TextUtils.isEmpty(querySource) ? null : querySource);
    }

    public static boolean launchWebUrl(String url, String packageName) {
        // Returns whether the external start succeeded, using the app instance as context.
        return startView(ctx(), url, packageName);
    }

    public static void openInBrowser(String url) {
        startView(ctx(), url, null);
    }

    public static void openCustomTab(String url) {
        startView(ctx(), url, null);
    }

    public static void openWebSearch(Context context, String query) {
        // The text goes in the "query" extra, the key ACTION_WEB_SEARCH handlers read
        // (SearchManager.QUERY).
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", query);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no handler, the failure is logged and the call returns normally.
            HiSearchLog.logErrorMessage("DeviceUtil5", "openWebSearch no activity");
        }
    }

    public static void openNewsPage(Context context, String url, FeedbackPageInfo pageInfo) {
        startView(context, url, null);
    }

    public static void openNewsPageWithH5Param(Context context, String url, FeedbackPageInfo pageInfo, H5ParamBean param) {
        startView(context, url, null);
    }

    public static void openNewsDetail(Context context, NewsModel news, int position, String source) {
        if (news != null) {
            // Opens the news URL externally; a null news item does nothing.
            startView(context, news.getNewsUrl(), null);
        }
    }

    public static String getTraceId() {
        if (traceId == null) {
            traceId = UUID.randomUUID().toString();
        }
        return traceId;
    }

    public static String getTabName(int categoryId) {
        // The id as decimal text: 12 gives "12".
        return String.valueOf(categoryId);
    }

    public static String getString(Context context, int resId) {
        // A null context gives "".
        return context == null ? "" : context.getString(resId);
    }

    public static String getLocalizedString(Context context, int resId) {
        return context.getString(resId);
    }

    // ---- location ----

    public static String formatCoordinate(double value) {
        // Six decimals with Locale.ENGLISH, so the separator is a dot in every locale: 31.2304162
        // gives "31.230416".
        return String.format(Locale.ENGLISH, "%.6f", value);
    }

    /** Coordinates with two decimals (about 1 km), for requests in enhanced mode. */
    public static String blurCoordinate(double value) {
        // Formatter rounds half up: 31.2354 gives "31.24".
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    // ---- device and system ----

    public static String getSystemProperty(String key, String defaultValue) {
        return SystemPropertyReader.getSystemProperty(key, defaultValue);
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getEmuiVersion() {
        // Read fresh each time, unlike DeviceUtil3's cached copy.
        return getSystemProperty("ro.build.version.emui", "");
    }

    public static String getFirmVersionName() {
        return Build.DISPLAY;
    }

    public static boolean isGreenVersion() {
        // Defaults to "false", so only an exact "true" counts.
        return "true".equals(getSystemProperty("ro.build.green_version", "false"));
    }

    public static boolean isLiteVersion() {
        return isLiteDevice();
    }

    public static boolean isLiteDevice() {
        Context context = ctx();
        android.app.ActivityManager am = context == null ? null : context.getSystemService(android.app.ActivityManager.class);
        // The platform's low-RAM flag; false without an app instance or service.
        return am != null && am.isLowRamDevice();
    }

    public static boolean isSpecialDevice() {
        // A build whose characteristics property is exactly "car"; isTablet reads the same
        // property for "tablet".
        return "car".equals(getSystemProperty("ro.build.characteristics", ""));
    }

    public static boolean isSpecialTerminal() {
        return isSpecialDevice();
    }

    public static boolean isOtherSupportedDeviceType() {
        return isSpecialDevice();
    }

    public static boolean isSpecialMode() {
        // The special-mode aliases follow PC mode, except isSpecialModeB and isTahitiMode, which
        // follow the unfolded check.
        return isPcMode();
    }

    public static boolean isSpecialDisplayMode() {
        return isPcMode();
    }

    public static boolean isSpecialModeA() {
        return isPcMode();
    }

    public static boolean isSpecialModeB() {
        return isFoldableExpanded();
    }

    public static boolean isTahitiMode() {
        return isFoldableExpanded();
    }

    public static boolean isFixedLayoutMode() {
        return isPcMode();
    }

    public static boolean isDefaultTabOnly() {
        return isPcMode();
    }

    public static boolean isCloseViewHidden() {
        return !isPcMode();
    }

    public static boolean isExpandDisabled() {
        return isPcMode();
    }

    public static boolean supportsWidthAdaptation(Context context) {
        // Width and freeform adaptation are offered on large screens only.
        return isLargeScreen();
    }

    public static boolean supportsFreeformAdaptation() {
        return isLargeScreen();
    }

    public static boolean isNewLayoutEnabled() {
        return true;
    }

    public static boolean isLayoutAdjustEnabled() {
        return isWideLayout();
    }

    public static boolean isSupportedDevice() {
        // The supported-device aliases below all forward to DeviceFeatures.isSupported.
        return DeviceFeatures.isSupported();
    }

    public static boolean isSupported() {
        return isSupportedDevice();
    }

    public static boolean isFeatureSupported() {
        return isSupportedDevice();
    }

    public static boolean isDeviceFeatureEnabled() {
        return isSupportedDevice();
    }

    public static boolean isIconFeatureEnabled() {
        return isSupportedDevice();
    }

    public static boolean isPreloadSupported() {
        return isSupportedDevice();
    }

    public static boolean isDockerSupported() {
        return isSupportedDevice();
    }

    public static boolean isFastAppSupported() {
        // Fast apps depend on a domestic build, not on device features.
        return isDomestic();
    }

    public static boolean isRefreshLastAppSupported() {
        return isSupportedDevice();
    }

    public static boolean isFeatureRestricted() {
        // Both restrictions follow HmsAccountLogic's child time-limit state.
        return HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isDisplayRestricted() {
        return HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isFeatureHidden() {
        // Hidden on every non-domestic build, as is the service tab.
        return isOverseas();
    }

    public static boolean isServiceTabDisabled() {
        return isOverseas();
    }

    public static boolean isPermissionExempt() {
        return false;
    }

    public static int getBatteryLevel(Context context) {
        BatteryManager manager = context == null ? null : context.getSystemService(BatteryManager.class);
        // -1 means no context or service. BATTERY_PROPERTY_CAPACITY is a percent from 0 to 100,
        // and the platform returns Integer.MIN_VALUE where the property is unsupported, which is
        // passed on.
        return manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        // Checks only the active network, and only for the internet capability, not whether the
        // connection was validated.
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static Object getStaticFieldValue(String className, String fieldName, Object defaultValue) {
        try {
            // getField finds public fields only, inherited ones included, and get(null) works only
            // for static fields.
            Field field = Class.forName(className).getField(fieldName);
            return field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A missing class or field, an access problem, or a non-static field all give the
            // default.
            return defaultValue;
        }
    }

    public static void updateThemeColor() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Recreating the current activity makes it apply new theme colours; nothing happens
            // without one.
            activity.recreate();
        }
    }

    public static void clearCache() {
        Context context = ctx();
        java.io.File[] files = context == null ? null : context.getCacheDir().listFiles();
        // A null array, from no app instance or an unlistable directory, skips the loop. The cache
        // directory itself is kept.
        for (int i = 0; files != null && i < files.length; i++) {
            deleteRecursively(files[i]);
        }
    }

    private static void deleteRecursively(java.io.File file) {
        // A symbolic link is deleted as a link without listing its target, so deletion does not
        // follow it out of the cache.
        java.io.File[] children = java.nio.file.Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteRecursively(children[i]);
        }
        // Runs after the children, because File.delete removes only empty directories; a failed
        // delete is ignored.
        file.delete();
    }

    /** Removes what the app stored for the user (preferences and caches) after consent is withdrawn. */
    public static void clearUserData() {
        Context context = ctx();
        if (context == null) {
            return;
        }
        android.app.ActivityManager am = context.getSystemService(android.app.ActivityManager.class);
        if (am != null) {
            // The platform erases all of the app's private data, as clearing data in the settings
            // does, and stops the app's process afterwards.
            am.clearApplicationUserData();
        }
    }

    // ---- switches from the server configuration ("SwitchConfig" preferences) ----

    static String switchValue(String key) {
        // A missing key reads as "". The is...Enabled checks treat that as on, and
        // getWebCardSwitch turns it into "0".
        return SharedPrefsUtil.getString(SWITCH, key, "");
    }

    public static String getAppSwitch() {
        return switchValue("appSwitch");
    }

    /** "1" while the user's search scope includes the package (its switch on the scope page), else "0". */
    public static String getAppSwitch(String packageName) {
        // Example: a package whose scope switch is on gives "1"; any other gives "0".
        // getConfigValue and getRegionFlag(String) return the same.
        return ConfigManager.getInstance().isScopeEnabled(packageName) ? "1" : "0";
    }

    public static String getConfigValue(String packageName) {
        return getAppSwitch(packageName);
    }

    public static String getRegionFlag(String packageName) {
        return getAppSwitch(packageName);
    }

    public static String getVideoSwitch() {
        return switchValue("videoSwitch");
    }

    public static String getMusicSwitch() {
        return switchValue("musicSwitch");
    }

    public static String getServiceSwitch() {
        return switchValue("serviceSwitch");
    }

    public static String getWebSwitch() {
        return switchValue("webSwitch");
    }

    public static String getVmallSwitch() {
        return switchValue("vmallSwitch");
    }

    public static String getWebCardSwitch() {
        String value = switchValue("webCardSwitch");
        // An empty value becomes "0", so the card stays off until the server sets it.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    public static String getWebPreloadSwitch() {
        return switchValue("webPreloadSwitch");
    }

    public static String getAppMarketSwitch() {
        return switchValue("appMarketSwitch");
    }

    public static String getWebInAllSwitch() {
        return switchValue("isShowWebInAll");
    }

    public static boolean isS3SwitchOn() {
        // Read from DeviceFeatures, not the SwitchConfig file; only an exact "1" is on.
        return "1".equals(DeviceFeatures.value("s3Switch"));
    }

    public static boolean isGrsEnabled() {
        // On by default: only an explicit "0" turns it off, so a missing or empty value enables
        // it. The hot-word and push-popup checks work the same way.
        return !"0".equals(switchValue("grsSwitch"));
    }

    public static boolean isGrsCacheValid() {
        // Any non-empty stored value in that separate preference file counts as a valid cache.
        return !TextUtils.isEmpty(SharedPrefsUtil.getString("com.huawei.search", "grsUrlAgreement", ""));
    }

    public static boolean isHotWordEnabled() {
        return !"0".equals(switchValue("hotWordSwitch"));
    }

    public static boolean isPushPopupEnabled() {
        return !"0".equals(switchValue("pushPopupSwitch"));
    }

    public static boolean isSearchKeyEnabled(String key) {
        Context context = ctx();
        // A missing setting reads as 1 (on), and so does a missing app instance.
        return context == null || Settings.Secure.getInt(context.getContentResolver(), key, 1) == 1;
    }

    /** The on/off state written by the setup wizard through SwitchContentProvider. */
    public static boolean getSwitchState(Context context) {
        return SharedPrefsUtil.getBoolean(PREF, "hisearch_switch", true);
    }

    public static void updateSearchSwitch(Context context, boolean isOn, boolean oldState) {
        // Writes the key that getSwitchState reads.
        SharedPrefsUtil.putBoolean(PREF, "hisearch_switch", isOn);
    }

    public static boolean isHomeEnabled() {
        // Needs the switch on (default true) and an agreement stored for the current region.
        return getSwitchState(ctx()) && isPrivacyAgreed();
    }

    public static boolean isSyncEnabled() {
        return isLoggedIn();
    }

    public static long getAliasTime(Context context, String key) {
        // Reads "AliasConfig" with 0 when absent, while saveAliasTime writes to whatever file the
        // caller names; the two meet only when that file is "AliasConfig".
        return SharedPrefsUtil.getLong("AliasConfig", key, 0L);
    }

    public static Long getLastAliasTime(Context context, String key) {
        return getAliasTime(context, key);
    }

    public static void saveAliasTime(Context context, String key, long time, String fileName) {
        SharedPrefsUtil.putLong(fileName, key, time);
    }

    public static void putPreference(Context context, String key, Long value, String fileName) {
        // A null value is stored as 0.
        SharedPrefsUtil.putLong(fileName, key, value == null ? 0L : value);
    }

    // ---- account and modes ----

    public static boolean isLoggedIn() {
        // Logged in means HmsAccountLogic has a saved user name; isSyncEnabled follows it.
        return HmsAccountLogic.hasSavedUserName();
    }

    /** Full service mode: privacy agreed and not a child using the device on a time limit. */
    public static boolean isFullMode() {
        return hasAgreedPrivacy() && !HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isSimpleMode() {
        // The exact complement of isFullMode.
        return !isFullMode();
    }

    public static boolean isOobe(Context context) {
        // DEVICE_PROVISIONED is 0 until setup finishes; a missing value defaults to 1, meaning
        // provisioned.
        return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) == 0;
    }

    public static boolean isOobeStatus(Context context) {
        return isOobe(context);
    }

    public static boolean needsUnlockCheck() {
        return HmsAccountLogic.isChildUsingTime();
    }

    public static boolean isUnlocked(Context context) {
        android.app.KeyguardManager keyguard = context.getSystemService(android.app.KeyguardManager.class);
        // A missing keyguard service reads as unlocked. The context must not be null.
        return keyguard == null || !keyguard.isDeviceLocked();
    }

    public static boolean isAllowed(String packageName) {
        // Any non-empty package is allowed once the current region is agreed.
        return !TextUtils.isEmpty(packageName) && hasAgreedPrivacy();
    }

    public static boolean isFeatureEnabled(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean isReportEnabled() {
        // Needs agreement in the current region and neither child nor health mode.
        return hasAgreedPrivacy() && !ChildModeUtil.isChildOrHealthMode();
    }

    public static boolean isExposureReportEnabled() {
        return isReportEnabled();
    }

    public static boolean isTrackingEnabled() {
        return isReportEnabled();
    }

    public static boolean isTrackEnabled() {
        return isReportEnabled();
    }

    public static boolean isConsentRequired() {
        // Consent is asked on every non-domestic build.
        return isOverseas();
    }

    public static boolean shouldSkipHomeUpdate() {
        return !hasAgreedPrivacy();
    }

    // ---- region ----

    /** Service region country code, as GrsUtil resolves it (stored region, else the locale's country). */
    public static String getServiceRegion() {
        return GrsUtil.getServiceRegion();
    }

    public static String getConfiguredRegion() {
        // The raw stored region, or "" when none, with no locale fallback.
        return SharedPrefsUtil.getString(PREF, "grsServiceRegion", "");
    }

    public static String getCountryCode() {
        return getServiceRegion();
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Language and country joined by a hyphen, as "zh-CN"; a locale without a country gives
        // "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The privacy region of a country code: the server site GrsUtil assigns it; a region's name (EU, as
     * ProtocolResultContract hands PrivacyUpdateDialog) gives that region; CN when unknown.
     */
    public static Region toRegion(String country) {
        // Upper-cased with Locale.ENGLISH before the site lookup, so "ru" and "RU" match alike;
        // null or empty looks up "".
        switch (GrsUtil.getSite(TextUtils.isEmpty(country) ? "" : country.toUpperCase(Locale.ENGLISH))) {
            case 1:
                return Region.HK;
            case 2:
                return Region.EU;
            case 3:
                return Region.RU;
            default:
                // For any other site, the text "eu" in any case still gives EU; everything else,
                // including an empty code, is CN.
                return Region.EU.name().equalsIgnoreCase(country) ? Region.EU : Region.CN;
        }
    }

    public static Region getRegion() {
        // Domestic builds are CN without asking the service region. Elsewhere the service region
        // decides, and it can map to CN too.
        return isDomestic() ? Region.CN : toRegion(getServiceRegion());
    }

    public static Region getCurrentRegion() {
        return getRegion();
    }

    public static Region getRegionCode() {
        return getRegion();
    }

    public static Region getRegionFlag() {
        return getRegion();
    }

    public static Region getDefaultRegion() {
        return getRegion();
    }

    public static Region getRegionInfo(String country) {
        return toRegion(country);
    }

    public static Region getPrivacyRegion(String country) {
        return toRegion(country);
    }

    public static Region toRegionType(String country) {
        return toRegion(country);
    }

    public static Region parseRegionType(String country) {
        return toRegion(country);
    }

    /** Domestic (China) build: the product region property, else the locale's country, is CN. */
    public static boolean isDomestic() {
        String country = SystemPropertyReader.getSystemProperty("ro.product.locale.region", "");
        if (TextUtils.isEmpty(country)) {
            // Only used when the property is absent, so a changed phone language does not move a
            // build that has the property set.
            country = Locale.getDefault().getCountry();
        }
        return "CN".equalsIgnoreCase(country);
    }

    public static boolean isChinaRegion() {
        return isDomestic();
    }

    public static boolean isOverseas() {
        return !isDomestic();
    }

    public static boolean isOverseasRegion() {
        return isOverseas();
    }

    public static boolean isGlobalEdition() {
        return isOverseas();
    }

    public static boolean isPadRegion() {
        return isTabletDevice() && isDomestic();
    }

    public static boolean isSpecialRegion() {
        // True for EU only.
        return getRegion() == Region.EU;
    }

    /**
     * Regions whose privacy page offers withdrawing consent: EU, the regions whose first-run guide shows the
     * disclaimer (RU, HK), and CN (PrivacyActivity has its own button and dialog texts for it).
     */
    public static boolean isDisclaimerRegion(Region region) {
        return region == Region.CN || region == Region.EU || region == Region.RU || region == Region.HK;
    }

    /** Online features are offered once the privacy statement of the current region is agreed. */
    public static boolean isRegionSupported() {
        // Agreement for the region getRegion derives now, so it follows changes of the service
        // region.
        return isRegionAgreed(getRegion());
    }

    public static boolean isRegionSupported(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean isRegionAvailable() {
        return isRegionSupported();
    }

    // ---- privacy agreement, stored per region ----

    static String agreeKey(Region region) {
        // One boolean key per region, such as privacy_agreed_EU. Null goes to CN's key, so writing
        // or reading a null region affects CN.
        return "privacy_agreed_" + (region == null ? Region.CN : region).name();
    }

    public static void setProtocolAgreed(Context context, boolean agreed, Region region) {
        // Writes one region only; agreements stored for other regions are left alone.
        SharedPrefsUtil.putBoolean(PREF, agreeKey(region), agreed);
        if (agreed) {
            // On agreement, remembers this as the last agreed region and clears privacyCanceled.
            // Withdrawing leaves both as they were.
            SharedPrefsUtil.putString(PREF, "privacy_agreed_region", (region == null ? Region.CN : region).name());
            privacyCanceled = false;
        }
    }

    public static void saveRegion(Context context, boolean agreed, Region region) {
        // A plain alias, unlike saveRegionState, which goes through setRegionFlag.
        setProtocolAgreed(context, agreed, region);
    }

    /** Confirms or withdraws the agreement of a region; it never grants one not given before. */
    public static void setRegionFlag(Context context, boolean agreed, Region region) {
        // agreed=false is always written. agreed=true is written only when that region is already
        // true, so it just rewrites true.
        if (!agreed || isRegionAgreed(region)) {
            setProtocolAgreed(context, agreed, region);
        }
    }

    public static void saveRegionState(Context context, boolean agreed, Region region) {
        setRegionFlag(context, agreed, region);
    }

    public static void setPrivacyCanceled(boolean canceled) {
        // Set directly here; setProtocolAgreed clears it on the next agreement.
        privacyCanceled = canceled;
    }

    public static boolean isRegionAgreed(Region region) {
        // False until an agreement is stored for the region.
        return SharedPrefsUtil.getBoolean(PREF, agreeKey(region), false);
    }

    public static boolean isAgreedInRegion(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean isProtocolAgreed(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean isPrivacyAgreed(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean isLicenseAgreed(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean isRegionValid(Region region) {
        return isRegionAgreed(region);
    }

    public static boolean hasAgreedPrivacy() {
        // Uses the region as derived now, so a changed service region reads false until the new
        // region is agreed.
        return isRegionAgreed(getRegion());
    }

    public static boolean isPrivacyAgreed() {
        return hasAgreedPrivacy();
    }

    public static boolean isPrivacyAccepted() {
        return hasAgreedPrivacy();
    }

    public static boolean isAgreed() {
        return hasAgreedPrivacy();
    }

    public static boolean isProtocolAgreed() {
        return hasAgreedPrivacy();
    }

    /**
     * An update (the short dialog, not the full guide) is needed when the user agreed in another
     * region before but not yet in this one; after withdrawing here, the guide asks again.
     */
    public static boolean isPrivacyUpdateRequired(Region region) {
        String agreedRegion = SharedPrefsUtil.getString(PREF, "privacy_agreed_region", "");
        // Example: agreed in CN earlier, now EU not agreed. privacy_agreed_EU differs from
        // privacy_agreed_CN, so the result is true. No remembered region, the same region, or EU
        // already agreed each give false.
        return !TextUtils.isEmpty(agreedRegion) && !agreeKey(region).equals("privacy_agreed_" + agreedRegion)
            && !isRegionAgreed(region);
    }

    public static boolean needsPrivacyUpdate(Region region) {
        return isPrivacyUpdateRequired(region);
    }

    /**
     * A link's web page (query is its url, source its title) opens in the app's web-detail page,
     * which gets the entry type (from) and the startup info to return home with.
     */
    public static void launchSearch(Activity activity, String query, String source, String from, StartupInfo info) {
        // The activity is the starting context, so it must not be null. No hide-bar extra is
        // added, which leaves the page's default.
        Intent intent = new Intent(activity, H5DetailSdkActivity.class)
            .putExtra("detail_url", query)
            .putExtra("news_source", ActionLinkUtil.getCurrentPageCode())
            .putExtra("home_enter_inner_key", from)
            .putExtra("home_key_inner_startup_info", info);
        // Uses getActivityOptions, which is null outside PC mode.
        Open3rdUtil.openActivityByOption(activity, intent, getActivityOptions());
    }
}
