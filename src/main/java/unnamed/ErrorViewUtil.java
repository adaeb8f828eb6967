/*
 * Sizes and positions the icon of empty, error and loading views. setIconLayout takes a size from
 * getIconSize and a top margin from calculateIconMarginTop, which picks a screen ratio and passes
 * it to calculateImageMarginTop. That method combines getInterfaceHeight, the margin_ip dimension,
 * the caller's bar height and isTopContentMoreQuarterScreen, and falls back to the default margin
 * whenever an input is missing or the result is not positive. applyIconLayoutParams then writes
 * the size and margin onto the view's layout params.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

/**
 * The utility to dealt with the view of empty, error and loading.
 */
public class ErrorViewUtil {
    private static final String ERROR_VIEW_UTIL_TAG = "ErrorViewUtil";

    /**
     * to calculate the margin top value of image.
     *
     * @param imageMeasuredHeight image measured height
     * @param screenRatio         screen ratio
     * @param defaultMarginTop    default margin top
     * @param barAdditionValue    bar addition value
     * @return imageView margin top
     */
    public static float calculateImageMarginTop(int imageMeasuredHeight, float screenRatio, int defaultMarginTop,
                                                int barAdditionValue) {
        // A zero ratio means no ratio-based placement, so the caller's default is used directly.
        if (screenRatio == 0) {
            return defaultMarginTop;
        }

        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage(ERROR_VIEW_UTIL_TAG, "calculateImageMarginTop application null");
            return defaultMarginTop;
        }

        int ipMarginTop = UiUtil.getDimensionPixelSizeSafe(R.dimen.margin_ip);
        if (DeviceUtil5.isLargeLayout()) {
            // Large layouts push the top content further down; isTopContentMoreQuarterScreen reads
            // margin_ip alone and does not include this extra.
            ipMarginTop = ipMarginTop + UiUtil.getDimensionPixelSizeSafe(R.dimen.qb_px_30);
        }

        float interfaceHeight = getInterfaceHeight();
        // A zero height means getInterfaceHeight could not read the screen, so the default is
        // returned instead of computing from zero.
        if (interfaceHeight == 0) {
            return defaultMarginTop;
        }

        int topContentHeight = ipMarginTop + barAdditionValue;
        // Tablets and large-screen devices use height-dividing-two minus top content height.
        if (DeviceUtil5.isLargeLayout() || DeviceUtil3.isPadDevice()) {
            // Centers the image in the full height, then lifts it by the top content: height 2000,
            // image 200 and top content 150 give (2000-200)/2-150 = 750.
            float topMargin = (interfaceHeight - imageMeasuredHeight) / 2.0F - topContentHeight;
            if (topMargin > 0) {
                return topMargin;
            } else {
                HiSearchLog.logInfo(ERROR_VIEW_UTIL_TAG, "safe margintop");
                return defaultMarginTop;
            }
        }

        // Phone case, worked: height 2000, ratio 0.4, margin_ip 100 and bar 50 give 800-150 = 650
        // before half the image height is taken off below.
        float copyImageTopMargin = interfaceHeight * screenRatio - topContentHeight;
        if (isTopContentMoreQuarterScreen(barAdditionValue)) {
            // When top content exceeds a quarter of the screen the ratio is dropped and the point
            // is centered in the remaining space, e.g. (2000-600)/2 = 700.
            copyImageTopMargin = (interfaceHeight - topContentHeight) / 2.0F;
        }
        // Subtracting half the image height puts the image's center on the computed point; with
        // image 200, 650 becomes 550.
        copyImageTopMargin = copyImageTopMargin - imageMeasuredHeight / 2.0F;
        if (copyImageTopMargin > 0) {
            return copyImageTopMargin;
        } else {
            HiSearchLog.logInfo(ERROR_VIEW_UTIL_TAG, "safe margintop");
            return defaultMarginTop;
        }
    }

    /**
     * Uses this class's own smallest-width test, not DeviceManagerUtils.isTablet.
     */
    public static int getIconSize() {
        return isTablet()
            ? UiUtil.getDimensionPixelSizeSafe(R.dimen.empty_icon_size_tablet)
            : UiUtil.getDimensionPixelSizeSafe(R.dimen.empty_icon_size);
    }

    /**
     * to calculate the margin top value of icon.
     *
     * @param iconMeasuredWidth icon measured width
     * @param barAdditionValue  bar addition value
     * @return iconView margin top
     */
    public static float calculateIconMarginTop(int iconMeasuredWidth, int barAdditionValue) {
        float screenRatio;
        // An expanded screen in small-screen mode gets the same 0.5 ratio as tablets; other
        // devices place the point 40 percent down.
        boolean foldable = DeviceUtil5.isExpandedScreen() &&
            DeviceUtil5.isSmallScreenMode();
        if (DeviceManagerUtils.isTablet() || foldable) {
            screenRatio = 0.5F;
        } else {
            screenRatio = 0.4F;
        }
        int defaultMarginTop = UiUtil.getDimensionPixelSizeSafe(R.dimen.icon_image_default_marginTop);
        return calculateImageMarginTop(iconMeasuredWidth, screenRatio, defaultMarginTop, barAdditionValue);
    }

    /**
     * Determine whether top content is more than 1/4 page.
     *
     * @param barAdditionValue bar addition value
     * @return true indicates that top content is more than 1/4 page; false is less than 1/4 page.
     */
    public static boolean isTopContentMoreQuarterScreen(int barAdditionValue) {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage(ERROR_VIEW_UTIL_TAG, "isTopContentMoreQuarterScreen application null");
            return false;
        }

        int ipMarginTop = UiUtil.getDimensionPixelSizeSafe(R.dimen.margin_ip);
        float interfaceHeight = getInterfaceHeight();
        // The quotient is a float because interfaceHeight is one; the positive-height check
        // matters, since a zero height would give infinity and return true.
        if (interfaceHeight > 0 && (ipMarginTop + barAdditionValue) / interfaceHeight > 0.25F) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when any lookup fails, which callers treat as an unknown height.
     */
    public static float getInterfaceHeight() {
        float interfaceHeight = 0;
        // Large layouts take the platform height directly and skip the display metrics path.
        if (DeviceUtil5.isLargeLayout()) {
            interfaceHeight = DeviceUtil5.getPlatformHeight();
            return interfaceHeight;
        }

        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage(ERROR_VIEW_UTIL_TAG, "getInterfaceHeight application null");
            return interfaceHeight;
        }
        Resources resources = application.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage(ERROR_VIEW_UTIL_TAG, "getInterfaceHeight resources null");
            return interfaceHeight;
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return interfaceHeight;
        }

        // Tablets subtract the status bar height; this DeviceManagerUtils check is a different
        // test from isTablet in this class.
        if (DeviceManagerUtils.isTablet()) {
            int statusBarHeight = UiUtil.getStatusBarHeight(application);
            interfaceHeight = displayMetrics.heightPixels - statusBarHeight;
        } else {
            interfaceHeight = displayMetrics.heightPixels;
        }
        return interfaceHeight;
    }

    /**
     * Set the default icon layout.
     *
     * @param iconImage iconImage
     */
    public static void setDefaultIconLayout(ImageView iconImage) {
        if (iconImage == null) {
            return;
        }

        // The default layout uses a fixed margin instead of a computed one; tablets get
        // empty_icon_size here, while getIconSize gives them empty_icon_size_tablet.
        float topMargin = UiUtil.getDimensionPixelSizeSafe(R.dimen.icon_text_margin_top);
        int iconWidth;
        if (isTablet()) {
            iconWidth = UiUtil.getDimensionPixelSizeSafe(R.dimen.empty_icon_size);
        } else {
            iconWidth = UiUtil.getDimensionPixelSizeSafe(R.dimen.icon_image_width);
        }
        applyIconLayoutParams(iconImage, iconWidth, topMargin);
    }

    /**
     * set icon layout.
     *
     * @param iconImage        iconImage
     * @param barAdditionValue barAdditionValue
     */
    public static void setIconLayout(ImageView iconImage, int barAdditionValue) {
        if (iconImage == null) {
            return;
        }
        int iconMeasuredWidth = getIconSize();
        applyIconLayoutParams(iconImage, iconMeasuredWidth,
            calculateIconMarginTop(iconMeasuredWidth, barAdditionValue));
    }

    /**
     * Determine if the device is a tablet.
     *
     * @return true indicates that the device is a tablet; false indicates not a tablet.
     */
    public static boolean isTablet() {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            return false;
        }
        Resources resources = application.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        // A smallest width of 600 dp is the standard Android threshold for tablet-sized layouts.
        return configuration.smallestScreenWidthDp >= 600;
    }

    /**
     * apply icon layout params
     *
     * @param iconImage     iconImage
     * @param iconSize      iconSize
     * @param topMargin     topMargin
     */
    public static void applyIconLayoutParams(ImageView iconImage, int iconSize, float topMargin) {
        // A non-positive size or margin leaves the view untouched, so a dimension that resolves to
        // 0 changes nothing.
        if (iconImage == null || iconSize <= 0 || topMargin <= 0) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        if (layoutParams == null) {
            HiSearchLog.logErrorMessage(ERROR_VIEW_UTIL_TAG, "setIamgeLayoutParams layoutParams is null");
            return;
        }

        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            // The float margin is truncated by the cast, so 550.8 becomes 550.
            params.topMargin = (int) topMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.topMargin = (int) topMargin;
        } else {
            // Other layout param types still get the size below but keep their old top margin.
            HiSearchLog.logErrorMessage(ERROR_VIEW_UTIL_TAG, "setIconMarginTop");
        }
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        // Setting the params again makes the view request a layout with the changed values.
        iconImage.setLayoutParams(layoutParams);
    }

    /**
     * reset icon layout.
     *
     * @param iconImage        iconImage
     */
    public static void resetIconLayout(ImageView iconImage) {
        // A bar height of zero computes the position from margin_ip and the screen height alone.
        setIconLayout(iconImage, 0);
    }
}
