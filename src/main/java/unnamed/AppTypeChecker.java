package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.huawei.search.model.suggestion.Suggestion;

/**
 * App types of app market suggestions: 2 is a quick app (rpk), 11 and 12 are web apps.
 */
public class AppTypeChecker {
    private static final int TYPE_RPK = 2;
    private static final int TYPE_WEB = 11;
    private static final int TYPE_WEB_INSTANT = 12;

    public static boolean isRpkApp(Suggestion suggestion) {
        return suggestion != null && suggestion.getAppType() == TYPE_RPK;
    }

    public static boolean isQuickApp(Suggestion suggestion) {
        return isRpkApp(suggestion);
    }

    public static boolean isWebApp(Suggestion suggestion) {
        return suggestion != null
                && (suggestion.getAppType() == TYPE_WEB || suggestion.getAppType() == TYPE_WEB_INSTANT);
    }

    public static boolean isInstantApp(Suggestion suggestion) {
        return suggestion != null && suggestion.getAppType() == TYPE_WEB_INSTANT;
    }

    /** Rows of an app card are laid out across (horizontal) or down. */
    public static void applyLayout(boolean isHorizontal, LinearLayout layout) {
        if (layout != null) {
            layout.setOrientation(isHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
    }

    /** Warms the installed-package list that the app cards read while binding. */
    public static void check(Context context) {
        PackageUtil.isPackageInstalled(context == null ? "" : context.getPackageName());
    }

    public static void checkAppType(Context context) {
        check(context);
    }
}
