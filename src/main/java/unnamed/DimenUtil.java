/*
 * Converts dp to pixels with the context's display metrics and returns an unrounded float.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dimension conversions.
 */
public class DimenUtil {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
