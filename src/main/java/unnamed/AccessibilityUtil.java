/*
 * isScreenReaderOpen and isTalkBackEnabled return whatever isScreenReaderEnabled returns, so all
 * three always agree. setupAccessibility is separate and only changes flags on the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Screen-reader state from the AccessibilityManager.
 */
public class AccessibilityUtil {
    public static boolean isScreenReaderEnabled(Context context) {
        AccessibilityManager am = context == null ? null : context.getSystemService(AccessibilityManager.class);
        // Both flags must be on: accessibility enabled and touch exploration enabled. A null
        // context or a missing service gives false.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static boolean isScreenReaderOpen(Context context) {
        return isScreenReaderEnabled(context);
    }

    public static boolean isTalkBackEnabled(Context context) {
        return isScreenReaderEnabled(context);
    }

    /** The view is read out as one element. */
    public static void setupAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setFocusable(true);
        }
    }
}
