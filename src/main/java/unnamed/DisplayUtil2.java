package unnamed;

import android.content.Context;

/** dp and px conversion by the context's display density, rounded to the nearest pixel or dp. */
public class DisplayUtil2 {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
