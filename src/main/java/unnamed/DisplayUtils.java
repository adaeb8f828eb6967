/*
 * Most methods answer through the application instance from ctx() and fall back to 0, 1.0 or false
 * when it is null; others need the caller's Context and read its resources or theme directly. Many
 * public names are aliases that delegate to one implementation (getDimensionPixelSize, dpToPx,
 * getFontScale, isDarkMode, isRtl), so behaviour changes belong there. Device shape questions go
 * to DeviceUtil5, intents go through DeviceUtil.startActivitySafely, and widget requests go to
 * WidgetManager.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;

import java.util.Locale;
import java.util.Optional;

/**
 * Dimensions of the app's resources, screen and font-scale questions, and small window and
 * keyboard helpers of the drop-down search.
 */
public class DisplayUtils {
    /**
     * Used wherever no Context is passed in. It can return null, which is why the callers check
     * it.
     */
    static Context ctx() {
        return HwSearchApp.getInstance();
    }

    // ---- dimensions ----

    public static int getDimensionPixelSize(int resId) {
        // Returns 0 when ctx() returns null.
        Context context = ctx();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Alias of getDimensionPixelSize, as are getDimensionPixel, dimensionPixelSize and getDimen
     * below.
     */
    public static int getDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimensionPixel(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int dimensionPixelSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimension(int resId) {
        // Unlike getDimensionPixelSize, this truncates the float dimension; for example, 10.6 px
        // gives 10 here.
        Context context = ctx();
        return context == null ? 0 : (int) context.getResources().getDimension(resId);
    }

    public static int dpToPx(Context context, float dp) {
        // A null context falls back to the application. The result is rounded: 1.5 dp at density
        // 3.0 gives 4.5 px, which rounds to 5.
        Context from = context != null ? context : ctx();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, from.getResources().getDisplayMetrics()));
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth() {
        return DeviceUtil5.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DeviceUtil5.getScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height resource is looked up by name. A missing resource gives
        // id 0, so the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        // Uses the context's current orientation, so the value can change after a rotation.
        return DeviceUtil5.getNavigationBarHeight(context, context.getResources().getConfiguration().orientation);
    }

    public static int getNavBarHeight() {
        Context context = ctx();
        return context == null ? 0 : getNavigationBarHeight(context);
    }

    public static boolean isNavBarHidden(Context context) {
        // A null context counts as hidden, as does a navigation bar of height 0.
        return context == null || getNavigationBarHeight(context) == 0;
    }

    public static int getColumns() {
        // Wide layouts get 6 columns and others get 5.
        return DeviceUtil5.isWideLayout() ? 6 : 5;
    }

    // ---- device ----

    public static boolean isTablet() {
        return DeviceUtil5.isTablet();
    }

    public static boolean isPadMode() {
        return DeviceUtil5.isTabletDevice();
    }

    public static boolean isPadLayout() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isLargeScreen() {
        return DeviceUtil5.isLargeScreen();
    }

    public static boolean isFoldScreen() {
        return DeviceUtil5.isFoldableDevice();
    }

    public static boolean isFolded(Context context) {
        // Only foldable devices that are not expanded count as folded.
        return DeviceUtil5.isFoldableDevice() && !DeviceUtil5.isFoldableExpanded();
    }

    public static boolean isExpandEnabled() {
        return DeviceUtil5.isWideLayout();
    }

    public static boolean isSuggestSupported() {
        return DeviceUtil.isSuggestSupported();
    }

    public static float getFontScale() {
        Context context = ctx();
        // A scale of 1.0 is assumed when no application instance is available.
        return context == null ? 1.0f : context.getResources().getConfiguration().fontScale;
    }

    public static boolean isLargeFontScale() {
        // A scale of 1.5 is big (at least 1.45) but not large (below 1.75), while 2.0 is both.
        return getFontScale() >= 1.75f;
    }

    public static boolean isBigFontScale() {
        return getFontScale() >= 1.45f;
    }

    public static boolean isLargeFont() {
        // isLargeFont uses the 1.45 threshold, not the 1.75 of isLargeFontScale.
        return isBigFontScale();
    }

    public static boolean isScaled() {
        // isScaled uses the 1.75 threshold.
        return isLargeFontScale();
    }

    public static float getScale() {
        return getFontScale();
    }

    public static boolean isDarkMode(Context context) {
        // Masks uiMode to its night bits. A null context reads as light mode.
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Removes the app's cached files (after consent is withdrawn). */
    public static void clearCache(Context context) {
        DeviceUtil5.clearCache();
    }

    public static boolean isRtl() {
        // The direction comes from the default locale, not from a view, so an Arabic or Hebrew
        // default locale gives true.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    public static boolean isHiaiSwitchOn(Context context) {
        // A missing setting defaults to 1, so it reads as on until it is set otherwise.
        return Settings.Secure.getInt(context.getContentResolver(), "hw_hiai_switch", 1) == 1;
    }

    public static boolean isHotWordHidden() {
        // Hidden is the inverse of ConfigManager's hot-word switch.
        return !ConfigManager.getInstance().isHotWordSwitchOn();
    }

    public static boolean isHotWordDeepLink() {
        return false;
    }

    // ---- theme and window ----

    public static int getThemeAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Returns 0 when the theme does not define the attribute. Passing true follows references
        // to the final resource.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** "#AARRGGBB" as a css rgba() value. */
    public static String toCssColor(String hexColor) {
        try {
            // The alpha byte is read with an unsigned shift and scaled to 0..1, so #80FF0000 gives
            // rgba(255,0,0,0.50). Locale.ENGLISH keeps the decimal separator a dot in any locale.
            int color = android.graphics.Color.parseColor(hexColor);
            return String.format(Locale.ENGLISH, "rgba(%d,%d,%d,%.2f)", (color >> 16) & 0xff, (color >> 8) & 0xff,
                color & 0xff, ((color >>> 24) & 0xff) / 255f);
        } catch (IllegalArgumentException e) {
            // Input that parseColor rejects is returned unchanged.
            return hexColor;
        }
    }

    public static Optional<Drawable> getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable drawable = context.getDrawable(drawableId);
        if (drawable == null) {
            return Optional.empty();
        }
        // mutate lets the tint change this drawable without touching others loaded from the same
        // resource.
        Drawable tinted = drawable.mutate();
        tinted.setTint(context.getColor(colorId));
        return Optional.of(tinted);
    }

    public static void setBarColor(Window window, int color) {
        if (window != null) {
            // The status and navigation bars get the same color.
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /** Settings-style pages: the action bar shows the back arrow. */
    public static void setupActivity(Activity activity) {
        // Activities without an action bar are left as they are.
        ActionBar actionBar = activity == null ? null : activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Light status-bar icons on a dark theme, dark ones otherwise. */
    public static void applyTheme(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled, and the other visibility flags are kept.
        decor.setSystemUiVisibility(isDarkMode(activity) ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void init(Activity activity) {
        applyTheme(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        // Needs both the context and the view, because the view's window token tells the input
        // method which window to close the keyboard for.
        InputMethodManager imm = context == null ? null : context.getSystemService(InputMethodManager.class);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setSelectionToEnd(EditText editText) {
        // Moves the cursor after the last character.
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    // ---- actions ----

    /** Opens a web page's deep link in its app, when that app is installed and new enough. */
    public static boolean openDeepLink(Context context, DeepLink deepLink) {
        if (deepLink == null || TextUtils.isEmpty(deepLink.getUrl())) {
            return false;
        }
        String pkg = deepLink.getAppPackage();
        // When the link names an app, that app must meet the minimum version. With no package
        // named, the version check is skipped.
        if (!TextUtils.isEmpty(pkg) && PackageUtil.getVersionCode(pkg) < deepLink.getMinVersion()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getUrl()));
        if (!TextUtils.isEmpty(pkg)) {
            // Setting the package limits the intent to the named app.
            intent.setPackage(pkg);
        }
        // Returns whatever startActivitySafely reports.
        return DeviceUtil.startActivitySafely(context, intent);
    }

    public static void openAppDetail(Context context, String packageName) {
        // Opens the system settings page of the given package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        DeviceUtil.startActivitySafely(context, intent);
    }

    public static void addWidget(Context context, int source) {
        WidgetManager.getInstance().requestPinWidget(source);
    }

    /** Redraws the placed search widgets after a home-search setting changed. */
    public static void refreshHomeSearch(Context context) {
        WidgetManager manager = WidgetManager.getInstance();
        // Refreshes every provider class that is a key of the manager's providerMap.
        manager.refreshWidgets(context, manager.providerMap.keySet().toArray(new Class<?>[0]));
    }
}
