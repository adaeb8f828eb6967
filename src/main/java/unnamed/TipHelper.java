package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a tip text in the given color and typeface style.
 */
public class TipHelper {
    public static void showTip(Context context, TextView textView, int colorRes, int style) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            ViewStyleUtil.applyTextColor(context, textView, colorRes, style);
        }
    }
}
