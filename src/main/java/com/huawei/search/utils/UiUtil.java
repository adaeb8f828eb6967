/*
 * Static helpers shared by the search UI. They read font scale, density, dimensions, colours and
 * strings from the app instance, and most fall back to 0, false or a default when something is
 * missing. They also measure grid columns through HwColumnSystem and cache the results, judge
 * window modes, bars and cutouts, measure how much of a view is on screen, and open deep links
 * after checking that something can handle them. Column counts and widths live in two static
 * caches: getTotalColumnCount and getColumnWidth fill them, and clearColumnCache empties them, so
 * new numbers after a size change appear only after a clear. updateMainLayoutMargin ties the
 * column helpers together, and many later methods only forward to the helpers above under other
 * names.
 */
package com.huawei.search.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.os.BuildEx;
import com.huawei.hms.mlplugin.asr.R;
import com.huawei.search.HomeActivity;
import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.preference.GlobalSearchResultSetting;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.views.MockWorkspace;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

import unnamed.GridColumnHelper;
import unnamed.ExposureTask;
import unnamed.IntKeyMap;
import unnamed.ReflectUtil;
import unnamed.NavBarMetrics;
import unnamed.ResultCallback3;
import unnamed.SimpleUiUtil;
import unnamed.ThreadPoolManager;
import unnamed.DeviceUtil;
import unnamed.ScreenMetrics;
import unnamed.WindowModeCompat;
import unnamed.SystemPropertyKeys;
import unnamed.AppLinkHelper;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.ScreenSizeUtils;
import unnamed.DeviceDetector;
import unnamed.KeyboardUtil;
import unnamed.Open3rdUtil;
import unnamed.UserHandleHelper;
import unnamed.NotchUtils;
import unnamed.PackageUtil;
import unnamed.Utilities;
import unnamed.ScreenUtil;
import unnamed.RegionUtils;
import unnamed.ColorUtils2;
import unnamed.HiSearchLog;
import unnamed.CardViewHost2;
import unnamed.WallpaperBlurCompat;
import unnamed.BgManager;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class UiUtil {
    /**
     * Total column count per desired column type; getTotalColumnCount fills it and
     * clearColumnCache empties it.
     */
    public static final SparseIntArray columnCountCache = new SparseIntArray();
    /**
     * Two-level cache from column type to a map from column count to width in pixels; entries stay
     * until clearColumnCache runs, whatever the screen size they were measured at.
     */
    public static final IntKeyMap<IntKeyMap<Float>> columnWidthCache = new IntKeyMap<>();
    /**
     * Chosen once by DeviceUtil3.isHonorDevice() when the class loads; navBarIsMinKey below reads
     * a constant from this class reflectively.
     */
    public static final String settingsSystemClassName = DeviceUtil3.isHonorDevice() ? "com.hihonor.android.provider.SettingsEx$System" :
            "com.huawei.android.provider.SettingsEx$System";
    /**
     * Key into Settings.Global, read once by reflection at class load; isNavBarShown and
     * isNavBarMinimized both read it and treat an unset value as 0.
     */
    public static final String navBarIsMinKey = ((String) ReflectUtil.getStaticField(settingsSystemClassName,
            "NAVIGATIONBAR_IS_MIN", null));
    /**
     * Written by setOverrideFlag and read by isOverrideFlag; no other method here reads it.
     */
    public static boolean overrideFlag = false;

    /**
     * The font-scale checks form a ladder on the app configuration's fontScale: medium 1.3, large
     * 1.5, xlarge 1.75, double 2.0, max 3.2. Each bound is inclusive, so a scale of 1.5 counts as
     * both medium and large.
     */
    public static boolean isFontScaleMax() {
        return getFontScale() >= 3.2F;
    }

    public static boolean isFontScaleLarge() {
        return getFontScale() >= 1.5F;
    }

    /**
     * Reads the setting through the app instance's resolver; 0, which is also the value of an
     * unset setting, means shown. isNavBarMinimized is the same test negated, with a context the
     * caller gives.
     */
    public static boolean isNavBarShown() {
        return Settings.Global.getInt(HwSearchApp.getInstance().getContentResolver(), navBarIsMinKey, 0) == 0;
    }

    public static boolean isNavBarMinimized(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), navBarIsMinKey, 0) != 0;
    }

    public static boolean isFontScaleXLarge() {
        return getFontScale() >= 1.75F;
    }

    public static boolean isFontScaleMedium() {
        return getFontScale() >= 1.3F;
    }

    /**
     * Font scales below 1.3 give false at once. Otherwise it needs both tablet and large layout
     * from RegionUtils, plus either a multi-window home activity or a fold device.
     */
    public static boolean isPadLayout() {
        if (getFontScale() < 1.3F) {
            return false;
        }

        HwSearchApp application = HwSearchApp.getInstance();
        return RegionUtils.isTabletLayout() && RegionUtils.isLargeLayout()
                && (isInMultiWindow(application.getHomeActivity()) || DeviceUtil.isFoldDevice());
    }

    /**
     * Unsupported devices and PC mode give false. The catch turns the linkage errors raised when
     * DeviceDetector, or something it calls, is absent on the system into false instead of a
     * crash.
     */
    public static boolean isTahEnabled() {
        if (DeviceUtil3.isUnsupportedDevice()) {
            return false;
        }
        try {
            if (RegionUtils.isPcMode()) {
                HiSearchLog.logInfo("UiUtil", "is pc mode, return false");
                return false;
            } else {
                final boolean isTah = DeviceDetector.isTahitiDevice();
                HiSearchLog.logInfo("UiUtil", "isTah = " + isTah);
                return isTah;
            }
        } catch (NoClassDefFoundError | NoSuchMethodError | IllegalAccessError e) {
            HiSearchLog.logErrorMessage("UiUtil", "isTah not supported");
            return false;
        }
    }

    /**
     * Looks up the width cached for this column type and column count first. On a miss it builds
     * an HwColumnSystem for the real screen size and density from ScreenMetrics, asks it for the
     * width of curColumnCount columns and stores that. A null context gives 0 only on a miss and
     * caches nothing, so a later call with a context still measures.
     */
    public static float getColumnWidth(int desireColumns, Context context, int curColumnCount) {
        IntKeyMap<Float> curWidthCaches = columnWidthCache.get(desireColumns);
        // The new inner map joins the outer cache only after a measurement succeeds below; a null
        // context leaves the cache untouched.
        if (curWidthCaches == null) {
            curWidthCaches = new IntKeyMap<>();
        } else {
            final Float columnWidthCached = curWidthCaches.get(curColumnCount);
            if (columnWidthCached != null) {
                return columnWidthCached;
            }
        }
        if (context == null) {
            return 0;
        }
        HwColumnSystem column = new HwColumnSystem(context);
        column.setColumnType(desireColumns);
        final float density = ScreenMetrics.getInstance().getDensity();
        column.updateConfigation(context, ScreenMetrics.getInstance().getRealWidth(),
                ScreenMetrics.getInstance().getRealHeight(), density);
        float columnW = column.getColumnWidth(curColumnCount);
        curWidthCaches.put(curColumnCount, columnW);
        columnWidthCache.put(desireColumns, curWidthCaches);
        return columnW;
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, which rounds non-negative results to the
     * nearest integer. Example: 100 at density 3.0 gives 300.
     */
    public static int dpToPx(float dp) {
        // 转换density
        return (int) ((dp * HwSearchApp.getInstance().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Resolves the colour against the app's theme. A null app, null resources or a missing id each
     * log and give 0, which as a colour int is fully transparent.
     */
    public static int getColorSafe(int value) {
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getColor application null");
            return 0;
        }
        Resources resources = app.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getColor resources null");
            return 0;
        }
        try {
            return resources.getColor(value, app.getTheme());
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("UiUtil", "getColor NotFoundException");
            return 0;
        }
    }

    /**
     * A null context gives the fixed fallback 36 instead of a measurement. Nothing here is cached,
     * so each call builds a new HwColumnSystem.
     */
    public static int getGutterWidth(int desireColumns, Context context) {
        if (context == null) {
            return 36;
        }
        HwColumnSystem column = new HwColumnSystem(context);
        column.setColumnType(desireColumns);
        column.updateConfigation(context, ScreenMetrics.getInstance().getRealWidth(),
                ScreenMetrics.getInstance().getRealHeight(),
                ScreenMetrics.getInstance().getDensity());
        return column.getGutter();
    }

    /**
     * Returns the resource id the attribute resolves to, following references. When the attribute
     * holds an inline value or does not resolve, TypedValue.resourceId stays 0. A null context or
     * theme falls back to R.color.white.
     */
    public static int resolveThemeColorRes(Context context, int attr) {
        if (context == null || context.getTheme() == null) {
            return R.color.white;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Looks the name up among the platform's own dimens. An unknown name gives id 0, so
     * getDimensionPixelSize throws NotFoundException; that is caught here and the result stays 0.
     */
    public static int getSystemDimenByName(Context context, String dimenName) {
        if (context == null) {
            return 0;
        }
        int height = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(dimenName, "dimen", "android");
        try {
            height = resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException localNotFoundException) {
            Log.e("UiUtil", "getStatusBarHeight status bar height not found!");
        }
        return height;
    }

    /**
     * The checks run in a fixed order and the first match wins: PC mode, then isHonorVariant, then
     * the local-history flag, then blur support while BgManager.isLiveWallpaperStatic() is false.
     * So in PC mode the flag has no effect.
     */
    public static int getIconResId(boolean isLocalHistoryIcon) {
        int iconResId;
        if (RegionUtils.isPcMode()) {
            iconResId = 2131232099;
        } else if (DeviceUtil3.isHonorVariant()) {
            iconResId = 2131230934;
        } else if (isLocalHistoryIcon) {
            iconResId = 2131230939;
        } else {
            iconResId = WallpaperBlurCompat.isBlurSupported() && !BgManager.isLiveWallpaperStatic()
                    ? 2131230933 : 2131230932;
        }
        return iconResId;
    }

    /**
     * Only the first occurrence is coloured: the prefix up to and including the first match goes
     * through highlightKeyword, and the rest is appended as plain text. For "abcabc" and "bc", the
     * first "abc" gets a span on "bc" and the second stays plain. An empty keyword matches at 0
     * and the whole text comes back plain; a null text or keyword throws.
     */
    public static SpannableStringBuilder buildHighlightedText(String text, String keyword,
                                                              Context context) {
        final SpannableStringBuilder content = new SpannableStringBuilder();
        if (text.contains(keyword)) {
            final int idx = text.indexOf(keyword);
            content.append(highlightKeyword(text.substring(0, idx + keyword.length()), keyword, context));
            text = text.substring(idx + keyword.length());
        }
        content.append(text);
        return content;
    }

    /**
     * Returns a pair of a position code and the visible height in pixels. The code is -1 (with 0)
     * when the target lies outside the root's window or the input is unusable, 2 when the target
     * is cut at the top, 1 when cut at the bottom and 0 when wholly inside. The window runs from
     * the later of the root's padded top on screen and rTopY, to the earlier of rBottomY and that
     * top plus the root height minus gap.
     */
    public static Pair<Integer, Integer> getRelativeVisibility(View rootView, View targetView, int rTopY, int rBottomY,
                                                               int gap) {

        if (rootView == null || targetView == null) {
            return new Pair<>(-1, 0);
        }
        int rHeight = rootView.getMeasuredHeight();
        int tHeight = targetView.getMeasuredHeight();
        // Measured heights are 0 before the first layout pass and pass this check; only negative
        // heights are rejected.
        if (rHeight < 0 || tHeight < 0) {
            return new Pair<>(-1, 0);
        }

        int[] loc = new int[2];
        rootView.getLocationOnScreen(loc);
        int rTop = loc[1] + rootView.getPaddingTop();
        rTopY = Math.max(rTop, rTopY);
        // Built from the already clamped rTopY, so the window keeps the root's height even when
        // the caller's top lies below the root's top.
        rBottomY = Math.min(rTopY + rHeight - gap, rBottomY);
        // While the keyboard shows, the window also ends at the visible frame height plus the
        // status bar height, so rows hidden behind the keyboard do not count.
        if (KeyboardUtil.isKeyboardShown()) {
            final Rect visibleFrame = new Rect();
            rootView.getWindowVisibleDisplayFrame(visibleFrame);
            int statusBarHeight = getStatusBarHeight(rootView.getContext());
            rBottomY = Math.min(rBottomY, visibleFrame.height() + statusBarHeight);
        }

        loc = new int[2];
        targetView.getLocationOnScreen(loc);
        int tTopY = loc[1];
        int tBottomY = loc[1] + tHeight;
        HiSearchLog.logVerbose("UiUtil", "getRelativeVisible,rTop:%s, rBottomY:%s, tTopY:%s, tBottom:%s", rTopY, rBottomY, tTopY, tBottomY);
        // Example: root padded top 100, rTopY 50, root height 1000, gap 20 and rBottomY 2000 give
        // a window from 100 to 1080. A target at 1050 with height 100 ends at 1150, so the result
        // is (1, 30).
        if (tBottomY <= rTopY || tTopY >= rBottomY) {
            return new Pair<>(-1, 0);
        } else if (tTopY < rTopY) {
            return new Pair<>(2, tBottomY - rTopY);
        } else if (tBottomY > rBottomY) {
            return new Pair<>(1, rBottomY - tTopY);
        } else {
            return new Pair<>(0, tBottomY - tTopY);
        }
    }

    /**
     * Looks the style up by the fully qualified name in SystemPropertyKeys.themeStyle, with type
     * and package passed as null. When no such style exists the id is 0, and the wrapper is built
     * with 0. applyTheme, by contrast, skips a 0 id.
     */
    public static ContextThemeWrapper wrapWithSearchTheme(Context context) {
        final Resources res = context.getResources();
        final int searchThemeId = res.getIdentifier(SystemPropertyKeys.themeStyle, null, null);
        return new ContextThemeWrapper(context, searchThemeId);
    }

    public static LayoutInflater getThemedInflater(Context context) {
        return LayoutInflater.from(wrapWithSearchTheme(context));
    }

    /**
     * The cache default of -1 and the test for > 0 mean a stored 0 is never served, so a count of
     * 0 is measured again on every call. A null context gives 0 only on a miss.
     */
    public static int getTotalColumnCount(int desireColumns, Context context) {
        int totalColumnCount = columnCountCache.get(desireColumns, -1);
        if (totalColumnCount > 0) {
            return totalColumnCount;
        }
        if (context == null) {
            return 0;
        }
        HwColumnSystem column = new HwColumnSystem(context);
        column.setColumnType(desireColumns);
        column.updateConfigation(context, ScreenMetrics.getInstance().getRealWidth(),
                ScreenMetrics.getInstance().getRealHeight(),
                ScreenMetrics.getInstance().getDensity());
        totalColumnCount = column.getTotalColumnCount();
        columnCountCache.put(desireColumns, totalColumnCount);
        return totalColumnCount;
    }

    /**
     * After this, getColumnWidth and getTotalColumnCount measure afresh on their next call with a
     * context.
     */
    public static void clearColumnCache() {
        columnCountCache.clear();
        columnWidthCache.clear();
    }

    public static boolean isOverrideFlag() {
        return overrideFlag;
    }

    /**
     * Board content width from ScreenSizeUtils less a fixed dimen; getMaxColumnWidth divides this
     * by the corrected column count.
     */
    public static int getAvailableWidth() {
        return ScreenSizeUtils.getContentWidthForBoard() - getDimensionPixelSizeSafe(2131166410);
    }

    /**
     * Foreground colour span that also sets a typeface on each draw, named by a string resource
     * and in normal style, before the colour is applied.
     */
    public static class SearchStyleSpan extends ForegroundColorSpan {
        public SearchStyleSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setTypeface(Typeface.create(HwSearchApp.getInstance().getString(2131821681),
                    Typeface.NORMAL));
            super.updateDrawState(ds);
        }
    }

    /**
     * Spans only the first match, and only for a non-empty keyword found in the text; otherwise
     * the text comes back unstyled. The exclusive-exclusive flag keeps text inserted at either
     * edge of the match from taking the colour.
     */
    public static SpannableStringBuilder highlightKeyword(String text, String keyword, Context context) {
        final int keywordStart = text.indexOf(keyword);
        final SpannableStringBuilder content = new SpannableStringBuilder(text);
        if (keywordStart >= 0 && keyword.length() > 0) {
            content.setSpan(new SearchStyleSpan(context.getResources().getColor(2131099758, context.getTheme())),
                            keywordStart, keywordStart + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * Resets the workspace held by the app only when both the app and its workspace exist;
     * otherwise it does nothing.
     */
    public static void refreshMockWorkspace() {
        if (HwSearchApp.getInstance() != null) {
            MockWorkspace mockWorkspace = HwSearchApp.getInstance().getWorkspace();
            if (mockWorkspace != null) {
                mockWorkspace.reset();
            }
        }
    }

    /**
     * Outside multi-window the layout always counts as full screen. Inside it, systems where
     * isEmui1001Above is false count as full screen when isMultiWindowActive holds. Newer ones
     * count as full screen when the status bar is not at the top and the activity's window mode is
     * 3.
     */
    public static boolean isFullScreenLayout(Activity activity) {
        if (!isInMultiWindow(activity)) {
            return true;
        }

        return (!Utilities.isEmui1001Above() && isMultiWindowActive())
                || (!RegionUtils.isStatusBarTop() && getWindowMode(activity) == 3);
    }

    /** Hands whether the activity's layout is full screen to the callback. */
    public static void checkFullScreenLayout(Activity activity, java.util.function.Consumer<Boolean> callback) {
        callback.accept(isFullScreenLayout(activity));
    }

    /**
     * Null views and negative radii are logged and ignored. The outline provider reads the view's
     * current size each time it is asked, so the rounded clip follows later resizes, while the
     * radius is fixed once.
     */
    public static void setClipCornerRadius(View contentView, int radius) {
        if (contentView == null) {
            HiSearchLog.logErrorMessage("UiUtil", "setClipViewCornerRadius View is null.");
            return;
        }
        if (radius < 0) {
            HiSearchLog.logErrorMessage("UiUtil", "setClipViewCornerRadius radius less than 0.");
            return;
        }
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        contentView.setClipToOutline(true);
    }

    /**
     * Ads always take the second pair of resources. For other cards the first pair applies when
     * blur is supported and the live wallpaper is not static. Within each pair, the local-history
     * flag picks one of the two.
     */
    public static void setCardBackgroundByNav(View cardView, boolean isLocalHistoryCard, boolean isAd) {
        int currentBackground;
        if (WallpaperBlurCompat.isBlurSupported() && !BgManager.isLiveWallpaperStatic() && !isAd) {
            currentBackground = isLocalHistoryCard ? 2131230945 : 2131099725;
        } else {
            currentBackground = isLocalHistoryCard ? 2131230944 : 2131099724;
        }
        cardView.setBackgroundResource(currentBackground);
    }

    /**
     * Same choice as setCardBackgroundByNav, drawn from a second set of four resources.
     */
    public static void setSecondaryCardBackgroundByNav(View cardView, boolean isLocalHistoryCard, boolean isAd) {
        int currentBackground;
        if (WallpaperBlurCompat.isBlurSupported() && !BgManager.isLiveWallpaperStatic() && !isAd) {
            currentBackground = isLocalHistoryCard ? 2131230947 : 2131099729;
        } else {
            currentBackground = isLocalHistoryCard ? 2131230946 : 2131099728;
        }
        cardView.setBackgroundResource(currentBackground);
    }

    /**
     * Adjusts only FrameLayout params. setMargins also resets left, right and bottom to 0, so
     * margins set elsewhere are replaced. The top margin is the status bar height only where
     * isEmui1001Above is false, multi-window is active and the status bar is at the top; otherwise
     * it is 0.
     */
    public static void checkTopMargin(ViewGroup rootLayout, Context context) {
        if (context == null || rootLayout == null) {
            HiSearchLog.logErrorMessage("UiUtil", "checkTopMargin context or rootLayout is null");
            return;
        }
        if (!(rootLayout.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            HiSearchLog.logErrorMessage("UiUtil", "rootLayout layoutParams is not FrameLayout.LayoutParams");
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        int topMargin = !Utilities.isEmui1001Above() && isMultiWindowActive() && RegionUtils.isStatusBarTop()
                ? getStatusBarHeight(context) : 0;
        params.setMargins(0, topMargin, 0, 0);
        rootLayout.setLayoutParams(params);
    }

    /**
     * Judges the home activity, not the caller's, and a null app or home activity gives false.
     * Where isEmui1001Above holds, only the two split modes count, so a floating window does not;
     * elsewhere the platform's isInMultiWindowMode decides.
     */
    public static boolean isMultiWindowActive() {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            return false;
        }
        Activity activity = application.getHomeActivity();
        if (activity == null) {
            return false;
        }
        if (Utilities.isEmui1001Above()) {
            return isSplitScreenMode(activity);
        } else {
            return activity.isInMultiWindowMode();
        }
    }

    /**
     * Compares the mode from getWindowMode with the two split constants of WindowModeCompat.
     */
    public static boolean isSplitScreenMode(Activity homeActivity) {
        int windowMode = getWindowMode(homeActivity);
        return windowMode == WindowModeCompat.WINDOW_MODE_SPLIT_PRIMARY
                || windowMode == WindowModeCompat.WINDOW_MODE_SPLIT_SECONDARY;
    }

    /**
     * App links that AppLinkHelper accepts for the link's package and url open directly. Any other
     * link goes through openDeepLink with its scheme and version checks.
     */
    public static boolean openDeepLinkWithPackage(Context context, DeepLink deepLinks) {
        if (deepLinks == null) {
            return false;
        }
        if (AppLinkHelper.isAppLinkSupported(deepLinks.getAppPackage(), deepLinks.getUrl())) {
            return Open3rdUtil.openAppLinkSimple(context, deepLinks.getAppPackage(), deepLinks.getUrl());
        } else {
            return openDeepLink(context, deepLinks);
        }
    }

    /**
     * Each check must pass, in order, before the uri is started: a non-null link, a non-empty url,
     * at least one activity that handles the url, and, when minVersion is above 0, a named package
     * installed with at least that version code. For minVersion 100 and an installed version 90 it
     * returns false without opening.
     */
    public static boolean openDeepLink(Context context, DeepLink deepLinks) {
        HiSearchLog.logInfo("UiUtil", "deepLinkOpen");
        if (deepLinks == null) {
            HiSearchLog.logInfo("UiUtil", "deepLink is null");
            return false;
        }

        String deepLinkUrl = deepLinks.getUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            HiSearchLog.logInfo("UiUtil", "deepLinkUrl is null");
            return false;
        }

        if (!isSchemeValid(context, deepLinkUrl)) {
            HiSearchLog.logInfo("UiUtil", "scheme no valid");
            return false;
        }

        long minVersion = deepLinks.getMinVersion();
        HiSearchLog.logInfo("UiUtil", "minVersion=" + minVersion);
        // 0 or a negative minVersion means no version limit, so the package name may then be
        // empty.
        if (minVersion <= 0) {
            HiSearchLog.logInfo("UiUtil", "open no limit for version");
        } else {
            String appPackageName = deepLinks.getAppPackage();
            if (TextUtils.isEmpty(appPackageName)) {
                HiSearchLog.logInfo("UiUtil", "appPackageName is null");
                return false;
            }

            long localAppVersion = PackageUtil.getVersionCode(appPackageName);
            HiSearchLog.logInfo("UiUtil", "localAppVersion = " + localAppVersion);
            if (minVersion > localAppVersion) {
                HiSearchLog.logInfo("UiUtil", "deepLinkOpen fail");
                return false;
            } else {
                HiSearchLog.logInfo("UiUtil", "deepLinkOpen ok");
            }
        }

        return Open3rdUtil.openActivityByUri(context, deepLinkUrl);
    }

    /** The deep link would open: a url with a valid scheme and, when asked, a new enough app. */
    public static boolean canOpenDeepLink(Context context, DeepLink deepLink) {
        if (deepLink == null || TextUtils.isEmpty(deepLink.getUrl()) || !isSchemeValid(context, deepLink.getUrl())) {
            return false;
        }
        // Repeats openDeepLink's checks without logging or opening, so keep the two in step. For
        // minVersion 100 an installed version of 100 passes and 99 fails; a positive minVersion
        // with no package gives false.
        return deepLink.getMinVersion() <= 0 || (!TextUtils.isEmpty(deepLink.getAppPackage())
                && PackageUtil.getVersionCode(deepLink.getAppPackage()) >= deepLink.getMinVersion());
    }

    /** The link's app is installed and can be launched. */
    public static boolean canOpenApp(Context context, DeepLink appLink) {
        // getLaunchIntentForPackage gives null when the package is absent or has no launcher
        // entry, and that makes this false.
        return appLink != null && !TextUtils.isEmpty(appLink.getAppPackage())
                && context.getPackageManager().getLaunchIntentForPackage(appLink.getAppPackage()) != null;
    }

    /** The deep link when it would open, else the H5 link; the region does not change the choice. */
    public static String buildJumpUrl(Context context, DeepLink deepLink, String h5Link, String region) {
        // A null or unopenable deep link makes canOpenDeepLink false, so h5Link is returned, even
        // when it is null.
        return canOpenDeepLink(context, deepLink) ? deepLink.getUrl() : h5Link;
    }

    /** At least ratio of the view's height is on screen below topOffset pixels. */
    public static boolean isVisibleBelowOffset(View view, float ratio, int topOffset) {
        Rect rect = new Rect();
        // A view with no height, or with no part visible on screen, never counts as visible.
        if (view == null || view.getHeight() <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Example: a 200 px view whose visible rect runs from 50 to 250, with topOffset 100, has
        // 150 px below the offset; ratio 0.5 needs 100, so it passes.
        int visible = rect.bottom - Math.max(rect.top, topOffset);
        return visible >= view.getHeight() * ratio;
    }

    public static boolean isVisibleByRatio(View view, float ratio, int topOffset) {
        return isVisibleBelowOffset(view, ratio, topOffset);
    }

    /**
     * True when any activity answers ACTION_VIEW for the parsed uri, so a plain web url passes
     * whenever a browser is installed. It says nothing about which app will open the uri.
     */
    public static boolean isSchemeValid(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            HiSearchLog.logInfo("UiUtil", "m:schemeValid uri is null");
            return false;
        }

        Uri deepLinkUri = Uri.parse(uri);
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(deepLinkUri);
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return activityList.size() > 0;

    }

    /**
     * Both half tests are strict and hold only on large-screen devices, so a rect that touches or
     * crosses the centre line is in neither half. Example: on a 2000 px wide screen the half is
     * 1000; a left edge of 1001 is in the right half, and 1000 is not.
     */
    public static boolean isRectInRightHalf(Rect bannerRect) {
        int screenWidth = ScreenUtil.getScreenWidthPixels();
        int screenHalfWidth = screenWidth / 2;
        return isLargeScreenDevice() && bannerRect != null && bannerRect.left > screenHalfWidth;
    }

    public static boolean isRectInLeftHalf(Rect bannerRect) {
        int screenWidth = ScreenUtil.getScreenWidthPixels();
        int screenHalfWidth = screenWidth / 2;
        return isLargeScreenDevice() && bannerRect != null && bannerRect.right < screenHalfWidth;
    }

    /**
     * The navigation bar height (only when shown and vertical) and the card position (only while
     * the card shows) are summed into one offset. The tab's vertical centre on screen must then
     * lie strictly between the list's top and ScreenSizeUtils.getScreenWidth() less that offset.
     */
    public static boolean isCenterWithinVisibleArea(View tabView, View listView,
                                                    NavParams navParams,
                                                    CardViewHost2 cardViewDelegate) {
        if (listView == null || tabView == null) {
            return false;
        }
        int screenWidth = ScreenSizeUtils.getScreenWidth();
        int availableHeight = 0;
        if (navParams != null && navParams.isNavShow() && navParams.isVertical()) {
            availableHeight += navParams.getNavHeight();
        }

        if (cardViewDelegate != null && cardViewDelegate.isShowing()) {
            availableHeight += cardViewDelegate.getCardPosition();
        }

        int[] tabLocation = new int[2];
        int[] listLoc = new int[2];
        tabView.getLocationOnScreen(tabLocation);
        listView.getLocationOnScreen(listLoc);
        int[] margins = new int[]{listLoc[1], screenWidth - availableHeight};
        int height = tabView.getMeasuredHeight();
        int yPos = tabLocation[1] + height / 2;
        return yPos > margins[0] && yPos < margins[1];
    }

    /**
     * getLocalVisibleRect is false when the view is wholly clipped, and isShown also requires
     * every ancestor to be visible and the view to be attached; both must hold.
     */
    public static boolean isViewVisible(View v) {
        if (v == null) {
            return false;
        }
        if (v.getLocalVisibleRect(new Rect()) && v.isShown()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the view's on-screen area with ratio of its full area. While the keyboard is up,
     * the bottom keyboardHeight pixels of the screen count as covered: a view starting inside that
     * band gives false, and one crossing into it is cut at the band's top. Example: screen 2400
     * and keyboard 900 cover from 1500; a view 1000 wide visible from 1200 to 1800 keeps 300000
     * px², which meets 0.5 of its full 600000.
     */
    public static boolean isViewSufficientlyShown(View v, float ratio, int keyboardHeight) {
        if (v == null) {
            HiSearchLog.logErrorMessage("UiUtil", "isViewShowing view is null");
            return false;
        }
        Rect visibleRect = new Rect();
        boolean isVisible = v.isShown() && v.getGlobalVisibleRect(visibleRect);
        int viewArea = v.getWidth() * v.getHeight();
        if (isVisible && viewArea > 0) {
            if (KeyboardUtil.isKeyboardShown()) {
                int screenHeight = NavBarMetrics.getScreenHeight();
                final Rect rect = new Rect(0, screenHeight - keyboardHeight, NavBarMetrics.getScreenWidth(), screenHeight);
                HiSearchLog.logVerbose("UiUtil", "visibleRect bottom = " + visibleRect.bottom
                        + ", coverVisibleRect bottom" + rect.bottom);
                HiSearchLog.logVerbose("UiUtil", "visibleRect top = " + visibleRect.top
                        + ", coverVisibleRect top" + rect.top);
                 if (visibleRect.top >= rect.top) {
                    return false;
                }
                if (visibleRect.bottom > rect.top) {
                    visibleRect.bottom = rect.top;
                }
            }
            int visibleArea = visibleRect.width() * visibleRect.height();
            // The cast truncates, so the area needed is rounded down.
            int leastShowViewArea = (int) (viewArea * ratio);
            HiSearchLog.logVerbose("UiUtil", "visibleArea = " + visibleArea + ",leastShowViewArea =" + leastShowViewArea);
            return visibleArea >= leastShowViewArea;
        }
        return false;
    }

    /**
     * Same keyboard clipping as isViewSufficientlyShown, but any visible pixel left is enough.
     */
    public static boolean isViewPartiallyVisible(View v, int keyboardHeight) {
        if (v == null) {
            HiSearchLog.logErrorMessage("UiUtil", "isViewShowing view is null");
            return false;
        }
        Rect visibleRect = new Rect();
        boolean isVisible = v.isShown() && v.getGlobalVisibleRect(visibleRect);
        int viewArea = v.getWidth() * v.getHeight();
        if (isVisible && viewArea > 0) {
            if (KeyboardUtil.isKeyboardShown()) {
                int screenHeight = NavBarMetrics.getScreenHeight();
                final Rect rect = new Rect(0, screenHeight - keyboardHeight, NavBarMetrics.getScreenWidth(), screenHeight);
                HiSearchLog.logVerbose("UiUtil", "visibleRect bottom = " + visibleRect.bottom
                        + ", coverVisibleRect bottom" + rect.bottom);
                HiSearchLog.logVerbose("UiUtil", "visibleRect top = " + visibleRect.top
                        + ", coverVisibleRect top" + rect.top);

                if (visibleRect.top >= rect.top) {
                    return false;
                }
                if (visibleRect.bottom > rect.top) {
                    visibleRect.bottom = rect.top;
                }
            }
            int visibleArea = visibleRect.width() * visibleRect.height();
            HiSearchLog.logVerbose("UiUtil", "visibleArea = " + visibleArea);
            return visibleArea > 0;
        }
        return false;
    }

    /**
     * The second view acts as a cover. Where the first view crosses its top edge, only the part
     * above is kept; where it crosses its bottom edge, only the part below. A view lying wholly
     * inside it, or a second view that is null, hidden or off screen, leaves the rect uncut. The
     * kept area must reach scale of the full view area.
     */
    public static boolean isViewVisibleInArea(View view, View visibleArea, float scale) {
        if (view == null) {
            HiSearchLog.logErrorMessage("UiUtil", "isViewShowing view is null");
            return false;
        }
        Rect visibleRect = new Rect();
        boolean isVisible = view.isShown() && view.getGlobalVisibleRect(visibleRect);
        int viewArea = view.getWidth() * view.getHeight();
        if (isVisible && viewArea > 0) {
            if (visibleArea != null) {
                Rect visibleAreaRect = new Rect();
                boolean isVisible2 = visibleArea.isShown() && visibleArea.getGlobalVisibleRect(visibleAreaRect);
                if (isVisible2) {
                    if (visibleRect.bottom > visibleAreaRect.top && visibleRect.top < visibleAreaRect.top) {
                        visibleRect.bottom = visibleAreaRect.top;
                    }
                    if (visibleRect.top < visibleAreaRect.bottom && visibleRect.bottom > visibleAreaRect.bottom) {
                        visibleRect.top = visibleAreaRect.bottom;
                    }
                }
            }
            int visibleArea2 = visibleRect.width() * visibleRect.height();
            int leastShowViewArea = (int) (viewArea * scale);
            return visibleArea2 >= leastShowViewArea;
        }
        return false;
    }

    /**
     * True for null, for empty, and for the word null in any letter case once surrounding
     * whitespace is trimmed: " NULL " counts, while a string of spaces alone does not.
     */
    public static boolean isNullOrNullString(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Gives 0 when the app or its resources are missing. Unlike getDimensionPixelSizeSafe, a
     * missing id is not caught and NotFoundException propagates.
     */
    public static float getDimensionFloat(int dimenId) {
        Context application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimension application null ");
            return 0.0f;
        }
        Resources resources = application.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimension resources null");
            return 0.0f;
        }
        return resources.getDimension(dimenId);
    }

    /**
     * defaultValue is used only when the app or its resources are missing; an unknown id still
     * throws NotFoundException.
     */
    public static String getStringSafe(int resId, String defaultValue) {
        Context application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimension application null ");
            return defaultValue;
        }
        Resources resources = application.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimension resources null");
            return defaultValue;
        }
        return resources.getString(resId);
    }

    /**
     * 0 stands for an unknown mode: a null activity, or a system where isEmui1001Above is false,
     * gives 0, and isSplitOrFreeform then falls back to the platform check.
     */
    public static int getWindowMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (Utilities.isEmui1001Above()) {
            return WindowModeCompat.getActivityWindowMode(activity);
        }
        return 0;
    }

    public static float getDefaultDensityDpi(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDefaultDensityDpi context is null");
            return 0.0f;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDefaultDensityDpi resources is null");
            return 0.0f;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDefaultDensityDpi displayMetrics is null");
            return 0.0f;
        }
        // DENSITY_DEFAULT is 160, so a density of 3.0 gives 480; each null along the chain gives
        // 0.
        return DisplayMetrics.DENSITY_DEFAULT * displayMetrics.density;
    }

    /**
     * The cap is decided from the app's font scale (getFontScale), not the passed context's, and a
     * null context falls back to the app. A new configuration context is made even when no cap
     * applies. Example: scale 3.2 becomes 2.0, and 1.75 is kept.
     */
    public static Context createFontScaleLimitedContext(Context context) {
        if (context == null) {
            context = HwSearchApp.getInstance();
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (getFontScale() > 2.0F) {
            configuration.fontScale = 2.0F;
        }
        return context.createConfigurationContext(configuration);
    }

    public static boolean isBigScreenMaxFont() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage("UiUtil", "isBigScreenFloatAndMaxFONT application null");
            return false;
        }
        // Exact float equality: only a font scale of exactly 1.45F counts, so 1.5 gives false.
        return RegionUtils.isFoldableDevice(app)
                && isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())
                && getFontScale() == 1.45F;
    }

    /**
     * Lite builds never show recent apps; otherwise the launcher's metadata decides.
     * canShowRecentAppsCheck does the same.
     */
    public static boolean canShowRecentApps() {
        if (RegionUtils.isLiteVersion()) {
            HiSearchLog.logInfo("UiUtil", "isCanUseRecentAppRecycleView isLite");
            return false;
        }

        return isLauncherSupportFullAppSuggest();
    }


    public static boolean canShowRecentAppsCheck() {
        if (RegionUtils.isLiteVersion()) {
            HiSearchLog.logInfo("UiUtil", "isCanUseRecentAppRecycleView isLite");
            return false;
        }

        return isLauncherSupportFullAppSuggest();
    }

    public static boolean isFontScaleDouble() {
        return getFontScale() >= 2.0F;
    }

    /**
     * When DeviceUtil3.isHonorDevice() is false and BuildEx.VERSION.EMUI_SDK_INT is below 15, the
     * answer is false. Every other device counts as large only when NotchUtils.hasNotch() is true.
     */
    public static boolean isLargeScreenDevice() {
        if (!DeviceUtil3.isHonorDevice() && BuildEx.VERSION.EMUI_SDK_INT < 15) {
            return false;
        }
        if (NotchUtils.hasNotch()) {
            return true;
        }
        return false;
    }

    /**
     * A null context or a missing power manager both give true.
     */
    public static boolean isScreenOn(Context context) {
        if (context == null) {
            return true;
        }
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        if (powerManager == null) {
            return true;
        }
        boolean isInteractive = powerManager.isInteractive();
        HiSearchLog.logInfo("UiUtil", "is ScreenOn : " + isInteractive);
        return isInteractive;
    }

    /**
     * Falls back to 1.0 at each missing step, whereas getSystemFontScale gives 0 for the same
     * gaps. The font-scale ladder above and the column counts below rely on this one.
     */
    public static float getFontScale() {
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            return 1.0F;
        }
        Resources resources = application.getResources();
        if (resources == null) {
            return 1.0F;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return 1.0F;
        }

        return configuration.fontScale;
    }

    public static boolean isPowerSaveThemeOn(Context context) {
        return context != null && !isAndroidQOrLater() && ((SimpleUiUtil.SimpleUiSettings) null).getIntForUser(context.getContentResolver(),
                "power_save_theme_status", 0, UserHandleHelper.USER_UNDEFINED) == 1;
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Follows the default locale, not the resolved direction of any view.
     */
    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Caps the scale at 1.45 and truncates to a whole percent: scale 2.0 gives 145, and a missing
     * app gives 0 through getSystemFontScale.
     */
    public static int getFontScalePercent() {
        final float fontScale = Math.min(getSystemFontScale(HwSearchApp.getInstance()), 1.45F);
        return (int) (fontScale * 100.0F);
    }

    public static float getSystemFontScale(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getSysFontScale context is null");
            return 0.0f;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getSysFontScale resources is null");
            return 0.0f;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getSysFontScale configuration is null");
            return 0.0f;
        }

        return configuration.fontScale;
    }

    public static boolean isHiAiSwitchOn(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("UiUtil", "isHiAiSwitchOn context is null");
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            HiSearchLog.logErrorMessage("UiUtil", "isHiAiSwitchOn contentResolver is null");
            return false;
        }

        // The global setting must be exactly 1; an unset setting reads as 0 and gives false.
        return Settings.Global.getInt(resolver, "smartlearning_enabled", 0) == 1;
    }

    /**
     * The view must already have layout params. They are changed in place and set back so that a
     * new layout is requested.
     */
    public static void setViewHeight(View view, int height) {
        if (view == null) {
            HiSearchLog.logErrorMessage("UiUtil", "setViewHeight view is null");
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimenByName(context, "status_bar_height");
    }

    public static int getStatusBarHeightPortrait(Context context) {
        return getSystemDimenByName(context, "status_bar_height_portrait");
    }

    public static void setActionBarColor(ActionBar actionBar, int color) {
        if (actionBar == null) {
            HiSearchLog.logErrorMessage("UiUtil", "actionBar is null");
            return;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    @TargetApi(19)
    public static void setTranslucentStatusBar(Window window) {
        if (window == null) {
            HiSearchLog.logErrorMessage("UiUtil", "setTranslucentStatus window is null");
            return;
        }

        // On Lollipop and later the layout extends under a transparent status bar whose background
        // the system draws. KitKat gets the translucent flag instead, and older versions are left
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
    }

    public static void setTranslucentStatusIfEmui(Activity activity) {
        // Runs only when DeviceUtil3.isHonorDevice() is true. Clearing the translucent flag lets
        // the system draw the status bar background itself.
        if (!DeviceUtil3.isHonorDevice()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            HiSearchLog.logErrorMessage("UiUtil", "setTranslucentStatus error getting window instance");
            return;
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getThemeAttrResId(android.R.color.transparent));
    }

    /**
     * Resolves against the app's theme, not an activity's; an attribute holding an inline value
     * gives 0.
     */
    public static final int getThemeAttrResId(int attrId) {
        Context context = HwSearchApp.getInstance();
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(attrId, tv, true);
        return tv.resourceId;
    }

    public static void setWindowBackgroundColor(Window window, int color) {
        if (window == null) {
            HiSearchLog.logErrorMessage("UiUtil", "window is null");
            return;
        }

        // The window is left unchanged when DeviceUtil3.isHonorDevice() is true.
        if (DeviceUtil3.isHonorDevice()) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Places the caret after the last character. Empty text is left alone, and an index error from
     * the field is logged rather than thrown.
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }

        Editable text = editText.getText();
        try {
            if (text != null && text.length() > 0) {
                editText.setSelection(text.length());
            }
        } catch (IndexOutOfBoundsException e) {
            HiSearchLog.logErrorMessage("UiUtil", "IndexOutOfBoundsException");
        }
    }

    /**
     * Null or empty text leaves the view unchanged; as in buildHighlightedText, only the first
     * keyword match is coloured.
     */
    public static void setHighlightedText(TextView view, String text, String keyword, Context context) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        view.setText(UiUtil.buildHighlightedText(text, keyword, context));
    }

    /**
     * Anything but portrait, including an undefined orientation, reads as landscape; a missing
     * context or missing resources read as portrait.
     */
    public static String getOrientationName(Context context) {
        if (context == null || context.getResources() == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getOrientation context is null");
            return "portrait";
        }

        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        }
        return "landscape";
    }

    public static int getSystemDensityDpi(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getSysDensityDpi context is null");
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getSysDensityDpi resources is null");
            return 0;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getSysDensityDpi configuration is null");
            return 0;
        }
        return configuration.densityDpi;
    }

    /**
     * Does nothing for a view without a window token, which is the case before it is attached. The
     * context must be non-null once a token exists.
     */
    public static void hideInputMethod(Context context, View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            HiSearchLog.logErrorMessage("UiUtil", "hideInputMethod imm is null");
            return;
        }
        boolean result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        HiSearchLog.logInfo("UiUtil", "hideInputMethod " + result);
    }

    /**
     * Posts to the main looper, so it may be called from any thread; the toast appears on a later
     * main-thread turn, after this returns.
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            HiSearchLog.logWarn("UiUtil", "showToast - context is null");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }

    public static void setOverrideFlag(boolean overrideFlag) {
        UiUtil.overrideFlag = overrideFlag;
    }

    /**
     * Reads the launcher's metadata flag, and only a real Boolean counts. A missing key, a string
     * value, a missing launcher or any runtime error all give false.
     */
    public static boolean isLauncherSupportFullAppSuggest() {
        final String errorWhat = "isLauncherSupportFullAppSuggests getApplicationInfo RuntimeException";
        try {
            Application app = HwSearchApp.getInstance();
            if (app == null) {
                HiSearchLog.logErrorMessage("UiUtil", "isCanUseRecentAppRecycleView application null");
                return false;
            }

            PackageManager pm = app.getPackageManager();
            if (pm == null) {
                HiSearchLog.logErrorMessage("UiUtil", "isCanUseRecentAppRecycleView packageManager null");
                return false;
            }

            // DeviceUtil3.isHonorVariant() chooses which launcher package is asked.
            String packageName = DeviceUtil3.isHonorVariant() ? "com.hihonor.android.launcher" : "com.huawei.android.launcher";
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                final Object supportObj = appInfo.metaData.get("support_full_appsuggestion_hisearch");
                if (supportObj instanceof Boolean) {
                    return (Boolean) supportObj;
                }
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            HiSearchLog.logErrorMessage("UiUtil", "launcher packager not found.");
            return false;
        } catch (RuntimeException e) {
            HiSearchLog.logErrorMessage("UiUtil", errorWhat);
            return false;
        }
        return false;
    }

    public static int getNotchStatus() {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return 0;
        }
        // Reads a secure setting through the app's resolver; 0 is both the value when unset and
        // the value hasNotch requires.
        return Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
    }

    public static int getPrimaryTextColor(Context context) {
        int primaryColorTextResId;
        // isHonorVariant picks one of two colour resources, and ColorUtils2 resolves it against
        // the given context.
        if (DeviceUtil3.isHonorVariant()) {
            primaryColorTextResId = 2131099792;
        } else {
            primaryColorTextResId = 2131099826;
        }

        return ColorUtils2.getColorCompat(context, primaryColorTextResId);
    }

    public static Drawable getDrawableSafe(int resId) {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDrawable application null");
            return null;
        }
        return ColorUtils2.getDrawableCompat(app, resId);
    }

    /**
     * A null context answers false at once on the calling thread. Otherwise ScreenMetrics is
     * re-initialised on a pool thread, and the bar counts as at the bottom when the usable height
     * differs from the real height. The answer is then posted to the main thread, so on that path
     * the callback always runs there.
     */
    public static void checkNavBarPosition(Context context, final ResultCallback3<Boolean> callback) {
        if (context == null) {
            callback.onResult(false);
            return;
        }
        ThreadPoolManager.getInstance().submitCalc(new ExposureTask("isNavBottom") {
            @Override
            public void execute() {
                ScreenMetrics.getInstance().init(HwSearchApp.getInstance());
                Handler mHandler = new Handler(Looper.getMainLooper());
                boolean isNavBottom = ScreenMetrics.getInstance().getHeight() != ScreenMetrics.getInstance().getRealHeight();
                mHandler.post(() -> callback.onResult(isNavBottom));
            }
        });
    }

    /**
     * Every failure, including a missing id, logs and gives 0; most dimen helpers in this class
     * route through here.
     */
    public static int getDimensionPixelSizeSafe(int resId) {
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimensionPixelSize application null");
            return 0;
        }

        Resources resources = application.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimensionPixelSize resources null");
            return 0;
        }

        try {
            return resources.getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimensionPixelSize NotFoundException");
            return 0;
        }
    }

    /**
     * Same fallbacks as getDimensionPixelSizeSafe, for integer resources; the log texts are shared
     * with it.
     */
    public static int getIntegerResSafe(int resId) {
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimensionPixelSize application null");
            return 0;
        }

        Resources resources = application.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimensionPixelSize resources null");
            return 0;
        }

        try {
            return resources.getInteger(resId);
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("UiUtil", "getDimensionPixelSize NotFoundException");
            return 0;
        }
    }

    /**
     * NEW_TASK lets a non-activity context start the settings screen; isWhitePageHome travels with
     * it as an extra.
     */
    public static void startGlobalSearchSetting(Context context, boolean isWhitePageHome) {
        Intent intent = new Intent(context, GlobalSearchResultSetting.class);
        intent.putExtra("isWhitePageHome", isWhitePageHome);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Open3rdUtil.openLocalActivityPacking(context, intent);
    }

    public static void enableDisplayCutoutMode(Activity activity) {
        if (activity == null) {
            return;
        }

        // The cutout mode needs API 28. Short-edges mode lets the window draw into cutouts on the
        // short screen edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * A mode of 0, the unknown value from getWindowMode, falls back to the platform multi-window
     * flag. Any other mode counts only when it is one of the two split constants, 3 or 4.
     */
    public static boolean isSplitOrFreeform(Activity activity) {
        if (activity == null) {
            return false;
        }
        int windowMode = UiUtil.getWindowMode(activity);
        if (windowMode == 0) {
            return activity.isInMultiWindowMode();
        }
        return windowMode == WindowModeCompat.WINDOW_MODE_SPLIT_PRIMARY
                || windowMode == WindowModeCompat.WINDOW_MODE_SPLIT_SECONDARY
                || windowMode == 3
                || windowMode == 4;
    }

    public static boolean isInMultiWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.isInMultiWindowMode();
    }

    /**
     * Acts only on the home activity held by the app, whose window must exist.
     */
    public static void setSoftInputMode(int mode) {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "setHomeSoftInputMode application null ");
            return;
        }
        Activity activity = application.getHomeActivity();
        if (activity == null) {
            HiSearchLog.logErrorMessage("UiUtil", "setHomeSoftInputMode homeActivity null ");
            return;
        }
        Window window = activity.getWindow();
        window.setSoftInputMode(mode);
    }

    /**
     * Same result as getWindowMode for the home activity, but it expects the app instance to
     * exist.
     */
    public static int getHomeActivityMode() {
        HomeActivity activity = HwSearchApp.getInstance().getHomeActivity();
        if (activity == null) {
            return 0;
        }
        if (Utilities.isEmui1001Above()) {
            return WindowModeCompat.getActivityWindowMode(activity);
        } else {
            return 0;
        }
    }

    /**
     * Checked in order: PC mode, then isHonorVariant, then blur over a live wallpaper that is not
     * static. The default colour is resolved first and returned when none of these holds.
     */
    public static int getSearchBackgroundColor() {
        int defaultColor = getColorSafe(2131099724);
        int resId;
        if (RegionUtils.isPcMode()) {
            resId = 2131101028;
        } else if (DeviceUtil3.isHonorVariant()) {
            resId = 2131099727;
        } else if (WallpaperBlurCompat.isBlurSupported() && !BgManager.isLiveWallpaperStatic()) {
            resId = 2131099725;
        } else {
            return defaultColor;
        }
        return getColorSafe(resId);
    }

    /**
     * Gives null when the activity or its window is missing, so callers must check the result.
     */
    public static View getDecorView(Activity activity) {
        if (activity == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getWindowDecorView activity null");
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getWindowDecorView window null");
            return null;
        }
        return window.getDecorView();
    }

    public static void requestNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void reserveFlag(boolean flag) {
    }

    public static void reserveFlagAlt(boolean flag) {
    }

    public static int getDefaultIconResId() {
        return getIconResId(false);
    }

    public static int getAdjustedLayoutWidth() {
        // Starts from a fixed dimen, and subtracts another when the preferred column width is more
        // than getMaxColumnWidth allows, that is, when the columns had to shrink.
        int maxWidth = getDimensionPixelSizeSafe(2131166389);
        if (getDimensionPixelSizeSafe(2131166465) > getMaxColumnWidth()) {
            maxWidth -= getDimensionPixelSizeSafe(2131166437);
        }
        return maxWidth;
    }

    /**
     * Caps the preferred column width at the available width split evenly: 1000 px over 5 columns
     * gives 200, which replaces any larger preferred width. getCorrectedColumnCount never returns
     * 0, so the division is always defined.
     */
    public static int getMaxColumnWidth() {
        int maxColumnWidth = getDimensionPixelSizeSafe(2131166465);
        int dynamicColumnWidth = getAvailableWidth() / getCorrectedColumnCount();
        if (dynamicColumnWidth < maxColumnWidth) {
            maxColumnWidth = dynamicColumnWidth;
        }
        return maxColumnWidth;
    }

    /**
     * When the columns shrink, the padding becomes the shrunk width less a fixed dimen; otherwise
     * it is the default padding dimen. Each call to getMaxColumnWidth recomputes from resources.
     */
    public static int getAdjustedPadding() {
        int padding = getDimensionPixelSizeSafe(2131166457);
        if (getMaxColumnWidth() < getDimensionPixelSizeSafe(2131166465)) {
            padding = getMaxColumnWidth() - getDimensionPixelSizeSafe(2131166453);
        }
        return padding;
    }

    /**
     * Precedence: no app gives 5, PC mode 7, and a font scale of at least 1.75 gives 3. On
     * foldables, split or free-form windows give 3 at a font scale of exactly 1.45 and 5
     * otherwise; other multi-window gives 3 at 1.45 and 4 otherwise; a full window gives 5.
     * Non-foldables get 4.
     */
    public static int getCorrectedColumnCountWithFold() {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getCorrectedColumnCount application null");
            return 5;
        }

        if (RegionUtils.isPcMode()) {
            return 7;
        }

        if (UiUtil.isFontScaleXLarge()) {
            return 3;
        }

        if (RegionUtils.isFoldableDevice(application)) {
            if (isSplitOrFreeform(HwSearchApp.getInstance().getHomeActivity())) {
                if (getFontScale() == 1.45F) {
                    return 3;
                }

                return 5;
            } else if (isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
                if (getFontScale() == 1.45F) {
                    return 3;
                }
                return 4;
            } else {
                return 5;
            }
        } else {
            return 4;
        }
    }

    /**
     * Same opening precedence as the variant above, but a full-window foldable gets 6. A foldable
     * in multi-window gets 3 only at a font scale of exactly 1.45 and otherwise falls through to
     * 5, as do non-foldables. No branch returns 0.
     */
    public static int getCorrectedColumnCount() {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("UiUtil", "getCorrectedColumnCount application null");
            return 5;
        }

        if (RegionUtils.isPcMode()) {
            return 7;
        }

        if (isFontScaleXLarge()) {
            return 3;
        }

        if (RegionUtils.isFoldableDevice(application)) {
            if (isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
                if (getFontScale() == 1.45F) {
                    return 3;
                }
            } else {
                return 6;
            }
        }
        return 5;
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        // Masks uiMode down to the night bits; each missing step before this counts as not night.
        return ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Computes the main layout's width and margins without applying them; adaptLayout sets the
     * returned params. The grid path runs outside multi-window and large layout when the layout is
     * not a phone layout or the screen is not large. It sizes the layout to columnCount of
     * totalColumnCount grid columns of type 3 and centres it; every other case gets a fixed margin
     * on both sides. A null activity or non-margin params give null.
     */
    public static ViewGroup.MarginLayoutParams updateMainLayoutMargin(Activity activity, View mainLayout) {
        if (activity == null || !(mainLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
        if (!isInMultiWindow(activity) && !RegionUtils.isLargeLayout()
                && (!RegionUtils.isPhoneLayout() || !ScreenUtil.isLargeScreen(activity))) {
            final int totalColumnCount = getTotalColumnCount(3, activity);
            final int columnCount = GridColumnHelper.getColumnCountByTotal(totalColumnCount);
            final int rlWidth = (int) getColumnWidth(3, activity, columnCount);
            final int widthPixels = RegionUtils.getScreenWidthPixels();
            // mColumnCount is the share of the grid the layout takes, and minWidth lets the
            // measured width fall 20 percent of the screen short of that share. Example: if
            // GridColumnHelper gives 6 of 8 columns on 1080 px, the share is 0.75 and minWidth is
            // (int)(1080 × 0.55) = 594.
            final float mColumnCount = columnCount * 1.0f / totalColumnCount;
            final int minWidth = (int) (widthPixels * (mColumnCount - .2f));
            HiSearchLog.logInfo("UiUtil", "updateManiRl totalColumnCount=" + totalColumnCount
                    + ",columnCount=" + columnCount
                    + ",widthPixels=" + widthPixels
                    + ",rlWidth=" + rlWidth + ",minWidth=" + minWidth);
            // A zero or too narrow width takes one of three fallbacks. Where isTahEnabled holds,
            // the measured width is centred on the display width. Otherwise, when the screen is
            // wider, the layout takes its column share less a fixed dimen; failing that, a fixed
            // margin goes on both sides. Each fallback returns before correctColumnLayout.
            if (rlWidth <= 0 || rlWidth < minWidth) {
                if (isTahEnabled()) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    final int wp = size.x;
                    // Same arguments as the call above, so this is served from the column cache
                    // and equals rlWidth.
                    int temp = (int) getColumnWidth(3, activity, columnCount);
                    HiSearchLog.logInfo("UiUtil", "widthPixels =" + wp + ";rlWidth=" + temp);
                    ll.width = temp;
                    ll.setMarginStart((int) ((wp - temp) * 0.5f));
                } else if (rlWidth < widthPixels && widthPixels > 0) {
                    int temp = (int) (widthPixels * mColumnCount) - getDimensionPixelSizeSafe(2131166410);
                    HiSearchLog.logInfo("UiUtil", "widthPixels=" + widthPixels + ";rlWidth=" + temp);
                    ll.width = temp;
                } else {
                    ll.setMargins(activity.getResources().getDimensionPixelSize(com.huawei.openalliance.ad.R.dimen.ui_24_dp), 0,
                            activity.getResources().getDimensionPixelSize(com.huawei.openalliance.ad.R.dimen.ui_24_dp), 0);
                }

                return ll;
            }
            // Example continued: a measured 700 px on 1080 gives 190 on each side. Where
            // isHonorVariant holds, margins below the fixed dimen are raised to it.
            final int margin = (int) ((widthPixels - rlWidth) * 0.5f);
            final int def = activity.getResources().getDimensionPixelSize(com.huawei.openalliance.ad.R.dimen.ui_24_dp);
            if (DeviceUtil3.isHonorVariant() && (margin < def)) {
                ll.setMarginStart(def);
                ll.setMarginEnd(def);
            } else {
                ll.setMarginStart(margin);
                ll.setMarginEnd(margin);
            }
            correctColumnLayout(totalColumnCount, widthPixels, ll);
        } else {
            // setMargins sets left and right, and the start and end calls then set the
            // direction-aware margins to the same value.
            final int def = activity.getResources().getDimensionPixelSize(2131166398);
            ll.setMargins(def, 0, def, 0);
            ll.setMarginStart(def);
            ll.setMarginEnd(def);
        }
        return ll;
    }

    /**
     * Runs only when RegionUtils reports column correction enabled and a home activity exists.
     * Large or phone layouts, or a grid that already has 4 columns in total, clear the correction
     * flag and change nothing. Otherwise it measures a grid of 4 columns in total and, when that
     * width beats its own minimum, applies width and start margin. The flag is cleared only on
     * those two early exits.
     */
    public static void correctColumnLayout(int tempTotalCount, int widthPixels,
                                           ViewGroup.MarginLayoutParams ll) {
        if (!RegionUtils.isColumnCorrectEnabled()) {
            return;
        }

        Optional.ofNullable(HwSearchApp.getInstance())
                .flatMap(application -> Optional.ofNullable(application.getHomeActivity()))
                .ifPresent(activity -> {
                    if (RegionUtils.isLargeLayout() || RegionUtils.isPhoneLayout()) {
                        RegionUtils.setColumnCorrectFlag(false);
                        return;
                    }

                    if (tempTotalCount == 4) {
                        RegionUtils.setColumnCorrectFlag(false);
                        return;
                    }

                    final int tempTotalCountTemp = 4;
                    final int tempRatio = 4;
                    final int columnCountTemp = GridColumnHelper.getColumnCountByTotal(tempTotalCountTemp);
                    final int rlWidthTemp = (int) getColumnWidth(3, activity, columnCountTemp);
                    // tempRatio equals the temporary total, so this is the same 20 percent
                    // allowance as in updateMainLayoutMargin.
                    final int minWidthTemp = (int) (widthPixels * ((float) columnCountTemp / tempRatio - .2f));
                    HiSearchLog.logInfo("UiUtil", "correctColumnCalculate tempTotalCount=" + tempTotalCountTemp
                            + ", columnCount=" + columnCountTemp
                            + ", widthPixels=" + widthPixels
                            + ", rlWidth=" + rlWidthTemp
                            + ", minWidth=" + minWidthTemp);
                    if (rlWidthTemp > minWidthTemp) {
                        // Only the start margin is set here; the end margin keeps the value
                        // updateMainLayoutMargin gave it.
                        final int margin = (int) ((widthPixels - rlWidthTemp) * 0.5f);
                        ll.width = rlWidthTemp;
                        ll.setMarginStart(margin);
                    }
                });
    }

    // ---- Short forms and further display helpers the callers use. Resources come from the app
    // instance, like the helpers above.

    public static int getDimensionPixelSize(int resId) {
        // Like the next three names, this forwards to getDimensionPixelSizeSafe and shares its 0
        // fallbacks.
        return getDimensionPixelSizeSafe(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSizeSafe(resId);
    }

    public static int getDimensionPixel(int resId) {
        return getDimensionPixelSizeSafe(resId);
    }

    public static int getDimenPx(int resId) {
        return getDimensionPixelSizeSafe(resId);
    }

    public static float getDimension(int resId) {
        return getDimensionFloat(resId);
    }

    public static int getColor(int resId) {
        return getColorSafe(resId);
    }

    /**
     * Unlike getColor(int), this uses the given context's theme and catches nothing, so a null
     * context or missing id throws.
     */
    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawableSafe(resId);
    }

    public static String getStringOrDefault(int resId, String defaultValue) {
        return getStringSafe(resId, defaultValue);
    }

    public static int dp2px(int dp) {
        // The int widens to float, so dp2px(16) at density 2.5 gives (int)(40 + 0.5) = 40.
        return dpToPx(dp);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isRtl() {
        return isRtlLayout();
    }

    public static boolean isLtrLayout() {
        return !isRtlLayout();
    }

    public static boolean isDarkMode() {
        // Checks the app's configuration rather than any activity's.
        return isNightMode(HwSearchApp.getInstance());
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean isBlackTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean isBlackBackground(Context context) {
        return isNightMode(context);
    }

    public static boolean isLightTheme(Context context) {
        // Light and day simply mean not night, so a missing configuration counts as light.
        return !isNightMode(context);
    }

    public static boolean isDayMode(Context context) {
        return !isNightMode(context);
    }

    /** Dark drawn by the system's force-dark over a light theme. */
    public static boolean isForceDark(Activity activity) {
        // Earlier than API 29 the answer is false without touching the activity; from then on the
        // activity and its window must exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isNightMode(activity)
                && activity.getWindow().getDecorView().isForceDarkAllowed();
    }

    /** The display in grey: the system's colour correction set to monochrome. */
    public static boolean isGreyMode(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Both secure settings must match. Unset values read as 0 and -1, so an unset mode never
        // matches.
        return Settings.Secure.getInt(resolver, "accessibility_display_daltonizer_enabled", 0) == 1
                && Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", -1) == 0;
    }

    public static Context applyFontScaleLimit(Context context) {
        return createFontScaleLimitedContext(context);
    }

    /** A context whose font scale is at most maxScale. */
    public static Context createFontScaleContext(Context context, float maxScale) {
        // Returns the same context when no cap is needed, unlike createFontScaleLimitedContext,
        // which always makes a new one; here the passed context's own scale decides. Example:
        // maxScale 1.3 turns 1.5 into 1.3 and leaves 1.2 as it is.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (config.fontScale <= maxScale) {
            return context;
        }
        config.fontScale = maxScale;
        return context.createConfigurationContext(config);
    }

    public static Context createScaledContext(Context context, float maxScale) {
        return createFontScaleContext(context, maxScale);
    }

    public static Context getFontScaleContext(Context context, float maxScale) {
        return createFontScaleContext(context, maxScale);
    }

    public static Context getThemeContext(Context context) {
        return wrapWithSearchTheme(context);
    }

    public static Context getThemedContext(Context context) {
        return wrapWithSearchTheme(context);
    }

    public static Context getDialogContext(Context context) {
        return wrapWithSearchTheme(context);
    }

    public static LayoutInflater getInflater(Context context) {
        return getThemedInflater(context);
    }

    public static int getTextZoom() {
        return getFontScalePercent();
    }

    public static void hideSoftInput(Context context, View view) {
        hideInputMethod(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideInputMethod(context, view);
    }

    /** Before another app opens from view: the keyboard goes away. */
    public static void prepareLaunch(Context context, View view) {
        hideInputMethod(context, view);
    }

    public static void setSoftInputMode2(int mode) {
        setSoftInputMode(mode);
    }

    public static void clearCaches() {
        clearColumnCache();
    }

    // ---- screen size and layout

    private static DisplayMetrics metrics() {
        // Needs the app instance; the screen helpers below read the app's display metrics, not an
        // activity's.
        return HwSearchApp.getInstance().getResources().getDisplayMetrics();
    }

    private static float widthDp() {
        DisplayMetrics dm = metrics();
        // Example: 1080 px at density 3.0 is 360 dp, which is neither compact (below 360) nor wide
        // (600 or more).
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static float getScale() {
        return metrics().widthPixels;
    }

    public static float getScreenAspectRatio() {
        DisplayMetrics dm = metrics();
        // Math.max(1, …) keeps a zero-sized display from dividing by 0; 1080 by 2340 gives about
        // 2.17 in either orientation.
        return (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
    }

    public static float getDisplayAspectRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
    }

    public static boolean isLargeScreen() {
        return isLargeScreenDevice();
    }

    public static boolean isPad(Context context) {
        // Uses smallestScreenWidthDp, so the answer does not change with rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A foldable open flat: a large screen with an almost square aspect ratio. */
    public static boolean isFoldExpand(Context context) {
        // Example: 2200 by 2480 px gives about 1.13, below 1.3.
        return isPad(context) && getDisplayAspectRatio(context) < 1.3f;
    }

    /** Narrow screens (under 360 dp) take the compact layout. */
    public static boolean isCompactLayout() {
        return widthDp() < 360;
    }

    public static boolean isWideScreen() {
        return widthDp() >= 600;
    }

    public static boolean isWideScreenMode() {
        return isWideScreen();
    }

    public static boolean isWideLayout() {
        return isWideScreen();
    }

    public static boolean isWideLayout(Context context) {
        // Reads the context's configuration width rather than the app's metrics, so it follows
        // that context.
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean shouldLimitItemWidth() {
        return isWideScreen();
    }

    /** On wide screens the hot apps take two rows. */
    public static boolean isTwoRowMode() {
        return isWideScreen();
    }

    /** The hot app list expands on phones; wide screens show it whole. */
    public static boolean isExpandableStyle() {
        return !isWideScreen();
    }

    public static int getColumnCount() {
        return getCorrectedColumnCount();
    }

    public static int getHotAppColumnCount() {
        return getCorrectedColumnCount();
    }

    public static int getRowItemCount() {
        return getCorrectedColumnCount();
    }

    public static int getVisibleHotAppCount() {
        // Two rows on wide screens double the count, so 5 columns give 10 items.
        return isTwoRowMode() ? getCorrectedColumnCount() * 2 : getCorrectedColumnCount();
    }

    public static int getGridColumnCount(int desireColumns, Context context) {
        return getTotalColumnCount(desireColumns, context);
    }

    /** Width of the given number of grid columns. */
    public static int getContentWidth(int columns, Context context) {
        // Asks for the width spanning every column of the grid type, using the cached total count.
        return (int) getColumnWidth(columns, context, getTotalColumnCount(columns, context));
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getDisplayRotation() {
        WindowManager wm = (WindowManager) HwSearchApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // One of the platform's rotation constants, 0 to 3, for the default display.
        return wm.getDefaultDisplay().getRotation();
    }

    public static String getDisplayMode(Context context) {
        return getOrientationName(context);
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // The attribute resolves to a complex dimension that the context's metrics turn into
        // pixels; an unresolved attribute gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    // ---- windows, multi-window, bars and cutouts

    public static int getWindowingMode(Activity activity) {
        return getWindowMode(activity);
    }

    /** 0: no windowing mode asked for, the system's default. */
    public static int getDefaultWindowingMode() {
        return 0;
    }

    public static boolean isFollowCurrentWindowingMode() {
        return isInMultiWindow(HwSearchApp.getInstance().getHomeActivity());
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return isInMultiWindow(activity);
    }

    public static boolean isInSplitMode(Activity activity) {
        return isSplitScreenMode(activity);
    }

    public static boolean isSplitScreen(Activity activity) {
        return isSplitScreenMode(activity);
    }

    public static boolean isWindowSplit(Context context) {
        return context instanceof Activity && isSplitScreenMode((Activity) context);
    }

    public static boolean isMultiWindow() {
        return isMultiWindowActive();
    }

    /** A floating (free-form) window: in multi-window but not split. */
    public static boolean isFloatingWindowMode(Activity activity) {
        // isFreeformMode and isFullScreenWidth build on this. A null activity is not floating, so
        // isFullScreenWidth counts it as full width.
        return activity != null && activity.isInMultiWindowMode() && !isSplitScreenMode(activity);
    }

    public static boolean isFreeformMode() {
        return isFloatingWindowMode(DeviceUtil5.getCurrentActivity());
    }

    public static boolean isFullScreenWidth(Activity activity) {
        return !isFloatingWindowMode(activity);
    }

    public static boolean hasNavigationBar() {
        return isNavBarShown();
    }

    public static boolean isNavigationBarVisible() {
        return isNavBarShown();
    }

    public static boolean isNavigationBarShow() {
        return isNavBarShown();
    }

    public static boolean isNavBarHidden(Context context) {
        return !isNavBarShown();
    }

    /** In landscape on a phone the navigation bar stands at the side. */
    public static boolean isNavBarOnSide() {
        // Reads the app's orientation; on large-screen devices the bar is never reported at the
        // side.
        return isNavBarShown() && isLandscape(HwSearchApp.getInstance()) && !isLargeScreenDevice();
    }

    public static boolean shouldSkipNavigationPadding() {
        return !isNavBarShown();
    }

    public static int getNavigationBarHeight(Context context) {
        // Platform dimen looked up by name; 0 when it does not exist.
        return getSystemDimenByName(context, "navigation_bar_height");
    }

    public static void checkNavigationBarShown(Context context, ResultCallback3<Boolean> callback) {
        checkNavBarPosition(context, callback);
    }

    public static void checkNavigationBarVisible(Context context, ResultCallback3<Boolean> callback) {
        checkNavBarPosition(context, callback);
    }

    public static boolean hasStatusBar(Activity activity) {
        // Only the fullscreen window flag is checked, so a status bar hidden by system UI flags
        // still counts as present.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static boolean hasStatusBarMode() {
        return true;
    }

    public static boolean isImmersive(Activity activity) {
        // Tests the translucent status flag, which setTranslucentStatusBar sets only on KitKat;
        // its Lollipop path leaves the flag clear.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static boolean isImmersiveStatusBar(Activity activity) {
        return isImmersive(activity);
    }

    public static int getNotchHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean hasNotch() {
        // Both must hold: the notch setting reads 0 (also its default), and the current activity's
        // window reports a cutout.
        return getNotchStatus() == 0 && hasCutout();
    }

    public static boolean isNotchScreen() {
        return hasNotch();
    }

    public static boolean hasNotchInScreen() {
        return hasNotch();
    }

    private static boolean hasCutout() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, and then the answer is false.
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getDisplayCutoutMode() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // The cutout mode the activity's window asks for, such as the one enableDisplayCutoutMode
        // sets; 0 before API 28 or without a current activity.
        return activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
    }

    public static boolean isCutoutOnLeft(Rect rect) {
        return isRectInLeftHalf(rect);
    }

    public static boolean isCutoutOnRight(Rect rect) {
        return isRectInRightHalf(rect);
    }

    public static boolean isLeftNotch(Rect rect) {
        return isRectInLeftHalf(rect);
    }

    public static boolean isRightNotch(Rect rect) {
        return isRectInRightHalf(rect);
    }

    /** Side inset of a landscape screen: the navigation bar and the cutout, one each side. */
    public static int getScreenInset(Context context) {
        // Example: in landscape, a 126 px navigation bar plus a 72 px status bar give 198;
        // portrait always gives 0.
        return isLandscape(context) ? getNavigationBarHeight(context) + getStatusBarHeight(context) : 0;
    }

    public static void setWindowColor(Window window, int color) {
        setWindowBackgroundColor(window, color);
    }

    public static void setStatusBarColor(Window window, int color) {
        // Has no null check, unlike setWindowBackgroundColor, so a null window throws.
        window.setStatusBarColor(color);
    }

    /** A popup drops down from its anchor in a multi-window activity, else it is placed freely. */
    public static boolean isShowAsDropDown(Activity activity) {
        return isInMultiWindow(activity);
    }

    public static void setupWindow(Window window) {
        setTranslucentStatusBar(window);
    }

    public static void applyWindowStyle(Window window) {
        setTranslucentStatusBar(window);
    }

    public static void applyWindowStyle(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void initWindow(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void initWindowStyle(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void setupActivityWindow(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void applyActivityStyle(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void setStatusBarStyle(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void initDisplay(Activity activity) {
        enableDisplayCutoutMode(activity);
    }

    /** The system search theme when the device has one. */
    public static void applyTheme(Activity activity) {
        // A 0 id, meaning the named style is absent, leaves the current theme in place. The theme
        // must be set before views are inflated for it to apply to them.
        int themeId = activity.getResources().getIdentifier(SystemPropertyKeys.themeStyle, null, null);
        if (themeId != 0) {
            activity.setTheme(themeId);
        }
    }

    /** Phones stay portrait; large screens turn freely. */
    public static void initScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(isLargeScreenDevice()
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void adaptLayout(View layout, Activity activity) {
        // Applies the params only when updateMainLayoutMargin returns them; null means nothing to
        // change.
        ViewGroup.MarginLayoutParams params = updateMainLayoutMargin(activity, layout);
        if (params != null) {
            layout.setLayoutParams(params);
        }
    }

    public static void applyTopMargin(ViewGroup layout, Activity activity) {
        // The activity serves as the context for the status bar height.
        checkTopMargin(layout, activity);
    }

    public static boolean shouldKeepBackground(Activity activity) {
        return isInMultiWindow(activity);
    }

    // ---- backgrounds and colours (the same resources as setCardBackgroundByNav)

    public static int getPlaceholderColor() {
        return getColorSafe(2131100846);
    }

    public static int getPlaceholderRes() {
        // Returns the id itself; getPlaceholderColor resolves the same id to a colour.
        return 2131100846;
    }

    public static int getCardBackground() {
        // This and the getters below give fixed ids that match the non-blur resources of
        // setCardBackgroundByNav, not its blur-dependent choice.
        return 2131099724;
    }

    public static int getCardBackgroundRes() {
        return 2131099724;
    }

    public static int getSubCardBackground() {
        return 2131099728;
    }

    public static int getDockBackgroundRes() {
        return 2131099724;
    }

    public static int getBackgroundColor(Context context) {
        return getSearchBackgroundColor();
    }

    public static void setBackgroundByNav(View view, boolean isLocalHistoryCard, boolean isAd) {
        setCardBackgroundByNav(view, isLocalHistoryCard, isAd);
    }

    /** Cards over a blurred wallpaper. */
    public static boolean isWallpaperBlurSupported(Context context) {
        return WallpaperBlurCompat.isBlurSupported();
    }

    public static boolean isBlurSupported() {
        // Asks the window manager whether cross-window blur is on, which needs API 31. This is a
        // separate check from WallpaperBlurCompat, which the card backgrounds use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        WindowManager wm = (WindowManager) HwSearchApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.isCrossWindowBlurEnabled();
    }

    public static int getIconCornerRadius() {
        // 8 dp, e.g. (int)(24 + 0.5) = 24 px at density 3.0.
        return dpToPx(8);
    }

    public static int getCornerRadius() {
        return dpToPx(8);
    }

    // ---- visibility of views

    public static boolean isVisibleInView(View parent, View view, float ratio) {
        // Arguments are reordered: parent goes on as the covering view of isViewVisibleInArea.
        return isViewVisibleInArea(view, parent, ratio);
    }

    public static boolean isVisibleInParent(View view, View parent, NavParams navParams) {
        // Half of the view's area must remain once the parent's edges have cut it.
        return isViewVisibleInArea(view, parent, 0.5f);
    }

    public static boolean isVisibleOnScreen(View view) {
        return isViewVisible(view);
    }

    public static boolean isShownOnScreen(View view) {
        return isViewVisible(view);
    }

    public static boolean isViewShown(View view) {
        return isViewVisible(view);
    }

    /** At least ratio of the view is on screen. */
    public static boolean isSufficientlyShown(View view, float ratio, int columnCount) {
        // Passes a keyboard height of 0, so while the keyboard shows, the covered band starts at
        // the screen bottom and cuts nothing on screen.
        return isViewSufficientlyShown(view, ratio, 0);
    }

    public static boolean isSufficientlyShown(View view, int columnCount) {
        // Half of the view's area must show on screen.
        return isViewSufficientlyShown(view, 0.5f, 0);
    }

    // ---- links and settings

    public static boolean isUrlAvailable(Context context, String url) {
        // An empty url is rejected here before parsing; isSchemeValid would also reject it.
        return !TextUtils.isEmpty(url) && isSchemeValid(context, url);
    }

    public static boolean canHandleDeeplink(Context context, String url) {
        return !TextUtils.isEmpty(url) && isSchemeValid(context, url);
    }

    public static void openNetworkSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // A context that is not an activity needs NEW_TASK to start an activity; a missing
        // settings screen is logged rather than thrown.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            HiSearchLog.logErrorMessage("UiUtil", "openNetworkSettings no activity");
        }
    }

    public static boolean isHiAiEnabled(Context context) {
        return isHiAiSwitchOn(context);
    }

    // ---- display choices of lists and cards

    public static boolean isSimpleMode() {
        return DeviceUtil5.isSimpleMode();
    }

    /** The minimum hot app count applies everywhere but on wide screens. */
    public static boolean isHotAppMinCountIgnored() {
        return isWideScreen();
    }

    public static boolean isShortListAllowed() {
        return isWideScreen();
    }

    public static boolean shouldHideHotWords() {
        return DeviceUtil5.isSimpleMode();
    }

    public static boolean isBuyButtonHidden() {
        return DeviceUtil5.isSimpleMode();
    }

    public static boolean shouldHideSalesTip() {
        return DeviceUtil5.isSimpleMode();
    }

    /** Chinese writes the currency unit after the price. */
    public static boolean isPriceUnitSuffix() {
        // Only the language code is compared, so any Chinese locale gives true, whatever its
        // region.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Hands the callback whether the wallpaper background may be shown now. */
    public static void checkCanShowWallpaper(Context context, java.util.function.Consumer<Boolean> callback) {
        // Runs the callback at once on the calling thread with the current answer.
        callback.accept(BgManager.getInstance().canShowWallpaper());
    }
}
