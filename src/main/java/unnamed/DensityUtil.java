package unnamed;

import android.content.Context;

/** dp to px by the context's display density, unrounded. */
public class DensityUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
