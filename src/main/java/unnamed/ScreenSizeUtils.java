/*
 * Computes layout widths and side margins for the search UI from screen metrics, device type and
 * window state. The width helpers choose between a tablet-layout ratio product, the available size
 * on pads and foldables, and a column-grid content width. The margin helpers pick a phone, Tahiti
 * or tablet margin from device mode, orientation and a diagonal-size class. Most values come from
 * the shared ScreenMetrics instance. getGridWidth re-initializes that instance with the home
 * activity before reading it; the other methods read it as it was last initialized.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.huawei.android.os.BuildEx;
import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

/**
 * 系统适配算法Utils
 *
 */
public class ScreenSizeUtils {
    /**
     * getTabletMargin2 divides this by 12, so middle-size landscape screens take 8/12 of the
     * available height.
     */
    private static final int MIN_TAHITI_EXPAND_MARGIN_RATIO = 8;
    /**
     * One-eighth; used for Tahiti margins and for big-screen portrait tablet margins.
     */
    private static final float THREE_ONE_RATIO = 0.125f;
    /**
     * Roughly one-sixth; used for big-screen landscape tablet margins.
     */
    private static final float HALF_SCREEN_MARGIN_RATIO = 0.167f;
    // 小屏幕小于8寸
    private static final int SMALL_SCREEN = 0;
    // 中屏幕8~10寸
    private static final int MIDDLE_SCREEN = 1;
    // 大屏幕大于10寸
    private static final int BIG_SCREEN = 2;

    public static int getGridWidth() {
        // In tablet layout the product of the two DeviceUtil5 ratios, minus a dimension resource,
        // is returned without touching ScreenMetrics.
        if (DeviceUtil5.isTabletLayout()) {
            return (int) (DeviceUtil5.getWidthRatio() * DeviceUtil5.getHeightRatio()) - UiUtil.getDimensionPixelSizeSafe(2131166465);
        }
        // ScreenMetrics is refreshed from the home activity before the branch below reads its
        // width.
        ScreenMetrics.getInstance().init(HwSearchApp.getInstance().getHomeActivity());
        // Pads, foldables, and fold devices in multi-window mode use the ScreenMetrics width less
        // a 24dp dimension; every other device gets a grid content width.
        if (DeviceUtil.isPadDevice() || DeviceUtil.isFoldableDevice()
            || (DeviceUtil5.isFoldDevice() && UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity()))) {
            return getAvailableHeight() - UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_24_dp);
        } else {
            // UiUtil gives the total column count, with 3 as its first argument, and
            // GridColumnHelper turns that into the number of columns the content spans.
            int totalColumnCount = UiUtil.getTotalColumnCount(3, HwSearchApp.getInstance());
            return getContentWidth(GridColumnHelper.getColumnCountByTotal(totalColumnCount));
        }
    }

    /**
     * Null resources give 0 instead of reading the dimension.
     */
    public static float getDimensionFromResources(Resources resources) {
        if (resources == null) {
            return 0.0f;
        }
        return resources.getDimension(2131165301);
    }

    public static boolean isNotchDisplayed() {
        // True only when notch support is reported and the secure setting reads 0; 0 is also the
        // setting's default and what getNotchStatus returns when there is no context.
        return isEmuiNotchSupported() && getNotchStatus() == 0;
    }

    public static int getTahitiMargin2(int screenWidth) {
        int tahitiExpandMargin;
        if (isTahitiSupported()) {
            // One-eighth of the given width, rounded: 1600 gives 200.
            tahitiExpandMargin = Math.round(screenWidth * THREE_ONE_RATIO);
            HiSearchLog.logInfo("ScreenSizeUtils", "getTahitiMargin tahitiExpandMargin = "
                + tahitiExpandMargin);
        } else {
            tahitiExpandMargin = getPhonePortMargin2();
        }
        return tahitiExpandMargin;
    }

    /**
     * Uses the same branches as getGridWidth, with three differences: it does not refresh
     * ScreenMetrics, it has no foldable cases, and pads use getScreenHeight rather than
     * getAvailableHeight.
     */
    public static int getContentWidthForBoard() {
        int gridWidth;
        if (DeviceUtil5.isTabletLayout()) {
            gridWidth = (int) (DeviceUtil5.getWidthRatio() * DeviceUtil5.getHeightRatio()) - UiUtil.getDimensionPixelSizeSafe(2131166465);
        } else if (DeviceUtil.isPadDevice()) {
            gridWidth = getScreenHeight() - UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_24_dp);
        } else {
            int totalColumnCount = UiUtil.getTotalColumnCount(3, HwSearchApp.getInstance());
            gridWidth = getContentWidth(GridColumnHelper.getColumnCountByTotal(totalColumnCount));
        }
        return gridWidth;
    }

    public static int getNotchStatus() {
        Context applicationContext = HwSearchApp.getInstance();
        if (applicationContext == null) {
            return 0;
        }
        return Settings.Secure.getInt(applicationContext.getContentResolver(), "display_notch_status", 0);
    }

    /**
     * With zero total columns this is the full width minus a dimension resource. Otherwise it is
     * the span's share of the total width minus that dimension, replaced by UiUtil's column width
     * when the column width is at least that value or at least (share - 0.2) of the total width.
     * Example: total width 1000, i = 4 of 8 columns and a dimension of 24 give 500 - 24 = 476. A
     * column width of 320 is below 476 but is at least 0.3 × 1000 = 300, so 320 is returned.
     */
    public static int getContentWidth(int i) {
        int totalColumnCount = UiUtil.getTotalColumnCount(3, HwSearchApp.getInstance());
        int totalWidth = DeviceUtil5.getTotalWidth();
        if (totalColumnCount == 0) {
            return totalWidth - UiUtil.getDimensionPixelSizeSafe(2131166410);
        }
        int columnWidth = (int) UiUtil.getColumnWidth(3, HwSearchApp.getInstance(), i);
        float ratio = i * 1.0f / totalColumnCount;
        int contentWidth = (int) (totalWidth * ratio) - UiUtil.getDimensionPixelSizeSafe(2131166410);
        if (columnWidth >= contentWidth || columnWidth >= (int) ((ratio - 0.2f) * totalWidth)) {
            contentWidth = columnWidth;
        }
        HiSearchLog.logInfo("ScreenSizeUtils", "getContentWidth=" + contentWidth);
        return contentWidth;
    }

    public static int getPhonePortMargin2() {
        // Four times the density, truncated: a density of 2.75 gives 11.
        int phoneMargin = Double.valueOf(getScreenDensity() * 4.0f).intValue();
        HiSearchLog.logInfo("ScreenSizeUtils", "getPhonePortMargin phoneMargin = " + phoneMargin);
        return phoneMargin;
    }

    /**
     * Returns the ScreenMetrics real height, while getScreenHeight returns its real width.
     * Callers' screenHeight values are therefore that real width.
     */
    public static int getScreenWidth() {
        return ScreenMetrics.getInstance().getRealHeight();
    }

    public static int getScreenHeight() {
        return ScreenMetrics.getInstance().getRealWidth();
    }

    public static int getHalfScreenHeight() {
        return getScreenHeight() / 2;
    }

    public static int getThirdScreenHeight() {
        return getScreenHeight() / 3;
    }

    public static float getScreenDensity() {
        return ScreenMetrics.getInstance().getDensity();
    }

    public static double getScreenInches() {
        float xdpi = ScreenMetrics.getInstance().getXdpi();
        float ydpi = ScreenMetrics.getInstance().getYdpi();
        int realWidth = ScreenMetrics.getInstance().getRealWidth();
        int realHeight = ScreenMetrics.getInstance().getRealHeight();
        // The diagonal in inches, from pixels over dpi on each axis combined by Pythagoras.
        // Example: 1080 px at 400 xdpi and 2340 px at 400 ydpi give sqrt(2.7² + 5.85²) ≈ 6.44.
        return Math.sqrt(Math.pow(realWidth / xdpi, 2.0D) + Math.pow(realHeight / ydpi, 2.0D));
    }

    public static int getOrientation() {
        // Portrait when the real height exceeds the real width. Landscape otherwise, which
        // includes square screens.
        return getScreenWidth() > getScreenHeight() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenType() {
        double screenInches = getScreenInches();
        // Bands: below 8 inches is small, 8 up to but not including 10 is middle, and 10 or more
        // is big.
        if (screenInches < 8.0d) {
            HiSearchLog.logInfo("ScreenSizeUtils", "getScreenTypeByInch small screen");
            return SMALL_SCREEN;
        } else if (screenInches >= 8.0d && screenInches < 10.0d) {
            HiSearchLog.logInfo("ScreenSizeUtils", "getScreenTypeByInch middle screen");
            return MIDDLE_SCREEN;
        } else {
            HiSearchLog.logInfo("ScreenSizeUtils", "getScreenTypeByInch big screen");
            return BIG_SCREEN;
        }
    }

    public static int getAvailableHeight() {
        return ScreenMetrics.getInstance().getWidth();
    }

    public static boolean isEmuiNotchSupported() {
        // Non-EMUI devices still check for a notch when the EMUI SDK level is 15 or higher.
        if (!DeviceUtil3.isEmui() && BuildEx.VERSION.EMUI_SDK_INT < 15) {
            return false;
        }
        return NotchUtils.hasNotch();
    }

    public static boolean isTahitiSupported() {
        try {
            return DeviceDetector.getDeviceType() == DeviceDetector.TARGET_TYPE;
        } catch (NoClassDefFoundError | NoSuchFieldError | NoSuchMethodError | IllegalAccessError e) {
            HiSearchLog.logErrorMessage("ScreenSizeUtils", "not supported");
            return false;
        }
    }

    public static boolean isNotchDevice() {
        // True for phone mode on Android P or later when not in Tahiti mode. getMarginStartAndEnd
        // then returns the phone margin before reading anything else.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && DeviceUtil5.isPhoneMode()
            && !DeviceUtil5.isTahitiMode();
    }

    public static boolean isNavigationBarShown() {
        boolean isNavBarHidden = UiUtil.isNavBarHidden(HwSearchApp.getInstance());

        HiSearchLog.logInfo("ScreenSizeUtils", "isNavigationBarShown = " + !isNavBarHidden);
        return !isNavBarHidden;
    }

    public static int getTabletMargin2(int screenHeight, int orientation, boolean isNavigationBarShown, int notchHeight, int defaultStandardMarginThree) {
        int screenType = getScreenType();
        int tabletMargin;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin ORIENTATION_LANDSCAPE");
            if (screenType == SMALL_SCREEN) {
                HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin type small isNavShown = " + isNavigationBarShown);
                if (isNavigationBarShown) {
                    // notchHeight receives the caller's edge margin. Example with a height of 1080
                    // and an offset of 80: available 1000, so (1000 - 750) / 2 = 125, plus the
                    // standard margin.
                    float availableHeight = screenHeight - notchHeight;
                    tabletMargin = Double.valueOf((availableHeight - 0.75f * availableHeight) / 2.0f
                        + defaultStandardMarginThree).intValue();
                } else {
                    // Without the navigation bar the full height is the base: (1080 - 0.75 × 1000)
                    // / 2 = 165, plus the standard margin.
                    tabletMargin = Double.valueOf((screenHeight - (screenHeight - notchHeight) * 0.75f) / 2.0f
                        + defaultStandardMarginThree).intValue();
                }
            } else if (screenType == MIDDLE_SCREEN) {
                HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin type middle isNavShown = " + isNavigationBarShown);
                int availableHeight = screenHeight - notchHeight;
                float baseHeight = isNavigationBarShown ? availableHeight : screenHeight;
                // Half of the base height minus 8/12 of the available height. Example: height 1600
                // and offset 100 give available 1500, of which 1000 is taken; the result is 250
                // with the navigation bar shown and 300 with it hidden.
                tabletMargin = Double.valueOf((baseHeight - availableHeight * MIN_TAHITI_EXPAND_MARGIN_RATIO / 12.0f) / 2.0f).intValue();
            } else if (screenType == BIG_SCREEN) {
                HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin type big");
                tabletMargin = Math.round(screenHeight * HALF_SCREEN_MARGIN_RATIO);
            } else {
                tabletMargin = 0;
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin ORIENTATION_PORTRAIT");
            if (screenType != BIG_SCREEN) {
                HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin type middle or small");
                // The same value as getPhonePortMargin2: four times the density, truncated.
                tabletMargin = Double.valueOf(getScreenDensity() * 4.0f).intValue();
            } else {
                HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin type big");
                tabletMargin = Math.round(screenHeight * THREE_ONE_RATIO);
            }
        } else {
            // Any other orientation value, such as undefined, gives a zero margin.
            tabletMargin = 0;
        }
        HiSearchLog.logInfo("ScreenSizeUtils", "getTabletMargin tabletMargin = " + tabletMargin);
        return tabletMargin;
    }

    public static int getMarginStartAndEnd() {
        if (isNotchDevice()) {
            HiSearchLog.logInfo("ScreenSizeUtils", "getMarginStartAndEnd getPhonePortMargin()");
            return getPhonePortMargin2();
        }
        Context applicationContext = HwSearchApp.getInstance();
        int screenHeight = getScreenHeight();
        int mOrientation = getOrientation();
        // The edge margin is passed as getTabletMargin2's notchHeight argument.
        int edgeMargin = DeviceUtil5.getEdgeMargin(
            applicationContext, mOrientation);
        int defaultStandardMarginThree = applicationContext.getResources().getDimensionPixelSize(2131166410);
        if (DeviceUtil5.isTahitiMode()) {
            HiSearchLog.logInfo("ScreenSizeUtils", "getMarginStartAndEnd getTahitiMargin()");
            // Tahiti mode takes one-eighth of getScreenHeight, which is the real width.
            return getTahitiMargin2(screenHeight);
        }
        HiSearchLog.logInfo("ScreenSizeUtils", "getMarginStartAndEnd getTabletMargin()");
        return getTabletMargin2(screenHeight, mOrientation, isNavigationBarShown(), edgeMargin,
            defaultStandardMarginThree);
    }
}
