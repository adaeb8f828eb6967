package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtils {
    /**
     * Read once at class init; the empty default makes IS_TABLET and IS_PHONE both false.
     */
    public static final String buildCharacteristics = SystemPropertyUtil.getSystemProperty("ro.build.characteristics", "");

    public static final boolean IS_TABLET = "tablet".equals(buildCharacteristics);

    /**
     * A "default" value is counted as a phone.
     */
    public static final boolean IS_PHONE = "phone".equals(buildCharacteristics) || "default".equals(buildCharacteristics);

    /**
     * unsafeCast method
     *
     * @param value Object
     * @param <T> T
     * @return T
     */
    public static <T> T unsafeCast(Object value) {
        // Unchecked: a wrong type does not fail here but at the caller's assignment, as
        // ClassCastException.
        return (T) value;
    }

    public static boolean isPhone() {
        return IS_PHONE;
    }

    /**
     * check error status
     *
     * @param statusCode status code
     * @return is error status ?
     */
    public static boolean isHttpErrorStatus(int statusCode) {
        // Covers 400 through 505 inclusive; 506 and above return false.
        return statusCode >= 400 && statusCode <= 505;
    }

    /**
     * Whether the view is displayed on a large device.
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isBigScreen(Context context) {
        // A missing Context, Resources or Configuration returns false. Past those checks the
        // result depends only on device state, not on the context.
        if (context == null) {
            WebViewLog.error("WebUtils", "m:isBigScreen context is null");
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            WebViewLog.error("WebUtils", "m:isBigScreen resources is null");
            return false;
        }
        if (resources.getConfiguration() == null) {
            WebViewLog.error("WebUtils", "m:isBigScreen configuration is null");
            return false;
        }
        return isTahitiExpand() || isTablet();
    }

    /**
     * Determine if the url is ip
     *
     * @param url ip
     * @return true is ip  false is not ip address
     */
    public static boolean isIpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Pattern pattern = Pattern.compile("((http|ftp|https)://)((25[0-5])|(2[0-4]\\d)|(1\\d\\d)"
                + "|([1-9]\\d)|\\d)(\\.((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|"
                + "([1-9]\\d)|\\d)){3}");
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }


    /**
     * Distinguish whether the current mobile phone manufacturer is honor
     */
    public static boolean isHonor() {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Is Rtl.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * is IS_TABLET
     */
    public static boolean isTablet() {
        return IS_TABLET;
    }


    /**
     * Linkage errors are caught so devices without the fold-screen API report false instead of
     * crashing.
     */
    public static boolean isTahiti() {
        try {
            return FoldScreenUtils.isFoldable();
        } catch (NoClassDefFoundError | NoSuchMethodError | IllegalAccessError e) {
            WebViewLog.error("WebUtils", "isTahiti not supported");
            return false;
        }
    }

    /**
     * is folding screen expand.
     */
    public static boolean isTahitiExpand() {
        try {
            // Counts as expanded only when the display mode equals FOLDABLE_TYPE.
            return FoldScreenUtils.getDisplayMode() == FoldScreenUtils.FOLDABLE_TYPE;
        } catch (NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError | IllegalAccessError e) {
            WebViewLog.error("WebUtils", "isTahitiExpand not supported");
            return false;
        }
    }
}
