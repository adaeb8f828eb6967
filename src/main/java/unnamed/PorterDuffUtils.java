/*
 * Maps six tint mode codes to PorterDuff modes and returns the caller's defaultMode for any other
 * code.
 */
package unnamed;

import android.graphics.PorterDuff;

/**
 * Tint mode attribute values to PorterDuff modes.
 */
public class PorterDuffUtils {
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            // Any other value, such as 0 or 7, returns defaultMode unchanged, even when it is
            // null.
            default:
                return defaultMode;
        }
    }
}
